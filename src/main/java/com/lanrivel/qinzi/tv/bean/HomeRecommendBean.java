package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 首页猜你喜欢
 */
public class HomeRecommendBean implements Serializable {
}
