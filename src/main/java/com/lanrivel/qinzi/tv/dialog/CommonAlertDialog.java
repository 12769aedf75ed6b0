/*
 * Builds one reusable alert dialog that switches between a loading panel with a frame animation
 * and a message panel with a status icon, plus a confirm button and a cancel button. Callers reset
 * it with init(), set the button texts, listeners and focus preference, and then call showShort
 * with a status code that picks the panel and shows the dialog. isCancelFocus must be set before
 * the button text setters, because those setters read it to decide which button requests focus.
 * When an activity is attached, focus moving on or off either button plays sound 1 through it.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.m_base.utils.FitViewUtil;

/**
 * 公用的提示框
 */
public class CommonAlertDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {

	private ImageView iv_alert;
	private TextView tv_alert;
	private RelativeLayout relativeLayout;
	private Button bt_confirm;
	private View loading_rl;
	private TextView tv_loading;
	/**
	 * 提示dialog动画
	 */
	private AnimationDrawable mProgreeAnimation;
	private ImageView app_list_pb;
	private Button coomon_alert_cancle;
	private boolean isCancelFocus;
	private View rl_alert;
	private MyBaseActivity myBaseActivity;

	public void setMyBaseActivity(MyBaseActivity myBaseActivity){
		this.myBaseActivity = myBaseActivity;
	}

	private void initView() {
		relativeLayout = (RelativeLayout) findViewById(R.id.coomon_alertA_rl_main);
		bt_confirm = (Button) findViewById(R.id.coomon_alert_bt);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		iv_alert = (ImageView) findViewById(R.id.iv_alert);
		rl_alert = findViewById(R.id.rl_alert);
		loading_rl = findViewById(R.id.loading_rl);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		app_list_pb = (ImageView) findViewById(R.id.app_list_pb);
		coomon_alert_cancle = (Button) findViewById(R.id.coomon_alert_cancle);
		coomon_alert_cancle.setVisibility(View.GONE);
		// The image's drawable must be an AnimationDrawable. It starts here, so the loading
		// spinner runs from construction until alert() stops it.
		mProgreeAnimation = (AnimationDrawable) app_list_pb.getDrawable();
		mProgreeAnimation.start();
		bt_confirm.setOnFocusChangeListener(this);
		coomon_alert_cancle.setOnFocusChangeListener(this);
	}

	public CommonAlertDialog(Context context) {
		super(context, R.style.mydialog);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_alert_dialog);

		FitViewUtil.scaleContentView((ViewGroup) findViewById(R.id.coomon_alertA_rl_main));
		initView();
		setListener();
	}

	private void setListener() {
		coomon_alert_cancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		cancel();
	}

	/**
	 * Resets the dialog for reuse. Both buttons become INVISIBLE with their default texts, so they
	 * keep their layout space, and the background goes back to the opaque hint image.
	 */
	public void init() {
		setCancelable(true);
//		初始化
		setButtonStr(null);
		setCancleButtonStr(null);
		setDialogBackGround(false);
	}

	public void setButtonStr(String button_str) {
		if (button_str == null) {
			bt_confirm.setVisibility(View.INVISIBLE);
			bt_confirm.setText("确定");
		} else {
			bt_confirm.setVisibility(View.VISIBLE);
			bt_confirm.setText(button_str);
			// Clears any earlier confirm handler, so the button does nothing on click until
			// setConfirmListener supplies one.
			bt_confirm.setOnClickListener(null);
//			设置焦点
			if(!isCancelFocus){
				bt_confirm.requestFocus();
			}

		}
	}

	public void setIsCancelFocus(boolean isCancelFocus) {
		this.isCancelFocus = isCancelFocus;
	}

	public void setButtonStr(String button_str, View.OnClickListener clickListener) {
		if (button_str == null) {
			bt_confirm.setVisibility(View.INVISIBLE);
			bt_confirm.setText("确定");
		} else {
			bt_confirm.setVisibility(View.VISIBLE);
			bt_confirm.setText(button_str);
			bt_confirm.setOnClickListener(clickListener);
//			设置焦点
			if(!isCancelFocus){
				bt_confirm.requestFocus();
				bt_confirm.requestFocusFromTouch();
			}

		}
	}

	public void setDialogBackGround(boolean isTransparent) {
		if (isTransparent) {
			relativeLayout.setBackgroundResource(R.color.transparent);
		} else {
			relativeLayout.setBackgroundResource(R.mipmap.hint);
		}
	}

	public void setCancleButtonStr(String button_str) {
		if (button_str == null) {
			coomon_alert_cancle.setVisibility(View.INVISIBLE);
			coomon_alert_cancle.setText("取消");
		} else {
			// Reinstalls this dialog as the cancel button's click listener, which replaces any
			// listener set earlier through setCancleListener. Call setCancleListener after this
			// method.
			setListener();
			coomon_alert_cancle.setVisibility(View.VISIBLE);
			coomon_alert_cancle.setText(button_str);
			if(isCancelFocus){
				coomon_alert_cancle.requestFocus();
			}
		}
	}

	public void setConfirmListener(View.OnClickListener listener) {
		// A null listener is ignored and the current one stays.
		if (listener != null)
			bt_confirm.setOnClickListener(listener);
	}

	public void setCancleListener(View.OnClickListener listener) {
		if (listener != null)
			coomon_alert_cancle.setOnClickListener(listener);
	}

	public void setLoadingText(String loadingText) {
		// A null argument falls back to the app's alert_loading string.
		if (loadingText == null) {
			loadingText = Application.getInstance().getString(R.string.alert_loading);
		}
		tv_loading.setText(loadingText);
	}

	/**
	 * Status 3, 2 and 4 show the message panel with the success, failure or yellow icon, and
	 * status 1 shows the loading panel. Status 0 cancels the dialog if it is showing and returns
	 * without touching the text. Any other value leaves the panels as they were, then still sets
	 * the text and shows the dialog.
	 */
	public void showShort(String msg, int status) {

		switch (status) {
			case 3:
				alert(R.mipmap.success_alert);
				break;
			case 2:
				alert(R.mipmap.failure_alert);
				break;
			case 4:
				alert(R.mipmap.alert_yellow);
				break;
			case 1:
				loading();
				break;
			case 0:
				if(isShowing()){
					cancel();
				}
				return;
		}

		tv_alert.setText(msg);
		super.show();

	}

	private void alert(int resouse) {
		rl_alert.setVisibility(View.VISIBLE);
		// The spinner is stopped only if it is running, so a second alert() in a row skips the
		// stop call.
		if (mProgreeAnimation != null && mProgreeAnimation.isRunning()) {
			mProgreeAnimation.stop();
		}
		loading_rl.setVisibility(View.GONE);
		iv_alert.setImageResource(resouse);
	}

	private void loading() {
		rl_alert.setVisibility(View.GONE);
		// Re-reads the drawable if the field is null, then restarts the animation that alert() may
		// have stopped.
		if (mProgreeAnimation == null) {
			mProgreeAnimation = (AnimationDrawable) app_list_pb.getDrawable();
		}
		mProgreeAnimation.start();
		loading_rl.setVisibility(View.VISIBLE);
	}


	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Runs on both gaining and losing focus, so one move between the two buttons plays the
		// sound twice.
		if(myBaseActivity!=null){
			myBaseActivity.playSound(1);
		}
	}
}
