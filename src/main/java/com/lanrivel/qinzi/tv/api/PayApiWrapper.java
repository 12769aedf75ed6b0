/*
 * Wraps three payment calls of the shared ApiService. Each method takes a RequestBody and fetches
 * the service again on every call, and no state is held. UserApiWrapper has methods of the same
 * names that call the same service methods.
 */
package com.lanrivel.qinzi.tv.api;

import com.lanrivel.m_base.api.PayRetrofitUtil;
import com.lanrivel.qinzi.tv.bean.BuyVIPPayCode;
import com.lanrivel.qinzi.tv.bean.PayCode;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 支付接口
 * 每个方法返回拆开后的数据：后台线程请求，主线程回调。
 * 泛型方法：同一接口被不同的 Bean 接收（如 m_base 与 qinzi 的 ReSultState），
 * CacheManager 按调用者要的类转换。
 */
public class PayApiWrapper {

    private ApiService api() {
        return PayRetrofitUtil.getApiService();
    }

    public Observable<PayCode> getPayCode(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getPayCode(body));
    }

    public Observable<BuyVIPPayCode> getBuyVIPPayMsg(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getBuyVIPPayMsg(body));
    }

    /**
     * Named queryPayStatus but sent to the service's queryVipPayStatus. It emits the qinzi
     * ReSultState rather than the m_base one.
     */
    public Observable<com.lanrivel.qinzi.tv.bean.ReSultState> queryPayStatus(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryVipPayStatus(body));
    }
}
