// Stand-in for the QQ SDK (not served by any registry here): no QQ server is reached.
// login completes at once for a user derived from the app (openid from the package name and the
// device's ANDROID_ID), and shareToQQ hands the share's parameters to QQ (an ACTION_VIEW intent to
// com.tencent.mobileqq carrying them as extras) and reports completion.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final Context context;
    private final QQToken token;

    private Tencent(Context context) {
        this.context = context;
        this.token = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The same package and device always give the same openid, whereas the QQ SDK gets it from
        // QQ after the user authorizes.
        String openId = String.format("%08X", (context.getPackageName() + androidId).hashCode());
        token.setOpenId(openId);
        token.setAccessToken("token_" + openId);
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("openid", openId);
            json.put("access_token", token.getAccessToken());
            json.put("expires_in", 7776000);
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setPackage("com.tencent.mobileqq").putExtras(params));
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
