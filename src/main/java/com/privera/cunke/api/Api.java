package com.privera.cunke.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client for ICService. The server's base URL is the setting "cunke.base_url"
 * (a system property); the client is rebuilt when it changes.
 */
public class Api {

    public static final String RSA2 = "YOUR_ALIPAY_RSA2_PRIVATE_KEY";

    /**
     * Read as a field, so it is set when the class loads and again by every getInstance().
     */
    public static String BASE_URL_token = baseUrl() + "sts-server/sts.php";

    private static Api instance;

    private final String url;
    private final ICService service;

    private Api(String url) {
        this.url = url;
        service = retrofit(url).create(ICService.class);
    }

    /**
     * A Retrofit client on that base URL with Gson and RxJava, for this Api and the module's.
     */
    public static Retrofit retrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static String baseUrl() {
        String url = System.getProperty("cunke.base_url", "https://service.example/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized Api getInstance() {
        String url = baseUrl();
        if (instance == null || !instance.url.equals(url)) {
            instance = new Api(url);
        }
        BASE_URL_token = url + "sts-server/sts.php";
        return instance;
    }

    public ICService getService() {
        return service;
    }
}
