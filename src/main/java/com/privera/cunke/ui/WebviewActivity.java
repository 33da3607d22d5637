/*
 * Hosts a page in a WebView whose MyWebChromeClient reports file chooser requests and load
 * progress back here. Each chooser request first answers any request still waiting with null,
 * keeps its own callback and shows the photo sheet with a fresh camera output Uri. The result
 * comes back through onActivityResult, and receive hands it over once and clears the callback.
 * Permission answers are passed on to PermissionUtil so its waiting callback gets them.
 */
package com.privera.cunke.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.aliyun.svideo.base.utils.FileUtils;
import com.privera.cunke.R;
import com.privera.cunke.image.ImageUtils;
import com.privera.cunke.image.MyWebChromeClient;
import com.privera.cunke.image.interfaze.OpenFileChooserCallBack;
import com.privera.cunke.image.permission.PermissionUtil;
import com.privera.cunke.lib.BaseActivity;

import java.io.File;

/**
 * Shows the page of extra "url" (goods, merchant application). A file chooser of the page offers
 * 拍照 / 相册 through ImageUtils.ImageDialog; the photo taken or picked goes back to the page, and
 * null when the user cancels.
 */
public class WebviewActivity extends BaseActivity implements OpenFileChooserCallBack {

    /**
     * Called when the user cancels the 拍照 / 相册 sheet.
     */
    public interface CancelTokePhone {
        void cancel();
    }

    /**
     * These codes are passed to ImageUtils.ImageDialog; onActivityResult singles out only
     * CAMERA_CODE, and any other code takes its Uri from the result Intent.
     */
    private static final int CAMERA_CODE = 1, PHOTO_CODE = 2, CLIP_CODE = 3;

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * At most one of these two callbacks is set at a time, because each request clears both
     * through receive(null) before setting its own.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Where the camera writes the photo: a FileProvider content Uri from Android N on, a file Uri
     * before.
     */
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_page);
        mWebView = findViewById(R.id.webview_page);
        mProgressBar = findViewById(R.id.webview_progress);
        // A plain WebViewClient keeps links opening inside this WebView rather than handing them
        // to another app.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient(this));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // An earlier request still waiting is answered with null here, before its callback is
        // overwritten.
        receive(null);
        mFilePathCallback = filePathCallback;
        showImageDialog();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        receive(null);
        mUploadMessage = uploadMsg;
        showImageDialog();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
        // The bar shows only while loading; at 100 it is removed from the layout.
        mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    private void showImageDialog() {
        // The file name is fixed, so each camera photo overwrites the previous one in the cache
        // directory that BaseActivity set.
        File file = new File(FileUtils.cachePath + "webview_photo.jpg");
        // The FileProvider authority is the package name plus ".fileprovider".
        fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        ImageUtils.ImageDialog(this, CAMERA_CODE, PHOTO_CODE, CLIP_CODE, new CancelTokePhone() {
            @Override
            public void cancel() {
                receive(null);
            }
        }, fileUri);
    }

    /**
     * Hands the chosen image (or null) to the waiting chooser callback, once.
     */
    private void receive(Uri uri) {
        if (mFilePathCallback != null) {
            // The Uri[] form gets null, not an empty array, when nothing was chosen.
            mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mFilePathCallback = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (resultCode == RESULT_OK) {
            // A result other than RESULT_OK gives null. For the camera, the photo is read from
            // fileUri, where the camera was told to write it. For any other code, data.getData()
            // is used, or null when there is no Intent.
            uri = requestCode == CAMERA_CODE ? fileUri : data != null ? data.getData() : null;
        }
        receive(uri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, a permission asked for through PermissionUtil would never reach
        // its callback.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
