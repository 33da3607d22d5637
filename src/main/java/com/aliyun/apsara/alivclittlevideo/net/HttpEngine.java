package com.aliyun.apsara.alivclittlevideo.net;

/**
 * Callback type for LittleHttpManager's requests.
 */
public class HttpEngine {

    /**
     * onResponse(String) gets the body of a successful reply; onResponse(false, message, null)
     * reports a failed request. Both run on the main thread.
     */
    public interface HttpResponseResultCallback<T> {

        void onResponse(String body);

        void onResponse(boolean result, String message, T data);
    }
}
