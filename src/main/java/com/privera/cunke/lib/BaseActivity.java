package com.privera.cunke.lib;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.aliyun.svideo.base.utils.FileUtils;
import com.privera.cunke.utils.ToastUtil;

import java.io.File;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: a log TAG named after the class, a subscription bag that is
 * unsubscribed in onDestroy, and ButterKnife binding right after setContentView.
 */
public class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.init(this);
        // FileUtils.cachePath is read as a static field with no Context, so it is set here: the
        // external cache dir, or the internal one when no external storage is mounted.
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        FileUtils.cachePath = cacheDir.getAbsolutePath() + "/";
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
