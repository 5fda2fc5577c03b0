package com.thl.thl_advertlibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.dialog.AgreementDialog;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

/**
 * Splash: shows the agreement while showAgreement() says so, then loads the advert list, shows
 * the "splash" advert in rl_content (bt_confirm skips it) and goes on through skip().
 */
public abstract class Fhad_BaseSplashActivity extends AppCompatActivity implements AgreementDialog.OnAgreementDialogListener {
    protected Button bt_confirm;
    protected RelativeLayout rl_content;
    private boolean skipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        if (showAgreement()) {
            new AgreementDialog(this, R.layout.fhad_dialog_splash_agreement, this).show();
        } else {
            updateAdvert();
        }
    }

    public abstract void initView();

    /** Goes on from the splash (the app's next screen). */
    public abstract void skip();

    public abstract boolean showAgreement();

    /** The agreement was refused. */
    public abstract void negative();

    /** The agreement was accepted. */
    public void confirm() {
        updateAdvert();
    }

    @Override
    public void onConfirm() {
        confirm();
    }

    @Override
    public void onCancel() {
        negative();
    }

    public void updateAdvert() {
        Fhad_HttpMethodUtils.updateAdvert(this, this::showSplashAdvert);
    }

    private void showSplashAdvert() {
        if (isFinishing()) {
            return;
        }
        AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("splash");
        if (model == null || model.getAdvert_type() != 9) {
            goOn();
            return;
        }
        TTAdNative adNative = TTAdConfigManager.init(this, model.getAdvert_param_0()).createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                goOn();
            }

            @Override
            public void onTimeout() {
                goOn();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                rl_content.removeAllViews();
                rl_content.addView(ad.getSplashView());
                bt_confirm.setVisibility(View.VISIBLE);
                bt_confirm.setOnClickListener(v -> goOn());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdvertUtils.clickAdvert(Fhad_BaseSplashActivity.this, model);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdvertUtils.showAdvert(Fhad_BaseSplashActivity.this, model, rl_content);
                    }

                    @Override
                    public void onAdSkip() {
                        goOn();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goOn();
                    }
                });
            }
        }, 3000);
    }

    private void goOn() {
        if (!skipped) {
            skipped = true;
            skip();
        }
    }
}
