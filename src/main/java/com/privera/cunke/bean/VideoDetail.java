/*
 * Models a video detail payload: a status code res, the video's info as this package's VideoInfo,
 * and an attached goods record in the nested GoodsInfoBean. Every member is private behind plain
 * getter and setter pairs that store and return references as they are, so nothing is copied or
 * validated, and any field stays null until set. GoodsInfoBean is a static nested class, so it can
 * be created without a VideoDetail instance.
 */
package com.privera.cunke.bean;

public class VideoDetail {

    private GoodsInfoBean goodsInfo;
    /**
     * Unlike BaseData, this class has no success helper; callers read getRes() and decide for
     * themselves which value means success.
     */
    private int res;
    /**
     * Resolves to com.privera.cunke.bean.VideoInfo because there is no import. That is a different
     * type from the aliyun VideoInfo held by VideoDetailJSBean and SearchVideodetailBean, so
     * moving data between them needs field-by-field copying.
     */
    private VideoInfo info;

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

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
     * All twenty-four fields are strings, including prices, counts, flags and times. Callers must
     * parse them before comparing or calculating, and a null or non-numeric value only shows up at
     * that point.
     */
    public static class GoodsInfoBean {

        private String id;
        private String shop_id;
        private String cat_id;
        private String goods_name;
        private String subtitle;
        private String goods_number;
        /**
         * price, base_price and promote_price sit side by side as text. Nothing in this class
         * picks which one applies; that choice is left to callers.
         */
        private String price;
        private String base_price;
        /**
         * is_promote, is_jifen, is_on_sale and free_send are string flags, so checking one against
         * a value must use string equals rather than an int comparison.
         */
        private String is_promote;
        private String promote_price;
        private String jifen;
        private String jf_money;
        private String is_jifen;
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
         * The promotion window is stored as two unparsed strings. Nothing here checks their format
         * or that the start comes before the end.
         */
        private String promote_start_time;
        private String promote_end_time;

        /**
         * The accessors below only read or assign their field. None of them trims, parses or
         * supplies a default, so null passes straight through.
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
