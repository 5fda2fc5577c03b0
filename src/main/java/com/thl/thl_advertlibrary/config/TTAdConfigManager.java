/*
 * Lazily creates one shared ad manager for the ad SDK and starts the SDK the first time it is
 * asked for. Double-checked locking keeps concurrent first calls from configuring it twice. Later
 * calls return the cached manager without touching the SDK again.
 */
package com.thl.thl_advertlibrary.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdConfigManager {
    /**
     * Stays null until the first init call. After that nothing in this class resets it, so it
     * lasts for the life of the process.
     */
    private static TTAdManager ttAdManager;

    public static TTAdManager init(Context context, String appId) {
        if (ttAdManager == null) {
            synchronized (TTAdConfigManager.class) {
                // This second check runs inside the lock. A thread that waited while another one
                // built the manager sees it set and skips setup.
                if (ttAdManager == null) {
                    TTAdConfig config = new TTAdConfig.Builder()
                            .appId(appId)
                            .useTextureView(true) //使用TextureView控件播放视频
                            .appName(AdvertConfig.appName)
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                            .debug(false)
                            .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                            .supportMultiProcess(true)//是否支持多进程
                            .needClearTaskReset()
                            .build();
                    // Only the first call's appId configures the SDK; later calls with a different
                    // id get the same manager back.
                    ttAdManager = TTAdSdk.getAdManager();

                    // Both callbacks are empty, so callers learn nothing of the outcome and get
                    // the manager back either way.
                    TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                        }

                        @Override
                        public void fail(int code, String msg) {
                        }
                    });

                    // This log line is written only on first setup.
                    Log.d("==========", "穿山甲SDKVersion:" + ttAdManager.getSDKVersion());
                }
            }
        }
        return ttAdManager;
    }
}
