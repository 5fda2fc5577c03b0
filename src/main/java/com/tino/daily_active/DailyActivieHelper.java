/*
 * Builds a JSON report of package name, ANDROID_ID, channel, version code and app key, and posts
 * it asynchronously to daily/active on the same base URL property that the advert requests use.
 * The reply callback writes the day into the private "daily_active" preferences. The next call
 * checks that value before it builds anything.
 */
package com.tino.daily_active;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.thl.utils.PackageUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device as active to the server, at most once a day: the day is stored only after the
 * server has accepted the report (status 200), so a failed report is tried again on the next call.
 */
public class DailyActivieHelper {

    private static final String TAG = "DailyActivieHelper";
    private static final String PREFS = "daily_active";
    private static final String KEY_DAY = "last_day";
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    // appKey names the app on the report.
    @SuppressLint("HardwareIds")
    public static void sendInfo(Context context, String appKey) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The day is the device's local date; Locale.US keeps the digits ASCII, so stored and
        // fresh values compare equal.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // A stored day equal to today returns before any work; a missing key reads as null and
        // never matches.
        if (today.equals(prefs.getString(KEY_DAY, null))) return;

        JSONObject body = new JSONObject();
        try {
            body.put("package_name", PackageUtil.getPackageName(app));
            // ANDROID_ID can be null, and JSONObject.put with a null value removes the key, so the
            // report then has no device_id; a null channel is dropped the same way.
            body.put("device_id", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
            body.put("channel", PackageUtil.getChannelName(app, "UMENG_CHANNEL"));
            body.put("version_code", PackageUtil.getVersionCode(app));
            body.put("app_key", appKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same property and default as Fhad_HttpMethodUtils.getBaseUrl, repeated here rather than
        // called.
        String base = System.getProperty("voicechanger.server", "http://voice.service.example/");
        Request request = new Request.Builder()
                .url(base + "daily/active")
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // A new client for each report; enqueue returns at once and the callbacks run on an OkHttp
        // thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure stores nothing, so the next call on the same day sends again.
                Log.w(TAG, "daily active report failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                // Closed right after reading, so the connection is released before parsing.
                response.close();
                try {
                    // optInt gives 0 for a missing status, so only a status of 200 marks the day.
                    if (new JSONObject(text).optInt("status") == 200) {
                        // today was computed when the call started, so a reply that arrives after
                        // midnight still marks the earlier day.
                        prefs.edit().putString(KEY_DAY, today).apply();
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "daily active reply unreadable: " + text);
                }
            }
        });
    }
}
