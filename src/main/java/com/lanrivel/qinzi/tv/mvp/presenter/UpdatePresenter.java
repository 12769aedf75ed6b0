/*
 * Runs the app-update check: it asks UpdateModel for the newest version and turns each reply into
 * a call on the UpdateContract view, which is either a loading change, a no-new-version notice, a
 * new AppMsg or an error text. Two sources are supported, a CMS request built from a RequestBody
 * and a second source fetched with no arguments. getNewVersion always takes the CMS path. The
 * constructor fills the inherited mView and mModel fields. Each model call also receives the
 * presenter itself as its last argument.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.ApplicationBean;
import com.lanrivel.qinzi.tv.mvp.contract.UpdateContract;
import com.lanrivel.qinzi.tv.mvp.model.UpdateModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

public class UpdatePresenter extends UpdateContract.UpdatePresenter {

    /**
     * The inherited fields must be set here before any check runs, because every callback below
     * dereferences mView and every request goes through mModel.
     */
    public UpdatePresenter(UpdateContract.UpdateView view){
        this.mView = view;
        this.mModel = new UpdateModel();
    }

    @Override
    public void getNewVersion(RequestBody requestBody) {
        // Only the CMS source is reachable through getNewVersion, so the second source runs only
        // when getNewVersionFromDangbei is called directly.
        getNewVersionFromCMS(requestBody);
    }

    @Override
    public void getNewVersionFromCMS(RequestBody requestBody) {
        mModel.getNewVersionFromCMS(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在检测最新版本，请稍后");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                // A null message gets a generic "failed to get version info" text, so the view is
                // never handed null here.
                if (msg==null)msg="获取版本信息失败!";
                mView.showError(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {

                if (t instanceof ApplicationBean){
                    ApplicationBean bean = (ApplicationBean) t;
                    // A total of 0 means the server lists no version, so the view hears
                    // haveNoNewVersion instead of an error.
                    if (bean.getTotal()==0L) {
                        mView.haveNoNewVersion();
                        return;
                    }
                    ApplicationBean.AppData data = bean.getData();
                    if (data!=null){
                        AppMsg newVersion = data.getNewVersion();
                        if (newVersion!=null){
                            mView.onGetNewVersion(newVersion);
                            return;
                        }
                    }
                }
                // This is reached when the reply is not an ApplicationBean, or when data or
                // newVersion is null. It calls this callback's own showError with null, so the
                // default text is shown.
                showError(null);
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }

    @Override
    public void getNewVersionFromDangbei() {
        mModel.getNewVersionFromDangbei(new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                mView.showLoading("正在检测最新版本，请稍后");
            }

            @Override
            public void hideLoading() {
                mView.hideLoading();
            }

            @Override
            public void showError(String msg) {
                if (msg==null)msg="获取版本信息失败!";
                mView.showError(msg);
                // The message is logged only after the view has shown it, and by then a null has
                // already become the default text.
                LogUtil.d("CMS",""+msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                Gson gson = new Gson();
                try {
                    // The reply is turned into text through its toString(), and that text is
                    // parsed as JSON into an AppMsg. Any exception from parsing goes to the
                    // generic error.
                    AppMsg appMsg1 = gson.fromJson("" + t, AppMsg.class);
                    mView.onGetNewVersion(appMsg1);
                }catch (Exception e){
                    showError(null);
                }
            }

            @Override
            public void showSuccess() {

            }
        },this);
    }
}
