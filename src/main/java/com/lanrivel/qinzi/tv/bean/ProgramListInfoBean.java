/*
 * Wraps a list of ProgramListBean entries two levels deep, reached through
 * getData().getVo().getItems(), next to an integer total. Each level may be null when unset, so
 * callers must check data and vo before reading items. The total is its own field and is not
 * computed from the list size.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 节目单列表
 */
public class ProgramListInfoBean extends TextBean {

    private int total;
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private VoBean vo;

        public VoBean getVo() {
            return vo;
        }

        public void setVo(VoBean vo) {
            this.vo = vo;
        }
    }

    public static class VoBean implements Serializable {

        private List<ProgramListBean> items;

        public List<ProgramListBean> getItems() {
            return items;
        }

        public void setItems(List<ProgramListBean> items) {
            this.items = items;
        }
    }
}
