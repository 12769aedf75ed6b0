/*
 * Runs a TV login screen that offers a phone and password form with local checks, a scannable
 * login code that is polled, and buttons that open dialogs for registering, recovering a password,
 * changing the phone number and changing the password. Clicks and the public methods that take
 * ready request bodies (getCode, regist, findPassword, testCode, updatePhone, updatePassword) pass
 * work to the presenter. The presenter replies through the view callbacks such as onSuccessLogin
 * and showError. The remember flag and the credentials live in the "evo" preferences and are
 * reloaded into the form on every onResume, and a successful login puts the user into MyStorage.
 * Each onResume also asks for a fresh login code, whose token the runnable polls every 3 seconds,
 * starting 8 seconds after the code arrives.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.TwoCodeLoginBean;
import com.lanrivel.qinzi.tv.dialog.QZFirstUpdatePhoneDialog;
import com.lanrivel.qinzi.tv.dialog.RegistDialog;
import com.lanrivel.qinzi.tv.dialog.QZSecondUpdatePhoneDialog;
import com.lanrivel.qinzi.tv.dialog.UpdatePasswordDialog;
import com.lanrivel.qinzi.tv.mvp.contract.LoginAndRegistContract;
import com.lanrivel.qinzi.tv.mvp.presenter.LoginRegistPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.MD5Util;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * Acts as the presenter's view, the click listener for buttons and the eye icon, and the text
 * watcher for both input fields.
 */
public class LoginActivity extends BaseActivity<LoginAndRegistContract.LoginRegistPresenter> implements
        LoginAndRegistContract.LoginRegistView, View.OnClickListener, TextWatcher {
    private View my_message_login;
    private TextView login_tv_find_password;
    private ImageView login_two_code_iv;
    private TextView textView;
    private View login_view;
    private EditText login_et_phone;
    private TextView login_tv_alert_phone;
    private EditText login_et_password;
    private TextView login_tv_alert_password;
    private Button login_bt_login;
    private Button login_bt_regist;
    private TextView login_iv_remember_password;
    private TextView login_tv_remember;
    /**
     * Remember-password state. initData loads it from preferences, and onKeyDown flips it when the
     * remember box is pressed.
     */
    private boolean isChecked = false;
    /**
     * Four drawables indexed by focus and check state: 0 is checked and focused, 1 is unchecked
     * and focused, 2 is checked and unfocused, 3 is unchecked and unfocused. The focus listener,
     * onKeyDown and initData all pick from this array.
     */
    private int[] checkbox_bg = {R.drawable.cb_checked, R.drawable.cb_unchecked, R.drawable.cb_checked_unfocus, R
            .drawable.cb_unchecked_unfocus};
    private RegistDialog regist_dialog, find_password_dialog;
    private SharedPreferences sp;
    private boolean isFromRegist = false;
    /**
     * Credentials sent with regist or findPassword, kept until the success callback copies them
     * into the form.
     */
    private String regist_phone, regist_password;
    private SharedPreferences.Editor editor;
    private ArrayList<EditText> ets;
    private ImageView iv_eyes;
    /**
     * False means the password is masked; together with focus it picks one of the four eye icons.
     */
    private boolean isOpenEye;
    private UpdatePasswordDialog updatepassword_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setListener();
    }

    private void initView() {
        my_message_login = findViewById(R.id.my_message_login);
        login_tv_find_password = (TextView) findViewById(R.id.login_tv_find_password);
        login_two_code_iv = (ImageView) findViewById(R.id.login_two_code_iv);
        textView = (TextView) findViewById(R.id.textView);
        login_view = findViewById(R.id.login_view);
        login_et_phone = (EditText) findViewById(R.id.login_et_phone);
        login_tv_alert_phone = (TextView) findViewById(R.id.login_tv_alert_phone);
        login_tv_alert_phone.setText("");
        login_et_password = (EditText) findViewById(R.id.login_et_password);
        login_tv_alert_password = (TextView) findViewById(R.id.login_tv_alert_password);
        login_tv_alert_password.setText("");
        login_bt_login = (Button) findViewById(R.id.login_bt_login);
        login_bt_regist = (Button) findViewById(R.id.login_bt_regist);
        login_iv_remember_password = (TextView) findViewById(R.id.login_iv_remember_password);
        login_tv_remember = (TextView) findViewById(R.id.login_tv_remember);
        iv_eyes = (ImageView) findViewById(R.id.iv_eyes);

        ets = new ArrayList<>();
        ets.add(login_et_phone);

        // The same RegistDialog class backs both registration and password recovery, built with 0
        // and 1 respectively.
        regist_dialog = new RegistDialog(this, 0);
        find_password_dialog = new RegistDialog(this, 1);
        updatepassword_dialog = new UpdatePasswordDialog(this);
        firstUpdata_dialog = new QZFirstUpdatePhoneDialog(this);
        secondUpdatePasswprd_Dialog = new QZSecondUpdatePhoneDialog(this);

    }

    private void setListener() {
        login_bt_login.setOnClickListener(this);
        login_bt_regist.setOnClickListener(this);
        login_tv_find_password.setOnClickListener(this);
        findViewById(R.id.my_message_update_phone).setOnClickListener(this);
        findViewById(R.id.my_message_update_password).setOnClickListener(this);
        // The remember box shows both focus and check state through checkbox_bg, and its label is
        // enabled only while the box has focus.
        login_iv_remember_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    login_tv_remember.setEnabled(true);
                    if (isChecked) {
                        login_iv_remember_password.setBackgroundResource(checkbox_bg[0]);
                    } else {
                        login_iv_remember_password.setBackgroundResource(checkbox_bg[1]);
                    }
                } else {
                    login_tv_remember.setEnabled(false);
                    if (isChecked) {
                        login_iv_remember_password.setBackgroundResource(checkbox_bg[2]);
                    } else {
                        login_iv_remember_password.setBackgroundResource(checkbox_bg[3]);
                    }

                }
            }
        });
        login_et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        // Puts the cursor after the last character when the field gains focus, so
                        // typing appends; any exception here is ignored.
                        login_et_phone.setSelection(login_et_phone.getText().toString().length());
                    } catch (Exception e) {

                    }


                }
            }
        });
        login_et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        login_et_password.setSelection(login_et_password.getText().toString().length());
                    } catch (Exception e) {

                    }

                }
            }
        });
        // Any edit in either field clears both alert texts through afterTextChanged.
        login_et_phone.addTextChangedListener(this);
        login_et_password.addTextChangedListener(this);
        // Picks the eye icon from two flags, focus and isOpenEye, giving four images.
        iv_eyes.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isOpenEye) {
                        iv_eyes.setImageResource(R.drawable.open_eyes_focused);
                    } else {
                        iv_eyes.setImageResource(R.drawable.close_eyes_focused);
                    }
                } else {
                    if (isOpenEye) {
                        iv_eyes.setImageResource(R.drawable.open_eyes_unfocused);
                    } else {
                        iv_eyes.setImageResource(R.drawable.close_eyes_unfocused);
                    }
                }

            }
        });
        iv_eyes.setOnClickListener(this);

    }

    @Override
    protected LoginAndRegistContract.LoginRegistPresenter onCreatePresenter() {
        return new LoginRegistPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the form is refilled from stored preferences; success callbacks
        // also call onResume directly to get this refresh.
        initData();
        // Requests a new login code each time, which restarts polling once the code arrives.
        getH5LoginTwoCode();

    }

    /**
     * Holds the polling runnable, which onSuccessGetLoginTwoCode schedules and onDestroy cancels.
     */
    Handler handler = new Handler();
    // 轮询扫码登录状态
    Runnable runnable = new Runnable() {
        public void run() {
            mPresenter.queryLoginTwoCode(token);
            // Reposts itself, so once started it queries every 3000 ms with the current token
            // until its callbacks are removed.
            handler.postDelayed(this, 3000);

        }
    };
    /**
     * Token from the latest login-code response; the runnable reads it on every poll.
     */
    private String token;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending poll before the handler reference is dropped.
        handler.removeCallbacks(runnable);
        handler = null;
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result here.
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The remember box is a TextView, so center or enter while it has focus toggles it.
        // Focused drawables 0 and 1 are used, and returning true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && login_iv_remember_password
                .isFocused()) {
            isChecked = !isChecked;
            if (isChecked) {
                login_iv_remember_password.setBackgroundResource(checkbox_bg[0]);
            } else {
                login_iv_remember_password.setBackgroundResource(checkbox_bg[1]);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);

        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt_login:
                submit();

                break;
            case R.id.login_bt_regist:
                regist_dialog.show();

                break;
            case R.id.login_tv_find_password:
                find_password_dialog.show();
                break;
            case R.id.my_message_update_phone:
                // Sends a code as soon as the first phone-change dialog opens.
                firstUpdata_dialog.show();
                firstUpdata_dialog.sendCode();
                break;
            case R.id.my_message_update_password:
                updatepassword_dialog.show();

                break;
            case R.id.iv_eyes:
                // Switches the password field between visible and masked input types and shows the
                // focused variant of the eye icon.
                isOpenEye = !isOpenEye;
                if (isOpenEye) {
                    iv_eyes.setImageResource(R.drawable.open_eyes_focused);
                    login_et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    iv_eyes.setImageResource(R.drawable.close_eyes_focused);
                    login_et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clears both alerts on any change in either field, leaving their visibility untouched.
        login_tv_alert_phone.setText("");
        login_tv_alert_password.setText("");

    }

    /**
     * 验证登陆
     */

    private void submit() {
        // validate
        String phone = login_et_phone.getText().toString().trim();
        String password = login_et_password.getText().toString().trim();
        // Checks run in order: empty phone, empty password, phone format, then password format.
        // The first failure shows its own alert and hides the other. For example, with both fields
        // empty only "请输入手机号" appears.
        if (TextUtils.isEmpty(phone)) {
            login_tv_alert_phone.setText("请输入手机号");
            login_tv_alert_phone.setVisibility(View.VISIBLE);
            login_tv_alert_password.setVisibility(View.INVISIBLE);
        } else if (TextUtils.isEmpty(password)) {
            login_tv_alert_password.setText("请输入密码");
            login_tv_alert_password.setVisibility(View.VISIBLE);
            login_tv_alert_phone.setVisibility(View.INVISIBLE);
        } else if (!Utils.isPhone(phone)) {
            login_tv_alert_phone.setText("手机号不合法");
            login_tv_alert_phone.setVisibility(View.VISIBLE);
            login_tv_alert_password.setVisibility(View.INVISIBLE);
        } else if (!Utils.isPassword(password)) {
            login_tv_alert_password.setText(getResources().getString(R.string.reg_password));
            login_tv_alert_password.setVisibility(View.VISIBLE);
            login_tv_alert_phone.setVisibility(View.INVISIBLE);
        } else {
            // The password goes through MD5Util.convertMD5 before the body is built; the reply
            // arrives at onSuccessLogin or showError.
            mPresenter.login(RequestBodyUtils.getLoginRequestBody(phone, MD5Util.convertMD5(password)));
        }
    }

    private void getH5LoginTwoCode() {
        // The reply arrives at onSuccessGetLoginTwoCode or onErrorGetLoginTwoCode.
        mPresenter.getLoginTwoCode();
    }

    private void initData() {
        sp = getSharedPreferences("evo", MODE_PRIVATE);
        editor = sp.edit();
        // Defaults to true, so with no stored flag the box starts checked.
        isChecked = sp.getBoolean("isRemember", true);
        if (isChecked) {
            login_iv_remember_password.setBackgroundResource(checkbox_bg[2]);
            String username = sp.getString("username", null);
            String password = sp.getString("password", null);
            // The form is filled only when both values are stored; onSuccessLogin writes them, and
            // the stored password passes through convertMD5 before it is shown.
            if (username != null && password != null) {
                password = MD5Util.convertMD5(password);
                login_et_phone.setText(username);
                login_et_password.setText(password);
            }
        } else {
            login_iv_remember_password.setBackgroundResource(checkbox_bg[3]);
        }
    }

    /**
     * 登录页上填的手机号：这里没人登录，修改密码、更改手机号都用它
     */
    public String getPhone() {
        // Returns the trimmed phone field, read at call time.
        return login_et_phone.getText().toString().trim();
    }

    public void getCode(RequestBody body) {
        mPresenter.getCode(body);
    }

    /**
     * The phone and password are kept only so onSuccessRegist can copy them into the form.
     */
    public void regist(RequestBody body, String phone, String password) {
        mPresenter.regist(body);
        regist_phone = phone;
        regist_password = password;
    }

    public void findPassword(RequestBody body, String phone, String password) {
        mPresenter.findPassword(body);
        regist_phone = phone;
        regist_password = password;
    }

    public void testCode(RequestBody body) {
        mPresenter.checkCode(body);
    }

    /**
     * New phone number held for onUpdataPhoneSuccess to put into the form and preferences.
     */
    private String new_phone;

    public void updatePhone(RequestBody body, String new_phone) {
        mPresenter.updatePhone(body);
        this.new_phone = new_phone;
    }
    /**
     * New password held for onUpdatePasswordSuccess; it is set before the request is sent.
     */
    private String new_password;
    public void updatePassword(RequestBody updatePasswordRequestBody, String new_password) {
        this.new_password=new_password;
        mPresenter.updatePassword(updatePasswordRequestBody);
    }

    private QZFirstUpdatePhoneDialog firstUpdata_dialog;
    private QZSecondUpdatePhoneDialog secondUpdatePasswprd_Dialog;

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        // Stops regist_dialog's pending run whatever request failed, then shows the error.
        regist_dialog.removeRun();
        errorAlert(msg, true);
    }

    @Override
    public void onGetCode() {
        successAlert("验证码已发送", true);

    }

    @Override
    public void onSuccessRegist() {
        // Fills the form with the credentials kept by regist and moves focus to the login button,
        // so one press logs in.
        regist_dialog.dismiss();
        successAlert("注册成功", true);
        login_bt_login.requestFocus();
        login_et_phone.setText(regist_phone);
        login_et_password.setText(regist_password);
    }

    @Override
    public void onSuccessFindPassword() {
        find_password_dialog.dismiss();
        login_et_phone.setText(regist_phone);
        login_et_password.setText(regist_password);
        login_bt_login.requestFocus();
        // Overwrites the stored password only when one is already stored, saving convertMD5 of the
        // field text.
        if (Utils.getSharedValue(this, null, "password") != null) {
            Utils.saveSharedSetting(this, null, "password", MD5Util.convertMD5(login_et_password.getText().toString
                    ()));
        }
        successAlert("找回密码成功", true);
    }

    @Override
    public void onSuccessLogin(User user) {
        // Resets the login minute count to 0; the phone and password change paths set it to -1
        // instead.
        MyStorage.login_minute = 0;
        // Result 10001 is replaced by 200 just before finish, so callers see 200.
        setResult(10001);
        MyStorage.user = user;
        // Adds credits with both arguments "1"; success sets the wallet refresh flag in
        // onSuccessAddCredits.
        mPresenter.addCreits(RequestBodyUtils.getAddCreditsRequestBody("1", "1"));
        Utils.saveSharedSetting(this, null, "isOut", "0");
        // Username and password are written whatever the box state; only isRemember differs, and
        // initData fills the form only when it is true.
        if (isChecked) {
            editor.putBoolean("isRemember", true);
        } else {
            editor.putBoolean("isRemember", false);
        }
        editor.putString("username", user.getPhone());
        editor.putString("password", user.getPasswd());
        editor.commit();
        // Calling onResume directly reloads the form and requests a new login code, restarting the
        // poll chain.
        onResume();
        // Finishes 200 ms later, on a new Handler rather than the polling one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setResult(200);
                finish();

            }
        }, 200);

    }

    @Override
    public void onSuccessAddCredits() {
        MyStorage.isMyWalletRefresh = true;

    }

    @Override
    public void onErrorAddCredits() {

    }

    @Override
    public void onSuccessGetLoginTwoCode(TwoCodeLoginBean.TwoCodeLogin twoCodeLogin) {
        String url = twoCodeLogin.getUrl();
        token = twoCodeLogin.getToken();
        // Renders the url as a 500-pixel code image with the logo resource inside.
        Bitmap bitmap = Utils.create2DCode(url, R.mipmap.company_logo, 500);
        login_two_code_iv.setImageBitmap(bitmap);
        textView.setVisibility(View.VISIBLE);
        // Removing before posting keeps a single poll chain when the code is refreshed; the first
        // query comes 8000 ms later, then every 3000 ms.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 8000);
    }

    @Override
    public void onErrorGetLoginTwoCode() {
        // Hides only the hint text; the image and any scheduled poll are left as they were.
        textView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onSuccessQueryH5LoginState(ReSultState reSultState) {
        // A poll counts as a login only when a user is present; otherwise nothing happens and the
        // runnable keeps polling. A scanned login then runs the same onSuccessLogin path as a
        // password login.
        if (reSultState != null && reSultState.getData() != null && reSultState.getData().getUser() != null) {
            onSuccessLogin(reSultState.getData().getUser());
        }

    }

    @Override
    public void onCheckCodeSuccess() {
        successAlert("验证码验证成功", true);
        // Opens the second phone-change dialog once the code check succeeds.
        secondUpdatePasswprd_Dialog.show();
    }

    @Override
    public void onUpdataPhoneSuccess() {
        successAlert("更改手机号成功，请重新登录", true);
        firstUpdata_dialog.dismiss();
        secondUpdatePasswprd_Dialog.dismiss();
        // The field text goes through convertMD5 here and again when it is written back below.
        String password = MD5Util.convertMD5(login_et_password.getText().toString());

        login_et_phone.setText(new_phone);
        login_et_password.setText(MD5Util.convertMD5(password));
        // Updates the stored username only if one exists.
        String save_phone = Utils.getSharedValue(this, null, "username");
        if (save_phone != null) {
            Utils.saveSharedSetting(this, null, "username", new_phone);
        }
        // Drops the session by clearing the user and setting the login minute count to -1, then
        // reloads the form and login code through onResume.
        MyStorage.user = null;
        MyStorage.login_minute = -1;
        onResume();

    }

    @Override
    public void onUpdatePasswordSuccess() {
        successAlert("修改密码成功,请重新登录", true);
        updatepassword_dialog.dismiss();
        String phone=getPhone();
        login_et_phone.setText(phone);
        // The field shows convertMD5 of the new password, while the preference, when one is
        // stored, receives new_password unchanged.
        login_et_password.setText(MD5Util.convertMD5(new_password));
        String save_pssword = Utils.getSharedValue(this, null, "password");
        if (save_pssword != null) {
            Utils.saveSharedSetting(this, null, "password", new_password);
        }
        MyStorage.user = null;
        MyStorage.login_minute = -1;
        onResume();

    }

}
