/*
 * Sets up the About screen with a title, a transparent status bar with dark text, and the app
 * version read from the package. It also makes three entries tappable: the registration number,
 * the privacy policy and the user agreement. Each opens an in-app web page with a URL from
 * AppConfig and a fixed Chinese page title.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.widget.TextView;

import cn.zenvazo.voicechanger.R;

import com.thl.commonframe.config.AppConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.utils.PackageUtil;

public class AboutUsActivity extends MyBasAppActivity {
    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar(getString(R.string.me_setting_about_us), true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        TextView versionNameText = findViewById(R.id.tv_version_name);
        TextView registerNumText = findViewById(R.id.tv_register_number);
        registerNumText.setText(AppConfig.register_number);
        // The registration number text is its own link and opens AppConfig.url_register_number.
        registerNumText.setOnClickListener(v ->  Fhad_WebPageActivity.openActivity(this, AppConfig.url_register_number, "备案网站"));
        findViewById(R.id.tv_private).setOnClickListener((v) -> {
            Fhad_WebPageActivity.openActivity(this, AppConfig.url_private, "隐私政策");
        });
        findViewById(R.id.tv_user_agreement).setOnClickListener((v) -> {
            Fhad_WebPageActivity.openActivity(this, AppConfig.url_agreement, "用户协议");
        });
        // The label is the literal prefix followed by the package's version name.
        versionNameText.setText("版本号:v"+PackageUtil.getVersionName(this));
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_about;
    }
}
