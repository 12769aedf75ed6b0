package com.lanrivel.qinzi.tv.bean;

/**
 * 栏目数据
 */
public class ColumnDataBean extends TextBean {
}
