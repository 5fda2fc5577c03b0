/*
 * A lazily created singleton that answers questions about the running app. AppUtils supplies the
 * package name and version, manifest meta-data supplies the distribution channel, and the system
 * supplies the Android ID. getChannel reads the application registered with Utils, so Utils.init
 * must have run first.
 */
package apache.rio.kluas_base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * App package facts for request headers and beans. The channel is the manifest meta-data
 * UMENG_CHANNEL.
 */
public class PackageUtil {
    private static PackageUtil instance;

    private PackageUtil() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PackageUtil getInstance() {
        if (instance == null) {
            instance = new PackageUtil();
        }
        return instance;
    }

    public String getPackageName() {
        return AppUtils.getAppPackageName();
    }

    public String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    public int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    public String getChannel() {
        Context context = Utils.getApp();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Null when the manifest has no meta-data block or no such key; Bundle.getString also
            // gives null for a value stored as another type.
            return metaData == null ? null : metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, and failure gives the same null as a
            // missing channel.
            return null;
        }
    }

    public String getDeviceId(Context context) {
        // The value comes from the secure settings, not from hardware, and can change after a
        // factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
