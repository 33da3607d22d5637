/*
 * Wraps the given Context in a new Dispatcher on each call.
 */
package com.privera.cunke.utils;

import android.content.Context;

public class ActivityUtils {
    public static Dispatcher from(Context context){
        return new Dispatcher(context);
    }
}
