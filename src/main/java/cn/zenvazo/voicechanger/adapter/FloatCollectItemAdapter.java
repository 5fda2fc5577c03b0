/*
 * Binds voice names from one of two shared sort lists on MyApplication into floating-panel rows,
 * choosing the list once from the constructor flag. Each bind and each count reads that list
 * again, so both always see its current size and contents. The adapter still has to be notified
 * when the list changes. A tap hands a delayed action to the floating window manager. That action
 * loads the source into MediaManager, plays it, and resets the player when playback completes.
 */
package cn.zenvazo.voicechanger.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.floatwindow.FloatWindowManager;
import cn.zenvazo.voicechanger.helper.MediaManager;
import cn.zenvazo.voicechanger.utils.MyUtils;

import java.util.List;

/**
 * Voices in the floating files panel: the collected voices (isCollection) or the user's own
 * recordings. A click counts down the package play delay in the panel and then plays the voice,
 * its URL for a collected voice, its file for a recording.
 */
public class FloatCollectItemAdapter extends RecyclerView.Adapter<FloatCollectItemAdapter.ViewHolder> {

    private Context context;
    private boolean isCollection;

    public FloatCollectItemAdapter(Context context, boolean isCollection) {
        this.context = context;
        this.isCollection = isCollection;
    }

    private List<VoiceBean> getVoiceBeans() {
        // The list is looked up on every call rather than cached, so a sort object replaced on
        // MyApplication is picked up without rebuilding the adapter.
        return isCollection ? MyApplication.myCollectionSort.getVoiceBeans() : MyApplication.myRecordSort.getVoiceBeans();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float_voice, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position comes from RecyclerView and stays below the size that getItemCount reports from
        // this same list.
        VoiceBean voiceBean = getVoiceBeans().get(position);
        holder.nameView.setText(voiceBean.getName());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playback body runs only when the manager fires the callback after the delay
                // from MyUtils; the View it receives is not used.
                FloatWindowManager.getInstance(context).timerToPlay(MyUtils.getPackageSpanTimeForPlay(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A collected voice plays from its server URL, a recording from its local
                        // file path; both fields default to the empty string rather than null.
                        if (isCollection) {
                            MediaManager.setMediaUrl(voiceBean.getUrl());
                        } else {
                            MediaManager.setMediaPath(voiceBean.getPath());
                        }
                        // Playback ends with a reset of the shared MediaManager, the same for both
                        // kinds of source.
                        MediaManager.play(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                MediaManager.reset();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return getVoiceBeans().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        private ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_float_voice);
        }
    }
}
