/*
 * Holds one column item and its list of videos. Each field has a getter and setter that store and
 * return the value with no checks or conversion. Object-typed fields accept any value and hand it
 * back unchanged. The nested VideosBean holds one video entry of the list.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike VideosBean, this class does not declare Serializable, so only the nested entries can go
 * through Java serialization on their own.
 */
public class AnimSuperStarColumnBean {

	/**
	 * Object-typed fields like this start as null and keep whatever type was assigned, so callers
	 * must test the type before casting.
	 */
	private Object actors;
	private Object ageTag;
	private Object area;
	private Object author;
	private String breadthImg;
	private String cdnBreadthImg;
	private Object cdnDetailImg;
	private String cdnLengthImg;
	/**
	 * int fields such as this one, isNew and srcType read 0 until set, so an explicit 0 cannot be
	 * told apart from a value that was never assigned.
	 */
	private int contentClassify;
	private Object contentSum;
	private Object detailImg;
	private Object directors;
	private String duration;
	/**
	 * id, duration, playNum and year are kept as text; nothing in this class parses them into
	 * numbers.
	 */
	private String id;
	private Object info;
	private Object isAdvertisement;
	private Object isBlackList;
	private Object isBookDigitar;
	private Object isCodeBuy;
	private Object isHot;
	private int isNew;
	private Object isRecommend;
	private Object isStart;
	private Object isVip;
	private Object language;
	private String lengthImg;
	private String name;
	private String playNum;
	private Object price;
	private String remark;
	private Object salesVolume;
	private Object scores;
	private int srcType;
	private Object sumNum;
	/**
	 * Defaults to false, and its getter takes the is-prefix form isSyn rather than getSyn.
	 */
	private boolean syn;
	private String tags;
	private Object title;
	private Object videoHeadTime;
	private Object videoTailTime;
	private Object voClassify;
	private Object winningRecord;
	private String year;
	/**
	 * Null until setVideos is called, and afterwards holds whatever list reference was passed in.
	 */
	private List<VideosBean> videos;

	/**
	 * Each getter and setter pair below reads or writes exactly one field, with no validation and
	 * no side effects.
	 */
	public Object getActors() {
		return actors;
	}

	public void setActors(Object actors) {
		this.actors = actors;
	}

	public Object getAgeTag() {
		return ageTag;
	}

	public void setAgeTag(Object ageTag) {
		this.ageTag = ageTag;
	}

	public Object getArea() {
		return area;
	}

	public void setArea(Object area) {
		this.area = area;
	}

	public Object getAuthor() {
		return author;
	}

	public void setAuthor(Object author) {
		this.author = author;
	}

	public String getBreadthImg() {
		return breadthImg;
	}

	public void setBreadthImg(String breadthImg) {
		this.breadthImg = breadthImg;
	}

	public String getCdnBreadthImg() {
		return cdnBreadthImg;
	}

	public void setCdnBreadthImg(String cdnBreadthImg) {
		this.cdnBreadthImg = cdnBreadthImg;
	}

	public Object getCdnDetailImg() {
		return cdnDetailImg;
	}

	public void setCdnDetailImg(Object cdnDetailImg) {
		this.cdnDetailImg = cdnDetailImg;
	}

	public String getCdnLengthImg() {
		return cdnLengthImg;
	}

	public void setCdnLengthImg(String cdnLengthImg) {
		this.cdnLengthImg = cdnLengthImg;
	}

	public int getContentClassify() {
		return contentClassify;
	}

	public void setContentClassify(int contentClassify) {
		this.contentClassify = contentClassify;
	}

	public Object getContentSum() {
		return contentSum;
	}

	public void setContentSum(Object contentSum) {
		this.contentSum = contentSum;
	}

	public Object getDetailImg() {
		return detailImg;
	}

	public void setDetailImg(Object detailImg) {
		this.detailImg = detailImg;
	}

	public Object getDirectors() {
		return directors;
	}

	public void setDirectors(Object directors) {
		this.directors = directors;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getInfo() {
		return info;
	}

	public void setInfo(Object info) {
		this.info = info;
	}

	public Object getIsAdvertisement() {
		return isAdvertisement;
	}

	public void setIsAdvertisement(Object isAdvertisement) {
		this.isAdvertisement = isAdvertisement;
	}

	public Object getIsBlackList() {
		return isBlackList;
	}

	public void setIsBlackList(Object isBlackList) {
		this.isBlackList = isBlackList;
	}

	public Object getIsBookDigitar() {
		return isBookDigitar;
	}

	public void setIsBookDigitar(Object isBookDigitar) {
		this.isBookDigitar = isBookDigitar;
	}

	public Object getIsCodeBuy() {
		return isCodeBuy;
	}

	public void setIsCodeBuy(Object isCodeBuy) {
		this.isCodeBuy = isCodeBuy;
	}

	public Object getIsHot() {
		return isHot;
	}

	public void setIsHot(Object isHot) {
		this.isHot = isHot;
	}

	/**
	 * Returns 0 when setIsNew was never called.
	 */
	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public Object getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(Object isRecommend) {
		this.isRecommend = isRecommend;
	}

	public Object getIsStart() {
		return isStart;
	}

	public void setIsStart(Object isStart) {
		this.isStart = isStart;
	}

	public Object getIsVip() {
		return isVip;
	}

	public void setIsVip(Object isVip) {
		this.isVip = isVip;
	}

	public Object getLanguage() {
		return language;
	}

	public void setLanguage(Object language) {
		this.language = language;
	}

	public String getLengthImg() {
		return lengthImg;
	}

	public void setLengthImg(String lengthImg) {
		this.lengthImg = lengthImg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlayNum() {
		return playNum;
	}

	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}

	public Object getPrice() {
		return price;
	}

	public void setPrice(Object price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Object getSalesVolume() {
		return salesVolume;
	}

	public void setSalesVolume(Object salesVolume) {
		this.salesVolume = salesVolume;
	}

	public Object getScores() {
		return scores;
	}

	public void setScores(Object scores) {
		this.scores = scores;
	}

	/**
	 * Returns 0 when setSrcType was never called.
	 */
	public int getSrcType() {
		return srcType;
	}

	public void setSrcType(int srcType) {
		this.srcType = srcType;
	}

	public Object getSumNum() {
		return sumNum;
	}

	public void setSumNum(Object sumNum) {
		this.sumNum = sumNum;
	}

	/**
	 * The boolean getter follows the is-prefix naming, so bean tools see the property as syn.
	 */
	public boolean isSyn() {
		return syn;
	}

	public void setSyn(boolean syn) {
		this.syn = syn;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public Object getTitle() {
		return title;
	}

	public void setTitle(Object title) {
		this.title = title;
	}

	public Object getVideoHeadTime() {
		return videoHeadTime;
	}

	public void setVideoHeadTime(Object videoHeadTime) {
		this.videoHeadTime = videoHeadTime;
	}

	public Object getVideoTailTime() {
		return videoTailTime;
	}

	public void setVideoTailTime(Object videoTailTime) {
		this.videoTailTime = videoTailTime;
	}

	public Object getVoClassify() {
		return voClassify;
	}

	public void setVoClassify(Object voClassify) {
		this.voClassify = voClassify;
	}

	public Object getWinningRecord() {
		return winningRecord;
	}

	public void setWinningRecord(Object winningRecord) {
		this.winningRecord = winningRecord;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this bean; it may be null.
	 */
	public List<VideosBean> getVideos() {
		return videos;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setVideos(List<VideosBean> videos) {
		this.videos = videos;
	}

	/**
	 * Static, so it holds no hidden reference to an outer instance and can be serialized alone; an
	 * Object field holding a value that is not serializable makes writeObject throw
	 * NotSerializableException.
	 */
	public static class VideosBean implements Serializable {

		/**
		 * With no serialVersionUID declared, Java derives one from the class shape, so adding or
		 * removing a field stops older serialized data from loading.
		 */
		private Object byName;
		private Object contentType;
		/**
		 * Shares its name with the outer duration field, but each video keeps its own separate
		 * value.
		 */
		private String duration;
		private Object hdUrl;
		private Object hqUrl;
		private String id;
		private String name;
		private Object phoneUrl;
		private Object sdUrl;
		/**
		 * Reads 0 until set, and this class never orders the videos by it.
		 */
		private int sort;
		/**
		 * Unlike hdUrl, hqUrl, sdUrl and phoneUrl, which are typed Object, this one is a String.
		 */
		private String sourceUrl;

		public Object getByName() {
			return byName;
		}

		public void setByName(Object byName) {
			this.byName = byName;
		}

		public Object getContentType() {
			return contentType;
		}

		public void setContentType(Object contentType) {
			this.contentType = contentType;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public Object getHdUrl() {
			return hdUrl;
		}

		public void setHdUrl(Object hdUrl) {
			this.hdUrl = hdUrl;
		}

		public Object getHqUrl() {
			return hqUrl;
		}

		public void setHqUrl(Object hqUrl) {
			this.hqUrl = hqUrl;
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

		public Object getPhoneUrl() {
			return phoneUrl;
		}

		public void setPhoneUrl(Object phoneUrl) {
			this.phoneUrl = phoneUrl;
		}

		public Object getSdUrl() {
			return sdUrl;
		}

		public void setSdUrl(Object sdUrl) {
			this.sdUrl = sdUrl;
		}

		/**
		 * Returns 0 when setSort was never called.
		 */
		public int getSort() {
			return sort;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		public String getSourceUrl() {
			return sourceUrl;
		}

		public void setSourceUrl(String sourceUrl) {
			this.sourceUrl = sourceUrl;
		}
	}
}
