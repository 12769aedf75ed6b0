/*
 * Response for a VIP purchase payment code, read through getData() as an outTradeNo order number
 * and a qrCode string.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 购买VIP的支付二维码
 */
public class BuyVIPPayCode extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Both fields are plain strings kept as set. This class neither renders the code nor
         * checks the order number.
         */
        private String outTradeNo;
        private String qrCode;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }
}
