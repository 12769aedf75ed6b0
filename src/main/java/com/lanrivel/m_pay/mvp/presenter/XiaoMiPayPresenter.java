/*
 * Places payment orders and polls their status over Rx. Each public method calls request(), which
 * runs the call on an io thread and posts results to the main thread through mainHandler.
 * request() drops the results if mView has become null. The two order methods receive different
 * response types, and both reduce them to a XiaoMiPayCode that holds only the trade number. Status
 * polling reports nothing except success, so the page decides when to poll again.
 */
package com.lanrivel.m_pay.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_pay.bean.XiaoMiPayCode;
import com.lanrivel.m_pay.mvp.contract.XiaoMiPayContract;
import com.lanrivel.qinzi.tv.api.ApiWrapperUtil;
import com.lanrivel.qinzi.tv.bean.BuyVIPPayCode;
import com.lanrivel.qinzi.tv.bean.PayCode;
import com.lanrivel.qinzi.tv.bean.ReSultState;

import java.util.concurrent.Executor;

import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 小米支付：向支付服务器下单，拿到商户订单号后由页面发起小米支付，再轮询支付结果
 */
public class XiaoMiPayPresenter extends BasePresenter<XiaoMiPayContract.PayView, BaseModel> {

    /**
     * Bound to the main looper and used as the observeOn executor, so every view callback runs on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public XiaoMiPayPresenter(XiaoMiPayContract.PayView view) {
        // This field is checked again when each result arrives; once it is null, pending results
        // are discarded.
        mView = view;
    }

    /**
     * 单片购买下单（payType 4），成功后回调 onGetVIPPayCodeMsgSuccess
     */
    public void requestVipPayCode(RequestBody body) {
        // Both callback branches hide this again. That does not happen if mView is null by then,
        // because request() then skips the callback.
        mView.showLoading("正在获取订单信息，请稍等");
        request(ApiWrapperUtil.getPayApiWrapper().getPayCode(body), new ResultCallback<PayCode>() {
            @Override
            public void onResult(PayCode payCode) {
                mView.hideLoading();
                // A null body or missing return data is treated as an order failure with a fixed
                // message, the same path a network error takes.
                if (payCode == null || payCode.getReturnData() == null) {
                    mView.onGetPayCodeMsgFailed("获取订单信息失败");
                } else {
                    // Only the trade number is carried forward; every other PayCode field is
                    // dropped here.
                    mView.onGetVIPPayCodeMsgSuccess(toXiaoMiPayCode(payCode.getReturnData().getOutTradeNo()));
                }
            }

            @Override
            public void onError(String msg) {
                mView.hideLoading();
                mView.onGetPayCodeMsgFailed(msg);
            }
        });
    }

    /**
     * 按商品编码下单，成功后回调 onGetPayCodeMsgSuccess
     */
    public void requestOrderPayCode(RequestBody body) {
        mView.showLoading("正在获取订单信息，请稍等");
        // This endpoint returns BuyVIPPayCode, whose trade number sits under getData() instead of
        // getReturnData().
        request(ApiWrapperUtil.getPayApiWrapper().getBuyVIPPayMsg(body), new ResultCallback<BuyVIPPayCode>() {
            @Override
            public void onResult(BuyVIPPayCode payCode) {
                mView.hideLoading();
                if (payCode == null || payCode.getData() == null) {
                    mView.onGetPayCodeMsgFailed("获取订单信息失败");
                } else {
                    mView.onGetPayCodeMsgSuccess(toXiaoMiPayCode(payCode.getData().getOutTradeNo()));
                }
            }

            @Override
            public void onError(String msg) {
                mView.hideLoading();
                mView.onGetPayCodeMsgFailed(msg);
            }
        });
    }

    /**
     * 查询支付结果：payStatus 为 "1" 时支付成功；未支付或查询失败时不回调，由页面继续轮询
     */
    public void queryPayResult(RequestBody body) {
        request(ApiWrapperUtil.getPayApiWrapper().queryPayStatus(body), new ResultCallback<ReSultState>() {
            @Override
            public void onResult(ReSultState reSultState) {
                // Calling equals on the literal keeps a null payStatus from throwing. Any value
                // other than "1" is ignored without a callback.
                if (reSultState != null && reSultState.getData() != null
                        && "1".equals(reSultState.getData().getPayStatus())) {
                    // Loading is hidden only on success; for any other status it is left as the
                    // page set it.
                    mView.hideLoading();
                    mView.onPaySuccess();
                }
            }

            // Errors are swallowed, so a failed query looks the same to the page as an unpaid
            // order.
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Builds a new result holding only the given trade number, which may be null if the server
     * omitted it.
     */
    private XiaoMiPayCode toXiaoMiPayCode(String outTradeNo) {
        XiaoMiPayCode.DataBean data = new XiaoMiPayCode.DataBean();
        data.setOutTradeNo(outTradeNo);
        XiaoMiPayCode code = new XiaoMiPayCode();
        code.setData(data);
        return code;
    }

    /**
     * 在 io 线程请求，结果回到主线程；页面已解绑（mView 为空）时丢弃结果
     */
    private <T> void request(Observable<T> observable, final ResultCallback<T> callback) {
        // The request runs on the io scheduler. Each emission is then wrapped as a Runnable and
        // posted to the main handler.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                }))
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Falls back to a fixed message when the throwable has none, so the
                            // view never receives null.
                            callback.onError(e.getMessage() == null ? "网络请求失败" : e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        // The check runs on the main thread at delivery time, after the request
                        // has finished.
                        if (mView != null) {
                            callback.onResult(t);
                        }
                    }
                });
    }

    /**
     * Reduces the Rx subscriber to a result and a plain error message, both delivered only while a
     * view is attached.
     */
    private interface ResultCallback<T> {
        void onResult(T t);

        void onError(String msg);
    }
}
