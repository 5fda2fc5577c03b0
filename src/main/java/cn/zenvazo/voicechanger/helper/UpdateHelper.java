/*
 * Starts an update check on construction and shows the result through showUpdateDialog. When a
 * newer version exists, it shows a prompt with the version notes, and confirming the prompt hands
 * off to UpdateManager's manual update. Otherwise it shows a notice only when isCheckHint is set.
 */
package cn.zenvazo.voicechanger.helper;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import apache.rio.kluas_update.UpdateManager;
import apache.rio.kluas_update.listener.UpdateShowListener;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.dialog.RectangleDialog;
import cn.zenvazo.voicechanger.dialog.RectangleDialogExtrude;

import com.common.nicedialog.OnDialogClickListener;

public class UpdateHelper implements UpdateShowListener {
    private FragmentManager fragmentManager;
    private Activity activity;
    private UpdateManager update;
    private boolean isCheckHint=false;

    public UpdateHelper(Activity activity, FragmentManager fragmentManager,boolean isCheckHint) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        update = new UpdateManager(activity, true, this);
        // The check is keyed by the channel string resource.
        update.checkUpdate(activity.getString(R.string.channel));
        this.isCheckHint=isCheckHint;
    }

    @Override
    public void showUpdateDialog(boolean hasNewVersion, String versionInfos) {
        if (hasNewVersion) {
            // The cancel button passes no listener, so it only closes the dialog.
            RectangleDialogExtrude.newInstance("", R.mipmap.image_gengxin, "检测到新版本，是否更新?\n" + versionInfos)
                    .setOutCancel(true)
                    .setCancel("我再想想", null)
                    .setConfirm("确定更新", new OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            update.startManualUpdate();
                        }
                    }).show(fragmentManager);
        } else {
            // With isCheckHint false, no dialog appears when there is no update.
            if(isCheckHint){
                RectangleDialog.newInstance(activity.getResources().getString(R.string.setting_update_version))
                        .setOutCancel(true)
                        .setConfirm("知道了", null)
                        .show(fragmentManager);
            }
        }
    }

}
