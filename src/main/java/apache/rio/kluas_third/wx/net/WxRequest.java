/*
 * Starts WeChat sign-in and payment through the SDK, and completes sign-in with two chained HTTP
 * GETs on a shared OkHttpClient. The code delivered by WxMgr is exchanged at
 * sns/oauth2/access_token for an access token and an openid, and those two then fetch
 * sns/userinfo. Both requests go through get, whose callbacks run on OkHttp threads; every
 * listener call on this HTTP path is posted to the main thread through mainHandler. goLogin and
 * goPay only send requests, and their answers come back later through WeChat's callback into
 * WxMgr.
 */
package apache.rio.kluas_third.wx.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.bean.WXUserInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat sign-in and pay through the WeChat SDK, and the sign-in code's exchange for the user's
 * profile (sns/oauth2/access_token, then sns/userinfo) at the server base address.
 */
public class WxRequest {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    private static final String NOT_INSTALLED = "操作失败，请安装微信客户端！";
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so a posted listener call runs on the UI thread whichever thread
     * the response arrived on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String baseUrl() {
        // Read on every request, so a later change to the property takes effect. Paths are
        // appended directly, so the base must end with a slash.
        return System.getProperty("voicechanger.server", "http://voice.service.example/");
    }

    private static IWXAPI createApi(Context context) {
        // The true argument tells the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // Registration runs on every call, before any request is sent.
        api.registerApp(APP_ID);
        return api;
    }

    public static void goLogin(Context context, WXchatListener listener) {
        IWXAPI api = createApi(context);
        // Without the WeChat app nothing can be sent, so the listener fails at once, on the
        // calling thread.
        if (!api.isWXAppInstalled()) {
            listener.onFailed(new Exception(NOT_INSTALLED));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what lets the later sns/userinfo call return the profile.
        req.scope = "snsapi_userinfo";
        // WeChat echoes the state back in SendAuth.Resp.
        req.state = "wechat_login";
        // sendReq only hands the request to WeChat; the answer comes through WxMgr.handlerResp,
        // which is why the listener is not passed here.
        api.sendReq(req);
    }

    public static void goPay(Context context, WxPayBean bean, WXchatListener listener) {
        IWXAPI api = createApi(context);
        if (!api.isWXAppInstalled()) {
            listener.onFailed(new Exception(NOT_INSTALLED));
            return;
        }
        // Each field is copied unchanged from the server-signed bean, and WeChat checks sign
        // against these values.
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackage();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    /**
     * Exchanges the sign-in code for a token, then asks for the profile; the listener is called
     * on the main thread.
     */
    public static void getAccessToken(String code, final WXchatListener listener) {
        // HttpUrl.get throws IllegalArgumentException when the base plus the path is not a valid
        // http or https URL; addQueryParameter encodes each value.
        HttpUrl url = HttpUrl.get(baseUrl() + "sns/oauth2/access_token").newBuilder()
                .addQueryParameter("appid", APP_ID)
                .addQueryParameter("secret", APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        get(url, listener, new BodyHandler() {
            @Override
            public void handle(String body) throws JSONException {
                JSONObject json = new JSONObject(body);
                // getString throws JSONException when the answer has no token or openid, for
                // example an error body, and get turns that into onFailed.
                getUserInfo(json.getString("access_token"), json.getString("openid"), listener);
            }
        });
    }

    private static void getUserInfo(String accessToken, String openId, final WXchatListener listener) {
        HttpUrl url = HttpUrl.get(baseUrl() + "sns/userinfo").newBuilder()
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("openid", openId)
                .build();
        get(url, listener, new BodyHandler() {
            @Override
            public void handle(String body) throws JSONException {
                // An error answer has no openid, so this check reports it through onFailed instead
                // of passing on an empty profile.
                if (!new JSONObject(body).has("openid")) {
                    throw new JSONException("no user info: " + body);
                }
                final WXUserInfo user = new Gson().fromJson(body, WXUserInfo.class);
                // Parsing happens on the worker thread; only the listener call moves to the main
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoginSuccess(user);
                    }
                });
            }
        });
    }

    /**
     * Declaring JSONException lets each step reject a body and have get route the failure to fail.
     */
    private interface BodyHandler {
        void handle(String body) throws JSONException;
    }

    private static void get(HttpUrl url, final WXchatListener listener, final BodyHandler handler) {
        // enqueue runs the call asynchronously, and both callbacks arrive on an OkHttp thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellations arrive here.
                fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is handled whatever the HTTP status is; a body that is not JSON
                    // raises JSONException and goes to fail.
                    handler.handle(response.body().string());
                } catch (JSONException e) {
                    fail(listener, e);
                } finally {
                    // Closing in finally releases the response even when the handler throws.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts the failure to the main thread, so listeners see every HTTP outcome on the same
     * thread.
     */
    private static void fail(final WXchatListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(e);
            }
        });
    }
}
