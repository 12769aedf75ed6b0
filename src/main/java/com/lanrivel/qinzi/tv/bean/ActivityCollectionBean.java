/*
 * Extends TextBean with one private long total, which has no accessors.
 */
package com.lanrivel.qinzi.tv.bean;

public class ActivityCollectionBean extends TextBean{

    private long total;
}
