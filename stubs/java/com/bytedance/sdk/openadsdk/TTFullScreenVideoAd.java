/*
 * Stand-in for the ByteDance ad SDK's full-screen video ad (not served by any registry here): a
 * placeholder "video" (see VideoAd) reporting show, bar click, completion, skip and close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends VideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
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

    @Override
    void completed() {
        listener.onVideoComplete();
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
