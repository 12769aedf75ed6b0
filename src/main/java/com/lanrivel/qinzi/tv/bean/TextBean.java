package com.lanrivel.qinzi.tv.bean;

/**
 * 亲子TV接口数据Bean的基类。
 * 继承 m_base 的 TextBean（缓存时间 mCreateTime、isExpire()），所以这里的Bean
 * 两套缓存（qinzi 与 m_base 的 CacheManager/NetworkCache）都能用。
 */
public class TextBean extends com.lanrivel.m_base.bean.TextBean {
}
