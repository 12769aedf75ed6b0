package com.lanrivel.qinzi.tv.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.OrderBean;
import com.lanrivel.qinzi.tv.mvp.contract.MyIndentContract;
import com.lanrivel.qinzi.tv.mvp.presenter.MyIndentPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

/**
 * 个人中心的“我的订单”页
 */
public class MyIndentFragment extends Fragment implements MyIndentContract.MyIndentView {

    private MyIndentContract.MyIndentPresenter mPresenter;
    private TextView mInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_indent, container, false);
        mInfo = (TextView) v.findViewById(R.id.my_indent_info);
        mPresenter = new MyIndentPresenter(this);
        if (MyStorage.user == null) {
            mInfo.setText("请先登录");
        } else {
            mPresenter.queryIndent(true, "person_center", RequestBodyUtils.getOrderRequestBody(MyStorage.user.getId()));
        }
        return v;
    }

    @Override
    public void onQueryIndentSuccess(String from, OrderBean orderBean) {
        mInfo.setText(orderBean.getTotal() > 0 ? "共" + orderBean.getTotal() + "个订单" : "暂无订单");
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {
        mInfo.setText(errorMsg);
    }
}
