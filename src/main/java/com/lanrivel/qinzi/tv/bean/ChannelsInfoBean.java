/*
 * Response for a rotating channel and its programme list, read as getData().getVo(). On that
 * object, channelsApiVo gives the channel url and programInfoApiVoList gives the
 * ProgramInfoApiVoListBean entries.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播频道及节目单
 */
public class ChannelsInfoBean extends TextBean {

    /**
     * Reads 0 when unset; nothing here ties it to the size of programInfoApiVoList.
     */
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

    /**
     * Declared beside DataBean rather than inside it, so it is named ChannelsInfoBean.VoBean.
     */
    public static class VoBean implements Serializable {

        private ChannelsApiVoBean channelsApiVo;
        /**
         * Null until set. Each level on the path from data to vo to this list may be null.
         */
        private List<ProgramInfoApiVoListBean> programInfoApiVoList;

        public ChannelsApiVoBean getChannelsApiVo() {
            return channelsApiVo;
        }

        public void setChannelsApiVo(ChannelsApiVoBean channelsApiVo) {
            this.channelsApiVo = channelsApiVo;
        }

        public List<ProgramInfoApiVoListBean> getProgramInfoApiVoList() {
            return programInfoApiVoList;
        }

        public void setProgramInfoApiVoList(List<ProgramInfoApiVoListBean> programInfoApiVoList) {
            this.programInfoApiVoList = programInfoApiVoList;
        }
    }
}
