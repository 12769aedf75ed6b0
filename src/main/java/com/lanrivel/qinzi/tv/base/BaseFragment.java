/*
 * Base Fragment that creates its presenter in onCreate, routes prompts and failures to the host
 * activity, and releases the presenter's requests in onDestroy. Subclasses override
 * onCreatePresenter for a typed presenter or createBasePresenter for an untyped one, and the typed
 * result wins when both are given. Neither hook attaches a view to the presenter here.
 */
package com.lanrivel.qinzi.tv.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 带Presenter的Fragment基类：在 onCreate 中创建 Presenter（onCreatePresenter 得到 mPresenter，
 * createBasePresenter 得到 presenter），销毁时解除界面并取消请求；提示信息交给所在的页面显示。
 *
 * @param <P> Presenter
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    /**
     * This is always the presenter that onDestroy detaches. It equals mPresenter whenever that is
     * non-null, so read this field when the presenter is needed whichever hook produced it.
     */
    protected BasePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter();
        presenter = mPresenter != null ? mPresenter : createBasePresenter();
    }

    protected P onCreatePresenter() {
        return null;
    }

    protected BasePresenter createBasePresenter() {
        return null;
    }

    /**
     * 提示
     */
    public void showMessage(String msg, boolean isAutoCancle) {
        // A MyBaseActivity host shows the alert itself, even for a null msg. Otherwise a short
        // Toast appears only when the fragment is attached and msg is non-null.
        if (getActivity() instanceof MyBaseActivity) {
            ((MyBaseActivity) getActivity()).alertAlert(msg, isAutoCancle);
        } else if (getActivity() != null && msg != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载失败提示
     */
    public void showFailure(String msg, boolean isAutoCancle) {
        if (getActivity() instanceof MyBaseActivity) {
            ((MyBaseActivity) getActivity()).errorAlert(msg, isAutoCancle);
        } else if (getActivity() != null && msg != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void handleFailure(String msg, boolean isAutoCancle) {
        showFailure(msg, isAutoCancle);
    }

    /**
     * 请求出错
     */
    public void handleError() {
        showFailure("请求失败，请重试", true);
    }

    /**
     * 重试：关闭失败提示
     */
    public void retry() {
        // Does nothing when the host is not a MyBaseActivity.
        if (getActivity() instanceof MyBaseActivity) {
            ((MyBaseActivity) getActivity()).cancle();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
