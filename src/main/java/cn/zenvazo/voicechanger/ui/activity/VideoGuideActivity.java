/*
 * Guide screen that loops a bundled video and offers three buttons. Close goes to HomeActivity.
 * Use goes to VipUpdateActivity with IS_VIDEO_GUIDE set for non-VIP users and to HomeActivity
 * otherwise. Privacy opens the privacy page without leaving the guide. initData wires the buttons,
 * sets the normal sound volume, starts the video and calls AppInitialHelper.initApp.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.helper.AudioRcorderManager;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.thl.commonframe.config.AppConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

public class VideoGuideActivity extends MyBasAppActivity {

    /**
     * Intent extra key read by VipUpdateActivity.finish. When it is true, leaving the VIP screen
     * opens HomeActivity, so the path from the guide still ends on the home screen.
     */
    public static final String IS_VIDEO_GUIDE = "is_video_guide";
    @BindView(R.id.video_guide)
    VideoView videoGuide;
    @BindView(R.id.iv_close)
    ImageView btnClose;
    @BindView(R.id.btn_use)
    TextView btnUse;
    @BindView(R.id.btn_privacy)
    TextView btnPrivacy;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close){
            btnOnClose();
        }else if (view.getId() == R.id.btn_use){
            btnOnUse();
        }else if (view.getId() == R.id.btn_privacy){
            btnOnPrivacy();
        }
    }

    public void btnOnClose(){
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
    public void btnOnUse(){
        if (!MyUtils.isVip()){
            Intent intent = new Intent(this, VipUpdateActivity.class);
            intent.putExtra(IS_VIDEO_GUIDE, true);
            startActivity(intent);
        }else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Both branches finish the guide, so it is not left under the next screen.
        finish();
    }
    public void btnOnPrivacy(){
        Fhad_WebPageActivity.openActivity(this, AppConfig.url_private,"隐私政策");
    }

    @Override
    public void initData() {
        new AudioRcorderManager().setNormalSoundVolume();

        btnClose.setOnClickListener(this);
        btnUse.setOnClickListener(this);
        btnPrivacy.setOnClickListener(this);

        videoGuide.setClipToOutline(true);
        videoGuide.setMediaController(new MediaController(this));
        // An android.resource URI built from the package name and the raw resource id lets
        // VideoView play the clip packed in the app.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_video);
        videoGuide.setVideoURI(video);
        videoGuide.setOnPreparedListener(mp -> {
            // The check keeps a prepared callback from restarting a player that is already
            // playing. Looping makes the clip repeat for as long as the screen is shown.
            if (!mp.isPlaying()) {
                mp.start();
                mp.setLooping(true);
            }
        });

        AppInitialHelper.initApp(this);
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_video_guide;
    }
}
