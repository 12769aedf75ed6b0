/*
 * Holds an order result whose data carries only the merchant trade number; the payment presenter
 * builds it locally from the server's other order responses before handing it to the page.
 */
package com.lanrivel.m_pay.bean;

import com.lanrivel.m_base.bean.TextBean;

/**
 * 小米支付下单结果
 */
public class XiaoMiPayCode extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String outTradeNo;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }
    }
}
