/*
 * Shows a TV user-center screen whose layout depends on whether the shared static MyStorage.user
 * holds a logged-in user. onResume switches between an account panel (name, credits, level, exit)
 * and a pair of login/register tiles, and moves focus to match. One focus listener scales the
 * focused tile through MainUpView and toggles its border. One click handler routes each tile to
 * its screen, and sends users who are not logged in to LoginActivity for the entries that need an
 * account. Logging out clears the stored user, saves an "isOut" setting and reruns onResume to
 * redraw the logged-out state.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.mvp.contract.QinZiUserContract;
import com.lanrivel.qinzi.tv.mvp.presenter.QinZiUserPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * The type argument fixes the presenter type that BaseActivity exposes as mPresenter and that
 * onCreatePresenter must return. The activity itself serves as the MVP view callback and as the
 * focus and click listener for its tiles.
 */
public class QinZiUserActivity extends BaseActivity<QinZiUserContract.QinZiUserPresenter> implements QinZiUserContract.QinZiUserView, View.OnFocusChangeListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qinziuser);

        initFocusBorder();

        // initListener must run after initView, because it dereferences every tile field that
        // initView looks up; calling it first would throw a NullPointerException.
        initView();
        initListener();
    }

    /**
     * Passes only the id user_main_rl_iv to BaseActivity's openFocusBorder. It reads no view
     * fields, so it can run before initView.
     */
    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.user_main_rl_iv);
        openFocusBorder(true, null, ids, null);
    }

    private BubbleIconLayout bubbleIconLayout;
    private ReflectItemView qinzi_user_item1_login, qinzi_user_item1_regist, qinzi_user_item2, qinzi_user_item3, qinzi_user_item5, qinzi_user_item6, qinzi_user_item7;
    private ReflectItemView qinzi_user_item1_rl_tv_01, qinzi_user_item1_rl_tv_02;
    private ImageView qinzi_user_item2_broder, qinzi_user_item3_broder, qinzi_user_item5_broder, qinzi_user_item6_broder;
    /**
     * Panel shown only while a user is stored. onResume writes into its first four children by
     * index and casts each to TextView, so the layout must keep at least four TextView children in
     * that order.
     */
    private RelativeLayout qinzi_user_item1_rl;
    private TextView qinzi_user_exit;

    private MainUpView mainUpView;
    /**
     * Bridge with no drawn effect. onFocusChange hides its widget while a tile holds focus and
     * shows it again when focus leaves.
     */
    private EffectNoDrawBridge effectNoDrawBridge;
    private TextView tv_time;

    private void initView() {
        bubbleIconLayout = (BubbleIconLayout) findViewById(R.id.bubbleIconLayout);
        tv_time = (TextView) findViewById(R.id.inclue_title_tv_time);
        qinzi_user_item1_login = (ReflectItemView) findViewById(R.id.qinzi_user_item1_login);
        qinzi_user_item1_regist = (ReflectItemView) findViewById(R.id.qinzi_user_item1_regist);
        qinzi_user_exit = (TextView) findViewById(R.id.qinzi_user_exit);
        qinzi_user_item2 = (ReflectItemView) findViewById(R.id.qinzi_user_item2);
        qinzi_user_item3 = (ReflectItemView) findViewById(R.id.qinzi_user_item3);
        qinzi_user_item5 = (ReflectItemView) findViewById(R.id.qinzi_user_item5);
        qinzi_user_item6 = (ReflectItemView) findViewById(R.id.qinzi_user_item6);
        qinzi_user_item7 = (ReflectItemView) findViewById(R.id.qinzi_user_item7);

        qinzi_user_item1_rl = (RelativeLayout) findViewById(R.id.qinzi_user_item1_rl);
        qinzi_user_item1_rl_tv_01 = (ReflectItemView) findViewById(R.id.qinzi_user_item1_rl_tv_01);
        qinzi_user_item1_rl_tv_02 = (ReflectItemView) findViewById(R.id.qinzi_user_item1_rl_tv_02);


        mainUpView = (MainUpView) findViewById(R.id.hk_tv_main_main_up_view);

        qinzi_user_item2_broder = (ImageView) findViewById(R.id.qinzi_user_item2_broder);
        qinzi_user_item3_broder = (ImageView) findViewById(R.id.qinzi_user_item3_broder);
        qinzi_user_item5_broder = (ImageView) findViewById(R.id.qinzi_user_item5_broder);
        qinzi_user_item6_broder = (ImageView) findViewById(R.id.qinzi_user_item6_broder);
        effectNoDrawBridge = new EffectNoDrawBridge();
        // The bridge must be attached before any tile gains focus, since onFocusChange drives
        // mainUpView and this bridge together.
        mainUpView.setEffectBridge(effectNoDrawBridge);
    }

    public void initListener() {
        qinzi_user_item1_login.setOnFocusChangeListener(this);
        qinzi_user_item1_regist.setOnFocusChangeListener(this);
        qinzi_user_item2.setOnFocusChangeListener(this);
        qinzi_user_item3.setOnFocusChangeListener(this);
        qinzi_user_item5.setOnFocusChangeListener(this);
        qinzi_user_item6.setOnFocusChangeListener(this);
        qinzi_user_item7.setOnFocusChangeListener(this);
        qinzi_user_item1_rl_tv_01.setOnFocusChangeListener(this);
        qinzi_user_item1_rl_tv_02.setOnFocusChangeListener(this);

        qinzi_user_exit.setOnClickListener(this);
        qinzi_user_item1_login.setOnClickListener(this);
        qinzi_user_item1_regist.setOnClickListener(this);
        qinzi_user_item2.setOnClickListener(this);
        qinzi_user_item3.setOnClickListener(this);
        qinzi_user_item5.setOnClickListener(this);
        qinzi_user_item6.setOnClickListener(this);
        qinzi_user_item7.setOnClickListener(this);
        qinzi_user_item1_rl_tv_01.setOnClickListener(this);
        qinzi_user_item1_rl_tv_02.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // bubbleIconLayout is visible only between onResume and onStop.
        bubbleIconLayout.setIsVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        bubbleIconLayout.setIsVisible(true);
        // A non-null MyStorage.user means logged in. Focus goes to the exit text when logged in
        // and to the login tile otherwise, so the D-pad always starts on a visible control.
        if (null != MyStorage.user) {
            qinzi_user_item1_rl.setVisibility(View.VISIBLE);
            ((TextView) qinzi_user_item1_rl.getChildAt(0)).setText("用户名：" + MyStorage.user.getUsername());
            ((TextView) qinzi_user_item1_rl.getChildAt(1)).setText("积分：" + MyStorage.user.getCreditsCount());
            ((TextView) qinzi_user_item1_rl.getChildAt(2)).setText("等级：暂无");
            ((TextView) qinzi_user_item1_rl.getChildAt(3)).setText("退出");
            qinzi_user_item1_login.setVisibility(View.GONE);
            qinzi_user_item1_regist.setVisibility(View.GONE);
            qinzi_user_exit.requestFocus();
        } else {
            qinzi_user_item1_rl.setVisibility(View.GONE);
            qinzi_user_item1_login.setVisibility(View.VISIBLE);
            qinzi_user_item1_regist.setVisibility(View.VISIBLE);
            qinzi_user_item1_login.requestFocus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, the listener plays the key sound, hides the bridge widget and scales
        // the view to 1.1 through mainUpView. bringToFront reorders the view among its siblings,
        // and updateViewLayout re-applies its params so the parent lays it out again on top. The
        // cast assumes every tile's parent is a ViewGroup.
        if (hasFocus) {
            playKeySound();
            effectNoDrawBridge.setVisibleWidget(false);
            mainUpView.setFocusView(v, 1.1F);
            v.bringToFront();
            ((ViewGroup) v.getParent()).updateViewLayout(v, v.getLayoutParams());
            Utils.setBorderWidth(v,true);
        } else {
            // On losing focus, the listener reverses the focus steps: it drops the scale, shows
            // the bridge widget again and narrows the border.
            mainUpView.setUnFocusView(v);
            effectNoDrawBridge.setVisibleWidget(true);
            Utils.setBorderWidth(v,false);
        }
    }

    @Override
    public void onClick(View v) {
        // A single LoginActivity intent is built up front. The register branch reuses it with
        // isFromRegist=true, and so does every "log in first" fallback.
        Intent intent = new Intent(QinZiUserActivity.this, LoginActivity.class);
        switch (v.getId()) {
            case R.id.qinzi_user_exit:
                // Confirming the dialog clears the user, sets login_minute to -1, dismisses the
                // dialog and saves isOut="1". It then calls onResume directly, so the panel flips
                // to login/register without a lifecycle event, and bubbleIconLayout is set visible
                // again.
                setAlertDialogMsg("退出", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyStorage.user = null;
                        MyStorage.login_minute = -1;
                        cancle();
                        Utils.saveSharedSetting(QinZiUserActivity.this, null, "isOut", "1");
                        onResume();
                    }
                });
                alertAlert("确定退出登录吗？", false);
                break;
            case R.id.qinzi_user_item1_login:
                // Login starts with request code 20001. When it returns, the screen refreshes
                // because onResume re-reads MyStorage.user.
                startActivityForResult(new Intent(this, LoginActivity.class), 20001);
                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                break;
            case R.id.qinzi_user_item1_regist:
                intent.putExtra("isFromRegist", true);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                break;
            case R.id.qinzi_user_item2:
                // Items 2, 3, 5 and 7 need MyStorage.user. Without it, they show an error alert
                // and open LoginActivity with no custom transition.
                if (MyStorage.user != null) {
                    startActivity(new Intent(QinZiUserActivity.this, PlayRecordActivity.class));
                    overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                } else {
                    errorAlert("请先登录", true);
                    startActivity(intent);
                }
                break;
            case R.id.qinzi_user_item3:
                if (MyStorage.user != null) {
                    startActivity(new Intent(QinZiUserActivity.this, MyCollectionActivity.class));
                    overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                } else {
                    errorAlert("请先登录", true);
                    startActivity(intent);
                }
                break;
            case R.id.qinzi_user_item5:
                if (MyStorage.user != null) {
                    startActivity(new Intent(QinZiUserActivity.this, ExpenseRecordActivity.class));
                    overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                } else {
                    errorAlert("请先登录", true);
                    startActivity(intent);
                }
                break;
            case R.id.qinzi_user_item6:
                // The update screen opens whether or not a user is stored.
                startActivity(new Intent(QinZiUserActivity.this, UpdateActivity.class));
                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                break;
            case R.id.qinzi_user_item7:
                if (MyStorage.user != null) {
                    startActivity(new Intent(QinZiUserActivity.this, MemberOrderActivity.class));
                    overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                } else {
                    errorAlert("请先登录", true);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onTimeChanged(String nowTime) {
        // Time-listener callback that writes the current time into the header clock.
        super.setTime(tv_time, nowTime);
    }

    @Override
    protected void onDestroy() {
        // The time listener is removed and the key sound released before super.onDestroy, so clock
        // callbacks stop reaching tv_time.
        super.removeTimeListener(this);
        releaseKeySound();
        super.onDestroy();
    }


    @Override
    protected QinZiUserContract.QinZiUserPresenter onCreatePresenter() {
        // The presenter gets this activity as its view, so its results come back through the
        // callbacks below.
        return new QinZiUserPresenter(this);
    }

    public void getCode(RequestBody body) {
        // A successful send is reported through onGetCode, which shows a success alert.
        mPresenter.getCode(body);
    }

    public void testCode(RequestBody body) {
        mPresenter.checkCode(body);
    }

    private String new_phone;

    public void updatePhone(RequestBody body, String new_phone) {
        // The phone number is stored after the request is dispatched, while updatePassword stores
        // its value before dispatching.
        mPresenter.updatePhone(body);
        this.new_phone = new_phone;
    }

    @Override
    public void showLoading(String msg) {
        // The loading alert stays up until hideLoading dismisses it through cancle.
        loadingAlert(msg, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void onGetCode() {
        successAlert("发送验证码成功，请注意查收", true);
    }

    @Override
    public void onCheckCodeSuccess() {
    }

    @Override
    public void onUpdataPhoneSuccess() {
    }

    private String new_password;

    @Override
    public void onUpdatePasswordSuccess() {
    }

    public void updatePassword(RequestBody updatePasswordRequestBody, String new_password) {
        this.new_password = new_password;
        mPresenter.updatePassword(updatePasswordRequestBody);
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish plays anim_activity_in as the enter animation, with no exit
        // animation.
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }
}
