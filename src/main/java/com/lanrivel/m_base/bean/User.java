/*
 * Serializable user record with plain getters and setters for identity, contact details, birth,
 * sex, credits and several membership fields, and no other logic.
 */
package com.lanrivel.m_base.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {

    /**
     * Identifiers and dates are kept as strings just as they are set; nothing here parses or
     * checks them.
     */
    private String id;
    private String username;
    private String phone;
    private String passwd;
    private String birth;
    /**
     * Numeric fields stay 0 and booleans false until a setter or a deserializer assigns them,
     * because nothing initializes them.
     */
    private int sex;
    private int creditsCount;
    private String runOut;
    private boolean expired;
    /**
     * The accessors isvRVIP/setvRVIP and getsVipType/setsVipType keep these field names' casing as
     * they stand.
     */
    private boolean vRVIP;
    private String sVipType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCreditsCount() {
        return creditsCount;
    }

    public void setCreditsCount(int creditsCount) {
        this.creditsCount = creditsCount;
    }

    public String getRunOut() {
        return runOut;
    }

    public void setRunOut(String runOut) {
        this.runOut = runOut;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isvRVIP() {
        return vRVIP;
    }

    public void setvRVIP(boolean vRVIP) {
        this.vRVIP = vRVIP;
    }

    public String getsVipType() {
        return sVipType;
    }

    public void setsVipType(String sVipType) {
        this.sVipType = sVipType;
    }
}
