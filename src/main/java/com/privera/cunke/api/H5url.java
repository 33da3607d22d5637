/*
 * Builds web page addresses by appending paths to url. The shop entries end in ?id= so that
 * callers append an item id.
 */
package com.privera.cunke.api;

public class H5url {
    public static String url="http://service.example/h5/#/";
    /**
     * These are concatenated when the class initializes, so later changes to url do not reach
     * them.
     */
    public static String advertising=url+"pages/index/advertising";
    public static String index=url+"pages/index/index";

    public static String login=url+"pagesA/pages/wode/login";//登录
    public static String shop=url+"pagesB/pages/shop/shop-detail?id=";//商店
    public static String shop_point=url+"pagesB/pages/shop/point-detail?id=";//积分商城
    public static String shop_miaosha=url+"pagesB/pages/shop/miaosha-detail?id=";//秒杀详情
    public static  String shenqingshangjia=url+"pagesA/pages/wode/shenqingshangjia";//申请商家


}
