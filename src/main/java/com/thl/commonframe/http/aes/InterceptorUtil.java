/*
 * Builds OkHttp interceptors: a logger that prints only when ConstantConfig.DEBUGABLE is set, and
 * one of two request rewriters chosen by isAesInterceptor's flag. Both rewriters read the
 * logged-in user id through PreferenceConfig, so PreferenceConfig.init must have run. Both add
 * package name, version code, channel, brand, model and OS version. The encrypting rewriter puts
 * these and the URL's query parameters into JSON, encrypts its bytes with FH_CipherUtilWithPHP and
 * POSTs the result as the single form field APIDATA. The other appends the same values as query
 * parameters with noAes=1 and keeps the method and body.
 */
package com.thl.commonframe.http.aes;

import android.os.Build;
import android.util.Log;

import com.thl.commonframe.FrameApplication;
import com.thl.commonframe.config.Constant;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.ConstantConfig;
import com.thl.utils.PackageUtil;

import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *拦截器, 可在okhttp请求前, 对请求参数做处理
 */
public class InterceptorUtil {

    public static String TAG  = "InterceptorUtil";

    /**
     * 创建日志拦截器
     */
    public static HttpLoggingInterceptor LogInterceptor() {
        return new HttpLoggingInterceptor(message -> {
            // The test runs for each message, so with DEBUGABLE off the logger prints nothing.
            if (ConstantConfig.DEBUGABLE) Log.d(TAG, message);
        });
    }

    /**
     * 根据标记,选择加密或未加密的拦截器
     */
    public static Interceptor isAesInterceptor(boolean sign) {
        if (sign) {
            return aesInterceptor();
        } else {
            return NoAesInterceptor();
        }
    }

    /**
     * 加密拦截器,把请求方式变成post, 将用户登录id、用户平台信息和原请求参数生成json,
     * 加密后作为参数APIDATA发出请求,返回结果
     */
    private static Interceptor aesInterceptor() {
        return chain -> {
            // With no saved login this is null, and org.json's put with a null value removes the
            // key, so user_id is then left out of the JSON.
            String userID = PreferenceConfig.getKeyValue(Constant.UID_OF_LOGIN, String.class);
            Request original = chain.request();

            String host;
            if (ConstantConfig.DEBUGABLE) {
                host = original.url().toString();
                Log.d(TAG, "host:" + host);
            }

            //添加公参
            String result = null;
            HttpUrl oldUrl = original.url();
            Set<String> params = oldUrl.queryParameterNames();

            JSONObject jsonObject = new JSONObject();
            try {
                //放入用户信息
                jsonObject.put("user_id", userID);
                jsonObject.put("package_name", PackageUtil.getPackageName(FrameApplication.mContext));
                jsonObject.put("version_code", PackageUtil.getVersionCode(FrameApplication.mContext));
                jsonObject.put("channel", PackageUtil.getChannelName(FrameApplication.mContext, "UMENG_CHANNEL"));
                jsonObject.put("brand", android.os.Build.BRAND);
                jsonObject.put("model", android.os.Build.MODEL);
                jsonObject.put("os_version", Build.VERSION.RELEASE);

                // URL parameters are put after the common ones and overwrite them on a name clash:
                // ?channel=x sends channel x instead of the manifest value. queryParameter returns
                // only the first value, so a repeated parameter keeps just its first occurrence.
                for (String param : params) {
                    jsonObject.put(param, oldUrl.queryParameter(param));
                }
                if (ConstantConfig.DEBUGABLE)
                    Log.d(TAG, "\u52a0\u5bc6\u524d\u7684\u8bf7\u6c42\u53c2\u6570:" + jsonObject.toString());

                FH_CipherUtilWithPHP fh_cipherUtilWithPHP = new FH_CipherUtilWithPHP();
                result = fh_cipherUtilWithPHP.encrypt(jsonObject.toString().getBytes());
                if (ConstantConfig.DEBUGABLE)
                    Log.d(TAG, "\u52a0\u5bc6\u540e\u7684\u8bf7\u6c42\u53c2\u6570:" + result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("APIDATA", result);

            // Only the URL is carried over. Whatever the original method, the request is rebuilt
            // as a POST whose body is the APIDATA form, and the query string stays on the URL as
            // well as inside the encrypted JSON.
            Request request = new Request.Builder()
                    .url(original.url().toString())
                    .post(formBuilder.build())
                    .build();
            return chain.proceed(request);
        };
    }

    /**
     * 未加密的拦截器
     * 在所有的请求中添加用户平台等信息标记,并添加标记字段"noAes", 用以在服务器判断
     */
    private static Interceptor NoAesInterceptor() {
        return chain -> {
            String host;
            Request request = chain.request();
            if (ConstantConfig.DEBUGABLE) {
                host = request.url().toString();
                Log.d(TAG, "host:" + host);
            }

            String userID = PreferenceConfig.getKeyValue(Constant.UID_OF_LOGIN, String.class);

            HttpUrl.Builder builder = request.url().newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host());
            // addQueryParameter appends rather than replaces, so a URL that already has channel=a
            // ends up with channel twice.
            builder.addQueryParameter("brand", android.os.Build.BRAND);
            builder.addQueryParameter("model", android.os.Build.MODEL);
            builder.addQueryParameter("os_version", Build.VERSION.RELEASE);

            String noAes = "1";
            builder.addQueryParameter("user_id", userID);
            builder.addQueryParameter("package_name", PackageUtil.getPackageName(FrameApplication.mContext));
            builder.addQueryParameter("version_code", PackageUtil.getVersionCode(FrameApplication.mContext)+"");
            builder.addQueryParameter("channel", PackageUtil.getChannelName(FrameApplication.mContext, "UMENG_CHANNEL"));
            builder.addQueryParameter("noAes", noAes);

            Request.Builder requestBuilder = request.newBuilder();
            HttpUrl httpUrl = builder.build();
            // Keeping the original method and body means only the URL changes, so a POST body
            // passes through unencrypted.
            requestBuilder.method(request.method(), request.body()).url(httpUrl);

            return chain.proceed(requestBuilder.build());
        };
    }

}
