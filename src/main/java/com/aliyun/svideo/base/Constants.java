package com.aliyun.svideo.base;

import android.content.Context;

import java.io.File;

public class Constants {

    public static class SDCardConstants {

        /**
         * The app's external files directory, or its internal files directory when no external
         * storage is mounted. The path has no trailing separator.
         */
        public static String getDir(Context context) {
            File dir = context.getExternalFilesDir(null);
            return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
        }
    }
}
