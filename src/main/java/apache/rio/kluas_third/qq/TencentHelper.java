/*
 * Drives QQ sign-in and sharing through one lazily created Tencent instance bound to the
 * application context. Sign-in is two chained asynchronous steps: login returns JSON whose openid
 * is kept, then UserInfo fetches the profile with the token the SDK now holds. Only after both
 * steps succeed does onLoginSuccess receive the profile and the openid. An error at either step,
 * or during a share, reaches onFailed through the shared UiListener base.
 */
package apache.rio.kluas_third.qq;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import apache.rio.kluas_third.qq.bean.QQUserInfo;

/**
 * QQ sign-in and share through the QQ SDK. Sign-in asks for the user's profile after login and
 * hands both to the listener.
 */
public class TencentHelper {
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Created on first use and shared by every later call; it is never reset.
     */
    private static Tencent tencent;

    private static Tencent getTencent(Context context) {
        if (tencent == null) {
            // Uses the application context so that the cached instance does not hold on to the
            // first activity.
            tencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
        }
        return tencent;
    }

    public static void toTencentlogin(final Activity activity, final TencentListener listener) {
        final Tencent api = getTencent(activity);
        api.login(activity, "all", new UiListener(listener) {
            @Override
            public void onComplete(Object response) {
                // The cast assumes login answers with a JSONObject; optString gives an empty
                // string, not null, when openid is absent.
                final String openId = ((JSONObject) response).optString("openid");
                // getQQToken carries the token that this login just stored, so the profile request
                // only works after a successful login.
                new UserInfo(activity, api.getQQToken()).getUserInfo(new UiListener(listener) {
                    @Override
                    public void onComplete(Object info) {
                        // Parses the profile JSON text; fields absent from it stay null.
                        QQUserInfo userInfo = new Gson().fromJson(info.toString(), QQUserInfo.class);
                        listener.onLoginSuccess(userInfo, openId);
                    }
                });
            }
        });
    }

    public static void toTencentShare(Activity activity, final TencentListener listener, Bundle params) {
        getTencent(activity).shareToQQ(activity, params, new UiListener(listener) {
            @Override
            public void onComplete(Object response) {
                listener.onSuccess(String.valueOf(response));
            }
        });
    }

    /**
     * Asks the package manager for the package and treats a failed lookup as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Common base for the SDK callbacks. Each anonymous subclass supplies onComplete, while errors
     * share one path to the listener.
     */
    private abstract static class UiListener implements IUiListener {
        private final TencentListener listener;

        UiListener(TencentListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(UiError error) {
            // Joins the code and message, so code 100 with message "x" becomes the text "100:x".
            listener.onFailed(new Exception(error.errorCode + ":" + error.errorMessage));
        }
    }
}
