package com.lanrivel.qinzi.tv.bean;

/**
 * 积分记录
 */
public class CreditsRecordBean extends TextBean {

    /**
     * 积分总数
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
