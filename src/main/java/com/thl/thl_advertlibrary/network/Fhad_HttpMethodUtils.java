/*
 * Sends the app's package name, version code and channel to the server's advert/list endpoint and
 * hands the parsed list to AdvertUtils, which the rest of the library searches by location. One
 * shared OkHttpClient runs the request asynchronously. The new list and the finish callback are
 * both posted to the main looper, in that order, so onFinish runs after AdvertUtils holds the
 * list. CopyStringToClipboard reads from the same stored list.
 */
package com.thl.thl_advertlibrary.network;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests of the advert library to the maker's server.
 */
public class Fhad_HttpMethodUtils {
    private static final String TAG = "Fhad_HttpMethodUtils";
    private static final int SUCCESS_CODE = 200;
    /**
     * One client for every call, so OkHttp pools connections and threads across requests.
     */
    private static OkHttpClient client = new OkHttpClient();

    public static String getBaseUrl() {
        // When the system property voicechanger.server is set it replaces the default base; the
        // value must end in a slash because paths such as advert/list are appended directly.
        return System.getProperty("voicechanger.server", "http://voice.service.example/");
    }

    /**
     * Loads the advert list (POST advert/list) into AdvertUtils; onFinish runs on the main thread
     * afterwards, whether the request worked or not.
     */
    public static void updateAdvert(Context context, Runnable onFinish) {
        // Bound to the main looper, so the OkHttp callbacks below can hand work back to the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        JsonObject body = new JsonObject();
        body.addProperty("package_name", context.getPackageName());
        // version_code is 0 and channel is an empty string when the package manager cannot supply
        // them.
        body.addProperty("version_code", getVersionCode(context));
        body.addProperty("channel", getChannel(context));
        Request request = new Request.Builder()
                .url(getBaseUrl() + "advert/list")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        // enqueue returns at once; the callbacks run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "advert/list failed: " + e);
                // onFinish still runs on failure, and the previously stored adverts stay in place.
                handler.post(onFinish);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not a JSON object, or one with no status, throws a
                    // RuntimeException (a syntax, state or null-pointer error) that the catch
                    // below logs.
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // Only status 200 with an array in data replaces the list; for example status
                    // 200 with "data":null is logged and the old adverts are kept.
                    if (json.get("status").getAsInt() == SUCCESS_CODE && json.get("data").isJsonArray()) {
                        List<AdvertModel> list = new Gson().fromJson(json.get("data"), new TypeToken<List<AdvertModel>>() {
                        }.getType());
                        // The swap is posted before the onFinish post in finally, and the main
                        // looper runs posts in order, so onFinish sees the new list.
                        handler.post(() -> AdvertUtils.setAdverts(list));
                    } else {
                        Log.e(TAG, "advert/list: " + json);
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "advert/list bad reply: " + e);
                } finally {
                    // finally closes the response and posts onFinish whether parsing succeeded,
                    // was rejected or failed, even when reading the body throws IOException.
                    response.close();
                    handler.post(onFinish);
                }
            }
        });
    }

    /** Puts the text of the "clipboard" advert (param_0), if there is one, on the clipboard. */
    public static void CopyStringToClipboard(Context context) {
        // Uses the first advert at location "clipboard"; no such advert, or a null param_0, leaves
        // the clipboard untouched.
        AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("clipboard");
        if (model != null && model.getAdvert_param_0() != null) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, model.getAdvert_param_0()));
        }
    }

    /**
     * Returns 0 when the package cannot be found; otherwise the int versionCode field.
     */
    static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf also handles meta-data that is not a string: a numeric manifest value
            // 5 becomes "5".
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Missing meta-data, a missing key and an unknown package all give an empty string, never
        // null.
        return "";
    }
}
