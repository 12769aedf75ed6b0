/*
 * Response bean whose payload sits in a DataBean, plus a nested Serializable
 * WelfarePromotionApiVoBean that holds a list of WelfareSchemeApiVoListBean entries; that list is
 * stored and returned as the same reference.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 福利活动
 */
public class WelfarePromotionInfo extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class WelfarePromotionApiVoBean implements Serializable {

        private List<WelfareSchemeApiVoListBean> welfareSchemeApiVoList;

        public List<WelfareSchemeApiVoListBean> getWelfareSchemeApiVoList() {
            return welfareSchemeApiVoList;
        }

        public void setWelfareSchemeApiVoList(List<WelfareSchemeApiVoListBean> welfareSchemeApiVoList) {
            this.welfareSchemeApiVoList = welfareSchemeApiVoList;
        }
    }
}
