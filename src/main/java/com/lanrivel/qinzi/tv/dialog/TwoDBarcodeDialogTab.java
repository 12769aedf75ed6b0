/*
 * Shows a QR code image under a title, optionally with two payment-type tabs, ZFB and WX, and
 * lines for user, goods and price. When focus moves onto a tab, the dialog records it in type and
 * focusId, swaps the tab images and scrollbars, and notifies OnKeyBackListener. show() replays the
 * focus for the stored type, so the highlighted tab and the callback match. The purchase
 * constructor links an activity; the back key then asks that activity for a confirmation alert,
 * and this dialog is dismissed from that alert's confirm button. dismiss() resets the tab state to
 * ZFB and reports onKeyBack before closing.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.ui.activity.MemberOrderActivity;
import com.lanrivel.qinzi.tv.ui.activity.MoviesDetailsActivity;

public class TwoDBarcodeDialogTab extends BaseDialog implements View.OnFocusChangeListener {

	private TextView two_d_barcode_tv;
	private ImageView two_d_barcode_zfb;
	private ImageView two_d_barcode_wx;
	private OnKeyBackListener onKeyBackListener;
	private View two_d_barcode_zfb_scrollbar;
	private View two_d_barcode_wx_scrollbar;
	private ImageView iv_code;
	private String userName = "";
	private String goodName = "";
	private int priceNum = 0;
	private TextView user_name;
	private TextView good_name;
	private TextView price_num;
	private Bitmap bitmap = null;
	private MyBaseActivity myBaseActivity;
	private static int ZFB = 0;
	private static int WX = 1;
	private int type = ZFB;
	private int focusId = -1;

	/**
	 * myBaseActivity takes memberOrderActivity when it is non-null, else moviesDetailsActivity. If
	 * both are null, the back key falls through to BaseDialog's handling.
	 */
	public TwoDBarcodeDialogTab(Context context,MemberOrderActivity memberOrderActivity,MoviesDetailsActivity moviesDetailsActivity) {
		super(context, R.layout.two_d_barcode_dialog_tab);
		this.memberOrderActivity = memberOrderActivity;
		myBaseActivity=memberOrderActivity!=null?memberOrderActivity:moviesDetailsActivity;
		initView();
	}

	private MemberOrderActivity memberOrderActivity;

	/**
	 * 只显示标题和二维码（如活动报名），不显示支付方式和商品信息；返回键直接关闭
	 */
	public TwoDBarcodeDialogTab(Context context, String title, Bitmap bitmap) {
		super(context, R.layout.two_d_barcode_dialog_tab);
		initView();
		setTitle(title);
		setBitmap(bitmap);
		// With the tabs hidden, the zfb scrollbar also stays GONE when show() replays focus,
		// because onFocusChange copies the tab's visibility to that scrollbar.
		two_d_barcode_zfb.setVisibility(View.GONE);
		two_d_barcode_wx.setVisibility(View.GONE);
		two_d_barcode_zfb_scrollbar.setVisibility(View.GONE);
		two_d_barcode_wx_scrollbar.setVisibility(View.GONE);
		user_name.setVisibility(View.GONE);
		good_name.setVisibility(View.GONE);
		price_num.setVisibility(View.GONE);
	}

	private void initView() {
		this.iv_code = (ImageView) findViewById(R.id.success_buy_iv);
		this.two_d_barcode_tv = (TextView) findViewById(R.id.two_d_barcode_tv);
		this.two_d_barcode_zfb = (ImageView) findViewById(R.id.two_d_barcode_zfb);
		this.two_d_barcode_wx = (ImageView) findViewById(R.id.two_d_barcode_wx);
		this.two_d_barcode_zfb_scrollbar = findViewById(R.id.two_d_barcode_zfb_scrollbar);
		this.two_d_barcode_wx_scrollbar = findViewById(R.id.two_d_barcode_wx_scrollbar);
		this.user_name = (TextView) findViewById(R.id.user_name);
		this.good_name = (TextView) findViewById(R.id.good_name);
		this.price_num = (TextView) findViewById(R.id.price_num);
		this.two_d_barcode_zfb.setOnFocusChangeListener(this);
		this.two_d_barcode_wx.setOnFocusChangeListener(this);
		this.two_d_barcode_zfb.requestFocus();
	}

	public void setTitle(String title) {
		// A null or empty title keeps the layout's text. The user and goods setters below treat
		// null or empty input the same way and otherwise add their label prefix.
		if (title != null && !TextUtils.isEmpty(title)) {
			two_d_barcode_tv.setText(title);
		}
	}

	public void setBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			iv_code.setImageBitmap(bitmap);
		}
	}

	public void setUser_name(String user_name) {
		if (!TextUtils.isEmpty(user_name)&&user_name!= null) {
			this.user_name.setText("用户名:"+user_name);
		}
	}

	public void setGood_name(String good_name) {
		if (!TextUtils.isEmpty(good_name)&&good_name!= null) {
			this.good_name.setText("商品:"+good_name);
		}
	}

	public void setPrice_num(float price_num) {
		// A zero or negative price keeps the earlier text. A positive price prints through
		// float-to-string, so 19.9f shows as 19.9元 and 20f as 20.0元.
		if (price_num > 0) {
			this.price_num.setText(price_num+"元");
		}
	}

	public OnKeyBackListener getOnKeyBackListener() {
		return onKeyBackListener;
	}

	public void setOnKeyBackListener(OnKeyBackListener onKeyBackListener) {
		this.onKeyBackListener = onKeyBackListener;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Ignores a repeat gain on the tab that already holds focusId, so onZFB or onWX is
		// reported once when show() calls this method and then requestFocus on the same tab.
		// Example: show() with type ZFB runs this method with zfb, focusId becomes the zfb id and
		// onZFB fires; the real focus event that follows then hits this return.
		if (focusId == v.getId() && hasFocus) {
			return;
		}
		if (hasFocus) {
			focusId = v.getId();
			if (v.getId() == R.id.two_d_barcode_zfb) {
				type = ZFB;
				two_d_barcode_zfb.setImageResource(R.mipmap.zfb_select);
				// Copies the tab's own visibility, so a GONE tab keeps its scrollbar GONE. The WX
				// branch always shows its scrollbar.
				two_d_barcode_zfb_scrollbar.setVisibility(v.getVisibility());
				if (onKeyBackListener != null) {
					onKeyBackListener.onZFB();
				}
			} else if (v.getId() == R.id.two_d_barcode_wx) {
				type = WX;
				two_d_barcode_wx.setImageResource(R.mipmap.wz_select);
				two_d_barcode_wx_scrollbar.setVisibility(View.VISIBLE);
				if (onKeyBackListener != null) {
					onKeyBackListener.onWX();
				}
			}
		} else {
			if (v.getId() == R.id.two_d_barcode_zfb) {
				two_d_barcode_zfb.setImageResource(R.mipmap.zfb_unselect);
				two_d_barcode_zfb_scrollbar.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.two_d_barcode_wx) {
				two_d_barcode_wx.setImageResource(R.mipmap.wz_unselect);
				two_d_barcode_wx_scrollbar.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public void dismiss() {
		// Resetting focusId to -1 lets the next show() report its tab again, and type goes back to
		// ZFB so that show() starts on the ZFB tab.
		this.focusId=-1;
		this.type = ZFB;
		if (onKeyBackListener != null) {
			onKeyBackListener.onKeyBack();
		}
		super.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		// Keys other than back return false without reaching BaseDialog.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (myBaseActivity == null) {
			return super.onKeyDown(keyCode, event);
		}
		// The alert's confirm button calls myBaseActivity.cancle() and then this dialog's dismiss,
		// which reports onKeyBack. The cancel button only calls myBaseActivity.cancle().
		myBaseActivity.setAlertDialogMsg("确定", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myBaseActivity.cancle();
				TwoDBarcodeDialogTab.this.dismiss();
			}
		});
		myBaseActivity.setCancleListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myBaseActivity.cancle();
			}
		});
		myBaseActivity.alertAlert("您确认放弃此次购买吗？", false);
		// Returns false after raising the alert, without passing the back key to BaseDialog.
		return false;
	}

	@Override
	public void show() {
		if (type == ZFB) {
			onFocusChange(two_d_barcode_zfb, true);
			two_d_barcode_zfb.requestFocus();
		} else if (type == WX) {
			onFocusChange(two_d_barcode_wx, true);
			two_d_barcode_wx.requestFocus();
		}
		super.show();
	}

	public interface OnKeyBackListener {
		public void onZFB();

		public void onWX();

		public void onKeyBack();
	}
}
