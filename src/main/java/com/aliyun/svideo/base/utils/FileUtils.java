package com.aliyun.svideo.base.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /**
     * The app's cache directory, ending with '/'. Callers read it with no Context at hand, so
     * BaseActivity.onCreate sets it (external cache dir, else the internal one); it is null before
     * the first screen is created.
     */
    public static String cachePath;

    /**
     * Creates the missing parent folders and the (empty) file.
     */
    public static void makesureFileExist(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
