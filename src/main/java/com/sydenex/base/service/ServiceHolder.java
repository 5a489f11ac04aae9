package com.sydenex.base.service;

import android.os.Handler;
import android.os.Looper;

import com.sydenex.base.comm.LoginCallBack;
import com.sydenex.base.manager.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按接口类和tag缓存Retrofit服务；请求带上登录用户的tokenId，401时回调LoginCallBack重新登录
 */
public class ServiceHolder {
    private static final Map<String, Object> services = new HashMap<>();
    private static OkHttpClient client;

    public static String getBaseUrl(Class<?> clazz) {
        return BaseService1.getBaseUrl();
    }

    public static <T> T getService(Class<T> clazz) {
        return getService(clazz, clazz.getName(), getBaseUrl(clazz));
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz, String tag, String url) {
        String key = clazz.getName() + "@" + tag + "@" + url;
        Object service = services.get(key);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(clazz);
            services.put(key, service);
        }
        return (T) service;
    }

    public static <T> T getServiceWithUrl(Class<T> clazz, String tag, String url) {
        return getService(clazz, tag, url);
    }

    public static <T> T getTaggedService(Class<T> clazz, String tag, String url) {
        return getService(clazz, tag, url);
    }

    public static <T> T getNamedService(Class<T> clazz, String tag, String url) {
        return getService(clazz, tag, url);
    }

    public static <T> T createTaggedService(Class<T> clazz, String tag, String url) {
        return getService(clazz, tag, url);
    }

    public static <T> T createService(Class<T> clazz, String tag, String url) {
        return getService(clazz, tag, url);
    }

    public static <T> T createService(Class<T> clazz) {
        return getService(clazz);
    }

    public static <T> T create(Class<T> clazz) {
        return getService(clazz);
    }

    public static <T> T cast(Class<T> clazz) {
        return getService(clazz);
    }

    public static <T> T getDefaultService(Class<T> clazz) {
        return getService(clazz);
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        if (UserManager.getInstance().getUserInfo() != null
                                && UserManager.getInstance().getUserInfo().getTokenId() != null) {
                            builder.header("tokenId", UserManager.getInstance().getUserInfo().getTokenId());
                        }
                        Response response = chain.proceed(builder.build());
                        if (response.code() == 401 && LoginCallBack.callback != null) {
                            new Handler(Looper.getMainLooper()).post(() -> LoginCallBack.callback.onLoginResult("登录已失效，请重新登录"));
                        }
                        return response;
                    })
                    .build();
        }
        return client;
    }
}
