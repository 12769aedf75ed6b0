/*
 * Lists the goods on sale, one text row per item with name, price and credits, and opens
 * IndentConfirmActivity for the chosen item. onQueryGoodsSuccess refills two lists in step: the
 * adapter with display strings and mGoods with the goods themselves. Because of this, a row
 * position maps straight to its goods. An empty reply shows the empty-state text instead of the
 * list.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.GoodsInfo;
import com.lanrivel.qinzi.tv.mvp.contract.MoreGoodsContract;
import com.lanrivel.qinzi.tv.mvp.presenter.MoreGoodsPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 商城：上架商品列表（名称和价格）
 */
public class MoreGoodsActivity extends BaseActivity<MoreGoodsContract.MoreGoodsPresenter> implements MoreGoodsContract.MoreGoodsView {

    private ListView mList;
    private TextView mEmpty;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept index-aligned with the adapter rows; both are cleared and filled together.
     */
    private ArrayList<GoodsInfo.GoodsBean.Goods> mGoods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_goods);
        mList = (ListView) findViewById(R.id.more_goods_list);
        mEmpty = (TextView) findViewById(R.id.more_goods_empty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mList.setAdapter(mAdapter);
        // 选中商品进入详情与订单确认
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MoreGoodsActivity.this, IndentConfirmActivity.class);
                // Passes only the goods code; IndentConfirmActivity loads the details itself.
                intent.putExtra("goodsCode", mGoods.get(position).getGoodsCode());
                startActivity(intent);
            }
        });
        mPresenter.queryGoods("", RequestBodyUtils.getGoodsRequestBody());
    }

    @Override
    protected MoreGoodsContract.MoreGoodsPresenter onCreatePresenter() {
        return new MoreGoodsPresenter(this);
    }

    @Override
    public void onQueryGoodsSuccess(GoodsInfo.GoodsBean goodsBean) {
        // Clearing both lists first means a reply replaces the previous result rather than
        // appending to it.
        mAdapter.clear();
        mGoods.clear();
        // A null goods list is handled the same as an empty one.
        if (goodsBean.getGoods() != null) {
            mGoods.addAll(goodsBean.getGoods());
            for (GoodsInfo.GoodsBean.Goods goods : goodsBean.getGoods()) {
                mAdapter.add(goods.getName() + "    ￥" + goods.getPrice() + " 或 " + goods.getCredits() + "积分");
            }
        }
        // The row count decides between the list and the empty text. Focus moves to the list only
        // when it has rows, so remote-control navigation starts there.
        boolean empty = mAdapter.getCount() == 0;
        mEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mList.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) mList.requestFocus();
    }

    @Override
    public void showLoading(String msg) {
        loadingAlert(msg, true);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String errorMsg) {
        mEmpty.setVisibility(View.VISIBLE);
        errorAlert(errorMsg, true);
    }

    @Override
    public void showSuccess(String msg) {
        successAlert(msg, true);
    }
}
