/*
 * Holds a film's payment and collection state plus its episodes. Unlike the response classes, it
 * does not extend TextBean and so carries no TextBean members.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影片的付费与收藏状态
 */
public class CheckPayBean implements Serializable {

    /**
     * enable, isCollection and playNums are ints that read 0 when unset; their codes are not
     * interpreted here.
     */
    private int enable;
    private int isCollection;
    private int playNums;
    private ArrayList<EpiSodeApiVosBean> epiSodeApiVos;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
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

    public ArrayList<EpiSodeApiVosBean> getEpiSodeApiVos() {
        return epiSodeApiVos;
    }

    public void setEpiSodeApiVos(ArrayList<EpiSodeApiVosBean> epiSodeApiVos) {
        this.epiSodeApiVos = epiSodeApiVos;
    }
}
