package com.lanrivel.qinzi.tv.bean;

/**
 * 播放记录中的影片
 */
public class PlayRecordVOD extends RecommendVOD {
}
