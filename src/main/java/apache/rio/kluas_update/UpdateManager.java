/*
 * Checks for a newer build by POSTing the package name, the current version code and a channel as
 * JSON to update/check, then comparing data.version_code in the answer with the installed one. The
 * check completes on an OkHttp thread. A newer version's download address is stored in apkUrl, and
 * when showByListener is set the listener gets the result on the UI thread. startManualUpdate
 * reads apkUrl, so it depends on an earlier check having found a newer version. Network failures
 * and unreadable answers are only logged.
 */
package apache.rio.kluas_update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import apache.rio.kluas_base.utils.PackageUtil;
import apache.rio.kluas_update.listener.UpdateShowListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the server (update/check) whether a newer version of this app is out and shows the answer
 * through the listener; startManualUpdate opens the new version's download address.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The answer's own status field, not the HTTP code, must equal this for data to count.
     */
    private static final int SUCCESS_CODE = 200;
    private static final OkHttpClient client = new OkHttpClient();

    private final Activity activity;
    // true: the answer is shown by the listener's own dialog
    private final boolean showByListener;
    private final UpdateShowListener listener;
    /**
     * Written on the OkHttp thread and read by startManualUpdate; it stays null until a check
     * finds a newer version.
     */
    private String apkUrl;

    public UpdateManager(Activity activity, boolean showByListener, UpdateShowListener listener) {
        this.activity = activity;
        this.showByListener = showByListener;
        this.listener = listener;
    }

    public void checkUpdate(String channel) {
        JSONObject body = new JSONObject();
        try {
            body.put("package_name", PackageUtil.getInstance().getPackageName());
            body.put("version_code", PackageUtil.getInstance().getVersionCode());
            body.put("channel", channel);
        } catch (JSONException e) {
            // The keys are fixed, non-null strings, so put does not fail here; the wrap only
            // satisfies the checked exception.
            throw new IllegalStateException(e);
        }
        String url = System.getProperty("voicechanger.server", "http://voice.service.example/") + "update/check";
        // RequestBody.create encodes the text with the media type's charset, here UTF-8.
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "update check failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject data = json.optJSONObject("data");
                    // Example: with version 5 installed, status 200 and data.version_code 6 give
                    // true, while status 500 or version_code 5 give false. optInt returns 0 for a
                    // missing key, so a missing version never counts as newer.
                    final boolean hasNewVersion = json.optInt("status") == SUCCESS_CODE && data != null
                            && data.optInt("version_code") > PackageUtil.getInstance().getVersionCode();
                    // For version_name 2.1 and content Fixes, the text is "v2.1", a newline, then
                    // "Fixes"; it is empty when there is no newer version.
                    final String versionInfos = hasNewVersion
                            ? "v" + data.optString("version_name") + "\n" + data.optString("content") : "";
                    if (hasNewVersion) {
                        // Set only for a newer version, so an answer with no update leaves an
                        // earlier address in place.
                        apkUrl = data.optString("url");
                    }
                    // With showByListener false the address is still kept, but nothing is shown.
                    if (showByListener) {
                        // The listener may touch views, so the call moves to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.showUpdateDialog(hasNewVersion, versionInfos);
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "bad update answer: " + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    public void startManualUpdate() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
        // Needed to start an activity from a context outside an existing task; the address then
        // opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
