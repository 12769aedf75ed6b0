package com.lanrivel.qinzi.tv.bean;

/**
 * 积分规则
 */
public class ScoreRuleBean extends TextBean {
}
