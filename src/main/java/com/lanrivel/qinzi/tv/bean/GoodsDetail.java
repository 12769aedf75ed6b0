package com.lanrivel.qinzi.tv.bean;

/**
 * 商品详情
 */
public class GoodsDetail extends TextBean {
}
