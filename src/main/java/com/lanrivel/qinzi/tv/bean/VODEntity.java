/*
 * Defines no fields of its own, only an empty serializable nested type named VOD2.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 收藏的影片
 */
public class VODEntity extends TextBean {

    public static class VOD2 implements Serializable {
    }
}
