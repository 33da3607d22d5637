/*
 * Nests a read-only goods row. Each ListBean exposes its id, image, name, base price and price
 * through getters only, with no setters or constructor.
 */
package com.aliyun.svideo.editor.bean;

public class ShopList {

    /**
     * One goods row; prices are text as the server sends them.
     */
    public static class ListBean {
        private String id;
        private String goods_img;
        private String goods_name;
        /**
         * base_price and price are separate strings, and nothing here parses or compares them.
         */
        private String base_price;
        private String price;

        public String getId() {
            return id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getBase_price() {
            return base_price;
        }

        public String getPrice() {
            return price;
        }
    }
}
