/*
 * Shows one goods item fetched by the "goodsCode" extra, lets the user change the quantity and
 * pick a delivery address, then submits an order paid in credits or cash. The presenter answers
 * the goods query through onDetailGoodsByCode, which stores mGoods and enables the quantity
 * controls. The address comes back from ChoiceAddressActivity through onActivityResult into
 * mIndent. createOrder needs both of these plus a logged-in MyStorage.user, and it remembers the
 * pay type so onChangeSuccess can word its message and flag the wallet for refresh.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.GoodsInfo;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.mvp.contract.IndentConfirmContract;
import com.lanrivel.qinzi.tv.mvp.presenter.IndentConfirmPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.math.BigDecimal;

/**
 * 商品详情与订单确认：数量、合计、收货地址（ChoiceAddressActivity 选择），积分兑换或现金支付（计费，待支付）
 */
public class IndentConfirmActivity extends BaseActivity<IndentConfirmContract.IndentConfirmPresenter> implements IndentConfirmContract.IndentConfirmView, View.OnClickListener {

    /**
     * Request code matched in onActivityResult to tell the address pick apart from other results.
     */
    private static final int CHOICE_ADDRESS_REQUEST_CODE = 100;
    /**
     * Pay-type values sent in the create-order request body and compared again in onChangeSuccess.
     */
    private static final String PAY_BY_CREDITS = "1";
    private static final String PAY_BY_MONEY = "2";
    private TextView mName, mInfo, mCount, mTotal, mAddress;
    private GoodsInfo.GoodsBean.Goods mGoods;
    private IndentInfo.Indent mIndent;
    /**
     * Quantity being ordered; setNum keeps it at 1 or more.
     */
    private int mNum = 1;
    /**
     * Pay type of the last submitted order, read when the success callback arrives.
     */
    private String mPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_confirm);
        mName = (TextView) findViewById(R.id.indent_confirm_name);
        mInfo = (TextView) findViewById(R.id.indent_confirm_info);
        mCount = (TextView) findViewById(R.id.indent_confirm_count);
        mTotal = (TextView) findViewById(R.id.indent_confirm_total);
        mAddress = (TextView) findViewById(R.id.indent_confirm_address);
        int[] ids = {R.id.indent_confirm_minus, R.id.indent_confirm_plus, R.id.indent_confirm_address,
                R.id.indent_confirm_by_credits, R.id.indent_confirm_by_money};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // The goods code comes from the launching intent; quantity and ordering do nothing until
        // the reply sets mGoods.
        mPresenter.queryGoodsInfoByCode(RequestBodyUtils.getGoodsInfoByCodeRequestBody(getIntent().getStringExtra("goodsCode")));
    }

    @Override
    protected IndentConfirmContract.IndentConfirmPresenter onCreatePresenter() {
        return new IndentConfirmPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.indent_confirm_minus:
                // Pressing minus at 1 asks for 0, which setNum rejects, so the count stays at 1;
                // plus has no upper limit.
                setNum(mNum - 1);
                break;
            case R.id.indent_confirm_plus:
                setNum(mNum + 1);
                break;
            case R.id.indent_confirm_address:
                startActivityForResult(new Intent(this, ChoiceAddressActivity.class), CHOICE_ADDRESS_REQUEST_CODE);
                break;
            case R.id.indent_confirm_by_credits:
                createOrder(PAY_BY_CREDITS);
                break;
            case R.id.indent_confirm_by_money:
                createOrder(PAY_BY_MONEY);
                break;
        }
    }

    private void setNum(int num) {
        // Ignored until goods are loaded, since the total needs their price; a count under 1 is
        // dropped without changing the display.
        if (mGoods == null || num < 1) {
            return;
        }
        mNum = num;
        mCount.setText(String.valueOf(num));
        // 合计：单价 × 数量，积分同样按数量计
        BigDecimal money = new BigDecimal(mGoods.getPrice()).multiply(new BigDecimal(num));
        mTotal.setText("合计：￥" + money.setScale(2, BigDecimal.ROUND_HALF_UP) + " 或 " + mGoods.getCredits() * num + "积分");
    }

    private void createOrder(String payType) {
        if (mGoods == null) {
            return;
        }
        // Checks run in order: goods loaded, then login, then address. Each failing check shows
        // its own alert and sends nothing.
        if (MyStorage.user == null) {
            errorAlert("请先登录", true);
            return;
        }
        if (mIndent == null) {
            errorAlert("请选择收货地址", true);
            return;
        }
        // Stored before the request because onChangeSuccess takes no arguments and must still know
        // which kind of order succeeded.
        mPayType = payType;
        mPresenter.createOrder(RequestBodyUtils.getCreateOrderRequestBody(mGoods.getGoodsCode(), mNum, payType, mIndent.getId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted only for the address request when the picker returns result code 200 with data;
        // backing out leaves the previous address in place.
        if (requestCode == CHOICE_ADDRESS_REQUEST_CODE && resultCode == 200 && data != null) {
            mIndent = (IndentInfo.Indent) data.getSerializableExtra("indent");
            mAddress.setText(mIndent.getRecvname() + "  " + mIndent.getRecvphone() + "  " + mIndent.getAllAddress());
        }
    }

    @Override
    public void onDetailGoodsByCode(GoodsInfo.GoodsBean.Goods goods) {
        mGoods = goods;
        mName.setText(goods.getName());
        mInfo.setText(goods.getInfo() + "  单价：￥" + goods.getPrice() + " 或 " + goods.getCredits() + "积分");
        // Resets the count to 1 and fills in the total now that the price is known.
        setNum(1);
    }

    @Override
    public void onErrorDetailGoodsByCode(String error) {
        errorAlert(error, true);
    }

    @Override
    public void onChangeSuccess() {
        // 积分兑换已扣积分，钱包需要刷新；现金订单等待计费
        MyStorage.isMyWalletRefresh = true;
        // Any pay type other than credits gets the pending-payment message.
        successAlert(PAY_BY_CREDITS.equals(mPayType) ? "兑换成功" : "订单已提交，待支付", true);
    }

    @Override
    public void showLoading(String text) {
        loadingAlert(text, true);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String erro) {
        errorAlert(erro, true);
    }
}
