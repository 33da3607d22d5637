/*
 * Shows the interest-selection web page in the shared web view layout with JavaScript on. The back
 * button closes the screen.
 */
package com.privera.cunke.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.privera.cunke.R;
import com.privera.cunke.lib.BaseActivity;

import wendu.dsbridge.DWebView;

public class HobbiesActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.webview)
    DWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        titleTv.setText("选择兴趣");
        WebSettings webSettings = mWebView.getSettings();
        // Scripts are enabled before loadUrl so they run on the first page load.
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl("https://h5.example/hobbies");
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
