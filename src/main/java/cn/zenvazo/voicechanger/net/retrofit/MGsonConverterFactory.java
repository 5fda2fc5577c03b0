/*
 * Retrofit converter factory that uses Gson to turn request objects into JSON bodies and server
 * replies into typed objects. When enabled, it first decrypts an AES-encrypted data field in the
 * reply. The isAes flag and the key are fixed at construction. Each response converter reads the
 * key from the factory that made it, because ResponseBodyConverter is a non-static inner class.
 * Request bodies are plain JSON whatever isAes says.
 */
package cn.zenvazo.voicechanger.net.retrofit;

import android.text.TextUtils;

import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.thl.commonframe.utils.AESEncrypUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MGsonConverterFactory extends Converter.Factory {

    /**
     * When true, each response is read as a BaseEntity envelope whose data field holds ciphertext.
     */
    private boolean isAes;
    private Gson gson;
    private String secretKey;
    public static MGsonConverterFactory create(boolean isAes) {

        return new MGsonConverterFactory(isAes);
    }
    public static MGsonConverterFactory create(boolean isAes, String secretKey) {

        return new MGsonConverterFactory(isAes,secretKey);
    }
    /**
     * The key comes from MyUtils.getPasswordOfAES(); the two-argument constructor takes it from
     * the caller instead.
     */
    private MGsonConverterFactory(boolean isAes) {
        this.isAes = isAes;
        this.gson = new Gson();
        this.secretKey = MyUtils.getPasswordOfAES();
    }

    private MGsonConverterFactory(boolean isAes,String secretKey) {
        this.isAes = isAes;
        this.gson = new Gson();
        this.secretKey = secretKey;
    }

    /**
     * 在该方法中可以拿到需要解析的类型
     * 把解析这件事转交给了我们自己的处理类 ResponseBodyConverter
     *
     * @param type
     * @param annotations
     * @param retrofit
     * @return
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit uses the first factory that returns a non-null converter. This factory always
        // returns one, so any converter factory added after it is never asked to convert
        // responses.
        return new ResponseBodyConverter<>(type, isAes);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>(type, isAes, gson);
    }

    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private Type type;
        private boolean isAes;

        ResponseBodyConverter(Type type, boolean isAes) {
            this.isAes = isAes;
            this.type = type;
        }

        /**
         * 在这里处理转换过程
         * 拿到服务器数据的字节流,根据類型解析
         */
        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                if (isAes) {
                    String response = value.string();
                    LogUtils.d("aaa base解析前：", response);

                    MyUtils.getPasswordOfAES();
                    // The raw text is parsed as BaseEntity only to read its data field. When data
                    // is empty or missing, the text is parsed as it came.
                    BaseEntity entity = new Gson().fromJson(response, BaseEntity.class);
                    if (!TextUtils.isEmpty((CharSequence) entity.getData())) {
                        // The original text and the decrypted data go to
                        // MyUtils.getAssembleResult, and its result replaces the text parsed
                        // below.
                        response = MyUtils.getAssembleResult(response, AESEncrypUtil.Decrypt((String) entity.getData(),secretKey));
                        LogUtils.d("aaa base解析后：", response);
                    }
                    // A fresh Gson with HTML escaping off parses into the requested type. The cast
                    // is unchecked, so a type mismatch shows up only where the value is used.
                    return (T) new GsonBuilder()
                            .disableHtmlEscaping()
                            .create()
                            .fromJson(response, type);
                } else {
                    String response = value.string();
                    LogUtils.d("aaa 【不加密返回数据】", response);
                    return (T) new GsonBuilder().disableHtmlEscaping().create().fromJson(response, type);
                }

            } finally {
                // Runs on both branches and when parsing throws, so the response body is always
                // closed.
                value.close();
            }
        }
    }


    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/wxt;charset=UTF-8");
        private static final MediaType MEDIA_TYPE1 = MediaType.parse("application/json;charset=UTF-8");
        private Gson gson;
        private Type type;
        private boolean isAes;

        RequestBodyConverter(Type type, boolean isAes, Gson gson) {
            this.isAes = isAes;
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T value) throws IOException {

            gson = new GsonBuilder().disableHtmlEscaping().create();

            return RequestBody.create(MEDIA_TYPE1, gson.toJson(value));
        }
    }

}
