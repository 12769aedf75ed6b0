/*
 * Reuses the nested Goods type from GoodsInfo as its data, so both share one shape.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * 商品详情
 */
public class GoodsDetail extends TextBean {

    private GoodsInfo.GoodsBean.Goods data;

    public GoodsInfo.GoodsBean.Goods getData() {
        return data;
    }

    public void setData(GoodsInfo.GoodsBean.Goods data) {
        this.data = data;
    }
}
