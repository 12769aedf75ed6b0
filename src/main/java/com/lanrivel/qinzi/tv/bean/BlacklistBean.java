/*
 * Response for the blacklist, read as getData().getBlacklists() to get Blacklist entries.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 黑名单列表
 */
public class BlacklistBean extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null until set, so handle both a missing list and an empty one before iterating.
         */
        private List<Blacklist> blacklists;

        public List<Blacklist> getBlacklists() {
            return blacklists;
        }

        public void setBlacklists(List<Blacklist> blacklists) {
            this.blacklists = blacklists;
        }
    }
}
