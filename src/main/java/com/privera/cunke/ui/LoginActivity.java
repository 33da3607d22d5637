/*
 * Runs login inside a DWebView. onCreate keeps the url extra as the start address only when it
 * shares H5url.login's scheme and host, then exposes JsApi to the page and loads it. Through JsApi
 * the page can store login ids in UserManger and the location preferences, move on to
 * CompleteUserinfoActivity, or open BrowserActivity. A navigation ending in index closes the
 * screen, and pages of other origins go to an outside viewer.
 */
package com.privera.cunke.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.privera.cunke.bean.User;
import com.privera.cunke.utils.UserManger;
import com.privera.cunke.R;
import com.privera.cunke.api.H5url;
import com.privera.cunke.bean.LoginBean;
import com.privera.cunke.lib.BaseActivity;
import com.privera.cunke.utils.ActivityUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class LoginActivity extends BaseActivity {


    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @Bind(R.id.webview)
    DWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // The "location" file stores the id and mid written in login(),
        // and one editor is reused for every write.
        sp= getSharedPreferences("location", MODE_PRIVATE);
         editor = sp.edit();
        String fromIndex = getIntent().getStringExtra("url");
        // For example, a url extra on another host, or with no scheme, falls back to H5url.login.
        if (fromIndex == null || !isLoginOrigin(fromIndex)) {
            fromIndex = H5url.login;
        }
        Log.d(TAG, "onCreate url = " + fromIndex);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // With a null namespace the page reaches JsApi's methods by their bare names.
        mWebView.addJavascriptObject(new JsApi(), null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                // This check comes first, so a URL ending in index closes the screen on any
                // origin. Returning true keeps the WebView from loading it.
                if (url.endsWith("index")) {
                    finish();
                    return true;
                }
                // A page of another origin opens outside this WebView, away from JsApi.
                if (!isLoginOrigin(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

        });
        mWebView.loadUrl(fromIndex);
    }

    /**
     * Compares only scheme and host, case-insensitively, ignoring port, path and query. A URL that
     * differs from H5url.login only in case or path passes. One on another host fails, and so does
     * every URL if H5url.login has no scheme or host.
     */
    private static boolean isLoginOrigin(String url) {
        Uri base = Uri.parse(H5url.login);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * The page's script calls these methods, and each receives the JavaScript argument as an
     * Object.
     */
    class JsApi {
        @JavascriptInterface
        public void reg(Object msg) {
            // Registration moves on to profile completion and closes the login screen.
            ActivityUtils.from(LoginActivity.this).to(CompleteUserinfoActivity.class).go();
            finish();
        }

        @JavascriptInterface
        public void login(Object msg) {
            Log.e("context", "login==" + msg);
            if (msg != null) {
                // The string form of msg must be JSON that fits LoginBean. Gson throws on
                // malformed text before any state changes.
                LoginBean loginBean = new Gson().fromJson(msg.toString(), LoginBean.class);
                User user=new User();
                user.id=  loginBean.getUser_id();
                user.mid=  loginBean.getMid();
                // Only id and mid come with login, so the other profile fields are set to empty
                // strings rather than left null.
                user.phone="";
                user.nickname="";
                user.balance="";
                user.profile_photo="";
                UserManger.getInstance().user = user;
                editor.putString("id", loginBean.getUser_id());
                editor.putString("mid", loginBean.getMid());
                // commit writes synchronously, so the ids are saved before the screen closes.
                editor.commit();
                LoginActivity.this.finish();
            }
        }

        @JavascriptInterface
        public void push(Object msg) {
            Log.d(TAG, "push: " + msg.toString());
            JSONObject json = (JSONObject) msg;
            ActivityUtils.from(LoginActivity.this).to(BrowserActivity.class)
                    .extra("url", json.optString("url"))
                    .defaultAnimate()
                    .go();
        }
    }
}
