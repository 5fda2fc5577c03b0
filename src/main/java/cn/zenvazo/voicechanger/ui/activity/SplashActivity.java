/*
 * Splash screen built on Fhad_BaseSplashActivity, which calls back into these overrides. initView
 * fills in the views the base class declares. showAgreement reads the stored agree_private flag to
 * decide whether the agreement text appears, and confirm writes that flag and starts UMConfigure.
 * skip leads to gotoMainActivity, which picks the next screen from MyApplication.isShowVideoPage
 * and closes the splash, while negative closes it without going on.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.thl.commonframe.config.AppConfig;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.ComplexClickText;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends Fhad_BaseSplashActivity {
    private static final String TAG = SplashActivity.class.getName();
    private TextView appNameTextView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_splash);
        MyUtils.setImmersionBar(this);
        // bt_confirm and rl_content are declared in the base class, not here, and are filled from
        // this layout.
        bt_confirm = findViewById(R.id.bt_confirm);
        rl_content = findViewById(R.id.rl_content);
        appNameTextView = findViewById(R.id.tv_app_name);
        appNameTextView.setText(getResources().getString(R.string.app_name));
    }

    @Override
    public void updateAdvert() {
        // Runs once agreed (first start or later): asks the server, among others, for the video
        // switch that gotoMainActivity reads.
        AppInitialHelper.initApp(this);
        super.updateAdvert();
    }

    @Override
    public void skip() {
        gotoMainActivity();
    }


    @Override
    public void initSpannableString(TextView textView, String content) {
        // AdvertConfig.appName is passed as each of the four format arguments of app_agreement.
        String textStr = String.format(getString(R.string.app_agreement), AdvertConfig.appName, AdvertConfig.appName, AdvertConfig.appName, AdvertConfig.appName);
        SpannableString spannableString = new SpannableString(textStr);
        // Each link span starts at the first occurrence of the bracketed title and runs 6
        // characters: two brackets plus four title characters. So the whole bracketed title is
        // clickable, and the formatted text must contain both titles.
        spannableString.setSpan(new ComplexClickText(this, AppConfig.url_agreement, "用户协议", getResources().getColor(R.color.fhad_privacy))
                , textStr.indexOf("《用户协议》"), textStr.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ComplexClickText(this, AppConfig.url_private, "隐私政策", getResources().getColor(R.color.fhad_privacy))
                , textStr.indexOf("《隐私政策》"), textStr.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // Without LinkMovementMethod the ComplexClickText spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean showAgreement() {
        Boolean agreed = PreferenceConfig.getKeyValue("agree_private", Boolean.class);
        // Returns true, so the agreement is shown, as long as agree_private has not been stored as
        // true.
        return !agreed;
    }

    public void gotoMainActivity() {
        if (MyApplication.isShowVideoPage) {
            startActivity(new Intent(this, VideoGuideActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Finishing right after startActivity removes the splash, so going back from the next
        // screen does not return here.
        finish();
    }

    @Override
    public void confirm() {
        super.confirm();
        // The flag is stored after super.confirm(). It is what makes showAgreement return false on
        // later starts.
        PreferenceConfig.setKeyValue("agree_private", true);
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    @Override
    public void negative() {
        finish();
    }
}
