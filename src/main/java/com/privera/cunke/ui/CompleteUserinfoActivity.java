/*
 * Shows a profile-completion web page. onCreate sets the shared web view layout, fills the title
 * and the right-hand text, enables JavaScript and loads the page. Back just closes the screen,
 * while the right-hand text opens HobbiesActivity and then closes.
 */
package com.privera.cunke.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.privera.cunke.R;
import com.privera.cunke.lib.BaseActivity;
import com.privera.cunke.utils.ActivityUtils;

import wendu.dsbridge.DWebView;

public class CompleteUserinfoActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.right_text)
    TextView rightTv;
    @Bind(R.id.webview)
    DWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        titleTv.setText("完善资料");
        rightTv.setText("跳过");
        WebSettings webSettings = mWebView.getSettings();

        // JavaScript is enabled before loadUrl so the page's scripts run from the first load.
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl("https://h5.example/perfect_data");
    }


    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.right_text)
    public void skip() {
        ActivityUtils.from(this).to(HobbiesActivity.class).defaultAnimate().go();
        finish();
    }
}
