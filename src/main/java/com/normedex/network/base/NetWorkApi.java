/*
 * Builds Retrofit services from a subclass's base URL and interceptor. The OkHttpClient is built
 * once and kept, while Retrofit is rebuilt over that same client whenever getBaseUrl returns a
 * different string. initInner should run before the first getService, because the debug logger is
 * added only if the config is already set when the client is first built. Services use a Gson that
 * reads Void as null and the RxJava2 call adapter, so they can return Observables for
 * ApiHelper.request.
 */
package com.normedex.network.base;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.normedex.network.utils.SignUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求基类：子类给出服务器地址和拦截器，由此生成 Retrofit 服务
 */
public abstract class NetWorkApi {

    private static final String TAG = "NetWorkApi";
    /**
     * Fifteen seconds, applied alike to the connect, read and write timeouts.
     */
    private static final long TIMEOUT_MILLIS = 15 * 1000;

    protected INetWorkConfig iNetWorkRequiredInfo;

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    /**
     * The URL the current retrofit was built with, compared on each getRetrofit call.
     */
    private String retrofitBaseUrl;

    protected void initInner(INetWorkConfig iNetWorkRequiredInfo) {
        this.iNetWorkRequiredInfo = iNetWorkRequiredInfo;
        //请求签名的密钥
        if (!iNetWorkRequiredInfo.escapeSign()) {
            // The method reference reads the key from the config whenever the provider is asked,
            // not once here.
            SignUtils.register(iNetWorkRequiredInfo::getESCSignKey);
        }
    }

    /**
     * 注册的处理器会先于调用方看到 ApiHelper 的每个应答
     */
    protected void registerErrorHandler(ResponseHandler handler) {
        ApiHelper.registerResponseHandler(handler);
    }

    protected abstract String getBaseUrl();

    protected abstract Interceptor getInterceptor();

    public <T> T getService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Synchronized so two threads cannot build two instances at once; it also covers
     * getOkHttpClient, which is called only from here.
     */
    private synchronized Retrofit getRetrofit() {
        // getBaseUrl must not return null, since equals is called on its result.
        String baseUrl = getBaseUrl();
        // 地址每次都重新取，地址变了才重建 Retrofit
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(createGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * BaseResponse<Void> 的 data 总是按 null 读取，不用反射去构造 Void（JDK 9 以上的模块限制不允许）
     */
    private static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                    @Override
                    public void write(JsonWriter out, Void value) throws IOException {
                        out.nullValue();
                    }

                    @Override
                    public Void read(JsonReader in) throws IOException {
                        // Skipping consumes the whole value, objects and arrays included, so the
                        // reader moves on to the next field; for example, "data":{} yields null.
                        in.skipValue();
                        return null;
                    }
                })
                .create();
    }

    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

            //签名和公共请求头
            Interceptor interceptor = getInterceptor();
            // A null interceptor is allowed and simply leaves it out.
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }

            //放在最后，日志里是签名后的请求
            if (iNetWorkRequiredInfo != null && iNetWorkRequiredInfo.isDebug()) {
                HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d(TAG, message);
                    }
                });
                // BODY logs the headers and bodies of both requests and responses.
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // 登录令牌不写入日志
                logInterceptor.redactHeader("authToken");
                builder.addInterceptor(logInterceptor);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }
}
