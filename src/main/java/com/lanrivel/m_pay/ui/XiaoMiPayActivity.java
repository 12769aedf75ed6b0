/*
 * Runs one payment for the purchase described by the "pay_bundle_name" intent bundle and reports
 * the outcome through the activity result code. onCreate reads the extras and asks the presenter
 * for an order, either a VIP purchase (buy_type 0) or an existing order (buy_type 1). A successful
 * reply reaches onGetVIPPayCodeMsgSuccess, which stores outTradeNo and starts the SDK payment.
 * When the SDK reports success, pollRunnable queries the pay result with that outTradeNo every 1.5
 * seconds until stopPolling runs. Result codes are 1 for success, 2 for failure, -2 for cancel and
 * -1 for missing extras.
 */
package com.lanrivel.m_pay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.user.UserCache;
import com.lanrivel.m_pay.R;
import com.lanrivel.m_pay.base.BaseContract;
import com.lanrivel.m_pay.bean.XiaoMiPayCode;
import com.lanrivel.m_pay.mvp.contract.XiaoMiPayContract;
import com.lanrivel.m_pay.mvp.presenter.XiaoMiPayPresenter;
import com.lanrivel.m_pay.util.PayParamsBuilder;

public class XiaoMiPayActivity extends BaseActivity implements BaseContract.BaseView, XiaoMiPayContract.PayView {

	private String title;
	private String orderNum;
	private String price;
	private String goodsId;
	/**
	 * Set in onCreate before any order request is sent, so startMiPay can rely on it being
	 * present.
	 */
	private com.xiaomi.a.b.a.d.b miPayApi;
	private final String appId = "0000000000000000000";//小米支付appid
	/**
	 * Taken from the order reply and sent with every poll, so it must be set before polling
	 * starts; onGetVIPPayCodeMsgSuccess assigns it before calling startMiPay.
	 */
	private String outTradeNo;
	/**
	 * The bundle price times 100; for example "12.5" gives 1250.0, which is later passed on as the
	 * long 1250.
	 */
	private float priceFen;
	private boolean payInProgress = false;
	/**
	 * Stays -1 when readIntentExtras finds no bundle, so queryOrder matches neither branch;
	 * Bundle.getInt returns 0 for a missing buy_type, which selects the VIP request.
	 */
	private int buyType = -1;

	@Override
	protected BasePresenter initPresenter() {
		return createPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dangbeipay);

		miPayApi = com.xiaomi.a.b.a.d.b.a(this);//获取小米支付实例

		// readIntentExtras may already have called finish(), but queryOrder still runs; it sends
		// nothing then because buyType is still -1.
		readIntentExtras();
		queryOrder();
	}

	private void queryOrder() {
		if (buyType == 0) {
			((XiaoMiPayPresenter) presenter).requestVipPayCode(PayParamsBuilder.buildVipParams("4", title, goodsId, price));
		} else if (buyType == 1) {
			Log.d("lwz_test", "queryOrderNum: ");
			((XiaoMiPayPresenter) presenter).requestOrderPayCode(PayParamsBuilder.buildOrderParams(orderNum, UserCache.userInfo.getId(),
					"6"));
		}
	}

	/**
	 * The casts in queryOrder and pollRunnable need this to stay a XiaoMiPayPresenter.
	 */
	protected XiaoMiPayPresenter createPresenter() {
		return new XiaoMiPayPresenter(this);
	}

	/**
	 * 小米支付入口
	 * @param appId 小米支付AppId
	 * @param cpOrderId 商品订单号
	 * @param custumeInfo 商品名称
	 * @param orderAmount 商品价格（分）
	 */
	public void startMiPay(long appId, String cpOrderId, String custumeInfo, long orderAmount, String productCode, String extInfo) {
		// When a() returns false, no payment is started and the activity finishes with result 2.
		if (!miPayApi.a()) {
			onPayFailed("设备不支持小米支付");
			return;
		}
		miPayApi.a(appId, cpOrderId, custumeInfo, orderAmount, productCode, extInfo, new com.xiaomi.a.b.a.d.a_2() {
			@Override
			public void a(com.xiaomi.a.b.a.c.a_2 response) {
				showLoading("正在校验支付状态，请稍等");
				// Removing before posting keeps a single polling chain, even if this callback runs
				// more than once.
				handler.removeCallbacks(pollRunnable);
				handler.post(pollRunnable);
			}

			@Override
			public void a(int i, String s) {
				onPayFailed(s);
			}
		});
	}

	/**
	 * Created with the activity, so it posts to the looper of the thread that constructs it.
	 */
	Handler handler = new Handler();

	// 每 1.5 秒轮询一次支付结果
	Runnable pollRunnable = new Runnable() {
		@Override
		public void run() {
			((XiaoMiPayPresenter) presenter).queryPayResult(PayParamsBuilder.buildQueryParams(outTradeNo));
			// The runnable reposts itself, so polling continues until stopPolling removes it;
			// without the call in onDestroy it would keep running after finish.
			handler.postDelayed(this, 1500L);
		}
	};

	private void readIntentExtras() {
		Bundle bundle = getIntent().getBundleExtra("pay_bundle_name");
		if (bundle == null) {
			setResult(-1);
			finish();
			return;
		}
		title = bundle.getString("title");
		orderNum = bundle.getString("order_num");
		price = bundle.getString("price");
		goodsId = bundle.getString("goods_id");
		buyType = bundle.getInt("buy_type");
		priceFen = Float.parseFloat(price) * 100;
	}

	@Override
	public void showLoading(String msg) {
		showLoadingDialog(msg, false);
	}

	@Override
	public void hideLoading() {
		dismissDialog();
	}

	@Override
	public void onGetPayCodeMsgSuccess(XiaoMiPayCode response) {
		onGetVIPPayCodeMsgSuccess(response);
	}

	@Override
	public void onGetPayCodeMsgFailed(String msg) {
		Toast.makeText(XiaoMiPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
		setResult(2);
		finish();
	}

	@Override
	public void onGetVIPPayCodeMsgSuccess(XiaoMiPayCode response) {
		Log.d("lwz_test", "onGetVIPPayCodeMsgSuccess: " + response);
		if (response == null || response.getData() == null) {
			onPayFailed("支付二维码获取失败");
		} else {
			outTradeNo = response.getData().getOutTradeNo();
			Log.d("lwz_test", "pay_price: " + priceFen);
			// Long.valueOf parses the appId field, and the cast drops any fraction of priceFen.
			startMiPay(Long.valueOf(appId), outTradeNo, title, (long) priceFen, "描述", "");
		}
	}

	@Override
	public void onPayFailed(String msg) {
		Toast.makeText(XiaoMiPayActivity.this, msg, Toast.LENGTH_SHORT).show();
		setResult(2);
		finish();
	}

	@Override
	public void onPaySuccess() {
		setResult(1);
		finish();
	}

	public void stopPolling() {
		handler.removeCallbacks(pollRunnable);
	}

	@Override
	public void onPayCanceled() {
		setResult(-2);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Ends the 1.5-second poll loop before the activity is torn down.
		stopPolling();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//监听返回键
			// The dialog opens only on ACTION_DOWN, so one press opens one dialog; returning true
			// for both down and up keeps the default back handling from finishing the activity.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				setDialogButtons("确定", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog();
						setResult(-2);
						finish();
					}
				});
				setDialogCancelListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog();
					}
				});
				showTipDialog("您确认放弃此次购买吗？", false);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
