package com.aliyun.apsara.alivclittlevideo.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client for this module's ICService, on the base URL the app's Api reads.
 */
public class Api {

    private static Api instance;

    private final String url;
    private final ICService service;

    private Api(String url) {
        this.url = url;
        service = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ICService.class);
    }

    public static synchronized Api getInstance() {
        String url = com.privera.cunke.api.Api.baseUrl();
        if (instance == null || !instance.url.equals(url)) {
            instance = new Api(url);
        }
        return instance;
    }

    public ICService getService() {
        return service;
    }
}
