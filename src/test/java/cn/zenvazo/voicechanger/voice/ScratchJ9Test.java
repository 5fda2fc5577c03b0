package cn.zenvazo.voicechanger.voice;

import android.app.Dialog;
import android.view.View;
import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.activity.VoicePackageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchJ9Test extends VoicePackTest {
    @Test
    public void send() throws Exception {
        HomeActivity home = home();
        MyApplication.isCheckStatus = true;
        VoicePackageActivity pack = openPack(home, 0, 2);
        int list = R.id.recyclerView_voice_package;
        row(pack, list, 0).findViewById(R.id.messageImage).performClick();
        View r = row(pack, list, 0);
        System.out.println("SENDPANEL " + r.findViewById(R.id.ll_item_send).getVisibility());
        r.findViewById(R.id.ll_message_send_qq).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        d.findViewById(R.id.btn_i_know).performClick();
        Thread.sleep(500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " url " + cn.zenvazo.voicechanger.helper.MediaManager.mediaUrl + " isPlay " + cn.zenvazo.voicechanger.helper.MediaManager.isPlay);
        row(pack, list, 0).findViewById(R.id.ll_message_send_wx).performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.cb_no_hint).performClick();
        Thread.sleep(500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        row(pack, list, 0).findViewById(R.id.shareImage).performClick();
        System.out.println("AFTER SHARE " + ShadowDialog.getLatestDialog());
    }
}
