package com.lanrivel.qinzi.tv.base;

import android.os.Bundle;
import android.view.View;

import com.lanrivel.qinzi.tv.storage.MyStorage;

/**
 * 带Presenter的展示页面基类：在 onCreate 中创建 Presenter（onCreatePresenter 得到 mPresenter，
 * 或 initPresenter/createPresenter 得到 presenter），页面销毁时解除界面并取消请求。
 *
 * @param <P> Presenter
 */
public abstract class BaseActivity<P extends BasePresenter> extends MyBaseActivity {

    public P mPresenter;
    protected BasePresenter presenter;
    //是否是播放器的加载框
    private boolean isPlayerLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter();
        presenter = mPresenter != null ? mPresenter : initPresenter();
    }

    /**
     * 创建本页面的Presenter
     */
    protected P onCreatePresenter() {
        return null;
    }

    /**
     * 未实现 onCreatePresenter 的页面由此创建 presenter
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 设置为播放器的加载框
     */
    public void isPlayerLoading(boolean isPlayerLoading) {
        this.isPlayerLoading = isPlayerLoading;
    }

    /**
     * 播放器加载时显示加载速率
     */
    public void setLoadingRateText(String rateText) {
        if (isPlayerLoading) {
            setLoadingText(rateText);
        }
    }

    /**
     * 会员到期时间
     */
    public void setOverDatae(String overDate) {
        if (MyStorage.user != null) {
            MyStorage.user.setRunOut(overDate);
        }
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        loadingAlert(msg, false, cancelable);
    }

    public void dismissLoadingDialog() {
        cancle();
    }

    /**
     * 关闭提示框
     */
    public void dismissDialog() {
        cancle();
    }

    public void showMessage(String msg, boolean isAutoCancle) {
        alertAlert(msg, isAutoCancle);
    }

    public void showTipDialog(String msg, boolean isAutoCancle) {
        alertAlert(msg, isAutoCancle);
    }

    public void setDialogButtons(String confirmText, String cancelText, View.OnClickListener listener) {
        setAlertDialogMsg(confirmText, cancelText, listener);
    }

    public void setDialogCancelListener(View.OnClickListener listener) {
        setCancleListener(listener);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
