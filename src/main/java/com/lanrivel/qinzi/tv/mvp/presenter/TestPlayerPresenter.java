/*
 * Serves the 4K test player through TestPlayerModel with two requests: loading the list of test
 * videos and submitting clarity feedback. The video list shows a loading message and tells apart a
 * non-empty list, an empty list and a failure. The feedback request shows no indicator and only
 * tells success from failure. Wrong result types fall back to the callback's showError with null,
 * which fills in a default text for that request.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.TestVideoBean;
import com.lanrivel.qinzi.tv.mvp.contract.TestPlayerContract;
import com.lanrivel.qinzi.tv.mvp.model.TestPlayerModel;

import okhttp3.RequestBody;

/**
 * 4K 测试播放：测试片源和清晰度反馈
 */
public class TestPlayerPresenter extends TestPlayerContract.TestPlayerPresenter {

    public TestPlayerPresenter(TestPlayerContract.TestPlayerView view) {
        mView = view;
        mModel = new TestPlayerModel();
    }

    @Override
    public void getTestVideos(RequestBody requestBody) {
        mModel.getTestVideos(requestBody, new AllCallBack.RequestCallback() {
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
                mView.onErrorGetTestPlayerUrls(msg == null ? "获取测试片源失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                if (model instanceof TestVideoBean) {
                    // A null or empty video list goes to haveNoTestPlayerUrls rather than the
                    // error path.
                    if (((TestVideoBean) model).getData() != null && ((TestVideoBean) model).getData().size() > 0) {
                        mView.onGetTestVideos(((TestVideoBean) model).getData());
                    } else {
                        mView.haveNoTestPlayerUrls();
                    }
                } else {
                    // A result that is not a TestVideoBean gets the default test-source failure
                    // text.
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }

    @Override
    public void addVideoClarity(RequestBody requestBody) {
        mModel.addVideoClarity(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                mView.onErrorAddVideoClarity(msg == null ? "提交失败！" : msg);
            }

            @Override
            public <T extends TextBean> void showData(T model) {
                // Success needs data present and retCode exactly "0"; a null retCode fails this
                // test without throwing.
                if (model instanceof ReSultState && ((ReSultState) model).getData() != null
                        && "0".equals(((ReSultState) model).getData().getRetCode())) {
                    mView.onAddVideoClaritySuccess();
                } else {
                    // Any other outcome, including a server refusal with its own retMsg, is
                    // reported with the default submit-failure text instead of the server's
                    // message.
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {
            }
        }, this);
    }
}
