/*
 * Gives callers one method per user endpoint of the shared ApiService, covering accounts, sign-in,
 * blacklist, credits, indents, goods, orders, addresses, VIP purchase and promotions. Each method
 * passes its argument to a service method and sends the result through PayRetrofitUtil.unwrap. The
 * class holds no state and fetches the service on every call. Seven methods are generic over
 * TextBean, one emits the qinzi ReSultState, and many return the m_base ReSultState.
 */
package com.lanrivel.qinzi.tv.api;

import com.lanrivel.m_base.api.PayRetrofitUtil;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.qinzi.tv.bean.ActivePromotionBean;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.AddressBean;
import com.lanrivel.qinzi.tv.bean.BlacklistBean;
import com.lanrivel.qinzi.tv.bean.BuyVIPPayCode;
import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;
import com.lanrivel.qinzi.tv.bean.CreditsRecordBean;
import com.lanrivel.qinzi.tv.bean.DrawWelfare;
import com.lanrivel.qinzi.tv.bean.GoodsDetail;
import com.lanrivel.qinzi.tv.bean.GoodsInfo;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.bean.OrderBean;
import com.lanrivel.qinzi.tv.bean.PayCode;
import com.lanrivel.qinzi.tv.bean.ScoreRuleBean;
import com.lanrivel.qinzi.tv.bean.SignInBean;
import com.lanrivel.qinzi.tv.bean.TwoCodeLoginBean;
import com.lanrivel.qinzi.tv.bean.WelfarePromotionInfo;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 用户接口（用户、地址、积分、订单、商品、支付、活动）
 * 每个方法返回拆开后的数据：后台线程请求，主线程回调。
 * 泛型方法：同一接口被不同的 Bean 接收（如 m_base 与 qinzi 的 ReSultState），
 * CacheManager 按调用者要的类转换。
 */
public class UserApiWrapper {

    /**
     * Fetched on each call rather than kept in a field, so every request uses whatever service
     * PayRetrofitUtil returns at that moment.
     */
    private ApiService api() {
        return PayRetrofitUtil.getApiService();
    }

    /**
     * The caller fixes T. The cast through Observable<?> is unchecked, so a mismatched T fails
     * with ClassCastException only when the item reaches code typed as T.
     */
    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> getCode(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().getCode(body));
    }

    /**
     * Generic in the same way as getCode; login, updatePassword, updatePhone and both user-info
     * queries follow the same pattern.
     */
    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> testCode(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().testCode(body));
    }

    /**
     * Not generic: it always emits the m_base ReSultState imported above.
     */
    public Observable<ReSultState> regist(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().regist(body));
    }

    /**
     * Generic: the caller chooses which TextBean subtype receives the login result.
     */
    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> login(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().login(body));
    }

    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> updatePassword(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().updatePassword(body));
    }

    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> updatePhone(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().updatePhone(body));
    }

    /**
     * Emits the m_base ReSultState, unlike the generic updatePassword above.
     */
    public Observable<ReSultState> findPassword(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().findPassword(body));
    }

    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> queryUserInfoByPhone(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().queryUserInfoByPhone(body));
    }

    @SuppressWarnings("unchecked")
    public <T extends TextBean> Observable<T> queryUserInfoByUserId(RequestBody body) {
        return (Observable<T>) (Observable<?>) PayRetrofitUtil.unwrap(api().queryUserInfoByUserId(body));
    }

    /**
     * Emits the m_base ReSultState, while both user-info queries above are generic.
     */
    public Observable<ReSultState> modifyUserInfo(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().modifyUserInfo(body));
    }

    /**
     * Takes a token string instead of a RequestBody and passes it to the service's queryH5Login.
     */
    public Observable<ReSultState> queryH5LoginState(String token) {
        return PayRetrofitUtil.unwrap(api().queryH5Login(token));
    }

    /**
     * querySignin emits SignInBean, while signin below emits only the m_base ReSultState.
     */
    public Observable<SignInBean> querySignin(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().querySignin(body));
    }

    public Observable<ReSultState> signin(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().signin(body));
    }

    /**
     * getBlacklists emits BlacklistBean, while adding and deleting entries emit the m_base
     * ReSultState.
     */
    public Observable<BlacklistBean> getBlacklists(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getBlacklists(body));
    }

    public Observable<ReSultState> delBlacklist(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().delBlacklist(body));
    }

    public Observable<ReSultState> addBlacklist(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().addBlacklist(body));
    }

    /**
     * Credit records and score rules are two calls with separate result types.
     */
    public Observable<CreditsRecordBean> getCreditsInfo(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getCreditsInfo(body));
    }

    public Observable<ScoreRuleBean> getScoreRule(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getScoreRule(body));
    }

    /**
     * Calls the same service method as PayApiWrapper.getPayCode, so either wrapper gives the same
     * result.
     */
    public Observable<PayCode> getPayCode(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getPayCode(body));
    }

    /**
     * Sent to the service's queryVipPayStatus. This is the only method here that emits the qinzi
     * ReSultState, matching PayApiWrapper.queryPayStatus.
     */
    public Observable<com.lanrivel.qinzi.tv.bean.ReSultState> queryPayStatus(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryVipPayStatus(body));
    }

    /**
     * Emits the m_base ReSultState, while getCreditsInfo above emits CreditsRecordBean.
     */
    public Observable<ReSultState> addCredits(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().addCredits(body));
    }

    /**
     * Adding, deleting and updating an indent emit the m_base ReSultState. Only getIndentInfo02
     * returns IndentInfo.
     */
    public Observable<ReSultState> addIndentInfo02(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().addIndentInfo02(body));
    }

    public Observable<ReSultState> deleteIndentInfo(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().deleteIndentInfo(body));
    }

    public Observable<ReSultState> updateIndentInfo(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().updateIndentInfo(body));
    }

    public Observable<IndentInfo> getIndentInfo02(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getIndentInfo02(body));
    }

    /**
     * Emits ConsumptionRecordsBean.
     */
    public Observable<ConsumptionRecordsBean> getExpenseRecord(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getExpenseRecord(body));
    }

    /**
     * The goods list emits GoodsInfo, while the lookup by code emits GoodsDetail.
     */
    public Observable<GoodsInfo> queryGoods(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryGoods(body));
    }

    public Observable<GoodsDetail> queryGoodInfoByCode(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryGoodInfoByCode(body));
    }

    /**
     * Emits only the m_base ReSultState; the order itself comes from queryOrder, which emits
     * OrderBean.
     */
    public Observable<ReSultState> createOrder(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().createOrder(body));
    }

    public Observable<OrderBean> queryOrder(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryOrder(body));
    }

    /**
     * Emits the m_base ReSultState, as updateOrder below does.
     */
    public Observable<ReSultState> alertSendGoods(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().alertSendGoods(body));
    }

    public Observable<ReSultState> updateOrder(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().updateOrder(body));
    }

    /**
     * Emits AddressBean.
     */
    public Observable<AddressBean> queryAddressInfo(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().queryAddressInfo(body));
    }

    /**
     * Emits the m_base ReSultState, while getBuyVIPPayMsg below emits BuyVIPPayCode through the
     * same service method that PayApiWrapper calls.
     */
    public Observable<ReSultState> buyVIPByRefillCard(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().buyVIPByRefillCard(body));
    }

    public Observable<BuyVIPPayCode> getBuyVIPPayMsg(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getBuyVIPPayMsg(body));
    }

    /**
     * Takes no argument, so the service call carries no data from the caller.
     */
    public Observable<TwoCodeLoginBean> twoCodeLogin() {
        return PayRetrofitUtil.unwrap(api().twoCodeLogin());
    }

    /**
     * Two promotion calls with separate result types: ActivePromotionBean here and
     * ActivePromotionEntitty below.
     */
    public Observable<ActivePromotionBean> getActivePromotionBean(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getActivePromotionBean(body));
    }

    public Observable<ActivePromotionEntitty> getActivePromotion(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getActivePromotion(body));
    }

    /**
     * WelfarePromotionInfo and DrawWelfare come from two separate service methods.
     */
    public Observable<WelfarePromotionInfo> getWelfarePromotionInfo(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getWelfarePromotionInfo(body));
    }

    public Observable<DrawWelfare> getDrawWelfare(RequestBody body) {
        return PayRetrofitUtil.unwrap(api().getDrawWelfare(body));
    }
}
