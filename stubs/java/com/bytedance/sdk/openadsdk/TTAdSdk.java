/*
 * Stand-in for the ByteDance ad SDK's entry point (not served by any registry here): init always
 * succeeds; the manager gives stand-in ads that show a plain placeholder.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    /**
     * Always calls success here and ignores the config; the real SDK can call fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        callback.success();
    }
}
