/*
 * Declares only empty nested types under TextBean and carries no fields of its own.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 直播信息
 */
public class LivePlayBean extends TextBean {

    public static class DataBean implements Serializable {

        public static class ChannelsBean implements Serializable {
        }
    }
}
