/*
 * Hands WebView file-chooser requests and page-load progress to the OpenFileChooserCallBack given
 * at construction, covering both onShowFileChooser and the older openFileChooser overloads.
 */
package com.privera.cunke.image;

import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.privera.cunke.image.interfaze.OpenFileChooserCallBack;

public class MyWebChromeClient extends WebChromeClient {

	/**
	 * Stored without a null check; a null callback fails on the first chooser or progress event.
	 */
	private OpenFileChooserCallBack mOpenFileChooserCallBack;

	public MyWebChromeClient(OpenFileChooserCallBack callBack) {
		this.mOpenFileChooserCallBack = callBack;
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		Log.e("hagan", "onShowFileChooser");

		mOpenFileChooserCallBack.openFileChooser5CallBack(webView,
				filePathCallback, fileChooserParams);
		// Returning true tells WebView the app handles the request, so the callback must later
		// deliver a value to filePathCallback, null when the user cancels.
		return true;
	}

	// Legacy WebView file chooser entry points, all forwarded to the callback
	public void openFileChooser(ValueCallback<Uri> valueCallback,
			String acceptType) {
		mOpenFileChooserCallBack.openFileChooserCallBack(valueCallback,
				acceptType);
	}

	/**
	 * No accept type is given, so an empty string is passed on.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		openFileChooser(uploadMsg, "");
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		// The capture hint is dropped.
		openFileChooser(uploadMsg, acceptType);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		mOpenFileChooserCallBack.onProgressChanged(view, newProgress);
	}

}
