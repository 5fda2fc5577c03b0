package com.thl.commonframe;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Application base of the maker's libraries: keeps the application context for code that has none.
 */
public class FrameApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until the application's onCreate; content providers are created before it runs.
        mContext = this;
    }
}
