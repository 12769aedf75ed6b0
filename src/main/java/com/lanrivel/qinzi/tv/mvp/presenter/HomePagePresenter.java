/*
 * Drives the TV home screen by forwarding each request to HomePageModel and mapping each result
 * onto a specific HomePageView callback. Every query follows the same pattern: it passes the body
 * and an anonymous RequestCallback to the model, casts the returned TextBean to the expected bean
 * type, and reports the outcome to the view. Only queryHomePageData uses the view's shared loading
 * and error display. The other queries leave their loading hooks empty and report through
 * dedicated success or error methods on the view.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.HomePagerEntity;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.mvp.contract.HomePageContract;
import com.lanrivel.qinzi.tv.mvp.model.HomePageModel;
import com.lanrivel.qinzi.tv.utils.Utils;

import okhttp3.RequestBody;

public class HomePagePresenter extends HomePageContract.HomePagePresenter {
    public HomePagePresenter(HomePageContract.HomePageView view) {
        mView = view;
        mModel = new HomePageModel();
    }

    /**
     * Loads the home page content. Errors are logged under this class's tag and then passed to the
     * view exactly as received, including a null message.
     */
    @Override
    public void queryHomePageData(RequestBody body) {
        mModel.queryHomePageData(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading( "数据加载中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                Utils.s_log("HomePagePresenter", msg);
                mView.showError(msg);
            }

            // A result that is not a HomePagerEntity, including null, produces no view call, so
            // the view gets neither data nor an error for it.
            @Override
            public <T extends TextBean> void showData(T t) {
                if (t != null && t instanceof HomePagerEntity) {
                    HomePagerEntity tn = (HomePagerEntity) t;
                    if (tn != null) {
                        mView.onSucessGetHomeData(tn);
                    } else{
                        mView.showError("没有数据");
                    }

                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    @Override
    public void queryHomePageWeather(int looptime ,RequestBody body) {
    }

    /**
     * Looks up a user by phone without any loading display. The view is notified only when the
     * response carries data whose status equals "OK"; every other outcome, including a model
     * error, leaves the view untouched.
     */
    @Override
    public void queryUserInfoByPhone(RequestBody body) {
        mModel.queryUserInfoByPhone(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if(t instanceof ReSultState){
                    ReSultState reSultState =(ReSultState) t;
                    if(reSultState !=null && reSultState.getData()!=null){
                        String ret = reSultState.getData().getStatus();
                        // Comparing from the literal side keeps a null status from throwing and
                        // treats it as not OK.
                        if("OK".equals(ret)){
                            mView.onQueryUsereInfoSuccess(reSultState.getData().getUser());
                        }
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    /**
     * Requests the recommendations shown on exit and takes no body. A model error maps to
     * onErrorOutRecommend rather than to the shared error display.
     */
    @Override
    public void queryExitRecommendContentData() {
        mModel.queryExitRecommendContentData(new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                mView.onErrorOutRecommend();
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // A result of any other type is dropped without calling either recommendation
                // callback.
                if(t!=null && t instanceof  MovieListEntity){
                    MovieListEntity data = (MovieListEntity) t;
                    if(data != null){
                        mView.onSucessOutRecommend(data);
                    }else {
                        mView.onErrorOutRecommend();
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    /**
     * Logs in with the given body; success is decided by the response's retCode, not merely by
     * data arriving.
     */
    @Override
    public void login(RequestBody body) {
        mModel.login(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if(t instanceof  ReSultState){
                    ReSultState data = (ReSultState) t;
                    // A ReSultState with null data produces no call at all. Any retCode other than
                    // "0", including null, goes to onErrorLogin; for example, retCode "1" triggers
                    // onErrorLogin, while "0" passes the user to onLoginSuccess.
                    if(null != data.getData()){
                        String retCode = data.getData().getRetCode();
                        if("0".equals(retCode)){
                            mView.onLoginSuccess(data.getData().getUser());
                        }else {
                            mView.onErrorLogin();
                        }
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    /**
     * Fetches the active promotion and passes any model error message on to
     * onErrorActivePromotion.
     */
    @Override
    public void getActivePromotion(RequestBody body) {
        mModel.getActivePromotion(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                mView.onErrorActivePromotion(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if(t instanceof ActivePromotionEntitty){
                    ActivePromotionEntitty data=(ActivePromotionEntitty)t;
                    mView.onSuccessActivePromotion(data);
                }else{
                    // An unexpected result type is reported with an empty message, so the view
                    // cannot count on a non-empty text in onErrorActivePromotion.
                    mView.onErrorActivePromotion("");
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    /**
     * 获取新版本信息接口
     *
     * @param body
     */
    @Override
    public void getNewVersion(RequestBody body) {
        mModel.getNewVersion(body, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Only an AppMessage reaches the view. Model errors and other result types produce
                // no view call, so a failed version check goes unreported.
                if(t instanceof AppMessage){
                    AppMessage message = (AppMessage) t;
                    mView.onGetNewVersion(message);
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }


}
