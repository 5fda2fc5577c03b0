package com.thl.thl_advertlibrary.utils;

import android.content.Context;

public class Fhad_DeviceUtil {

    /** Screen width in pixels. */
    public static int Width(Context context) {
        // Measured in the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen density (pixels per dp). */
    public static float Density(Context context) {
        // For example, 2.0 at xhdpi, so 100 dp is 200 px.
        return context.getResources().getDisplayMetrics().density;
    }
}
