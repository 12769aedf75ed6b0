/*
 * Describes one welfare scheme by id, name, image URL, display text and status string, with two
 * int counters, countNow and countSum.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * 福利方案
 */

public class WelfareSchemeApiVoListBean {

    /**
     * The setters accept any int, including negatives, and nothing checks that countNow stays at
     * or below countSum.
     */
    private int countNow;
    private int countSum;
    private String id;
    private String name;
    private String schemelmageUrl;
    private String showTextInfo;
    /**
     * Kept as a free String, so callers compare its text; no set of allowed values is defined
     * here.
     */
    private String status;

    public int getCountNow() {
        return countNow;
    }

    public void setCountNow(int countNow) {
        this.countNow = countNow;
    }

    public int getCountSum() {
        return countSum;
    }

    public void setCountSum(int countSum) {
        this.countSum = countSum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchemelmageUrl() {
        return schemelmageUrl;
    }

    public void setSchemelmageUrl(String schemelmageUrl) {
        this.schemelmageUrl = schemelmageUrl;
    }

    public String getShowTextInfo() {
        return showTextInfo;
    }

    public void setShowTextInfo(String showTextInfo) {
        this.showTextInfo = showTextInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
