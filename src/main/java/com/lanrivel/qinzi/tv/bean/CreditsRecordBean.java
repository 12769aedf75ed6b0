/*
 * Holds a points history as a total plus a data wrapper whose list holds the single entries, each
 * with a date string, a description and a points amount. Reach the entries through
 * getData().getCreditsRecords(), checking each level for null, since this class creates neither
 * level itself.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分记录
 */
public class CreditsRecordBean extends TextBean {

    /**
     * 积分总数
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private CreditsRecords data;

    public CreditsRecords getData() {
        return data;
    }

    public void setData(CreditsRecords data) {
        this.data = data;
    }

    /**
     * 列表
     */
    public static class CreditsRecords implements Serializable {

        /**
         * Declared as ArrayList rather than List, so setCreditsRecords accepts only ArrayList
         * instances.
         */
        private ArrayList<CreditsRecord> creditsRecords;

        public ArrayList<CreditsRecord> getCreditsRecords() {
            return creditsRecords;
        }

        public void setCreditsRecords(ArrayList<CreditsRecord> creditsRecords) {
            this.creditsRecords = creditsRecords;
        }
    }

    /**
     * 一条积分记录
     */
    public static class CreditsRecord implements Serializable {

        private String createDate;
        private String info;
        /**
         * credits is an int and reads 0 when unset.
         */
        private int credits;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getCredits() {
            return credits;
        }

        public void setCredits(int credits) {
            this.credits = credits;
        }
    }
}
