package com.privera.cunke.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts without a Context argument: the application context is kept by init(), which
 * BaseActivity.onCreate calls.
 */
public class ToastUtil {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void showShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
