/*
 * Holds a video's detail as a status code, a VideoInfo and an optional goods record, all through
 * plain getters and setters with no checks or copying. The nested GoodsInfoBean keeps every goods
 * attribute as a String, so prices, counts, flags and times come in and go out as text, and any
 * arithmetic or comparison is left to the caller. Fields start as null, and res as 0, until a
 * setter or deserializer fills them.
 */
package com.aliyun.apsara.alivclittlevideo.net.data;

public class VideoDetail{

    /**
     * Null when the detail carries no goods; getGoodsInfo returns this same reference, so edits to
     * the returned object show up here.
     */
    private GoodsInfoBean goodsInfo;

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * Status code kept apart from the goods and video data; this class never interprets it, and it
     * reads 0 until set.
     */
    private int res;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public VideoInfo getInfo() {
        return info;
    }

    public void setInfo(VideoInfo info) {
        this.info = info;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not affect them; it
     * stays null until setInfo or a deserializer assigns it.
     */
    private VideoInfo info;

    /**
     * Static nested, so it can be created on its own without an enclosing VideoDetail, as a
     * deserializer does when it builds the goodsInfo entry.
     */
    public static class GoodsInfoBean {
        /**
         * goods_name : 商品的名称
         * subtitle : 商品的副标题
         * goods_number : 标品的库存
         * price : 标品的本店价格
         * base_price : 标品的基础价格
         * is_promote : 是否促销
         * promote_price : 促销价格,不是商品的最终价格
         * jifen : 积分
         * jf_money : 积分抵现
         * is_jifen : 是否积分商品,1-可以使用积分
         * goods_img : 商品大图,文件地址
         * img_desc : 其他图片描述,逗号分隔
         * is_on_sale : 是否上架
         * free_send : 是否免基本运费
         * freight : 每件商品的运费
         * add_time : 添加时间,当前时间
         * volumes : 商品体积 ,单位 /m
         * proportion : 商品重量 ,单位 /kg
         * goods_address : 商品所在地
         * promote_start_time : 促销开始时间，如无请填写 0
         * promote_end_time : 促销结束时间，如无请填写 0
         */

        private String id;
        private String shop_id;
        private String cat_id;
        private String goods_name;
        private String subtitle;
        /**
         * Stock count kept as text; a value such as "12" must be parsed, for example with
         * Integer.parseInt, before it can be decremented or compared with 0.
         */
        private String goods_number;
        /**
         * Prices are strings, so "9.90" and "9.9" differ as text; they need parsing, for example
         * to BigDecimal, before they can be compared or added.
         */
        private String price;
        private String base_price;
        /**
         * Flag fields such as is_promote, is_jifen, is_on_sale and free_send hold text, so testing
         * one is a string comparison, and a null field is a case apart from any value.
         */
        private String is_promote;
        private String promote_price;
        private String jifen;
        private String jf_money;
        private String is_jifen;
        /**
         * Holds a single image location, while img_desc holds a comma-separated list; splitting
         * "a,b" on ',' gives two entries, and splitting an empty string gives one empty entry.
         */
        private String goods_img;
        private String img_desc;
        private String is_on_sale;
        private String free_send;
        private String freight;
        private String add_time;
        private String volumes;
        private String proportion;
        private String goods_address;
        /**
         * Start and end are separate strings with no ordering check here, so an end earlier than
         * the start is stored exactly as given.
         */
        private String promote_start_time;
        private String promote_end_time;

        /**
         * The accessors below read and write fields directly, with no trimming, parsing or null
         * handling, so the value set is the value returned.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBase_price() {
            return base_price;
        }

        public void setBase_price(String base_price) {
            this.base_price = base_price;
        }

        public String getIs_promote() {
            return is_promote;
        }

        public void setIs_promote(String is_promote) {
            this.is_promote = is_promote;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public void setPromote_price(String promote_price) {
            this.promote_price = promote_price;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public String getJf_money() {
            return jf_money;
        }

        public void setJf_money(String jf_money) {
            this.jf_money = jf_money;
        }

        public String getIs_jifen() {
            return is_jifen;
        }

        public void setIs_jifen(String is_jifen) {
            this.is_jifen = is_jifen;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getImg_desc() {
            return img_desc;
        }

        public void setImg_desc(String img_desc) {
            this.img_desc = img_desc;
        }

        public String getIs_on_sale() {
            return is_on_sale;
        }

        public void setIs_on_sale(String is_on_sale) {
            this.is_on_sale = is_on_sale;
        }

        public String getFree_send() {
            return free_send;
        }

        public void setFree_send(String free_send) {
            this.free_send = free_send;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getVolumes() {
            return volumes;
        }

        public void setVolumes(String volumes) {
            this.volumes = volumes;
        }

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public String getGoods_address() {
            return goods_address;
        }

        public void setGoods_address(String goods_address) {
            this.goods_address = goods_address;
        }

        public String getPromote_start_time() {
            return promote_start_time;
        }

        public void setPromote_start_time(String promote_start_time) {
            this.promote_start_time = promote_start_time;
        }

        public String getPromote_end_time() {
            return promote_end_time;
        }

        public void setPromote_end_time(String promote_end_time) {
            this.promote_end_time = promote_end_time;
        }
    }
}
