/*
 * Shows an interstitial ad in an undimmed, transparent dialog sized from an advert model that is
 * either looked up by location or passed in. In onStart only advert type 9 goes on. Then
 * advert_param_2 picks the path: "11" loads an express interstitial from the ad SDK, "61" or "62"
 * hands off to NewInterstitialAdvertHelper, and any other value closes the dialog at once. Load
 * errors, empty results, render failures, ad dismissal and ad clicks all end in fullDismiss. That
 * method notifies the optional listener, calls the clipboard helper and dismisses. dismiss clears
 * the content and destroys any loaded ad.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.helper.InterctionAdvertListen;
import com.thl.thl_advertlibrary.helper.NewInterstitialAdvertHelper;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.thl.thl_advertlibrary.utils.Fhad_DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class AppActiveAdvertDialog extends Dialog {

    private static final String TAG = "AppActiveAdvertDialog";
    /**
     * This is the fraction of screen width, in dp, used by both the window size in onCreate and
     * the ad size requested in showNormalIntercAD.
     */
    float percentageWidth = 0.7f;
    protected RelativeLayout rl_content;
    protected FrameLayout fl_content;
    protected RelativeLayout rl_content1;
    AdvertModel model;
    AppCompatActivity activity;
    /**
     * Set in onNativeExpressAdLoad and destroyed in dismiss, so it is null until an ad arrives.
     */
    TTNativeExpressAd mTTAd;
    /**
     * Makes sure the download-active log line is written only once, however many progress
     * callbacks arrive.
     */
    private boolean mHasShowDownloadActive;
    /**
     * This is null with the first three constructors, and fullDismiss then skips the notification.
     */
    private InterctionAdvertListen advertListen;
    /**
     * Taken when the dialog object is built, so the logged show timings include any delay between
     * construction and show.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime;

    public AppActiveAdvertDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        // With no location given, the first advert for "activemulti" is used. A null result makes
        // onStart close the dialog.
        this.model = AdvertUtils.searchFirstAdvertByLocation("activemulti");
    }

    public AppActiveAdvertDialog(AppCompatActivity activity, String location) {
        super(activity);
        this.activity = activity;
        this.model = AdvertUtils.searchFirstAdvertByLocation(location);
    }

    public AppActiveAdvertDialog(AppCompatActivity activity, AdvertModel model) {
        super(activity);
        this.activity = activity;
        this.model = model;
    }

    public AppActiveAdvertDialog(AppCompatActivity activity, AdvertModel model, InterctionAdvertListen advertListen) {
        super(activity);
        this.activity = activity;
        this.model = model;
        this.advertListen = advertListen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fhad_dialog_app_active_ad);
        rl_content = findViewById(R.id.rl_content);
        fl_content = findViewById(R.id.fl_content);
        rl_content1 = findViewById(R.id.rl_content1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //可以直接修改窗口大小
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Without a model the window keeps its default size.
        if (model != null) {
            // Screen width converted to dp, then 70% of it; e.g. 1080 px at density 3 gives 360
            // dp, times 0.7, width 252. Height keeps the model's aspect ratio, so getWidth must
            // not be 0. The window takes pixels, so both are turned back from dp.
            int width = (int) (Fhad_DeviceUtil.Width(activity) / Fhad_DeviceUtil.Density(activity) * percentageWidth);
            int height = (int) ((float) width * model.getHeight() / model.getWidth());
            layoutParams.width = (int) (width * Fhad_DeviceUtil.Density(activity));
            layoutParams.height = (int) (height * Fhad_DeviceUtil.Density(activity));
        }
        // With no dimming behind it and a transparent background, only the ad content shows,
        // centred on screen.
        getWindow().setDimAmount(0f);
        getWindow().setGravity(Gravity.CENTER);
        //设置窗口背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The attributes are written back here so that the size changes above take effect.
        getWindow().setAttributes(layoutParams);

        if (model != null) {
            rl_content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on this area is reported through AdvertUtils and then closes with
                    // plain dismiss, so the listener is not notified.
                    AdvertUtils.clickAdvert(activity, model);
                    dismiss();
                }
            });
        } else {
            // With no model, this area is hidden and the ad frame is moved to the top by zeroing
            // its margin. The cast needs the frame's layout params to be margin-based.
            rl_content1.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fl_content.getLayoutParams();
            params.topMargin = 0;
            fl_content.setLayoutParams(params);
        }
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Log.d("activeadvsert", "init to show , time cost2 :" + (System.currentTimeMillis() - startTime));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so showing the dialog again repeats the load. Anything but a
        // type 9 model closes it before loading begins.
        if (model == null || model.getAdvert_type() != 9) {
            fullDismiss();
            return;
        }
        Log.d("AppActiveAdvertDialog", "initAdvert , model: " + model.toString());
        initAdvert();
    }

    private void initAdvert() {
        if (model != null && model.getAdvert_type() == 9) {
            // The code is compared as a string, ignoring case, so advert_param_2 must be non-null.
            if (model.getAdvert_param_2().equalsIgnoreCase("11")) {
                showNormalIntercAD();
            } else if (model.getAdvert_param_2().equalsIgnoreCase("61") || model.getAdvert_param_2().equalsIgnoreCase("62")) {
                // The helper gets only a weak reference to the activity. Its dismiss and error
                // callbacks both close this dialog through fullDismiss.
                new NewInterstitialAdvertHelper(new WeakReference<AppCompatActivity>(activity), model, new NewInterstitialAdvertHelper.OnAdvertCallback() {
                    @Override
                    public void onDismiss() {
                        fullDismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        fullDismiss();
                    }
                }).loadNewInterstitialAd();
            } else {
                fullDismiss();
            }
        } else {
            if (model != null) {
                AdvertUtils.showAdvert(activity, model, rl_content);
                rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdvertUtils.clickAdvert(activity, model);
                        hide();
                    }
                });
            }
        }
    }


    private void showNormalIntercAD() {
        String appId = model.getAdvert_param_0();
        // The SDK is set up on first use, with advert_param_0 as its app id.
        TTAdManager ttAdManager = TTAdConfigManager.init(activity, appId);

        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        int width = (int) (Fhad_DeviceUtil.Width(activity) / Fhad_DeviceUtil.Density(activity) * percentageWidth);
        // Uses the same sizing as onCreate but stays in dp, unlike the window size. For example, a
        // 252 dp width with a 600 by 900 model gives 900 × 252 / 600 = 378 dp of height.
        int height = (int) (model.getHeight() * (float) width / model.getWidth());
        Log.d("AppActiveAdvertDialog", "onStart , width= " + width + " ; height = " + height);
        // Requests a single ad from code id advert_param_1, with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(600, 900)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("AppActiveAdvertDialog", "initAdvert , onError, code : " + i + " ; message :" + s);
                fullDismiss();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null list closes the dialog as onError does; otherwise the ad's own
                // callbacks close it.
                if (list != null && list.size() > 0) {
                    mTTAd = list.get(0);
                    if (mTTAd != null) {
                        bindAdListener(mTTAd);
                        mTTAd.render();
                    }
                } else {
                    fullDismiss();
                }
                // This runs after both branches, before any render result comes back.
                Fhad_HttpMethodUtils.CopyStringToClipboard(activity);
            }
        });
    }

    /**
     * The ad and load callbacks all use this as their shared exit. It calls the listener's onShow
     * even when no ad was shown, then calls the clipboard helper and dismisses, which also
     * destroys the ad.
     */
    private void fullDismiss() {
        if (advertListen != null) {
            advertListen.onShow();
        }
        Fhad_HttpMethodUtils.CopyStringToClipboard(activity);
        dismiss();
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Log.d(TAG, "广告关闭 ");
                fullDismiss();
            }

            @Override
            public void onAdClicked(View view, int i) {
                Log.d(TAG, "广告被点击 ");
                // The click is also reported through the model's own click handling before the
                // dialog closes.
                AdvertUtils.clickAdvert(activity, model);
                fullDismiss();
            }

            @Override
            public void onAdShow(View view, int i) {
                Log.d(TAG, "广告展示 ");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.d(TAG, "渲染失败：onRenderFail:" + s + "， code:" + i);
                fullDismiss();
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Log.d(TAG, "渲染成功：rExpressView:" + v + "， height:" + v1);
                // Showing on a finishing activity would fail, so a late render closes the dialog
                // instead.
                if (!activity.isFinishing()) {
                    mTTAd.showInteractionExpressAd(activity);
                } else {
                    fullDismiss();
                }
            }
        });
        // Picking a dislike reason finishes the whole activity, not just this dialog.
        ad.setDislikeDialog(new AdvertDislikeDialog(activity)
                .setOnDislikeItemClick(new AdvertDislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick() {
                        activity.finish();
                    }
                }));
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d(TAG, "点击开始下载");

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d(TAG, "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d(TAG, "点击安装");
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Logs the time from construction until show returns. The show listener set in onCreate
        // logs a second figure once the window is actually shown.
        endTime = System.currentTimeMillis();
        Log.d("activeadvsert", "init to show , time cost1 :" + (endTime - startTime));
    }

    @Override
    public void dismiss() {
        Log.e("AppActiveAdvertDialog", "initAdvert , dismiss() ");
        // The views are removed now, but the real dismiss is posted to run later on the UI thread.
        // Before onCreate, rl_content is null and dismissal happens immediately.
        if (rl_content != null) {
            rl_content.removeAllViews();
            rl_content.post(()-> super.dismiss());
        } else {
            super.dismiss();
        }
        // The ad is destroyed right away, before the posted dismiss runs.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void hide() {
        // Hiding is deferred the same way, but rl_content is used without a check, so hide must
        // only be called after onCreate has run.
        rl_content.post(()-> super.hide());

    }
}
