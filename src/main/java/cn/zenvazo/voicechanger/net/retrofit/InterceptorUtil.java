/*
 * Factory of OkHttp interceptors for building clients: a BASIC-level logger, a logger of POST form
 * fields, two header injectors, and two ways of attaching shared account, app and device fields to
 * a request. tokenInterceptor puts those fields and the URL's query parameters into one JSON
 * object, encrypts it, and sends a form POST with a single APIDATA field. tokenInterceptor_NoAes
 * appends the same fields to the query string with noAes=1 and keeps the method and body. User id,
 * token and package values are read on each request rather than once when the interceptor is
 * built. Each factory method returns a new instance, and the client that adds them sets their
 * order.
 */
package cn.zenvazo.voicechanger.net.retrofit;

import android.os.Build;

import apache.rio.kluas_base.utils.PackageUtil;
import apache.rio.kluas_base.utils.SPUtils;

import com.blankj.utilcode.util.LogUtils;
import com.thl.commonframe.http.aes.FH_CipherUtilWithPHP;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptorUtil {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    //日志拦截器
    public static HttpLoggingInterceptor LogInterceptor() {
        //以BASIC格式输出，BASIC不会输出请求和响应的头信息
        return new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.d("aaaaa called :" + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    /**
     * Logs the headers, and for a POST whose body is a FormBody, its fields as name=value pairs
     * joined by commas; other bodies such as JSON are not printed, and the request is passed on
     * unchanged.
     */
    public static Interceptor RetrofitLgInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                LogUtils.d("aaaaa RequestHeaders:{" + request.headers().toString() + "}");
                if ("POST".equals(request.method())) {
                    StringBuilder params = new StringBuilder();
                    if (request.body() instanceof FormBody) {
                        FormBody formBody = (FormBody) request.body();
                        for (int i = 0; i < formBody.size(); i++) {
                            // Names and values are logged in their encoded form as sent; fields
                            // a=1 and b=2 log as a=1,b=2, after the last comma is removed.
                            params.append(formBody.encodedName(i)).append("=").append(formBody.encodedValue(i)).append(",");
                        }
                        // drop the trailing comma
                        if (params.length() > 0) {
                            // The length check above matters for a form with zero fields, where
                            // delete(-1, 0) would throw.
                            params.delete(params.length() - 1, params.length());
                        }
                        LogUtils.d("aaaaa RequestParams:{" + params.toString() + "}");
                    }
                }

                return chain.proceed(request);
            }


        };
    }

    //公共请求头
    public static Interceptor headerInterceptor() {
        // Adds Content-Type: application/json to every request. addHeader appends, so a request
        // that already has that header ends up carrying two values.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request request = originalRequest.newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .build();

                LogUtils.d("aaaaa  RequestHeaders", "| RequestHeaders:{" + request.headers().toString() + "}");

                // Logs the body object itself, not its bytes.
                LogUtils.d("aaaaa  RequestMethod", "| RequestMethod:" + request.body());

                return chain.proceed(request);
            }
        };
    }

    /**
     * Adds package, version name, channel and token headers, read when each request passes.
     * OkHttp's addHeader throws on a null value, so each of these sources must return non-null.
     * This header carries the version name, while the token interceptors send the version code.
     */
    public static Interceptor headerInterceptor2() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                String packageName = PackageUtil.getInstance().getPackageName();
                String versionName = PackageUtil.getInstance().getVersionName();
                String channel = PackageUtil.getInstance().getChannel();
                String token = SPUtils.getToken();

                Request request = originalRequest.newBuilder()
                        .addHeader("package", packageName)
                        .addHeader("version", versionName)
                        .addHeader("channel", channel)
                        .addHeader("token", token)
                        .build();

                request.method();

                return chain.proceed(request);

            }
        };
    }

    /**
     * Replaces every request, whatever its method, with a POST to the same URL whose form body
     * holds one field, APIDATA, the encrypted JSON of the shared fields and the original query
     * parameters. Because a fresh Request.Builder is used, the original headers and body are not
     * carried over.
     */
    public static Interceptor tokenInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                String id = SPUtils.getUserId();
                String token = SPUtils.getToken();

                Request originalRequest = chain.request();
                HttpUrl httpUrl = originalRequest.url();

                //得到参数
                Set<String> oldParams = httpUrl.queryParameterNames();

                String encryDataString = null;

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", id);
                    jsonObject.put("token", token);
                    jsonObject.put("package_name", PackageUtil.getInstance().getPackageName());
                    jsonObject.put("version", PackageUtil.getInstance().getVersionCode() + "");
                    jsonObject.put("channel", PackageUtil.getInstance().getChannel());

                    jsonObject.put("brand", Build.BRAND);
                    jsonObject.put("model", Build.MODEL);
                    jsonObject.put("os_version", Build.VERSION.RELEASE);


                    // Query parameters are written after the shared fields, so a query key such as
                    // token overwrites the stored value in the JSON, and ?page=2 adds "page":"2".
                    // For a repeated key only the first value is kept, since queryParameter
                    // returns the first.
                    for (String oldKey : oldParams) {
                        jsonObject.put(oldKey, httpUrl.queryParameter(oldKey));
                    }
                    LogUtils.d("aaaaa result ======" + jsonObject.toString());

                    FH_CipherUtilWithPHP fhCipherUtil = new FH_CipherUtilWithPHP();
                    // The JSON text is turned into bytes with the platform default charset before
                    // encryption.
                    encryDataString = fhCipherUtil.encrypt(jsonObject.toString().getBytes());
                    LogUtils.d("----加密后的数据----", encryDataString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.d("aaaaa host:", originalRequest.url().toString());

                FormBody.Builder builder = new FormBody.Builder();

                builder.add("APIDATA", encryDataString);

                // The new request reuses the original URL, query string included, so those
                // parameters travel both in the URL and inside APIDATA.
                return chain.proceed(new Request.Builder().url(originalRequest.url()).post(builder.build())
                        .build());

            }
        };
    }

    public static Interceptor tokenInterceptor_NoAes() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String id = SPUtils.getUserId();
                String token = SPUtils.getToken();

                Request originalRequest = chain.request();
                HttpUrl httpUrl = originalRequest.url();
                HttpUrl.Builder authorizedUrlBuilder = httpUrl.newBuilder();

                //添加普通参数
                Set<String> oldParams = httpUrl.queryParameterNames();

                // setQueryParameter replaces all values of a key with its first one, so ?id=1&id=2
                // becomes ?id=1. The shared fields below are appended with addQueryParameter, so a
                // URL that already has token ends up with two.
                for (String key : oldParams) {
                    authorizedUrlBuilder.setQueryParameter(key, httpUrl.queryParameter(key));
                }
                //添加公共参数 user_id=xx，token=xx,
                authorizedUrlBuilder.addQueryParameter("user_id", id)
                        .addQueryParameter("token", token)
                        .addQueryParameter("package_name", PackageUtil.getInstance().getPackageName())
                        .addQueryParameter("version", PackageUtil.getInstance().getVersionCode() + "")
                        .addQueryParameter("channel", PackageUtil.getInstance().getChannel())

                        .addQueryParameter("brand", Build.BRAND)
                        .addQueryParameter("model", Build.MODEL)
                        .addQueryParameter("os_version", Build.VERSION.RELEASE)
                        .addQueryParameter("noAes", "1");
                // Only the URL changes. Method, body and headers are kept, so a POST body reaches
                // the server as sent, with the shared fields in the query string.
                Request newRequest = originalRequest.newBuilder()
                        .method(originalRequest.method(), originalRequest.body())
                        .url(authorizedUrlBuilder.build())
                        .build();

                return chain.proceed(newRequest);
            }
        };
    }

    private Request addParam(Request request) {
        HttpUrl.Builder authorizedUrlBuilder = request.url()
                .newBuilder();
        return request.newBuilder()
                .method(request.method(), request.body())
                .url(authorizedUrlBuilder.build())
                .build();
    }

    private void printParams(RequestBody requestBody){
    }
}
