package cn.zenvazo.voicechanger.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp conversion.
 */
public class GraphicUtils {

    public static int dp2px(float dp) {
        // The system resources give the display density without a Context. Adding 0.5 rounds the
        // result: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar height from the framework's dimension, 0 if there is none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the framework package; an id of 0 means it was not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
