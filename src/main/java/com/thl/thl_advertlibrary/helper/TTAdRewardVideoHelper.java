/*
 * Looks up the first advert stored under the "rewardvideo" location and, when it is an SDK advert,
 * loads and plays one reward video for it. All later work happens in nested SDK callbacks: the
 * load listener attaches an interaction listener and then shows the ad. The rewarded field carries
 * state between two of those callbacks, onRewardVerify and onAdClose, so the close event can tell
 * the caller whether the reward was earned.
 */
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

/**
 * Plays the "rewardvideo" advert through the ad SDK. Without such an advert the listener gets
 * onSkip; a load or play failure gives onNetworkError; closing the video after the reward was
 * earned gives onPlayComplete.
 */
public class TTAdRewardVideoHelper {
    private Activity activity;
    /**
     * Holds the last rewardVerify value the SDK reported; onAdClose reads it to decide whether the
     * play counts as complete.
     */
    private boolean rewarded;

    public TTAdRewardVideoHelper(Activity activity) {
        this.activity = activity;
    }

    public void showWaterModel(TTAdVideoListener listener) {
        AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("rewardvideo");
        // A missing advert, or any type other than 9, ends here with onSkip before the SDK is
        // touched.
        if (model == null || model.getAdvert_type() != 9) {
            listener.onSkip();
            return;
        }
        // param_0 of the advert goes to TTAdConfigManager.init, and the returned object creates
        // the loader bound to this activity.
        TTAdNative adNative = TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        // The slot asks for a single ad under the code id in param_1, with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error reports onNetworkError; the SDK's code and message are dropped.
                listener.onNetworkError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The callbacks are wired before showRewardVideoAd is called below; each maps an
                // SDK event to AdvertUtils or to the listener.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // AdvertUtils.showAdvert only logs the model, so the null view is never
                        // used.
                        AdvertUtils.showAdvert(activity, model, null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // For a type 9 advert clickAdvert only logs; no web page is opened.
                        AdvertUtils.clickAdvert(activity, model);
                    }

                    @Override
                    public void onAdClose() {
                        // Closing without a verified reward calls nothing on the listener, so the
                        // caller then hears neither onPlayComplete nor onSkip.
                        if (rewarded) {
                            listener.onPlayComplete();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error after a successful load also reports onNetworkError.
                        listener.onNetworkError();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Keeps the SDK's verdict as given, so a later false verdict clears an
                        // earlier true one.
                        rewarded = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Plays the loaded video on the activity passed to the constructor.
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * onSkip comes synchronously from showWaterModel; the other two come later from SDK callbacks.
     */
    public interface TTAdVideoListener {
        void onPlayComplete();

        void onSkip();

        void onNetworkError();
    }
}
