/*
 * Stand-in for Umeng's analytics start (com.umeng.umsdk:common on Maven Central ships Android-only
 * bytecode that the JVM refuses to verify): SplashActivity's one call, which starts no analytics.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
