/*
 * Holds one list section: image URLs, id, name, info, fit group, position, section type and
 * template code. Each field has a getter and setter that store and return the value unchanged, and
 * toString prints every field on one line.
 */
package com.lanrivel.qinzi.tv.bean;

public class AnimSuperStarListBean {

	private String bgImageUrl;
	private String cdnBgImageUrl;
	private String cdnHLogoImgUrl;
	private String cdnSLogoImgUrl;
	private String fitGroup;
	private String hLogoImgUrl;
	private String id;
	private String info;
	private String name;
	/**
	 * The only field that is neither String nor int, so it accepts any value and is printed
	 * through String concatenation.
	 */
	private Object position;
	private String sLogoImgUrl;
	/**
	 * Reads 0 until set.
	 */
	private int sectionType;
	private String templateCode;

	/**
	 * String fields are wrapped in single quotes while position and sectionType are not; a null
	 * String prints as 'null', for example name null gives name='null'.
	 */
	@Override
	public String toString() {
		return "AnimSuperStarListBean{" +
				"bgImageUrl='" + bgImageUrl + '\'' +
				", cdnBgImageUrl='" + cdnBgImageUrl + '\'' +
				", cdnHLogoImgUrl='" + cdnHLogoImgUrl + '\'' +
				", cdnSLogoImgUrl='" + cdnSLogoImgUrl + '\'' +
				", fitGroup='" + fitGroup + '\'' +
				", hLogoImgUrl='" + hLogoImgUrl + '\'' +
				", id='" + id + '\'' +
				", info='" + info + '\'' +
				", name='" + name + '\'' +
				", position=" + position +
				", sLogoImgUrl='" + sLogoImgUrl + '\'' +
				", sectionType=" + sectionType +
				", templateCode='" + templateCode + '\'' +
				'}';
	}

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

	public String getCdnHLogoImgUrl() {
		return cdnHLogoImgUrl;
	}

	public void setCdnHLogoImgUrl(String cdnHLogoImgUrl) {
		this.cdnHLogoImgUrl = cdnHLogoImgUrl;
	}

	public String getCdnSLogoImgUrl() {
		return cdnSLogoImgUrl;
	}

	public void setCdnSLogoImgUrl(String cdnSLogoImgUrl) {
		this.cdnSLogoImgUrl = cdnSLogoImgUrl;
	}

	public String getFitGroup() {
		return fitGroup;
	}

	public void setFitGroup(String fitGroup) {
		this.fitGroup = fitGroup;
	}

	/**
	 * The accessor capitalises the letter after the prefix, so field hLogoImgUrl maps to
	 * getHLogoImgUrl and setHLogoImgUrl.
	 */
	public String getHLogoImgUrl() {
		return hLogoImgUrl;
	}

	public void setHLogoImgUrl(String hLogoImgUrl) {
		this.hLogoImgUrl = hLogoImgUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getPosition() {
		return position;
	}

	public void setPosition(Object position) {
		this.position = position;
	}

	/**
	 * Follows the same mapping, from field sLogoImgUrl to getSLogoImgUrl and setSLogoImgUrl.
	 */
	public String getSLogoImgUrl() {
		return sLogoImgUrl;
	}

	public void setSLogoImgUrl(String sLogoImgUrl) {
		this.sLogoImgUrl = sLogoImgUrl;
	}

	public int getSectionType() {
		return sectionType;
	}

	public void setSectionType(int sectionType) {
		this.sectionType = sectionType;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}
}
