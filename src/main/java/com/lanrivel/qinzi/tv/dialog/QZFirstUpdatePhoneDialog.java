/*
 * Runs the first step of changing the account phone: it sends a verification code to the current
 * phone and checks the code the user types back. Either constructor sets one host, an
 * account-safety page or the login page, and every network step is handed to that host: `sendCode`
 * asks it to send a code, and `submit` asks it to test the entered code. Pressing the code button
 * also starts a one-second Handler countdown that keeps the button locked until it ends. `dismiss`
 * stops the countdown and wipes the input, so reopening the dialog starts fresh.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.dialog.BaseDialog;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.AccountSafetyActivity;
import com.lanrivel.qinzi.tv.ui.activity.LoginActivity;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

public class QZFirstUpdatePhoneDialog extends BaseDialog implements View.OnClickListener , TextWatcher {

    private EditText et;
    private TextView tv;
    private AccountSafetyActivity activity;
    private Button update_password_bt_next;
    private Button update_password_bt_code;
    /**
     * Stays false for the whole countdown so that a second press cannot post another `run`. Two
     * posted copies would each decrement `nowTime` every second.
     */
    private boolean canClickCodeButton=true;
    /**
     * Created without a Looper argument, so it posts `run` to the thread that constructs the
     * dialog, and the button text is updated there.
     */
    private Handler handler = new Handler();
    private final int maxTime = 60;
    private int nowTime = maxTime;

    public QZFirstUpdatePhoneDialog(AccountSafetyActivity context) {
        super(context, R.layout.dialog_first_update_password);
        activity = context;
        initView();
        setListener();
    }

    // 登录页也用这个对话框更改手机号
    private LoginActivity loginActivity;

    public QZFirstUpdatePhoneDialog(LoginActivity context) {
        super(context, R.layout.dialog_first_update_password);
        loginActivity = context;
        initView();
        setListener();
    }

    private void initView(){
        et = (EditText)findViewById(R.id.first_update_password_dialog_et);
        update_password_bt_next = (Button) findViewById(R.id.update_password_bt_next);
        tv = (TextView)findViewById(R.id.first_update_password_dialog_tv_alert_code);
        update_password_bt_code = (Button)findViewById(R.id.first_update_password_dialog_bt_code);
        clearAlert();
    }

    private void setListener(){
        update_password_bt_next.setOnClickListener(this);
        update_password_bt_code.setOnClickListener(this);
        et.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.first_update_password_dialog_bt_code:
                // Presses during a countdown are ignored silently; no alert is shown.
                if (canClickCodeButton)
                    sendCode();
                break;
            case R.id.update_password_bt_next:
                submit();
                break;
        }
    }

    private void submit(){
        clearAlert();
        String code = et.getText().toString().trim();

       // Emptiness is tested on the trimmed text. The length test and the value sent to the host
       // both use the raw field text, and only the length is checked, not what characters it
       // holds.
       if (TextUtils.isEmpty(code)){
            showCode("请输入验证码！");
        }else if (et.getText().toString().length()<4){
            showCode("验证码应为4为数字");
        }
        else {
            // `loginActivity` is tested first because only the login constructor sets it.
            // Otherwise the account page is the host.
            if (loginActivity != null)
                loginActivity.testCode(RequestBodyUtils.getTestCodeRequestBody(et.getText().toString()));
            else
                activity.testCode(RequestBodyUtils.getTestCodeRequestBody(et.getText().toString()));
        }
    }

    private void showCode(String alert){
        tv.setText(alert);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * The label starts at `maxTime`, and the first tick comes one second later, so the text reads
     * 60, 59 … in step with real seconds. The code goes to the phone the login page holds, or to
     * the stored user's phone on the account page.
     */
    public void sendCode() {
        update_password_bt_code.setText("倒计时" + maxTime + "秒");
        canClickCodeButton = false;
        handler.postDelayed(run, 1000);

        if (loginActivity != null)
            loginActivity.getCode(RequestBodyUtils.getCodeRequestBody(loginActivity.getPhone()));
        else
            activity.getCode(RequestBodyUtils.getCodeRequestBody(MyStorage.user.getPhone()));
    }


    /**
     * Each tick lowers `nowTime` and reposts itself for one second later. Starting from 60, the
     * 60th tick brings it to 0, resets it to 60, restores the button text and unlocks the button,
     * and then stops reposting.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            nowTime--;
            if (nowTime == 0) {
                nowTime = maxTime;
                update_password_bt_code.setText("获取验证码");
                canClickCodeButton = true;
            } else {
                update_password_bt_code.setText("倒计时" + nowTime + "秒");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Cancels any pending tick before clearing the field. Without that, a queued `run` would keep
     * counting down after the reset.
     */
    public void initData() {
        canClickCodeButton = true;
        update_password_bt_code.setText("获取验证码");
        nowTime = maxTime;
        handler.removeCallbacks(run);

        et.setText("");
        clearAlert();
    }

    private void clearAlert() {
        tv.setText("");
    }

    public void removeRun(){
        if (handler!=null){
            handler.removeCallbacks(run);
            update_password_bt_code.setText("获取验证码");
            nowTime = maxTime;
            canClickCodeButton = true;
        }
    }

    @Override
    public void dismiss() {
        // Both resets run before the real dismiss, so no tick fires on a hidden dialog.
        initData();
        removeRun();
        super.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to the code field wipes a stale validation message.
        clearAlert();
    }
}
