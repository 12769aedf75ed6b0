/*
 * Holds one episode's payment state as four ints that read 0 when absent.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 单集的付费信息
 */
public class EpiSodeApiVosBean implements Serializable {

    private int epiSode;
    /**
     * 1 已付费，0 未付费
     */
    private int isPay;
    /**
     * 价格（分）；discount 为折扣（百分比）
     */
    private int price;
    /**
     * The bean stores price and discount unchanged and computes nothing from them; a missing
     * discount reads as 0, the same as an explicit 0.
     */
    private int discount;

    public int getEpiSode() {
        return epiSode;
    }

    public void setEpiSode(int epiSode) {
        this.epiSode = epiSode;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
