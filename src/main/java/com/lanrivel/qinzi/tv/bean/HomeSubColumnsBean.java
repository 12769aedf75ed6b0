/*
 * Describes one column with an id, a name, an int isSectionColumns and eight image URL strings,
 * four plain and four with a cdn prefix. It is the element type of subColumns in both
 * HomePagerEntity.DataBean and SubColumnsEntitty.DataBeanXX.
 */
package com.lanrivel.qinzi.tv.bean;

/**
 * 完成主栏目的信息描述：
 */

public class HomeSubColumnsBean {

    /**
     * Each plain URL field has a cdn-prefixed twin; the two are set independently and nothing
     * keeps them in step.
     */
    private String bgImageUrl;
    private String cdnBgImageUrl;
    private String cdnCornerUrl;
    private String cdnHLogoUrl;
    private String cdnSLogoUrl;
    private String cornerUrl;
    private String hLogoUrl;
    private String id;
    /**
     * Primitive int, so it reads 0 when never set and cannot be null, unlike the String fields.
     */
    private int isSectionColumns;
    private String name;
    private String sLogoUrl;

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getCdnBgImageUrl() {
        return cdnBgImageUrl;
    }

    public void setCdnBgImageUrl(String cdnBgImageUrl) {
        this.cdnBgImageUrl = cdnBgImageUrl;
    }

    public String getCdnCornerUrl() {
        return cdnCornerUrl;
    }

    public void setCdnCornerUrl(String cdnCornerUrl) {
        this.cdnCornerUrl = cdnCornerUrl;
    }

    public String getCdnHLogoUrl() {
        return cdnHLogoUrl;
    }

    public void setCdnHLogoUrl(String cdnHLogoUrl) {
        this.cdnHLogoUrl = cdnHLogoUrl;
    }

    public String getCdnSLogoUrl() {
        return cdnSLogoUrl;
    }

    public void setCdnSLogoUrl(String cdnSLogoUrl) {
        this.cdnSLogoUrl = cdnSLogoUrl;
    }

    public String getCornerUrl() {
        return cornerUrl;
    }

    public void setCornerUrl(String cornerUrl) {
        this.cornerUrl = cornerUrl;
    }

    /**
     * JavaBeans turns getHLogoUrl into the property HLogoUrl, keeping the capital, so it no longer
     * matches the field name hLogoUrl. The same holds for getSLogoUrl.
     */
    public String getHLogoUrl() {
        return hLogoUrl;
    }

    public void setHLogoUrl(String hLogoUrl) {
        this.hLogoUrl = hLogoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSectionColumns() {
        return isSectionColumns;
    }

    public void setIsSectionColumns(int isSectionColumns) {
        this.isSectionColumns = isSectionColumns;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSLogoUrl() {
        return sLogoUrl;
    }

    public void setSLogoUrl(String sLogoUrl) {
        this.sLogoUrl = sLogoUrl;
    }
}
