package com.privera.cunke.utils;

import com.aliyun.svideo.base.utils.SignUtils;
import com.privera.cunke.image.ImageUtils;

import java.io.File;

public class Utils {
    /**
     * The file as one line of Base64 (the newlines that Base64.DEFAULT inserts are removed, as the
     * text goes into a JavaScript string); "" when the file cannot be read.
     */
    public static String getBase64StringFromFile(File file) {
        try {
            return ImageUtils.encodeBase64File(file).replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * {timestamp, sign}, see SignUtils.getSign().
     */
    public static String[] getSign() {
        return SignUtils.getSign();
    }
}
