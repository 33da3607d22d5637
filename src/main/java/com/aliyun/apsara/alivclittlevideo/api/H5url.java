/*
 * Builds web page addresses for a hash-routed site by prefixing each route with url. Entries
 * ending in id= need the caller to append an identifier.
 */
package com.aliyun.apsara.alivclittlevideo.api;

public class H5url {
    /**
     * The other fields are computed once, when the class is initialized, so reassigning url later
     * does not change them.
     */
    public static String url="http://h5.example/h5/#/";

    public static String advertising = url+"pages/index/advertising";
    public static String index = url+"pages/index/index";
    public static String login = url+"pagesA/pages/wode/login";

    public static String shop = url+"pagesB/pages/shop/shop-detail?id=";
    public static String shop_point = url+"pagesB/pages/shop/point-detail?id=";
    public static String shop_miaosha = url+"pagesB/pages/shop/miaosha-detail?id=";
    public static String shenqingshangjia = url+"pagesA/pages/wode/shenqingshangjia";
    public static String userDetial = url+"pagesA/pages/wode/personal-homepage?id=";
}
