/*
 * Response for the upgrade check, read as getData().getNewVersion() to get an AppMsg. Both data
 * and newVersion are null until set.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 应用升级接口数据
 */
public class ApplicationBean extends TextBean {

    /**
     * A count field that reads 0 when unset and does not depend on whether newVersion is set.
     */
    private int total;
    private AppData data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public AppData getData() {
        return data;
    }

    public void setData(AppData data) {
        this.data = data;
    }

    public static class AppData implements Serializable {

        private AppMsg newVersion;

        public AppMsg getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(AppMsg newVersion) {
            this.newVersion = newVersion;
        }
    }
}
