package com.privera.cunke.image.interfaze;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * What MyWebChromeClient hands on: the page's file chooser requests and its load progress.
 */
public interface OpenFileChooserCallBack {
    void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    void onProgressChanged(WebView view, int newProgress);
}
