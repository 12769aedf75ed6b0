package com.lanrivel.qinzi.tv.bean;

/**
 * 一级分类（首页的栏目Tab），与 HomeSubColumnsBean 是同一种栏目数据
 */
public class Sort extends HomeSubColumnsBean {
}
