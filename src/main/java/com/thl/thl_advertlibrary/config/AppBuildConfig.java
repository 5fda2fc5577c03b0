package com.thl.thl_advertlibrary.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device id of this install: a UUID made on first use and kept in the library's preferences.
 */
public class AppBuildConfig {
    private static final AppBuildConfig instance = new AppBuildConfig();

    public static AppBuildConfig getInstance() {
        return instance;
    }

    public String getCustomUUIDToId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("fhad_config", Context.MODE_PRIVATE);
        String id = sp.getString("custom_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("custom_uuid", id).apply();
        }
        return id;
    }
}
