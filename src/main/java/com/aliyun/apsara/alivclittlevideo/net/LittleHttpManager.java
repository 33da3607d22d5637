/*
 * Builds form-encoded POSTs for video lists and details against the app server, sends them on one
 * shared OkHttpClient, and brings each outcome back to the UI thread through one main-looper
 * Handler. Each public request method only picks a path and a flat list of name/value pairs. post
 * turns those pairs into a FormBody and enqueues the call. fail is the single route for connection
 * errors, non-2xx replies and body-read errors. A success hands the raw body string to the
 * callback, so the caller does its own parsing.
 */
package com.aliyun.apsara.alivclittlevideo.net;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.privera.cunke.api.Api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Video list and detail requests: form POSTs to the app's server (Api.baseUrl()), the raw body
 * handed to the callback on the main thread. Pages are 1-based, 10 videos a page.
 */
public class LittleHttpManager {

    /**
     * Created lazily in getInstance, which is synchronized so that concurrent first calls share
     * one instance.
     */
    private static LittleHttpManager instance;

    /**
     * One client serves every request, so connections and its dispatcher threads are reused.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp runs its callbacks on its own worker threads; this handler moves each result onto the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized LittleHttpManager getInstance() {
        if (instance == null) {
            instance = new LittleHttpManager();
        }
        return instance;
    }

    /**
     * type "1": recommended videos.
     */
    public void requestRecommonVideoList(String type, int page, HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse> callback) {
        // The page goes over the wire as text, e.g. page 2 is sent as p=2.
        post("Home/Home/videoList", callback, "type", type, "p", page + "");
    }

    /**
     * Nearby videos, nearest first.
     */
    public void requestRecommonVideoListFJ(String type, int page, String longitude, String latitude, HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse> callback) {
        // If longitude or latitude is null, post leaves that field out of the form instead of
        // sending it empty.
        post("Home/Home/videoList", callback, "type", type, "p", page + "", "longitude", longitude, "latitude", latitude);
    }

    /**
     * Videos of the members the user (mid) follows.
     */
    public void requestRecommonVideoListGZ(String type, int page, String mid, HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse> callback) {
        post("Home/Home/videoList", callback, "type", type, "p", page + "", "mid", mid);
    }

    /**
     * Videos whose title or author name contains the keyword.
     */
    public void requestRecommonVideoListSearch(String type, int page, String keyword, HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse> callback) {
        post("Home/Home/searchVideo", callback, "type", type, "p", page + "", "keyword", keyword);
    }

    /**
     * The user's (mid) own videos.
     */
    public void requestRecommonVideoListMy(int page, String mid, HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse> callback) {
        // Unlike the other list calls, this one sends no type field.
        post("Home/Home/myVideo", callback, "p", page + "", "mid", mid);
    }

    /**
     * The user's (mid) favourite videos.
     */
    public void requestRecommonVideoListMyCollect(String type, int page, String mid, HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse> callback) {
        post("Home/Home/myCollection", callback, "type", type, "p", page + "", "mid", mid);
    }

    /**
     * One video with its goods, as seen by the user (mid).
     */
    public void requestRecommonVideoDetail(String id, String mid, HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoInfoResponse> callback) {
        post("Home/Home/videoInfo", callback, "id", id, "mid", mid);
    }

    /**
     * fields: name, value, name, value ...; a null value is left out.
     */
    private <T> void post(String path, final HttpEngine.HttpResponseResultCallback<T> callback, String... fields) {
        // The fields array must have an even length, because each name at index i is read with its
        // value at i+1.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            // Pairs with a null value are skipped, e.g. ("id","5","mid",null) sends only id=5.
            if (fields[i + 1] != null) {
                form.add(fields[i], fields[i + 1]);
            }
        }
        // baseUrl() always ends with '/', so the path is appended without one. It is read on each
        // call, so a changed setting applies from the next request on.
        Request request = new Request.Builder().url(Api.baseUrl() + path).post(form.build()).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations arrive here on an OkHttp thread;
                // the message is the exception's text.
                fail(callback, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status counts as a failure and is reported as, e.g., "HTTP 500";
                    // its body is not read.
                    if (!response.isSuccessful()) {
                        fail(callback, "HTTP " + response.code());
                        return;
                    }
                    // The body is read here on the OkHttp thread because string() blocks on I/O
                    // and can be read only once; only the finished string is posted to the main
                    // thread.
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    fail(callback, e.toString());
                } finally {
                    // The finally block closes the response on every path, including the early
                    // return and the IOException.
                    response.close();
                }
            }
        });
    }

    /**
     * Every failure reaches the three-argument onResponse with result false and null data, posted
     * to the main thread just like a success.
     */
    private <T> void fail(final HttpEngine.HttpResponseResultCallback<T> callback, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(false, message, null);
            }
        });
    }
}
