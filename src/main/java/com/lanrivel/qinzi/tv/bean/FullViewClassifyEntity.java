package com.lanrivel.qinzi.tv.bean;

/**
 * 全景分类
 */
public class FullViewClassifyEntity extends TextBean {
}
