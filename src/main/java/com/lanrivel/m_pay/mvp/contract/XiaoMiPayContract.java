/*
 * Declares the callbacks a payment page implements: success for either order request, one shared
 * order failure, and the final pay success, failure or cancel notices.
 */
package com.lanrivel.m_pay.mvp.contract;

import com.lanrivel.m_pay.base.BaseContract;
import com.lanrivel.m_pay.bean.XiaoMiPayCode;

/**
 * 小米支付：下单、支付结果
 */
public interface XiaoMiPayContract {

    interface PayView extends BaseContract.BaseView {
        /**
         * 订单（按商品编码）下单成功
         */
        void onGetPayCodeMsgSuccess(XiaoMiPayCode response);

        /**
         * Used by both order requests, for a null response as well as for a network error.
         */
        void onGetPayCodeMsgFailed(String msg);

        /**
         * 单片购买下单成功，拿到商户订单号后发起小米支付
         */
        void onGetVIPPayCodeMsgSuccess(XiaoMiPayCode response);

        void onPayFailed(String msg);

        void onPaySuccess();

        void onPayCanceled();
    }
}
