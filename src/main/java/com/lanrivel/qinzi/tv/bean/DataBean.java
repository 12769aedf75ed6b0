/*
 * Both fields are independent and start as null, so a reader must check whichever one the calling
 * endpoint fills. The promotion field reuses the nested type from WelfarePromotionInfo, so a
 * change to that type shows up here too.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 福利活动接口的数据：活动信息（WelfarePromotionInfo）或领取结果（DrawWelfare）
 */
public class DataBean implements Serializable {

    private WelfarePromotionInfo.WelfarePromotionApiVoBean welfarePromotionApiVo;
    private String retMsg;

    public WelfarePromotionInfo.WelfarePromotionApiVoBean getWelfarePromotionApiVo() {
        return welfarePromotionApiVo;
    }

    public void setWelfarePromotionApiVo(WelfarePromotionInfo.WelfarePromotionApiVoBean welfarePromotionApiVo) {
        this.welfarePromotionApiVo = welfarePromotionApiVo;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
