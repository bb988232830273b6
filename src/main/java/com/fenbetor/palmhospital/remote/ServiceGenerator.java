/*
 * Builds Retrofit proxies for service interfaces over a single OkHttpClient that adds common app
 * headers to each request. The Retrofit instance is reused while Urls.SERVICE_BASE_URL stays the
 * same and rebuilt when it changes, so services created after a change use the new base URL.
 */
package com.fenbetor.palmhospital.remote;

import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: Retrofit 服务生成器，根地址为 Urls.SERVICE_BASE_URL（启动时由 Urls.load 设置）。
 * 普通请求带上与 NoHttp 相同的公共 header（版本、包名、平台）。
 */
public class ServiceGenerator {

    /**
     * Created on first use and shared by every Retrofit instance built below.
     */
    private static OkHttpClient normalClient;
    private static Retrofit normalRetrofit;

    /**
     * 创建普通请求（不带用户名、token）的接口实现
     */
    public static synchronized <S> S createNormalService(Class<S> serviceClass) {
        String baseUrl = Urls.SERVICE_BASE_URL;
        // Proxies created earlier keep the previous Retrofit and its base URL; only later calls
        // see the change. Retrofit rejects a base URL that doesn't end with '/'.
        if (normalRetrofit == null || !normalRetrofit.baseUrl().toString().equals(baseUrl)) {
            normalRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getNormalClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return normalRetrofit.create(serviceClass);
    }

    private static OkHttpClient getNormalClient() {
        if (normalClient == null) {
            normalClient = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // header() replaces any header of the same name rather than adding a
                            // second one. The values are read on every request, so changes to
                            // GloableConfig apply to later calls.
                            Request request = chain.request().newBuilder()
                                    .header("versionName", GloableConfig.AppVersionName)
                                    .header("versionCode", GloableConfig.AppVersionCode + "")
                                    .header("packageInfo", GloableConfig.AppPackageName)
                                    .header("platform", "Android")
                                    // NoHttp 发送的是 "fromType "（带空格），OkHttp 不允许 header 名含空格
                                    .header("fromType", "app")
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return normalClient;
    }
}
