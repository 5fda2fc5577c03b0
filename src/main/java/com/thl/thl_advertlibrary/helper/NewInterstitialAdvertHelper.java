package com.thl.thl_advertlibrary.helper;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.lang.ref.WeakReference;

/**
 * The new-style interstitial (advert param_2 "61"/"62"): a full-screen ad of the SDK, param_0 the
 * SDK app id and param_1 the slot. The callback gets onDismiss when it closes, onError when it
 * cannot be shown.
 */
public class NewInterstitialAdvertHelper {
    private WeakReference<AppCompatActivity> activityRef;
    private AdvertModel model;
    private OnAdvertCallback callback;

    public NewInterstitialAdvertHelper(WeakReference<AppCompatActivity> activityRef, AdvertModel model, OnAdvertCallback callback) {
        this.activityRef = activityRef;
        this.model = model;
        this.callback = callback;
    }

    public void loadNewInterstitialAd() {
        AppCompatActivity activity = activityRef.get();
        if (activity == null) {
            callback.onError(-1, "activity released");
            return;
        }
        TTAdNative adNative = TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AppCompatActivity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    callback.onError(-1, "activity released");
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdvertUtils.showAdvert(activity, model, null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdvertUtils.clickAdvert(activity, model);
                    }

                    @Override
                    public void onAdClose() {
                        callback.onDismiss();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    public interface OnAdvertCallback {
        void onDismiss();

        void onError(int code, String msg);
    }
}
