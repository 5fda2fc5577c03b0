/*
 * Stand-in for the ByteDance ad SDK's reward video ad (not served by any registry here): a
 * placeholder "video" (see VideoAd); once it has played to the end it reports onVideoComplete and
 * then onRewardVerify(true, ...); closed earlier it reports onSkippedVideo and no reward.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends VideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        show(activity);
    }

    @Override
    void shown() {
        listener.onAdShow();
    }

    @Override
    void barClicked() {
        listener.onAdVideoBarClick();
    }

    /**
     * Fixed amount and name here; the real SDK reports the reward set up for the slot.
     */
    @Override
    void completed() {
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward");
    }

    @Override
    void skipped() {
        listener.onSkippedVideo();
    }

    @Override
    void closed() {
        listener.onAdClose();
    }
}
