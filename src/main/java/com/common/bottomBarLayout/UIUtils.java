/*
 * Converts sp to pixels using the font scale, rounding half up, so 14 sp at a scale of 2.0 gives
 * 28 px; it also reads colours through ContextCompat.
 */
package com.common.bottomBarLayout;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class UIUtils {

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
