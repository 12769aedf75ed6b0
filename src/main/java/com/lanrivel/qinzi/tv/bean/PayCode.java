/*
 * Holds a payment result: a message string and a nested returnData carrying the trade number and
 * the QR code string.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 单片付费的支付二维码
 */
public class PayCode extends TextBean {

    private String retMsg;
    /**
     * returnData is null until set, so check it before reading outTradeNo or qrCode.
     */
    private ReturnDataBean returnData;

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    public static class ReturnDataBean implements Serializable {

        private String outTradeNo;
        /**
         * qrCode is kept as the raw string; this bean does no rendering.
         */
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
