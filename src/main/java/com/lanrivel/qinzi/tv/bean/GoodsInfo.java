package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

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

        public static class Goods implements Serializable {
        }
    }
}
