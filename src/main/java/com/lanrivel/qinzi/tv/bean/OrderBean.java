package com.lanrivel.qinzi.tv.bean;

/**
 * 订单
 */
public class OrderBean extends TextBean {

    /**
     * 订单数
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
