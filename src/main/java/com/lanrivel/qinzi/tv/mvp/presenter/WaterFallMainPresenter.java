/*
 * Backs the home screen's side requests: adding and removing favourites, the quit recommendation,
 * the detail-page ad, the new-version check and refreshing the user by phone. Each method passes
 * its request body to WaterFallMainModel with an AllCallBack.RequestCallback. Only showError and
 * showData do any work; the loading hooks are empty, so none of these requests shows a dialog. The
 * favourite calls share isOk and retMsg to read the ReSultState result code and message. The
 * version check and user query stay silent on failure, while the two recommendation calls report
 * failure without a message.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.ApplicationBean;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.mvp.contract.MainWaterFallContract;
import com.lanrivel.qinzi.tv.mvp.model.WaterFallMainModel;

import okhttp3.RequestBody;

/**
 * 首页（MainActivity）的 Presenter
 */
public class WaterFallMainPresenter extends MainWaterFallContract.WaterfallMainPresenter {

    public WaterFallMainPresenter(MainWaterFallContract.WaterFallMainView view) {
        mView = view;
        mModel = new WaterFallMainModel();
    }

    /**
     * 加入收藏，retCode "0" 为成功
     */
    @Override
    public void addCollect(RequestBody movieNatureDto) {
        mModel.addCollect(movieNatureDto, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onErrorCollect(msg == null ? "收藏失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Success needs a ReSultState whose data has retCode "0". For example, retCode "1"
                // with a retMsg passes that message on, while retCode "1" with no retMsg shows
                // "收藏失败！".
                if (isOk(model)) {
                    mView.onCollectSuccess("收藏成功！");
                } else {
                    mView.onErrorCollect(retMsg(model, "收藏失败！"));
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void getQuitRecommend(RequestBody detailsAdDto) {
        mModel.getQuitRecommend(detailsAdDto, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                // The error text is dropped; the view only learns that no recommendation is
                // available.
                mView.onErrorQuitRecommend();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // A QuitRecommend without data counts as a failure, just like a network error.
                if (model instanceof QuitRecommend && ((QuitRecommend) model).getData() != null) {
                    mView.onSuccessQuitRecommend((QuitRecommend) model);
                } else {
                    mView.onErrorQuitRecommend();
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void getDetailPageAd(RequestBody detailsAdDto) {
        mModel.getDetailPageAd(detailsAdDto, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onErrorDetailPageAd();
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // The ad is parsed as the same QuitRecommend type as the quit recommendation and
                // follows the same rule: missing data is treated as an error.
                if (model instanceof QuitRecommend && ((QuitRecommend) model).getData() != null) {
                    mView.onSuccessDetailPageAd((QuitRecommend) model);
                } else {
                    mView.onErrorDetailPageAd();
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * 只有带 newVersion 时才通知界面
     */
    @Override
    public void getNewVersion(RequestBody appVerDto) {
        mModel.getNewVersion(appVerDto, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            // Failures are ignored, so a failed version check never reaches the view.
            @Override
            public void showError(String msg) {
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // The view is called only when the whole chain of ApplicationBean, data and
                // newVersion is present. Any missing link ends the callback silently.
                if (model instanceof ApplicationBean) {
                    ApplicationBean.AppData data = ((ApplicationBean) model).getData();
                    if (data != null) {
                        AppMsg newVersion = data.getNewVersion();
                        if (newVersion != null) {
                            mView.onGetNewVersion(newVersion);
                        }
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void delCollect(RequestBody delCollectDto) {
        mModel.delCollect(delCollectDto, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onErrorCancleCollect(msg == null ? "取消收藏失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Same rule as adding: retCode "0" means removed, otherwise the server message or
                // the default text is shown.
                if (isOk(model)) {
                    mView.onCancleCollectSuccess("取消收藏成功！");
                } else {
                    mView.onErrorCancleCollect(retMsg(model, "取消收藏失败！"));
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * status "OK" 且带用户时更新用户
     */
    @Override
    public void queryUserInfoByPhone(RequestBody phone) {
        mModel.queryUserInfoByPhone(phone, new AllCallBack.RequestCallback() {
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
            public <T extends TextBean> void showData(T model) {
                if (model instanceof ReSultState) {
                    ReSultState reSultState = (ReSultState) model;
                    // Any status other than "OK", missing data or another model type is ignored,
                    // and errors are silent too, so the view only hears of a successful lookup.
                    // The user passed on is not checked for null.
                    if (reSultState.getData() != null && "OK".equals(reSultState.getData().getStatus())) {
                        mView.onQueryUsereInfoSuccess(reSultState.getData().getUser());
                    }
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    /**
     * True only for a ReSultState whose data is present and whose retCode equals "0". Putting the
     * constant first keeps a null retCode from throwing.
     */
    private static boolean isOk(TextBean model) {
        return model instanceof ReSultState && ((ReSultState) model).getData() != null
                && "0".equals(((ReSultState) model).getData().getRetCode());
    }

    /**
     * Returns the server's retMsg when one is present, otherwise def, so the view always receives
     * some text.
     */
    private static String retMsg(TextBean model, String def) {
        if (model instanceof ReSultState && ((ReSultState) model).getData() != null
                && ((ReSultState) model).getData().getRetMsg() != null) {
            return ((ReSultState) model).getData().getRetMsg();
        }
        return def;
    }
}
