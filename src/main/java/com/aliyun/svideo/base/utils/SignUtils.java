/*
 * Produces request signatures: getSign pairs a yyyyMMddHHmmss timestamp with the lowercase hex MD5
 * of a fixed prefix joined to that timestamp, and MD5 does the hashing and hex encoding. Also
 * holds the service base URLs.
 */
package com.aliyun.svideo.base.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignUtils {


    public static final String BASE_URL="https://app.example/";
    public static final String BASE_URL1 = "https://service.example/sts-server/sts.php";
    public static final String BASE_URL_c = "http://service.example/";

    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");




    /**
     * Returns [timestamp, sign]. The sign is derived from element 0, so the two must be sent
     * together.
     */
    public static String[] getSign(){
        String[] resultStr =new String[2];
        String format = mSimpleDateFormat.format(new Date());
        Log.d("Utils", "getSign: "+format);
        resultStr[0]=format;
        String s = MD5("YOUR_SIGN_SALT"+format);
        resultStr[1]=s;

        return resultStr;
    }




    public static String MD5(String s) {
        char hexDigits[]={
                '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte yields two chars, high nibble first, and the mask strips the sign
                // extension; e.g. byte 0xAB gives 'a' then 'b', so a 16-byte digest becomes 32
                // chars.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (Exception e) {
            // Any failure yields an empty string instead of an exception.
            return "";
        }
    }



}
