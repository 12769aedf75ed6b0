/*
 * Lists the user's orders and lets a click act on an order according to its status string. The
 * fragment is the view for two presenters: MyIndentPresenter runs the query and LogisticsPresenter
 * runs status actions. mOrders holds the orders in the same order as the adapter rows. mInfo is
 * the single status line for the count, action results and errors from both presenters. A
 * confirmed receipt triggers a new query, so the list shows the changed status.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.OrderBean;
import com.lanrivel.qinzi.tv.mvp.contract.LogisticsContract;
import com.lanrivel.qinzi.tv.mvp.contract.MyIndentContract;
import com.lanrivel.qinzi.tv.mvp.presenter.LogisticsPresenter;
import com.lanrivel.qinzi.tv.mvp.presenter.MyIndentPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 个人中心的“我的订单”页：订单列表；确定键对待发货的订单提醒发货，对已发货的订单确认收货（物流）
 */
public class MyIndentFragment extends Fragment implements MyIndentContract.MyIndentView, LogisticsContract.LogisticsView {

    private MyIndentContract.MyIndentPresenter mPresenter;
    private LogisticsContract.LogisticsPresenter mLogisticsPresenter;
    private TextView mInfo;
    private ArrayAdapter<String> mAdapter;
    /**
     * Index i here matches adapter row i, which the click handler relies on.
     */
    private ArrayList<OrderBean.Order> mOrders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_indent, container, false);
        mInfo = (TextView) v.findViewById(R.id.my_indent_info);
        ListView list = (ListView) v.findViewById(R.id.my_indent_list);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderBean.Order order = mOrders.get(position);
                // Status "1" sends a reminder request with no new state. Status "2" requests state
                // "3". Any other status ignores the click.
                if ("1".equals(order.getStatus())) {
                    mLogisticsPresenter.alertSendGoods(RequestBodyUtils.getOrderStateRequestBody(order.getId(), null));
                } else if ("2".equals(order.getStatus())) {
                    mLogisticsPresenter.updateState(RequestBodyUtils.getOrderStateRequestBody(order.getId(), "3"));
                }
            }
        });
        // Both presenters must exist before queryIndent runs, because it uses mPresenter right
        // away.
        mPresenter = new MyIndentPresenter(this);
        mLogisticsPresenter = new LogisticsPresenter(this);
        queryIndent();
        return v;
    }

    private void queryIndent() {
        // When logged out, no request is sent and the list keeps its current rows.
        if (MyStorage.user == null) {
            mInfo.setText("请先登录");
        } else {
            mPresenter.queryIndent(true, "person_center", RequestBodyUtils.getOrderRequestBody(MyStorage.user.getId()));
        }
    }

    @Override
    public void onQueryIndentSuccess(String from, OrderBean orderBean) {
        // A total of 3 shows "共3个订单"; zero or a negative total shows "暂无订单".
        mInfo.setText(orderBean.getTotal() > 0 ? "共" + orderBean.getTotal() + "个订单" : "暂无订单");
        mOrders.clear();
        // 清空和重填之后只通知一次：列表不会中途变空而丢掉焦点
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        // Null data or a null order list leaves the list empty, but the notify below still runs.
        if (orderBean.getData() != null && orderBean.getData().getOrders() != null) {
            for (OrderBean.Order order : orderBean.getData().getOrders()) {
                mOrders.add(order);
                // Each row shows the date, the goods name, "×" with the count, and the status
                // name, separated by two spaces.
                mAdapter.add(order.getCreateDate() + "  " + order.getGoodsName() + " ×" + order.getCount() + "  " + order.getStatusName());
            }
        }
        // The single notify redraws the list, and ArrayAdapter also resets the notify-on-change
        // flag to true here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlertSendSuccess() {
        // Unlike a confirmed receipt, a reminder does not query the list again.
        mInfo.setText("已提醒卖家发货");
    }

    @Override
    public void onUpdateStateSuccess() {
        mInfo.setText("已确认收货");
        // Queries again so the confirmed order shows its new status.
        queryIndent();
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
