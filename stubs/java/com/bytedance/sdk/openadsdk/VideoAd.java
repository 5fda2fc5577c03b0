/*
 * Part of the ByteDance ad SDK stand-in (not served by any registry here): a "video" ad shown as a
 * full-screen placeholder with a 关闭 button. It plays for VIDEO_MILLIS; closing earlier counts as
 * skipped. A tap on the placeholder is a click on the ad's bar.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

abstract class VideoAd {
    static final int VIDEO_MILLIS = 5000;
    private boolean complete;

    abstract void shown();

    abstract void barClicked();

    abstract void completed();

    abstract void skipped();

    abstract void closed();

    void show(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        View video = Placeholder.view(activity);
        video.setOnClickListener(v -> barClicked());
        content.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = Placeholder.label(activity, "关闭", Color.WHITE, 14);
        content.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Runnable finish = () -> {
            complete = true;
            completed();
        };
        close.setOnClickListener(v -> {
            content.removeCallbacks(finish);
            if (!complete) skipped();
            dialog.dismiss();
            closed();
        });
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setOnShowListener(d -> {
            shown();
            content.postDelayed(finish, VIDEO_MILLIS);
        });
        dialog.show();
    }
}
