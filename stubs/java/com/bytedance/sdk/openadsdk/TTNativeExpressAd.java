/*
 * Stand-in for the ByteDance ad SDK's express (interstitial) ad (not served by any registry here):
 * render() reports success with a placeholder view of the slot's express size; shown, it sits in
 * a dialog over the activity with 不感兴趣 (opens the dislike dialog) and 关闭 (closes, onAdDismiss);
 * a tap on it reports onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot adSlot;
    private AdInteractionListener listener;
    private Dialog dislikeDialog;
    private View expressView;
    private Dialog dialog;

    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeDialog(Dialog dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    /**
     * The body is empty, so the listener is dropped; the real SDK reports the download progress of
     * app-download ads to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Always succeeds here; the real SDK may call onRenderFail instead.
     */
    public void render() {
        TextView view = Placeholder.view(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(Placeholder.dp(context, adSlot.expressWidth),
                Placeholder.dp(context, adSlot.expressHeight)));
        view.setOnClickListener(v -> listener.onAdClicked(v, 0));
        expressView = view;
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight));
    }

    public void showInteractionExpressAd(Activity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(expressView);
        LinearLayout bar = new LinearLayout(activity);
        TextView dislike = Placeholder.label(activity, "不感兴趣", Color.WHITE, 14);
        dislike.setOnClickListener(v -> {
            if (dislikeDialog != null) dislikeDialog.show();
        });
        TextView close = Placeholder.label(activity, "关闭", Color.WHITE, 14);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAdDismiss();
        });
        bar.addView(dislike, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(close, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(bar);
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setOnShowListener(d -> listener.onAdShow(expressView, 0));
        dialog.show();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
