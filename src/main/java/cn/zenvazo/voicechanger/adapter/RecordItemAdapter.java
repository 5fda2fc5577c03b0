/*
 * Lists the saved recordings held in the shared MyApplication.myRecordSort collection in reverse
 * list order, and handles playback, a send panel, renaming, deletion and sharing for each row.
 * Bind, getItemCount and deleteRecordAndFile all read and change that same global list. Two
 * adapter positions, playPosition and sendPosition, record which row is playing and which row has
 * its send panel open. The notifyItemChanged calls make bind repaint those rows from the two
 * fields. A check mode turns row taps from playback into multi-selection, and deleteItems removes
 * everything selected.
 */
package cn.zenvazo.voicechanger.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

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
import cn.zenvazo.voicechanger.utils.FileUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.nicedialog.OnDialogClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Adapter positions are visual positions, and the list index for a row is size - 1 - position, so
 * the positions stored in the fields below are not list indexes.
 */
public class RecordItemAdapter extends RecyclerView.Adapter<RecordItemAdapter.ViewHolder> {
    private Activity context;

    /**
     * Adapter position of the row drawn as playing, or -1 when nothing plays; bind highlights only
     * the row equal to it.
     */
    private int playPosition = -1;
    /**
     * Previous playPosition, kept so that row can be redrawn back to the idle look when playback
     * moves to another row.
     */
    private int playPositionLast = -1;
    /**
     * Adapter position of the row whose send panel is open, or -1; at most one panel is open at a
     * time.
     */
    private int sendPosition = -1;
    private int sendPositionLast = -1;
    private ShareHelper shareHelper;
    FragmentManager fragmentManager;
    /**
     * When true, rows show checkboxes and a row tap toggles selection instead of playing.
     */
    private boolean isCheck;
    /**
     * Beans picked in check mode, tested with contains; the list is cleared on entering check mode
     * but not on leaving it.
     */
    List<VoiceBean> selectedList;

    public RecordItemAdapter(Activity context, FragmentManager fragmentManager) {
        isCheck = false;
        selectedList = new ArrayList<>();
        this.context = context;
        this.fragmentManager = fragmentManager;
        shareHelper = new ShareHelper(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_collect_record, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Rows switch mode only when they are next bound, because this method triggers no redraw
     * itself.
     */
    public void setCheck(boolean check) {
        this.isCheck = check;
        if (isCheck) {
            selectedList.clear();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are shown in reverse list order: with 5 recordings, position 0 binds index 4 and
        // position 4 binds index 0.
        int curPosition = MyApplication.myRecordSort.getVoiceBeans().size() - 1 - position;
        final VoiceBean voiceBean = MyApplication.myRecordSort.getVoiceBeans().get(curPosition);
        // This is set before the null check, so a null bean still gets its position text while the
        // rest of the recycled view keeps its old content.
        holder.itemPosition.setText(String.valueOf(position) );

        if(voiceBean == null){
            return;
        }
        holder.titleTextView.setText(voiceBean.getName());
        holder.typeTextView.setText(voiceBean.getChangerType());
        holder.timeTextView.setText(voiceBean.getTime());
        // The playing look is rebuilt here from playPosition on every bind because holders are
        // recycled between rows.
        if(playPosition >=0 && position == playPosition){
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.colorTheme));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.itemPosition.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.icon_yinbo_pre);
        }else {
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.color_main_text));
            holder.imageView.setImageResource(R.mipmap.icon_yinbo);
            holder.itemPosition.setVisibility(View.GONE);
        }
        // Only the bottom row shows the extra space, found by comparing the adapter position with
        // size - 1.
        if(isLastPostion(position )){
            holder.space.setVisibility(View.VISIBLE);
        }else {
            holder.space.setVisibility(View.GONE);
        }
        showOrHideSendLayout(holder,position );

        // The send panel toggle is for VIP users only, and other users are sent to the upgrade
        // flow; this listener is set in both modes.
        holder.messageImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(MyUtils.isVip()){
                    showMessageView(position, holder);
                }else {
                    MyUtils.gotoUpdateVip(context);
                }
            }
        });
        // Both branches assign the itemLayout click listener, so the mode decides whether a tap
        // selects or plays.
        if(isCheck) {
            hideSendLayout(holder);
            holder.imageView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checkbox state is restored from selectedList because a recycled view may still
            // carry another row's check.
            holder.checkBox.setChecked(selectedList.contains(voiceBean));
            checkListner(holder, voiceBean);
        }else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            editFileNameListener(holder,position,voiceBean);
            playListener(holder,position,voiceBean);
            sendWXinListener(holder,voiceBean);
            sendQQListener(holder,voiceBean);
            sendDouyinListener(holder,voiceBean);
            shareListener(holder,voiceBean);
            deletListener(holder,position,voiceBean);
        }
    }

    /**
     * The checkbox and the bean's membership in selectedList are flipped together, which keeps
     * them in step while selection changes only through this listener.
     */
    private void checkListner(final ViewHolder holder, VoiceBean voiceBean) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(holder.checkBox.isChecked()){
                   holder.checkBox.setChecked(false);
                   selectedList.remove(voiceBean);
               }else {
                   holder.checkBox.setChecked(true);
                   selectedList.add(voiceBean);
               }
           }
        });
    }

    /**
     * Deletion runs only from the dialog's confirm button, and cancel does nothing.
     */
    public void deletListener(ViewHolder holder, int position, final VoiceBean voiceBean) {
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RectangleDialog.newInstance("是否删除录音",context.getString(R.string.collection_item_delete))
                        .setCancel(context.getString(R.string.dialog_cancel),null)
                        .setConfirm(new OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteRecordAndFile(voiceBean);
                                FloatWindowManager.getInstance(context).notifyCollectDataesUpdate();
                            }
                        })
                        .show(fragmentManager);
            }
        });
    }
    /**
     * Deletes each selected bean one at a time through deleteRecordAndFile, pausing 30 ms on the
     * calling thread between deletions, then notifies the floating window once. An empty selection
     * returns before any notification.
     */
    public void deleteItems(){
        if(selectedList.size() == 0){
            return;
        }
        for(int i = 0; i < selectedList.size(); i++){
            deleteRecordAndFile(selectedList.get(i));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        FloatWindowManager.getInstance(context).notifyCollectDataesUpdate();
    }

    /**
     * Hands the recording's file path to ShareHelper as a sound item and opens its share dialog.
     */
    public void shareListener(ViewHolder holder, final VoiceBean voiceBean) {
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.setMediaInfo(ShareHelper.SOUND_TYPE,voiceBean.getPath());
                shareHelper.showShareDialog();
            }
        });
    }

    public void sendQQListener(ViewHolder holder, final VoiceBean voiceBean) {
        holder.sendQQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintOrSendWxOrQQ(voiceBean,ShareHelper.SEND_QQ_TYPE);
            }
        });
    }

    public void sendWXinListener(ViewHolder holder, final VoiceBean voiceBean) {
        holder.sendWXLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintOrSendWxOrQQ(voiceBean,ShareHelper.SEND_WX_TYPE);
            }
        });
    }

    public void sendDouyinListener(ViewHolder holder, final VoiceBean voiceBean) {
        holder.sendDouyinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintOrSendWxOrQQ(voiceBean,ShareHelper.SEND_DOUYIN_TYPE);
            }
        });
    }

    /**
     * On API level 23 exactly, a dialog is shown instead of sending. On other levels, a user who
     * has not yet seen the send hint gets the hint dialog first and sends from its confirm button,
     * and later taps send directly.
     */
    public void hintOrSendWxOrQQ(VoiceBean voiceBean, int sendType) {
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M ) {
            RectangleDialog.newInstance("此功能暂不支持当前Android版本，可使用悬浮窗功能，也可实现同样效果")
                    .setConfirm(null)
                    .show(fragmentManager);
        }else {
            if(!MyUtils.hasLearnSendQQOrWX()){
                MyDialogHelper.createSendHintDialog(context, new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendQQOrWx(voiceBean,sendType);
                    }
                });
            }else {
                sendQQOrWx(voiceBean,sendType);
            }
        }
    }

    /**
     * The recording listener is started and the media path set before the target app is opened, so
     * MediaManager already holds this file when the user switches apps. A type outside the three
     * cases still does that setup but opens no page.
     */
    public void sendQQOrWx(VoiceBean voiceBean,int sendType){
        MediaManager.startRecordingListener();
        MediaManager.setMediaPath(voiceBean.getPath());
        switch (sendType){
            case ShareHelper.SEND_QQ_TYPE:
                ShareHelper.startQQPage(context);
                break;
            case ShareHelper.SEND_WX_TYPE:
                ShareHelper.startWeChatPage(context);
                break;
            case ShareHelper.SEND_DOUYIN_TYPE:
                ShareHelper.startDouyinPage(context);
                break;
        }
    }

    /**
     * Tapping the row body plays or stops this recording, and playVoice compares the position
     * captured at bind time with playPosition.
     */
    public void playListener(ViewHolder holder, final int position, final VoiceBean voiceBean) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(holder,voiceBean,position);
            }
        });
    }

    public void editFileNameListener(ViewHolder holder, final int position, final VoiceBean voiceBean) {
        holder.editNameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyDialogHelper.createEditDialog(context, new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The typed text gets ".wav" appended and becomes the new name, so an
                        // empty entry yields ".wav". If a file with that name already exists, the
                        // edit stops with a toast and nothing is renamed.
                        String newFileName = ((EditText) view).getText().toString() + ".wav";
                        String filePath = FileUtils.getSaveFileAbsolutePath(newFileName);
                        File file = new File(filePath);
                        if (file.exists()) {
                            MyUtils.showToast(context, "文件名已经存在！");
                            return;
                        }
                        LogUtils.d(context, "thl aaa :" + filePath);
                        // The file is renamed first, then the bean's path and name are changed and
                        // saved by id, and only after that are the floating window and this row
                        // refreshed.
                        FileUtils.renameFile(voiceBean.getPath(), filePath);

                        voiceBean.setPath(filePath);
                        voiceBean.setName(newFileName);
                        voiceBean.update(voiceBean.getId());
                        MyUtils.showToast(context, "更新成功!");
                        FloatWindowManager.getInstance(context).notifyCollectDataesUpdate();

                        notifyItemChanged(position);
                    }
                });
            }
        });
    }

    /**
     * Finds the first in-memory bean whose id equals the given one. It then deletes the database
     * row, removes the bean from the shared list, saves the parent sort record, redraws the whole
     * list, posts the removed bean on the default EventBus and deletes its file. A bean with no
     * matching id changes nothing.
     */
    public void deleteRecordAndFile(VoiceBean voiceBean){
        if(MyApplication.myRecordSort.getVoiceBeans().size() > 0){
            for(int i= 0;i< MyApplication.myRecordSort.getVoiceBeans().size(); i++){
                LogUtils.d("thl aaa voiceBean.getId()" +voiceBean.getId()+" get(i).getI"+ MyApplication.myRecordSort.getVoiceBeans().get(i).getId());
                if(voiceBean.getId() == MyApplication.myRecordSort.getVoiceBeans().get(i).getId()) {
                    LitePal.delete(VoiceBean.class, voiceBean.getId());
                    MyApplication.myRecordSort.getVoiceBeans().remove(i);
                    MyApplication.myRecordSort.update(MyApplication.myRecordSort.getId());
                    notifyDataSetChanged();
                    EventBus.getDefault().post(voiceBean);
                    deletFile(voiceBean);
                    // Returning right after the removal stops the loop before it runs over indexes
                    // that have just shifted.
                    return;
                }

            }
        }
    }
    /**
     * An empty or null path skips deletion, and the result of File.delete is ignored.
     */
    public void deletFile(VoiceBean voiceBean){
        if(!TextUtils.isEmpty(voiceBean.getPath())){
            File file = new File(voiceBean.getPath());
            file.delete();
        }
    }

    /**
     * True only for adapter position size - 1, which is the bottom row on screen.
     */
    public boolean isLastPostion(int position){
        if(position == MyApplication.myRecordSort.getVoiceBeans().size() - 1){
            return true;
        }
        return false;
    }

    /**
     *是否显示分享控件
     */
    public void showOrHideSendLayout(ViewHolder holder, int position) {
        // Bind goes through sendPosition, so a recycled view never keeps another row's open panel.
        if(sendPosition != position){
            hideSendLayout(holder);
        }else {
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

    /**
     * Tapping the playing row pauses and resets playback. Tapping another row redraws the previous
     * playing row, records the new position, restyles this holder at once and plays the bean's
     * path with a completion callback.
     */
    public void playVoice(ViewHolder holder,VoiceBean voiceBean,int position){
        if(clickSameItem(position)){
            MediaManager.pause();
            updateUIWhenStop(holder);
            notifyItemChanged(position);
            return;
        }
        playPositionLast = playPosition;
        if(playPositionLast != -1){
            notifyItemChanged(playPositionLast);
        }
        playPosition = position;
        holder.imageView.setImageResource(R.mipmap.icon_yinbo_pre);
        holder.titleTextView.setTextColor(context.getResources().getColor(R.color.colorTheme));
        notifyItemChanged(playPosition);
        MediaManager.setMediaPath(voiceBean.getPath());
        // When playback completes, the holder captured now is reset and the row is redrawn by
        // position, so the right row loses the playing look even if that holder was recycled.
        MediaManager.play(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                updateUIWhenStop(holder );
                notifyItemChanged(position);
            }
        });
    }

    public void updateUIWhenStop(ViewHolder holder){
        // Clearing playPosition lets the next bind draw the row as idle, and MediaManager.reset
        // then drops the current playback.
        playPosition = -1;
        holder.imageView.setImageResource(R.mipmap.icon_yinbo);
        holder.itemPosition.setVisibility(View.GONE);
        holder.titleTextView.setTextColor(context.getResources().getColor(R.color.color_main_text));
        MediaManager.reset();
    }

    public boolean clickSameItem(int position){
        // The >= 0 test keeps the idle value -1 from ever matching a position.
        if(playPosition >=0 && playPosition == position){
            return true;
        }
        return false;
    }

    /**
     * Toggles the send panel. Tapping the open row closes it, and tapping another row opens the
     * panel there and redraws the previously open row so its panel closes. Example: with the panel
     * open at 2, tapping row 5 sets sendPositionLast to 2 and sendPosition to 5, and both rows are
     * redrawn.
     */
    public void showMessageView(int position,ViewHolder holder) {
        if(sendPosition >=0 && sendPosition == position){
            sendPosition = -1;
            holder.messageImage.setImageResource(R.mipmap.icon_fenxiang);
            notifyItemChanged(position);
        }else {
            sendPositionLast = sendPosition;
            sendPosition = position;
            holder.messageImage.setImageResource(R.mipmap.icon_send_selected);
            notifyItemChanged(sendPosition);
            if(sendPositionLast != -1){
                notifyItemChanged(sendPositionLast);
            }
        }

    }


    /**
     * Holds the row's views, which are looked up once for each inflated view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public ImageView imageView;
        public ImageView editNameImage;
        public AppCompatTextView titleTextView;
        public TextView typeTextView;
        public TextView timeTextView;
        public LinearLayout sendLayout;
        public ImageView messageImage,deleteImage,shareImage;
        public LinearLayout sendQQLayout,sendWXLayout,sendDouyinLayout;
        public Space space;
        public TextView itemPosition;
        public CheckBox checkBox;

        private ViewHolder(View viewItem) {
            super(viewItem);
            initView(viewItem);
        }

        private void initView(View view) {
            imageView = view.findViewById(R.id.item_image);
            itemLayout = view.findViewById(R.id.ll_record_item);
            editNameImage = view.findViewById(R.id.img_eidt_name);
            titleTextView = view.findViewById(R.id.item_Marquee_title);

            // A TextView marquee scrolls only while the view is selected, so the title is selected
            // once per holder.
            titleTextView.setSelected(true);
            titleTextView.setFocusable(true);
            titleTextView.setFocusableInTouchMode(true);
            typeTextView = view.findViewById(R.id.text_type);
            timeTextView = view.findViewById(R.id.text_time);
            sendLayout= view.findViewById(R.id.ll_item_send);
            messageImage = view.findViewById(R.id.image_send_message);

            sendQQLayout = view.findViewById(R.id.ll_message_send_qq);
            sendWXLayout = view.findViewById(R.id.ll_message_send_wx);
            sendDouyinLayout = view.findViewById(R.id.ll_message_send_douyin);
            deleteImage = view.findViewById(R.id.image_record_delete);
            space = view.findViewById(R.id.view_item_space);
            shareImage = view.findViewById(R.id.image_share);
            itemPosition = view.findViewById(R.id.tv_item_position);
            checkBox = view.findViewById(R.id.cb_item);

        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same shared list that bind indexes in reverse, so every change
        // to that list is followed by a notify call, as in deleteRecordAndFile.
        return MyApplication.myRecordSort.getVoiceBeans().size();
    }
}
