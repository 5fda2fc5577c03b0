/*
 * Singleton Retrofit for a second server. It uses the same timeouts and interceptors as the
 * business factory but has a different fallback base URL. Its responses are decrypted with the key
 * from MyUtils.getPasswordAD() rather than the default AES key. It reads the same
 * voicechanger.server property as the other factories, so setting that property sends all of them
 * to one host.
 */
package cn.zenvazo.voicechanger.net.retrofit;

import cn.zenvazo.voicechanger.utils.MyUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory_video_start {
    private static RetrofitFactory_video_start mRetrofitFactory;
    private final Retrofit mRetrofit;
    private boolean isAes;

    private RetrofitFactory_video_start() {
        // As in the other factories, responses are decrypted only when MyUtils.isMyDebug() is
        // false.
        isAes = !MyUtils.isMyDebug();
        //添加拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(InterceptorUtil.headerInterceptor())
                .addInterceptor(InterceptorUtil.LogInterceptor());


        OkHttpClient mClient = builder.build();
        // Passing the key explicitly selects the two-argument converter factory, so response
        // decryption uses that key.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("voicechanger.server", "http://tool.service.example/"))
                .addConverterFactory(MGsonConverterFactory.create(isAes, MyUtils.getPasswordAD()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mClient)
                .build();
    }

    /**
     * The instance is built once on first use. The null check is repeated inside the lock so
     * concurrent first callers get the same instance.
     */
    public static RetrofitFactory_video_start getInstance() {
        if (mRetrofitFactory == null) {
            synchronized (RetrofitFactory_Buss.class) {
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitFactory_video_start();
                }
            }
        }
        return mRetrofitFactory;
    }


    public <T> T create(Class<T> service) {

        return mRetrofit.create(service);
    }
}
