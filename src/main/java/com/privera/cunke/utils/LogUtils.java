/*
 * Routes debug output to android.util.Log, or prints stack traces, only while LOG_ON is true.
 * Because LOG_ON is a static boolean that starts as false, nothing is logged until some code sets
 * it. The DebugLog overloads all use the fixed tag "article", and d, e and w take the caller's
 * tag.
 */
package com.privera.cunke.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * Helper class for logging
 */
public class LogUtils {

    /**
     * Global switch read on every call, so changing it takes effect at once.
     */
    public static boolean LOG_ON;

    public static void DebugLog(String s) {
        if (LOG_ON) {
            Log.d("article", s);
        }
    }

    public static void DebugLog(Exception e) {
        if (LOG_ON) {
            // Concatenating with "" turns a null argument into the text "null" instead of
            // throwing.
            Log.e("article", "" + e);
        }
    }

    public static void DebugLog(double s) {
        if (LOG_ON) {
            Log.d("article", "" + s);
        }
    }

    public static void DebugLog(JSONObject s) {
        if (LOG_ON) {
            Log.d("article", "" + s);
        }
    }

    public static void DebugLog(Object o) {
        if (LOG_ON) {
            Log.d("article", "" + o);
        }
    }

    public static void DebugLog(String s1, String s) {
        if (LOG_ON) {
            Log.d("article", s1 + " " + s);
        }
    }

    public static void DebugLog(String s1, String s, Exception e) {
        if (LOG_ON) {
            // The exception text follows s with no separator, and e must be non-null while logging
            // is on.
            Log.d("article", s1 + " " + s + e.toString());
        }
    }

    public static void d(String TAG, String s) {
        if (LOG_ON) {
            Log.d(TAG, s);
        }
    }

    public static void e(String TAG, String s) {
        if (LOG_ON) {
            Log.e(TAG, s);
        }
    }

    public static void w(String TAG, String s) {
        if (LOG_ON) {
            Log.w(TAG, s);
        }
    }

    /**
     * Java picks the most specific of the three PST overloads for the argument's static type, and
     * all three behave the same.
     */
    public static void PST(Exception e) {
        if (LOG_ON) {
            e.printStackTrace();
        }
    }

    public static void PST(Throwable e) {
        if (LOG_ON) {
            e.printStackTrace();
        }
    }

    public static void PST(OutOfMemoryError e) {
        if (LOG_ON) {
            e.printStackTrace();
        }
    }

}
