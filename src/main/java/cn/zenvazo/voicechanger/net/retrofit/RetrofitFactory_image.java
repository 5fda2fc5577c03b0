/*
 * Singleton Retrofit built like the business factory, with the same server property, default key
 * and debug-based encryption switch. It adds no interceptors, so requests go out without the
 * Content-Type header or logging. Its timeouts are shorter.
 */
package cn.zenvazo.voicechanger.net.retrofit;

import cn.zenvazo.voicechanger.utils.MyUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory_image {
    private static RetrofitFactory_image mRetrofitFactory;
    private final Retrofit mRetrofit;
    private boolean isAes;

    private RetrofitFactory_image() {
        isAes = !MyUtils.isMyDebug();
        // Timeouts are 5 s to connect and 20 s to read, while writes keep 60 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        OkHttpClient mClient = builder.build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("voicechanger.server", "http://voice.service.example/"))
                .addConverterFactory(MGsonConverterFactory.create(isAes))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mClient)
                .build();
    }

    /**
     * The instance is built once on first call. Later calls skip the lock because the field is
     * already set.
     */
    public static RetrofitFactory_image getInstence() {
        if (mRetrofitFactory == null) {
            synchronized (RetrofitFactory_image.class) {
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitFactory_image();
                }
            }
        }
        return mRetrofitFactory;
    }


    /**
     * Service proxies from here use the interceptor-free client above.
     */
    public <T> T create(Class<T> service) {

        return mRetrofit.create(service);
    }
}
