/*
 * Lists voice clips, taken either from the adapter's own voiceBeans list or, in collection mode,
 * from the shared MyApplication.myCollectionSort in reverse order, and wires up each row's
 * controls. Rows track two separate selections by position: playPosition marks the row whose clip
 * MediaManager is playing, and sendPosition marks the row whose QQ, WeChat and Douyin send panel
 * is open. Making a new selection notifies both the new row and the previous row so that
 * onBindViewHolder restyles them. The collection icon adds the bean to or removes it from the
 * shared collection, persists the change through LitePal, refreshes the float window and posts the
 * bean on EventBus. Sending primes MediaManager with the clip before opening the target app.
 */
package cn.zenvazo.voicechanger.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.dialog.RectangleDialog;
import cn.zenvazo.voicechanger.floatwindow.FloatWindowManager;
import cn.zenvazo.voicechanger.helper.MediaManager;
import cn.zenvazo.voicechanger.helper.MyDialogHelper;
import cn.zenvazo.voicechanger.helper.ShareHelper;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.nicedialog.OnDialogClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class VoiceItemAdapter extends RecyclerView.Adapter<VoiceItemAdapter.ViewHolder> {
    private static final String TAG = "VoiceItemAdapter";

    private Activity context;
    private FragmentManager fragmentManager;
    /**
     * Row whose send panel is open, or -1 when none is open. Only one panel can be open at a time.
     */
    private int sendPosition = -1;
    /**
     * Previously open send row, kept so that it can be redrawn closed.
     */
    private int sendPositionLast = -1;
    /**
     * Row currently playing, or -1 when nothing plays. updateUIWhenStop sets it back to -1.
     */
    private int playPosition = -1;
    private int playPositionLast = -1;
    /**
     * When true, row data, item count and the last-row check all read the shared collection
     * instead of voiceBeans.
     */
    private boolean isCollectionType = false;

    private ShareHelper shareHelper;
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout itemLayout;
        public ImageView collectionImage;
        public AppCompatTextView titleTextView;
        public LinearLayout sendLayout;
        public ImageView messageImage;
        public LinearLayout sendQQLayout;
        public LinearLayout sendWXLayout;
        public LinearLayout sendDouyinLayout;
        public Space space;
        public ImageView shareImage;
        public TextView itemPosition;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }


        private void initView(View itemView) {
            imageView = itemView.findViewById(R.id.item_image);
            itemLayout = itemView.findViewById(R.id.ll_item);
            collectionImage = itemView.findViewById(R.id.item_collection_image);
            titleTextView = itemView.findViewById(R.id.item_Marquee_title);
            titleTextView.setSelected(true);
            titleTextView.setFocusable(true);
            titleTextView.setFocusableInTouchMode(true);
            sendLayout = itemView.findViewById(R.id.ll_item_send);
            messageImage = itemView.findViewById(R.id.messageImage);
            sendQQLayout = itemView.findViewById(R.id.ll_message_send_qq);
            sendWXLayout = itemView.findViewById(R.id.ll_message_send_wx);
            sendDouyinLayout = itemView.findViewById(R.id.ll_message_send_douyin);
            space = itemView.findViewById(R.id.view_item_space);
            shareImage = itemView.findViewById(R.id.shareImage);
            itemPosition = itemView.findViewById(R.id.tv_item_position);
        }
    }
    /**
     * Backing list for non-collection mode. The three-argument constructor starts it empty so that
     * rows can be added later with addVoiceBeans.
     */
    private List<VoiceBean> voiceBeans;
    /**
     * Keeps the caller's list object itself, so the caller's later changes show up after a notify.
     */
    public VoiceItemAdapter(Activity context, FragmentManager fragmentManager, List<VoiceBean> voiceBeans, boolean isCollectionType){
        this.context = context;
        this.voiceBeans = voiceBeans;
        this.isCollectionType = isCollectionType;
        shareHelper = new ShareHelper(context);
        this.fragmentManager = fragmentManager;
    }
    public VoiceItemAdapter(Activity context,FragmentManager fragmentManager, boolean isCollectionType){
        this.context = context;
        this.isCollectionType =isCollectionType;
        shareHelper = new ShareHelper(context);
        this.fragmentManager = fragmentManager;
        voiceBeans = new ArrayList<>();
    }

    /**
     * Matches on raw name and server id and updates only the first hit. It walks voiceBeans even in
     * collection mode, where rows are drawn from the shared collection instead.
     */
    public void update(VoiceBean receiverVoiceBean){
        for(int i=0;i<voiceBeans.size();i++){
            VoiceBean voiceBean = voiceBeans.get(i);
            // getRawName is called on the stored bean, so each stored bean needs a non-null raw
            // name for this equals call.
            if(voiceBean.getRawName().equals(receiverVoiceBean.getRawName()) && voiceBean.getServerId()==receiverVoiceBean.getServerId()){
                voiceBeans.get(i).setCollected(receiverVoiceBean.isCollected());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Appends to the current rows rather than replacing them, then redraws every row. The argument
     * must not be null because addAll runs before the log line.
     */
    public void addVoiceBeans(List<VoiceBean> voiceBean){
        voiceBeans.addAll(voiceBean);
        Log.i(TAG, "voiceBean is null:" + (voiceBean == null));
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public VoiceItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_home_voice, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceItemAdapter.ViewHolder holder, int position) {
        VoiceBean voiceBean;
        if(isCollectionType){
            //我的收藏界面，收藏数据按时间倒序排列
            int size = MyApplication.myCollectionSort.getVoiceBeans().size();
            // For example, with 5 collected beans, position 0 maps to index 4 and position 4 maps
            // to index 0, so the bean appended last shows first.
            voiceBean = MyApplication.myCollectionSort.getVoiceBeans().get(size-1-position);
        }else{//其他界面计算方式不变
            voiceBean = voiceBeans.get(position);
        }
        // The index text is written before the null check. Both play-state branches below keep it
        // GONE.
        holder.itemPosition.setText(String.valueOf(position));
        if(voiceBean==null){
            return;
        }
        holder.titleTextView.setText(voiceBean.getName());
        // playPosition is -1 when nothing plays, so no row matches then.
        if(playPosition>=0&&position==playPosition){
                //播放状态
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.colorTheme));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.itemPosition.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.icon_yinbo_pre);
        }else{
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.color_main_text));
            holder.imageView.setImageResource(R.mipmap.icon_yinbo);
            holder.itemPosition.setVisibility(View.GONE);
        }
        if(voiceBean.isCollected()){
            holder.collectionImage.setImageResource(R.mipmap.icon_shoucang_pre);
        }else{
            holder.collectionImage.setImageResource(R.mipmap.icon_shoucang);
        }
        // Only the final row shows the spacer; for example, with 8 rows only position 7 does.
        if(isLastPostion(position)){
            holder.space.setVisibility(View.VISIBLE);
        }else{
            holder.space.setVisibility(View.GONE);
        }
        //按钮是否显示
        showOrHideSendLayout(holder, position);

        holder.messageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-VIP users are sent to the upgrade page instead of getting the send panel.
                if(MyUtils.isVip()){
                    showMessageView(position, holder);
                }else{
                    MyUtils.gotoUpdateVip(context);
                }

            }
        });

        // Listeners are set again on every bind because holders are reused, and each click must
        // act on the bean and position now bound.
        playListener(holder, position,voiceBean);;
        sendWxListener(holder, voiceBean);
        sendQQListener(holder, voiceBean);
        sendDouyinListener(holder,voiceBean);

        handleCollectionClick(holder, position, voiceBean);
        shareListener(holder,voiceBean);

    }

    private void sendDouyinListener(ViewHolder holder, VoiceBean voiceBean) {
        holder.sendDouyinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Douyin goes through the same version check and hint dialog as QQ and WeChat.
                hintOrSendWxOrQQ(voiceBean, ShareHelper.SEND_DOUYIN_TYPE);
            }
        });
    }

    public void shareListener(ViewHolder holder, VoiceBean voiceBean) {
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing works from the raw resource name. For a bean without one, the tap does
                // nothing.
                if(!TextUtils.isEmpty(voiceBean.getRawName())){
                    shareHelper.setRawMediaInfo(ShareHelper.SOUND_TYPE, voiceBean.getRawName());
                    shareHelper.showShareDialog();
                }
            }
        });
    }

    public void sendQQListener(ViewHolder holder, VoiceBean voiceBean) {
        holder.sendQQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintOrSendWxOrQQ(voiceBean,ShareHelper.SEND_QQ_TYPE);
            }
        });
    }

    /**
     * Unlike sendQQOrWx, this points MediaManager at a local raw resource by name rather than at
     * the clip URL.
     */
    public void sendDouyin(VoiceBean voiceBean) {
        MediaManager.startRecordingListener();
        MediaManager.setRawId(context,voiceBean.getRawName());
        ShareHelper.startDouyinPage(context);
    }

    public void sendWxListener(ViewHolder holder, VoiceBean voiceBean) {
        holder.sendWXLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintOrSendWxOrQQ(voiceBean, ShareHelper.SEND_WX_TYPE);
            }
        });
    }

    public void hintOrSendWxOrQQ(VoiceBean voiceBean, int sendType) {
        // Only Android 6.0 (API 23) is blocked. It gets an explanatory dialog and returns early,
        // while every other version continues.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {//6.0
            RectangleDialog.newInstance("此功能暂不支持当前Android版本，可使用悬浮窗功能，也可实现同样效果")
                    .setConfirm(null)
                    .show(fragmentManager);
            return;
        }
        // Until the user has learned the send flow, a hint dialog is shown first, and the send
        // runs only from its click callback.
        if(!MyUtils.hasLearnSendQQOrWX()){
            MyDialogHelper.createSendHintDialog(context, new OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    sendQQOrWx(voiceBean, sendType);
                }
            });
        }else{
            sendQQOrWx(voiceBean, sendType);
        }
    }

    public void sendQQOrWx(VoiceBean voiceBean, int sendType) {
        // MediaManager is given the recording listener and the clip URL before the app is
        // launched. An unknown sendType still primes MediaManager but opens nothing.
        MediaManager.startRecordingListener();
        MediaManager.setMediaUrl(voiceBean.getUrl());
        switch (sendType) {
            case ShareHelper.SEND_QQ_TYPE: {
                ShareHelper.startQQPage(context);
                break;
            }
            case ShareHelper.SEND_WX_TYPE: {
                ShareHelper.startWeChatPage(context);
                break;
            }
            case ShareHelper.SEND_DOUYIN_TYPE: {
                ShareHelper.startDouyinPage(context);
                break;
            }
            default:
                break;
        }
    }

    public void playListener(ViewHolder holder, int position, VoiceBean voiceBean) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(holder, voiceBean, position);
            }
        });
    }

    public void handleCollectionClick(ViewHolder holder, int position, VoiceBean voiceBean) {
        holder.collectionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding appends to the in-memory collection, so in collection mode the new bean
                // appears at the top of the reversed list.
                if(!voiceBean.isCollected()){
                    holder.collectionImage.setImageResource(R.mipmap.icon_shoucang_pre);
                    voiceBean.setCollected(true);
                    voiceBean.setCollectedSortBean_id(MyApplication.myCollectionSort.getId());
                    MyApplication.myCollectionSort.getVoiceBeans().add(voiceBean);
                    // The collection record is updated before the bean is saved. The success toast
                    // and the float window refresh happen only if LitePal's save returns true.
                    MyApplication.myCollectionSort.update(MyApplication.myCollectionSort.getId());
                    if(voiceBean.save()){
                        MyUtils.showToast(context,context.getString(R.string.voice_collected_success));
                        FloatWindowManager.getInstance(context).notifyCollectDataesUpdate();
                    }

                }else{
                    // Removal matches on server id, not raw name, and removes only the first
                    // match, both from the database and from the in-memory list.
                    if(MyApplication.myCollectionSort.getVoiceBeans().size()>0){
                        for(int i=0;i<MyApplication.myCollectionSort.getVoiceBeans().size();i++){
                            if(voiceBean.getServerId()==MyApplication.myCollectionSort.getVoiceBeans().get(i).getServerId()){
                                LogUtils.d("thl aaa 开始删除"+voiceBean.getId());
                                // Deletes using the id of the entry held in the collection list,
                                // since the tapped bean may be a different object.
                                if(LitePal.delete(VoiceBean.class, MyApplication.myCollectionSort.getVoiceBeans().get(i).getId()) > 0){
                                    LogUtils.d("thl aaa 已删除成功");
                                }
                                MyApplication.myCollectionSort.getVoiceBeans().remove(i);
                                break;
                            }
                        }
                    }
                    MyApplication.myCollectionSort.update(MyApplication.myCollectionSort.getId());
                    // The collected flag is cleared in both modes, so the posted bean reports the
                    // removal to other screens.
                    voiceBean.setCollected(false);
                    // Removing a bean shifts every later index in the reversed list, so notifying
                    // a single row would leave the other rows stale.
                    if(isCollectionType){//当前为我的收藏界面，刷新所有item
                        notifyDataSetChanged();
                    }else{
                        notifyItemChanged(position);
                    }
                    MyUtils.showToast(context,context.getString(R.string.voice_collected_cancel));
                    FloatWindowManager.getInstance(context).notifyCollectDataesUpdate();
                }
                // Posted after either branch, carrying the bean's new collected flag.
                EventBus.getDefault().post(voiceBean);
            }
        });

    }

    /**
     * Compares against whichever list the current mode draws its rows from.
     */
    public boolean isLastPostion(int position) {
        if (isCollectionType) {
            if (position == MyApplication.myCollectionSort.getVoiceBeans().size() - 1){
                return true;
                    }
        } else {
            if (position == voiceBeans.size() - 1) {
                return true;
            }
        }
        return false;
    }

    public void playVoice( ViewHolder holder, VoiceBean voiceBean, int position) {
        // Tapping the row that is already playing pauses and resets the player and clears the
        // highlight instead of restarting the clip.
        if (clickSameItem(position)) {
            MediaManager.pause();
            updateUIWhenStop(holder);
            notifyItemChanged(position);
            return;
        } else {
            playPositionLast = playPosition;
            // The old playing row is redrawn so that it loses its highlight. onBindViewHolder
            // styles it by position, so this works even if its holder has been recycled.
            if (playPosition != -1) {
                notifyItemChanged(playPosition);
                    }
            playPosition = position;
            // The tapped holder is restyled immediately as well as through the notify below.
            holder.imageView.setImageResource(R.mipmap.icon_yinbo_pre);
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.colorTheme));
            //在用于显示正在播放图标
            notifyItemChanged(position);
                }
        // Reached only for a new selection. The completion callback later returns the row to its
        // idle look.
        MediaManager.setMediaUrl(voiceBean.getUrl());
        MediaManager.play(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The holder is captured at click time and may since have been recycled, so the
                // row is also redrawn by position.
                updateUIWhenStop(holder);
                notifyItemChanged(position);
            }
        });
        }

    public void updateUIWhenStop(ViewHolder holder) {
        // Clearing playPosition is what makes the next bind draw the row as idle. reset then
        // releases the player state after the pause in the same-item path.
        this.playPosition = -1;
        holder.imageView.setImageResource(R.mipmap.icon_yinbo);
        holder.itemPosition.setVisibility(View.GONE);
        holder.titleTextView.setTextColor(context.getResources().getColor(R.color.color_main_text));
        MediaManager.reset();
    }

    /**
     * True only when something is playing and it is this row.
     */
    public boolean clickSameItem(int position) {
        return playPosition >= 0 && playPosition == position;
    }

    public void showMessageView(int position, ViewHolder holder) {
        // A second tap on the row that is already open closes its panel.
        if ((sendPosition >= 0) && (sendPosition == position)) {
            sendPosition = -1;
            holder.messageImage.setImageResource(R.mipmap.icon_fenxiang);
            notifyItemChanged(position);
        } else {
            // Opening a new row closes the previous one by redrawing it. For example, with
            // sendPosition 2, a tap on row 5 redraws row 5 open and row 2 closed.
            sendPositionLast = sendPosition;
            sendPosition = position;
            holder.messageImage.setImageResource(R.mipmap.icon_send_selected);
            notifyItemChanged(position);
            if (sendPositionLast != -1) {
                notifyItemChanged(sendPositionLast);
            }
        }
    }

    public void showOrHideSendLayout(ViewHolder holder, int position) {
        // Decided only by sendPosition, so the open panel follows its position across holder
        // recycling.
        if (sendPosition != position) {
            hideSendLayout(holder);
        } else{
            showSendLayout(holder);
        }
    }

    private void hideSendLayout(ViewHolder holder){
        holder.sendLayout.setVisibility(View.GONE);
        holder.messageImage.setImageResource(R.mipmap.icon_fenxiang);
    }

    private void showSendLayout(ViewHolder holder){
        holder.sendLayout.setVisibility(View.VISIBLE);
        holder.messageImage.setImageResource(R.mipmap.icon_send_selected);
    }

    @Override
    public int getItemCount() {
        // Must agree with the list onBindViewHolder reads in the same mode, or positions would
        // fall out of range.
        if (isCollectionType) {
            return MyApplication.myCollectionSort.getVoiceBeans().size();
        } else {
            return voiceBeans.size();
        }
    }
}
