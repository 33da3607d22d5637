package com.privera.cunke.utils;

import com.privera.cunke.api.Api;

public class UrlUtils {
    /**
     * An absolute http(s) URL stays as it is; a server path is resolved against the server's base
     * URL.
     */
    public static String getUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return Api.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * The URL an image is loaded from. Every caller passes a URL already made by getUrl, which
     * Glide loads as it is.
     */
    public static String getUrl_c(String url) {
        return url;
    }
}
