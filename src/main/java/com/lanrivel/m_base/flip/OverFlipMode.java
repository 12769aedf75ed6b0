package com.lanrivel.m_base.flip;

/**
 * 翻过第一页/最后一页时的效果
 */
public enum OverFlipMode {
    /** 发光提示 */
    GLOW,
    /** 像橡皮筋一样拉动后弹回 */
    RUBBER_BAND
}
