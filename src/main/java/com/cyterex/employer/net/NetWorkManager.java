package com.cyterex.employer.net;

import android.os.Handler;
import android.os.Looper;

import com.cyterex.employer.app.App;
import com.cyterex.employer.util.AppConstant;
import com.cyterex.employer.util.SPUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the two ApiService instances: getRequest() for the calls made before login and
 * getRequest1(), which sends the stored KEY_TOKEN as a "token" header, for all others. The base
 * URL is AppConstant.BASE_URl unless the system property freight.baseUrl names another.
 */
public class NetWorkManager {

    private static NetWorkManager mInstance;
    private static ApiService request;
    private static ApiService request1;

    /**
     * Synchronized so that two threads calling it first do not each build an instance.
     */
    public static synchronized NetWorkManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetWorkManager();
        }
        return mInstance;
    }

    /**
     * Must run before getRequest() or getRequest1(), which return null until then; a second call
     * replaces both services.
     */
    public void init() {
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("freight.baseUrl", AppConstant.BASE_URl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Call.enqueue callbacks touch views: deliver them on the main thread, as Retrofit does on Dalvik.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // The token is read for each request, because it is stored at login, after init().
        OkHttpClient tokenClient = client.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", (String) SPUtils.get(App.getContext(), "KEY_TOKEN", ""))
                        .build()))
                .build();
        request = retrofit.create(ApiService.class);
        // Built from retrofit, so it keeps the base URL, converter, call adapter and main-thread
        // executor; only the client differs, and client.newBuilder() shares the connection pool.
        request1 = retrofit.newBuilder().client(tokenClient).build().create(ApiService.class);
    }

    public static ApiService getRequest() {
        return request;
    }

    public static ApiService getRequest1() {
        return request1;
    }
}
