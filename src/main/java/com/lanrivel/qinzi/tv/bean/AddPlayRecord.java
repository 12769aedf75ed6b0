package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 添加播放记录
 */

public class AddPlayRecord extends TextBean implements Serializable {
}
