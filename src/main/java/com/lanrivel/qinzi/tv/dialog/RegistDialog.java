/*
 * Handles sign-up when `type` is 0 and password recovery for any other value, using one form for
 * phone, code, password and repeated password. The code button checks the phone, locks itself
 * during a 60-second Handler countdown and asks the host to send a code. `submit` checks the
 * fields in a fixed order, shows the first failure under its field, and then sends either a
 * sign-up or a recovery request with the password passed through `MD5Util.convertMD5`. Every host
 * call casts `mContext` to `LoginActivity`. An eye icon switches both password fields between
 * masked and visible text.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.dialog.BaseDialog;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.ui.activity.LoginActivity;
import com.lanrivel.qinzi.tv.ui.fragment.MyMessageFragment;
import com.lanrivel.qinzi.tv.utils.MD5Util;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

public class RegistDialog extends BaseDialog implements View.OnClickListener, TextWatcher {
    private EditText regist_et_phone,regist_et_code;
    private EditText regist_et_password,regist_et_repassword;
    private Button regist_bt_regist;
    private Button regist_bt_code;
    /**
     * Holds the alert views in the order they are added: 0 phone, 1 password, 2 repeated password,
     * 3 code. `showAlert` indices follow this order.
     */
    private ArrayList<TextView> tv_alert = new ArrayList<>();
    private boolean canClickCodeButton = true;
    private Handler handler = new Handler();
    private final int maxTime = 60;
    private int nowTime = maxTime;
    private String phone;
    private String password;
    private int type; //0注册，1重置密码
    /**
     * Used for resources and, by cast, for every host call. The host therefore has to be a
     * `LoginActivity`, or the cast throws a ClassCastException.
     */
    private Context mContext;

    /**
     * Defaults to false, so the password fields start in whatever masked or visible state the
     * layout gives them.
     */
    private boolean isOpenEye;
    private ImageView iv_eyes;

    public RegistDialog(LoginActivity context, int type) {
        super(context, R.layout.dialog_regist);
        mContext = context;
        this.type = type;
        initView();
        setListener();
    }

    public RegistDialog(MyMessageFragment context, int type) {
        // Uses the fragment's activity as the context. That activity still has to be a
        // `LoginActivity` when `submit` or `sendCode` casts it.
        super(context.getActivity(), R.layout.dialog_regist);
        mContext = context.getActivity();
        this.type = type;
        initView();
        setListener();
    }

    //移除倒计时
    public void removeRun(){
        if (handler!=null){
            handler.removeCallbacks(run);
            regist_bt_code.setText("获取验证码");
            nowTime = maxTime;
            canClickCodeButton = true;
        }
    }

    private void initView(){
        regist_et_phone = (EditText)findViewById(R.id.regist_et_phone);
        regist_et_code = (EditText)findViewById(R.id.regist_et_code);
        regist_bt_regist = (Button) findViewById(R.id.regist_bt_regist);
        regist_bt_code = (Button)findViewById(R.id.regist_bt_code);
        regist_et_password = (EditText)findViewById(R.id.regist_et_password);
        regist_et_repassword = (EditText)findViewById(R.id.regist_et_repassword);

        tv_alert.add((TextView)findViewById(R.id.regist_tv_alert_phone));
        tv_alert.add((TextView)findViewById(R.id.regist_tv_alert_password));
        tv_alert.add((TextView)findViewById(R.id.regist_tv_alert_repassword));
        tv_alert.add((TextView)findViewById(R.id.regist_tv_alert_code));

        iv_eyes = (ImageView) findViewById(R.id.iv_eyes);
        // The button label is set from `type` only here, so changing the mode needs a new dialog.
        if (type==0) {
            regist_bt_regist.setText("注册");
        } else {
            regist_bt_regist.setText("找回密码");
        }
        clearAlert();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_eyes:
                // Flips the flag and switches both password fields together, so the two always
                // show the same way. The focused icon is chosen here because the icon has just
                // been clicked.
                isOpenEye = !isOpenEye;
                if (isOpenEye) {
                    iv_eyes.setImageResource(R.drawable.open_eyes_focused);
                    regist_et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    regist_et_repassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    iv_eyes.setImageResource(R.drawable.close_eyes_focused);
                    regist_et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    regist_et_repassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                break;
            case R.id.regist_bt_regist:
                submit();
                break;
            case R.id.regist_bt_code:
                // Only the phone is checked before a code is sent. Presses during a countdown are
                // ignored without a message.
                if (canClickCodeButton) {
                    clearAlert();
                    if (TextUtils.isEmpty(regist_et_phone.getText().toString())) {
                        showAlert(0, "请输入手机号");
                    } else if (!Utils.isPhone(regist_et_phone.getText().toString())) {
                        showAlert(0, "手机号不合法");
                    } else {
                        sendCode();
                    }
                }
                    break;
        }
    }

    private void submit(){
        clearAlert();
        // The phone and code are trimmed, but the passwords are kept exactly as typed, so the
        // equality test and `Utils.isPassword` also see any spaces.
        phone = regist_et_phone.getText().toString().trim();
        String code = regist_et_code.getText().toString().trim();
        password = regist_et_password.getText().toString();
        String repassword = regist_et_repassword.getText().toString();

        if (TextUtils.isEmpty(phone)){
            showAlert(0,"请输入手机号");
        }else if (!Utils.isPhone(phone)){
            showAlert(0,"手机号不合法");
        }else if (TextUtils.isEmpty(password)){
            showAlert(1,"请输入密码");
        }else if (!Utils.isPassword(password)) {
            showAlert(1, mContext.getResources().getString(R.string.reg_password));
        }else if (TextUtils.isEmpty(repassword)){
            showAlert(2,"请再次输入密码");
        }else if (!password.equals(repassword)){
            showAlert(2,"两次密码输入不一致");
        }else if (TextUtils.isEmpty(code)) {
            showAlert(3, "请输入验证码");
        }else {
            // The request body carries the MD5-converted password, while the plain password and
            // phone are also handed to the host alongside it.
            if (type==0) {
                ((LoginActivity) mContext).regist(
                        RequestBodyUtils.getRegistRequestBody(
                                phone,
                                MD5Util.convertMD5(password),
                                code),
                        phone,
                        password);
            } else {
                ((LoginActivity) mContext).findPassword(
                        RequestBodyUtils.getFindPasswordRequestBody(
                                phone,
                                MD5Util.convertMD5(password),
                                code),
                        phone,
                        password);
            }
        }
    }

    /**
     * Sends the untrimmed phone text. The first tick comes one second after the label shows 60.
     */
    private void sendCode(){
        regist_bt_code.setText("倒计时"+nowTime+"秒");
        canClickCodeButton = false;
        handler.postDelayed(run,1000);
        ((LoginActivity) mContext).getCode(
                RequestBodyUtils.getCodeRequestBody(regist_et_phone.getText().toString()));
    }

    /**
     * For example, `showAlert(2, msg)` writes `msg` under the repeated password and blanks indices
     * 0, 1 and 3, so only one message is ever visible.
     */
    private void showAlert(int what,String alert){
        for (int i=0;i<tv_alert.size();i++){
            if (i==what){
                tv_alert.get(i).setText(alert);
            }else {
                tv_alert.get(i).setText("");
            }
        }
    }

    /**
     * Each tick lowers `nowTime` and reposts for one second later. The 60th tick reaches 0, resets
     * the counter, restores the label and unlocks the button without reposting.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            nowTime--;
            if (nowTime == 0){
                nowTime = maxTime;
                regist_bt_code.setText("获取验证码");
                canClickCodeButton = true;
            }else {
                regist_bt_code.setText("倒计时"+nowTime+"秒");
                handler.postDelayed(this,1000);
            }
        }
    };

    /**
     * Cancels pending ticks as well as clearing all four fields. The eye state is not reset.
     */
    public void initData(){
        canClickCodeButton = true;
        regist_bt_code.setText("获取验证码");
        nowTime = maxTime;
        handler.removeCallbacks(run);

        regist_et_phone.setText("");
        regist_et_code.setText("");
        regist_et_password.setText("");
        regist_et_repassword.setText("");
        clearAlert();
    }

    private void clearAlert(){
        for (TextView tv:tv_alert){
            tv.setText("");
        }
    }

    @Override
    public void dismiss() {
        // `removeRun` repeats the countdown reset that `initData` has already done.
        initData();
        removeRun();
        super.dismiss();
    }

    private void setListener(){
        regist_bt_regist.setOnClickListener(this);
        regist_bt_code.setOnClickListener(this);
        regist_et_phone.addTextChangedListener(this);
        regist_et_code.addTextChangedListener(this);
        regist_et_password.addTextChangedListener(this);
        regist_et_repassword.addTextChangedListener(this);

        iv_eyes.setOnClickListener(this);
        // Shows the focused or unfocused form of whichever eye, open or closed, matches
        // `isOpenEye`.
        iv_eyes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(isOpenEye){
                        iv_eyes.setImageResource(R.drawable.open_eyes_focused);
                    }else {
                        iv_eyes.setImageResource(R.drawable.close_eyes_focused);
                    }
                }else {
                    if(isOpenEye){
                        iv_eyes.setImageResource(R.drawable.open_eyes_unfocused);
                    }else {
                        iv_eyes.setImageResource(R.drawable.close_eyes_unfocused);
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All four fields share this watcher, so editing any of them clears every message.
        clearAlert();
    }
}
