package com.aliyun.apsara.alivclittlevideo.api;

/**
 * Holds the Retrofit client for this module's ICService, on the base URL the app's Api reads.
 */
public class Api {

    private static Api instance;

    private final String url;
    private final ICService service;

    private Api(String url) {
        this.url = url;
        service = com.privera.cunke.api.Api.retrofit(url).create(ICService.class);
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
