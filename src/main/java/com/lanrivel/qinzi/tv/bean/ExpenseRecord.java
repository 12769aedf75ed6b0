/*
 * Holds one spending entry as three strings set by the constructor and changeable later through
 * setters. Unlike most beans here it has no no-argument constructor and does not implement
 * Serializable.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * 消费记录列表中的一条（时间、说明、金额）
 */
public class ExpenseRecord {

    private String createDate;
    private String info;
    /**
     * money is a string, so any sum must parse it first.
     */
    private String money;

    public ExpenseRecord(String createDate, String info, String money) {
        this.createDate = createDate;
        this.info = info;
        this.money = money;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
