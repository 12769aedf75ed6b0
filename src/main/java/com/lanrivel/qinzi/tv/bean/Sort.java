package com.lanrivel.qinzi.tv.bean;

/**
 * 一级分类（首页的栏目Tab），与 HomeSubColumnsBean 是同一种栏目数据
 */
public class Sort extends HomeSubColumnsBean {
    /**
     * 卡通明星栏目另带的简介和图标：AnimSuperStarListPresenterImpl 经 Gson 转成 AnimSuperStarListBean 时带过去
     */
    private String info;
    private String sLogoImgUrl;
    private String cdnSLogoImgUrl;
}
