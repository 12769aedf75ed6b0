/*
 * Holds one membership record as plain mutable fields, each with a getter and setter, on top of
 * whatever it inherits from TextBean. Implementing Serializable lets instances be written out and
 * read back through Java serialization. Nothing is checked or converted on set, so callers get
 * back exactly the value they stored.
 */
package com.lanrivel.m_base.bean;

import java.io.Serializable;

public class VideoVipBean extends TextBean implements Serializable {

    private String expireDate;
    private int id;
    /**
     * The book counts and both dates are kept as strings, not numbers or date types, so parsing
     * and comparison are left to the caller; an unset one stays null.
     */
    private String lendBookCount;
    private String lendBookNum;
    private String maxbookcount;
    private String passDate;
    /**
     * status, id and vipType are primitive ints, so a field that was never set reads 0 rather than
     * null.
     */
    private int status;
    private String vipClassify;
    private int vipType;

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLendBookCount() {
        return lendBookCount;
    }

    public void setLendBookCount(String lendBookCount) {
        this.lendBookCount = lendBookCount;
    }

    public String getLendBookNum() {
        return lendBookNum;
    }

    public void setLendBookNum(String lendBookNum) {
        this.lendBookNum = lendBookNum;
    }

    public String getMaxbookcount() {
        return maxbookcount;
    }

    public void setMaxbookcount(String maxbookcount) {
        this.maxbookcount = maxbookcount;
    }

    public String getPassDate() {
        return passDate;
    }

    public void setPassDate(String passDate) {
        this.passDate = passDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVipClassify() {
        return vipClassify;
    }

    public void setVipClassify(String vipClassify) {
        this.vipClassify = vipClassify;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Prints only the fields declared here, not inherited ones, and quotes the string fields; a
     * null string prints as 'null' inside the quotes, e.g. expireDate='null'.
     */
    @Override
    public String toString() {
        return "VideoVipBean{" +
                "expireDate='" + expireDate + '\'' +
                ", id=" + id +
                ", lendBookCount='" + lendBookCount + '\'' +
                ", lendBookNum='" + lendBookNum + '\'' +
                ", maxbookcount='" + maxbookcount + '\'' +
                ", passDate='" + passDate + '\'' +
                ", status=" + status +
                ", vipClassify='" + vipClassify + '\'' +
                ", vipType=" + vipType +
                '}';
    }
}
