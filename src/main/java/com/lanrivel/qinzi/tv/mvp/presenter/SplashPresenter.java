/*
 * Runs the startup requests through SplashModel: an automatic login, the first-level navigation
 * columns and the startup ads. Login and ads run without a loading indicator, while the column
 * request shows one. The login and column callbacks return early on success and otherwise fall
 * through to a single error call; the ad callback picks one branch. Each result therefore yields
 * exactly one view call. Login errors carry no message, while column and ad errors get a default
 * text when none is given.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.ADBean;
import com.lanrivel.qinzi.tv.bean.ADEntity;
import com.lanrivel.qinzi.tv.bean.Sort;
import com.lanrivel.qinzi.tv.bean.SortEntity;
import com.lanrivel.qinzi.tv.mvp.contract.SplashContract;
import com.lanrivel.qinzi.tv.mvp.model.SplashModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 启动页
 */
public class SplashPresenter extends SplashContract.SplashPresenter {

    public SplashPresenter(SplashContract.SplashView view) {
        mView = view;
        mModel = new SplashModel();
    }

    /**
     * 用保存的手机号和密码自动登录，retCode 为 "0" 且带用户时算成功
     */
    @Override
    public void login(RequestBody requestBody) {
        mModel.login(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                // Any model error ends as onErrorLogin, whatever its message.
                mView.onErrorLogin();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ReSultState) {
                    ReSultState reSultState = (ReSultState) model;
                    // All three conditions must hold. For example, retCode "0" with a null user
                    // still counts as a failed login.
                    if (reSultState.getData() != null && "0".equals(reSultState.getData().getRetCode())
                            && reSultState.getData().getUser() != null) {
                        mView.onLoginSuccess(reSultState.getData().getUser());
                        return;
                    }
                }
                // Reached for a wrong type, missing data, a retCode other than "0", or a null
                // user.
                mView.onErrorLogin();
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * 一级栏目（导航）
     */
    @Override
    public void getFirstSortData(RequestBody requestBody) {
        mModel.getFirstSortData(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("数据加载中");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                // A null message from the model becomes the default column-failure text.
                mView.onErrorGetFirstSortData(msg == null ? "获取栏目失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof SortEntity) {
                    ArrayList<Sort> sorts = ((SortEntity) model).getData();
                    // A null or empty column list is treated as an error, not as empty data.
                    if (sorts != null && sorts.size() > 0) {
                        mView.onGetFirstSortData(sorts);
                        return;
                    }
                }
                // Reached for a wrong type or an empty list. It always uses the fixed text, never
                // a server message.
                mView.onErrorGetFirstSortData("获取栏目失败！");
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * 开机广告，空列表走 haveNoAD
     */
    @Override
    public void getAD(RequestBody requestBody) {
        mModel.getAD(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                // A null message from the model becomes the default ad-failure text.
                mView.onErrorGetAD(msg == null ? "获取广告失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ADBean) {
                    ArrayList<ADEntity> ads = ((ADBean) model).getData();
                    // Unlike the columns request, an empty or null ad list is a normal outcome and
                    // goes to haveNoAD.
                    if (ads != null && ads.size() > 0) {
                        mView.onGetAD(ads);
                    } else {
                        mView.haveNoAD();
                    }
                } else {
                    // Only a wrong result type reaches this line. It calls the view directly with
                    // the same default text that showError(null) would give.
                    mView.onErrorGetAD("获取广告失败！");
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
