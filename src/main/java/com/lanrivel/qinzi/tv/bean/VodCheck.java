/*
 * Holds a title's authorization result as five int fields: a pay flag, a price, a free episode
 * count, a collection flag and a play count. All five are primitives, so any field that is never
 * set reads as 0 and cannot be told apart from a real zero.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 影片鉴权结果
 */
public class VodCheck implements Serializable {

    private int isPay;
    private int price;
    private int freeEpisode;
    private int isCollection;
    private int playNums;

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getFreeEpisode() {
        return freeEpisode;
    }

    public void setFreeEpisode(int freeEpisode) {
        this.freeEpisode = freeEpisode;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getPlayNums() {
        return playNums;
    }

    public void setPlayNums(int playNums) {
        this.playNums = playNums;
    }
}
