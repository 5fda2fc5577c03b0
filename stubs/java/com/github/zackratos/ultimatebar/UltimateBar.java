/*
 * Stand-in for UltimateBar (not served by any registry here): a small replacement written from the
 * app's call. immersionBar() lays the content under the status bar (and the navigation bar when
 * applyNavigation is set), paints the bars with the given drawables (null: transparent) and
 * uses dark bar icons when asked.
 */
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

public class UltimateBar {
    public static final Companion Companion = new Companion();

    private final Activity activity;
    private boolean statusDark;
    private Drawable statusDrawable;
    private boolean applyNavigation;
    private boolean navigationDark;
    private Drawable navigationDrawable;

    private UltimateBar(Activity activity) {
        this.activity = activity;
    }

    public static class Companion {
        public UltimateBar with(Activity activity) {
            return new UltimateBar(activity);
        }
    }

    public UltimateBar statusDark(boolean dark) {
        statusDark = dark;
        return this;
    }

    public UltimateBar statusDrawable2(Drawable drawable) {
        statusDrawable = drawable;
        return this;
    }

    public UltimateBar applyNavigation(boolean apply) {
        applyNavigation = apply;
        return this;
    }

    public UltimateBar navigationDark(boolean dark) {
        navigationDark = dark;
        return this;
    }

    public UltimateBar navigationDrawable2(Drawable drawable) {
        navigationDrawable = drawable;
        return this;
    }

    public UltimateBar create() {
        return this;
    }

    public void immersionBar() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusDark) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.setStatusBarColor(color(statusDrawable));
        if (applyNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            if (navigationDark) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.setNavigationBarColor(color(navigationDrawable));
        }
        decor.setSystemUiVisibility(flags);
    }

    private static int color(Drawable d) {
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : Color.TRANSPARENT;
    }
}
