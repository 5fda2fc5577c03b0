/*
 * Stand-in for the ByteDance ad SDK's splash ad (not served by any registry here): a full-size
 * placeholder view; once a listener is set it reports onAdShow, a tap reports onAdClicked, and
 * after SHOW_MILLIS it reports onAdTimeOver.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private static final int SHOW_MILLIS = 5000;
    private final View splashView;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        splashView = Placeholder.view(context);
    }

    public View getSplashView() {
        return splashView;
    }

    /**
     * onAdSkip is never called here; the real splash ad has a skip button that calls it.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        splashView.setOnClickListener(v -> listener.onAdClicked(v, 0));
        splashView.post(() -> listener.onAdShow(splashView, 0));
        splashView.postDelayed(listener::onAdTimeOver, SHOW_MILLIS);
    }
}
