package com.privera.cunke.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * Builds an Intent step by step and starts it with go().
 */
public class Dispatcher {
    private final Context context;
    private final Intent intent = new Intent();
    private boolean animate;

    public Dispatcher(Context context) {
        this.context = context;
    }

    public Dispatcher to(Class<?> cls) {
        intent.setClass(context, cls);
        return this;
    }

    public Dispatcher extra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Dispatcher extra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Dispatcher extra(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * Fade the new screen in and the old one out (applied only when the context is an Activity).
     */
    public Dispatcher defaultAnimate() {
        animate = true;
        return this;
    }

    /**
     * A context that is not an Activity has no task of its own, so the new screen starts a task.
     */
    public void go() {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (animate && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
