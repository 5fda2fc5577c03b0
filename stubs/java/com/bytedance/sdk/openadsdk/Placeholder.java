/*
 * Part of the ByteDance ad SDK stand-in (not served by any registry here): the plain views the
 * stand-in ads show in place of real adverts.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class Placeholder {

    static TextView view(Context context) {
        return label(context, "广告", 0xFFB0BEC5, 24);
    }

    static TextView label(Context context, String text, int background, int textSize) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(textSize);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(background);
        view.setGravity(Gravity.CENTER);
        int padding = dp(context, 8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
