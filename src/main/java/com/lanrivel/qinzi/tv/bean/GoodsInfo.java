/*
 * Describes a product listing: data wraps a list of Goods, each with a code, name, price, points
 * cost, description and picture address. GoodsDetail reuses the innermost Goods type, so editing
 * it changes both the list and the single-item bean. Reach the items through getData().getGoods(),
 * checking each level for null.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品列表
 */
public class GoodsInfo extends TextBean {

    private GoodsBean data;

    public GoodsBean getData() {
        return data;
    }

    public void setData(GoodsBean data) {
        this.data = data;
    }

    public static class GoodsBean implements Serializable {

        /**
         * Declared as ArrayList, so setGoods accepts only ArrayList instances.
         */
        private ArrayList<Goods> goods;

        public ArrayList<Goods> getGoods() {
            return goods;
        }

        public void setGoods(ArrayList<Goods> goods) {
            this.goods = goods;
        }

        /**
         * Goods is static, so it can be created without a GoodsInfo or GoodsBean instance.
         */
        public static class Goods implements Serializable {

            private String goodsCode;
            private String name;
            /**
             * price is a string while credits is an int, so a caller must parse price before any
             * arithmetic, and a missing credits value reads as 0.
             */
            private String price;
            private int credits;
            private String info;
            /**
             * picUrl is null until set, so code showing the picture should check it first.
             */
            private String picUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public int getCredits() {
                return credits;
            }

            public void setCredits(int credits) {
                this.credits = credits;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
