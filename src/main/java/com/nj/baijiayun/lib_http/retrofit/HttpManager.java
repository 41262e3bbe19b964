/*
 * Holds one OkHttpClient and builds a fresh Retrofit on it for each getClient call, so every
 * service uses the base URL that HostConfig returns at that moment. Retrofit rejects a base URL
 * whose path does not end in "/".
 */
package com.nj.baijiayun.lib_http.retrofit;

import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.config.HostConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    /**
     * Shared by every Retrofit built here, so all services share one connection pool.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * A Retrofit on the base URL that HostConfig gives now, with Gson and RxJava 2.
     */
    public Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(HostConfig.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
