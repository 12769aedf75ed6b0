/*
 * Runs the second step of changing the phone: it takes the new number, sends a verification code
 * to it, and submits the number together with that code. Either constructor sets one host, the
 * login page or an account-safety page, and that host does the network work through `getCode` and
 * `updatePhone`. The code button and `submit` run the same phone checks (not empty, accepted by
 * `Utils.isPhone`, different from `oldPhone`), and `submit` also requires a code. A one-second
 * Handler countdown locks the code button, and `dismiss` cancels it and clears both fields.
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
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.AccountSafetyActivity;
import com.lanrivel.qinzi.tv.ui.activity.LoginActivity;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

public class QZSecondUpdatePhoneDialog extends BaseDialog implements View.OnClickListener , TextWatcher{

    private EditText et;
    private TextView tv;
    private EditText et_code;
    private TextView tv_code;
    private AccountSafetyActivity activity;
    private Button regist_bt_submit;
    private Button bt_code;
    private Handler handler = new Handler();
    private final int maxTime = 60;
    private int nowTime = maxTime;
    /**
     * Blocks a second countdown while one is running; `run` and `removeRun` set it back to true.
     */
    private boolean canClickCodeButton=true;

    public QZSecondUpdatePhoneDialog(AccountSafetyActivity context) {
        super(context, R.layout.dialog_second_update_password);
        activity = context;
        initView();
        setListener();
    }

    // 登录页也用这个对话框更改手机号
    private LoginActivity loginActivity;

    public QZSecondUpdatePhoneDialog(LoginActivity context) {
        super(context, R.layout.dialog_second_update_password);
        loginActivity = context;
        initView();
        setListener();
    }

    private void initView(){
        et = (EditText)findViewById(R.id.second_update_password_dialog_et);
        regist_bt_submit = (Button) findViewById(R.id.update_password_bt_submit);
        tv = (TextView)findViewById(R.id.second_update_password_dialog_tv_alert_code);

        bt_code=(Button) findViewById(R.id.bt_code);  //设置验证码按钮
        et_code=(EditText)findViewById(R.id.et_code);  //设置接收验证码设置框
        tv_code=(TextView) findViewById(R.id.tv_code);   //设置验证码提示

        clearAlert();
    }

    private void setListener(){
        regist_bt_submit.setOnClickListener(this);
        bt_code.setOnClickListener(this);
        et.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_code:  //开始验证
                if (canClickCodeButton) {
                    clearAlert();
                    if (TextUtils.isEmpty(et.getText().toString())) {  //判断手机号是否为空
                        showAlert(0, "请输入手机号");
                    } else if (!Utils.isPhone(et.getText().toString())) {  //判断手机号是否有效
                        showAlert(0, "手机号不合法");
                    } else if (et.getText().toString().equals(oldPhone())){  //判断是否是和旧手机号一样
                        showPhone("手机号和原来的一致，请修改");
                    } else {

                        sendCode();
                    }
                }
                break;
            case R.id.update_password_bt_submit:
                submit();
                break;
        }
    }

    /**
     * For example, `showAlert(1, msg)` writes `msg` under the code field and blanks the phone
     * message. Any other index writes nothing.
     */
    private void showAlert(int what, String alert){  //tv为手机号显示  tv_code为验证码显示
        switch (what){
            case 0:
                tv.setText(alert);
                tv_code.setText("");
                break;
            case 1:
                tv.setText("");
                tv_code.setText(alert);
                break;
        }
    }

    private void sendCode() {
        // `nowTime` always equals `maxTime` whenever the button is unlocked, because every path
        // that unlocks it also resets the counter, so the label starts at 60.
        bt_code.setText("倒计时" + nowTime + "秒");
        canClickCodeButton = false;
        handler.postDelayed(run, 1000);

        if (loginActivity != null)
            loginActivity.getCode(RequestBodyUtils.getCodeRequestBody(et.getText().toString()));
        else
            activity.getCode(RequestBodyUtils.getCodeRequestBody(et.getText().toString()));
    }

    /**
     * Counts down once per second. When `nowTime` reaches 0 after 60 ticks, it resets to 60,
     * unlocks the button and stops reposting.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            nowTime--;
            if (nowTime == 0) {
                nowTime = maxTime;
                bt_code.setText("获取验证码");
                canClickCodeButton = true;
            } else {
                bt_code.setText("倒计时" + nowTime + "秒");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void removeRun(){
        if (handler!=null){
            handler.removeCallbacks(run);
            bt_code.setText("获取验证码");
            nowTime = maxTime;
            canClickCodeButton = true;
        }
    }

    private void submit(){
        clearAlert();
        String code = et.getText().toString().trim();

        // The checks run in order and only the first failure is shown. The phone checks repeat
        // those of the code button because the number may have been edited after the code was
        // sent.
        if (TextUtils.isEmpty(code)){
            showPhone("请输入手机号！");
        } else if (!Utils.isPhone(et.getText().toString())) {  //判断手机号是否有效
            showPhone("手机号不合法！");
        }  else if (et.getText().toString().equals(oldPhone())){  //判断是否是和旧手机号一样
            showPhone("手机号和原来的一致，请修改");
            }  else if(TextUtils.isEmpty(et_code.getText().toString())){
            showAlert(1,"请输入验证过码");
        }
        else {
            // The login-page request also carries the old number from `loginActivity.getPhone()`,
            // since nobody is signed in there. The account-page request has only the new number
            // and the code. Both hosts also receive the new number on its own.
            if (loginActivity != null)
                loginActivity.updatePhone(RequestBodyUtils.getUpdataPhoneRequestBody(loginActivity.getPhone(),
                        et.getText().toString(),
                        et_code.getText().toString()),
                        et.getText().toString());
            else
                activity.updatePhone(RequestBodyUtils.getUpdataPhoneRequestBody(
                        et.getText().toString(),
                        et_code.getText().toString()),
                        et.getText().toString());
        }
    }

    /**
     * 原手机号：登录页上是填的手机号（没人登录），账户页是登录的用户的
     */
    private String oldPhone() {
        // On the account page this reads `MyStorage.user`, so a user must be stored by then or the
        // call throws a NullPointerException.
        return loginActivity != null ? loginActivity.getPhone() : MyStorage.user.getPhone();
    }

    private void showPhone(String alert){
        tv.setText(alert);
        tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // `initData` leaves the countdown alone, so `removeRun` is what cancels pending ticks
        // before the dialog closes.
        initData();
        removeRun();
        super.dismiss();
    }

    /**
     * Clears only the text fields and messages; the countdown state is reset separately by
     * `removeRun`.
     */
    private void initData() {
        et.setText("");
        et_code.setText("");
        clearAlert();
    }

    private void clearAlert() {
        tv.setText("");
        tv_code.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the phone field has this watcher, so typing in the code field does not clear
        // messages.
        clearAlert();
    }
}
