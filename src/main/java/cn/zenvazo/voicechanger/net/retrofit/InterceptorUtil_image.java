/*
 * Smaller interceptor set: a logger, a header logger that passes requests on untouched, and a
 * token interceptor that appends the shared account and app fields plus noAes=1 to the query
 * string. Unlike InterceptorUtil.tokenInterceptor_NoAes, it adds no device fields and does not
 * rewrite existing parameters. Unlike InterceptorUtil.headerInterceptor, it adds no Content-Type
 * header.
 */
package cn.zenvazo.voicechanger.net.retrofit;

import apache.rio.kluas_base.utils.PackageUtil;
import apache.rio.kluas_base.utils.SPUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorUtil_image {

    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static String TAG = "InterceptorUtil";
    //设置token
    private static String Token = "";
    public static HttpLoggingInterceptor LogInterceptor() {
        // No level is set, so HttpLoggingInterceptor keeps its default of Level.NONE and this
        // logger receives nothing until a level is set.
        return new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

                LogUtils.d(message);
            }
        });
    }

    //公共请求头
    public static Interceptor headerInterceptor() {
        // Only logs the headers and body object; the request goes on unchanged.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                LogUtils.d("aaaaa  RequestHeaders","| RequestHeaders:{"+request.headers().toString()+"}");
                LogUtils.d("aaaaa  RequestMethod","| RequestMethod:"+request.body());

                return chain.proceed(request);
            }
        };
    }

    public static Interceptor tokenInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                String id = SPUtils.getUserId();
                String token = SPUtils.getToken();

                Request originalRequest = chain.request();
                // Setting the URL's own scheme and host leaves them as they were. The fields are
                // appended after the existing query, so a URL that already has token gets a second
                // one. The version field is the version code.
                HttpUrl httpUrl = originalRequest.url().newBuilder().scheme(originalRequest.url().scheme())
                        .host(originalRequest.url().host()).addQueryParameter("user_id", id)
                        .addQueryParameter("token", token)
                        .addQueryParameter("package_name", PackageUtil.getInstance().getPackageName())
                        .addQueryParameter("version", PackageUtil.getInstance().getVersionCode() + "")
                        .addQueryParameter("channel", PackageUtil.getInstance().getChannel())
                        .addQueryParameter("noAes", "1")
                        .build();
                // Keeps the original method, body and headers; only the URL is swapped.
                return chain.proceed(originalRequest.newBuilder().method(originalRequest.method(), originalRequest.body())
                        .url(httpUrl)
                        .build());
            }
        };
    }
}
