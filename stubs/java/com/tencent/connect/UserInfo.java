// Stand-in for the QQ SDK (not served by any registry here): answers the signed-in user's profile
// at once, a nickname made from the session's openid and no picture; no QQ server is asked.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("msg", "");
            json.put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)));
            json.put("gender", "");
            json.put("figureurl", "");
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
