/*
 * Account screen that chooses its layout in onResume from whether MyStorage.user is set. Logged
 * out, it shows a phone-and-password form plus a QR code for login from another device. Logged in,
 * it shows the phone number with change-phone and logout buttons. Requests go through the
 * presenter, whose results come back through the LoginRegistView callbacks here. The register,
 * find-password and change-phone dialogs call this activity's public methods to send their
 * requests. QR login works by polling with the token from the QR response until a user comes back,
 * then it takes the same path as a password login.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.TwoCodeLoginBean;
import com.lanrivel.qinzi.tv.dialog.QZFirstUpdatePhoneDialog;
import com.lanrivel.qinzi.tv.dialog.QZSecondUpdatePhoneDialog;
import com.lanrivel.qinzi.tv.dialog.UserRegistDialog;
import com.lanrivel.qinzi.tv.mvp.contract.LoginAndRegistContract;
import com.lanrivel.qinzi.tv.mvp.presenter.LoginRegistPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.MD5Util;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import okhttp3.RequestBody;

/**
 * 账户与安全页面
 */

public class AccountSafetyActivity extends BaseActivity<LoginAndRegistContract.LoginRegistPresenter> implements LoginAndRegistContract.LoginRegistView,View.OnClickListener{

    /**
     * Both this field and mLoginIcon are bound to the same login_two_code_iv view.
     */
    private ImageView mTokenImg;

    private EditText mUserPhone;//登录手机号
    private EditText mUserPassword;//登录密码
    private Button mLoginBtn;//登录button
    private Button mRegisterBtn;//注册button
    private Button mFindPassword;//找回密码button

    private TextView mLoginPhoneHint;//手机号提示框
    private TextView mLoginPasswordHint;//密码提示框

    private ImageView mLoginIcon;//二维码
    private ImageView mEyeIv;//眼睛

    private UserRegistDialog mRegisterDialog;//注册Dialog
    private UserRegistDialog mFindPasswordDialog;//忘记密码Dialog
    private QZFirstUpdatePhoneDialog mFirstUpdateDialog;//更改手机号码第一个Dialog
    private QZSecondUpdatePhoneDialog mSecondUpdateDialog;//更改手机号码第二个Dialog

    private String mRegistPhone;//注册手机号
    private String mNewPhone;//更改的新手机号
    private String mRegistpassword;//密码
    private String mToken;//token

    private RelativeLayout mNoLoginLayout;//未登录时
    private RelativeLayout mLoginSuccessLayout;//登录成功时

    private TextView mUsername;//用户名

    private Button mModifyPhone;
    private Button mOutLogin;

    /**
     * Assigned only in initData, which runs on the logged-out path of onResume. onSuccessLogin
     * relies on that path having run before it writes through editor.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private boolean isOpenEye;
    private boolean isNeedForResult =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safety);
        initView();
        initListener();
    }

    //初始化控件
    private void initView() {
        mNoLoginLayout=findViewById(R.id.my_message_login);
        mLoginSuccessLayout=findViewById(R.id.my_message_login_success);
        mTokenImg=findViewById(R.id.login_two_code_iv);
        mUserPhone = findViewById(R.id.login_et_phone);
        mUserPassword = findViewById(R.id.login_et_password);
        mLoginBtn = findViewById(R.id.login_bt_login);
        mRegisterBtn = findViewById(R.id.login_bt_regist);
        mFindPassword = findViewById(R.id.login_tv_find_password);
        mLoginPhoneHint = findViewById(R.id.login_tv_alert_phone);
        mLoginPasswordHint = findViewById(R.id.login_tv_alert_password);
        mLoginIcon=findViewById(R.id.login_two_code_iv);
        mEyeIv=findViewById(R.id.iv_eyes);
        mUsername=findViewById(R.id.act_account_safety_user_title);
        mModifyPhone=findViewById(R.id.act_account_safety_modify_phone);
        mOutLogin=findViewById(R.id.act_account_safety_out_login);
        // When the caller passes forResult=true, a successful login returns result code 200 before
        // the screen closes.
        isNeedForResult = getIntent().getBooleanExtra("forResult", false);
    }
    //初始化监听
    private void initListener() {
        mLoginBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mFindPassword.setOnClickListener(this);
        mModifyPhone.setOnClickListener(this);
        mOutLogin.setOnClickListener(this);
        mEyeIv.setOnClickListener(this);
        mRegisterDialog=new UserRegistDialog(this,0);
        mFindPasswordDialog=new UserRegistDialog(this,1);
        mFirstUpdateDialog=new QZFirstUpdatePhoneDialog(this);
        mSecondUpdateDialog=new QZSecondUpdatePhoneDialog(this);
        // Four icons cover the combinations of eye state and focus, so the icon must follow both
        // isOpenEye and the focus state.
        mEyeIv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (isOpenEye)
                        mEyeIv.setImageResource(R.drawable.open_eyes_focused);
                    else
                        mEyeIv.setImageResource(R.drawable.close_eyes_focused);
                }else{
                    if (isOpenEye)
                        mEyeIv.setImageResource(R.drawable.open_eyes_unfocused);
                    else mEyeIv.setImageResource(R.drawable.close_eyes_unfocused);
                }
            }
        });
    }

    //初始化Presenter
    @Override
    protected LoginAndRegistContract.LoginRegistPresenter onCreatePresenter() {
        return new LoginRegistPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing the polling runnable on both branches keeps repeated resumes from stacking
        // several QR polling loops. The logged-out branch fetches a new QR code, which restarts
        // polling.
        if (MyStorage.user!=null){//已登录
            handler.removeCallbacks(runnable);
            mLoginSuccessLayout.setVisibility(View.VISIBLE);
            setLoginData();
            mNoLoginLayout.setVisibility(View.GONE);
        }else{//未登录
            handler.removeCallbacks(runnable);
            mNoLoginLayout.setVisibility(View.VISIBLE);
            mLoginSuccessLayout.setVisibility(View.GONE);
            initData();
            getH5LoginTwoCode();
        }
    }

    //初始化数据，是否保存手机号，密码
    private void initData() {
        sp = getSharedPreferences("evo", MODE_PRIVATE);
        editor = sp.edit();
        // Remember-me defaults to true, so saved credentials are filled in even before the flag
        // has ever been written.
        boolean is_remember = sp.getBoolean("isRemember", true);
        if (is_remember) {
            //将账号和密码都设置到文本框中
            String username = sp.getString("username", null);
            String password = sp.getString("password", null);
            if (username != null && password != null) {
                // The stored password passes through MD5Util.convertMD5 before it is shown, and
                // submit applies the same conversion before sending. The saved value and the typed
                // value are therefore handled as a pair.
                password = MD5Util.convertMD5(password);
                mUserPhone.setText(username);
                mUserPassword.setText(password);
            }

        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {//错误提示
        mRegisterDialog.removeRun();
        errorAlert(msg,true);
    }

    @Override
    public void onGetCode() {
        successAlert("验证码已发送",true);
    }


    @Override
    public void onSuccessRegist() {
        mRegisterDialog.dismiss();
        successAlert("注册成功",true);
        mLoginBtn.requestFocus();
        mUserPhone.setText(mRegistPhone);
        mUserPassword.setText(mRegistpassword);
    }

    @Override
    public void onSuccessFindPassword() {
        mFindPasswordDialog.dismiss();
        mLoginBtn.requestFocus();
        mUserPhone.setText(mRegistPhone);
        mUserPassword.setText(mRegistpassword);
        // Overwrites the saved password only when one is already stored. A device that never saved
        // credentials does not start saving them here.
        String code=Utils.getSharedValue(this,null,"password");
        if (code!=null) {
            Utils.saveSharedSetting(this, null, "password",
                    MD5Util.convertMD5(mUserPassword.getText().toString()));
        }
        successAlert("找回密码成功",true);
    }

    @Override
    public void onSuccessLogin(User user) {
        // Stops QR polling first, because this method is also reached from a poll result, and a
        // further poll must not log in a second time.
        handler.removeCallbacks(runnable);
        MyStorage.login_minute=0;
        //登录成功之后，将当前登录用户的信息保存到MyStorage中
        MyStorage.user=user;
        // The presenter is asked to add credits on each login. Its success sets
        // MyStorage.isMyWalletRefresh so the wallet view reloads.
        mPresenter.addCreits(RequestBodyUtils.getAddCreditsRequestBody("1","1"));
        Utils.saveSharedSetting(this,null,"isOut","0");
        // Saves the server-supplied phone and password under the remember-me keys that initData
        // reads back on the next logged-out visit.
        editor.putBoolean("isRemember", true);
        editor.putString("username", user.getPhone());
        editor.putString("password", user.getPasswd());
        editor.commit();
        // setResult must come before finish for the caller to receive 200.
        if (isNeedForResult){
            setResult(200);
        }
        finish();
    }

    @Override
    public void onSuccessAddCredits() {
        MyStorage.isMyWalletRefresh=true;
    }

    @Override
    public void onErrorAddCredits() {

    }

    @Override
    public void onSuccessGetLoginTwoCode(TwoCodeLoginBean.TwoCodeLogin twoCodeLogin) {
        String url=twoCodeLogin.getUrl();
        mToken=twoCodeLogin.getToken();
        // The token is kept for polling, and the URL is drawn as a 500-pixel QR bitmap with the
        // company logo in it.
        Bitmap bitmap=Utils.create2DCode(url,R.mipmap.company_logo,500);
        mLoginIcon.setImageBitmap(bitmap);
        handler.removeCallbacks(runnable);
        // The first login-state query runs 8 s after the code is shown, and the runnable then
        // repeats itself. With a code shown at t=0, queries run at 8 s, 11 s, 14 s and so on.
        handler.postDelayed(runnable, 8000);
    }

    @Override
    public void onErrorGetLoginTwoCode() {

    }

    @Override
    public void onSuccessQueryH5LoginState(ReSultState reSultState) {
        // Until the code is scanned, the response lacks data or a user, so nothing happens and
        // polling continues.
        if (reSultState!=null&&reSultState.getData()!=null&&reSultState.getData().getUser()!=null){
            onSuccessLogin(reSultState.getData().getUser());
        }
    }

    @Override
    public void onCheckCodeSuccess() {
        successAlert("验证码验证成功",true);
        // Change-phone flow: the button shows the first dialog and sends a code, and the dialog
        // calls testCode. On success this opens the second dialog, which calls updatePhone, and
        // onUpdataPhoneSuccess ends the flow.
        mSecondUpdateDialog.show();
    }

    @Override
    public void onUpdataPhoneSuccess() {
        successAlert("更改手机号成功，请重新登录",true);
        mFirstUpdateDialog.dismiss();
        mSecondUpdateDialog.dismiss();
        MyStorage.user.getPasswd();
        //找出存储的手机号，修改为新的手机号
        String save_phone=Utils.getSharedValue(this,null,"username");
        // Replaces the saved login phone only when one is stored, so remember-me fills in the new
        // number.
        if (save_phone!=null){
            Utils.saveSharedSetting(this,null,"username",mNewPhone);
        }
        // Clears the session in the same way logout does (user null, login_minute -1). Calling
        // onResume directly then redraws the logged-out form and fetches a new QR code.
        MyStorage.user=null;
        MyStorage.login_minute=-1;
        onResume();
    }

    @Override
    public void onUpdatePasswordSuccess() {

    }

    //退出登录提示框
    private void isOut() {
        setAlertDialogMsg("退出", "取消", new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                // The isOut preference set to "1" here is reset to "0" by onSuccessLogin.
                MyStorage.user=null;
                MyStorage.login_minute=-1;
                cancle();
                Utils.saveSharedSetting(AccountSafetyActivity.this,null,"isOut","1");
                onResume();
            }
        });
        alertAlert("确定退出登录吗？",false);
    }

    //填充用户名
    private void setLoginData() {
        mUsername.setText(String.format(getString(R.string.baby_info_title), MyStorage.user.getPhone()));
    }

    //H5扫码登录获取二维码
    private void getH5LoginTwoCode() {
        mPresenter.getLoginTwoCode();
    }

    /**
     * Created on the main thread, so the polling runnable and its presenter calls run there.
     */
    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {//每3秒轮询一次
            mPresenter.queryLoginTwoCode(mToken);
            // Reposts itself with no end condition. It stops only when onResume, onSuccessLogin or
            // onDestroy removes it.
            handler.postDelayed(this, 3000);
        }
    };

    //按钮点击
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_bt_login:
                submit();
                break;
            case R.id.login_bt_regist:
                mRegisterDialog.show();
                break;
            case R.id.login_tv_find_password:
                mFindPasswordDialog.show();
                break;
            case R.id.act_account_safety_modify_phone:
                mFirstUpdateDialog.show();
                mFirstUpdateDialog.sendCode();
                break;
            case R.id.act_account_safety_out_login:
                isOut();
                break;
            case R.id.iv_eyes://是否展示密码
                // Clicking means the icon has focus, so the focused drawable is chosen. The input
                // type switches between plain visible text and masked password text.
                isOpenEye=!isOpenEye;
                if (isOpenEye){
                    mEyeIv.setImageResource(R.drawable.open_eyes_focused);
                    mUserPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    mEyeIv.setImageResource(R.drawable.close_eyes_focused);
                    mUserPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }

    }

    //登录提交
    private void submit() {
        //验证手机、密码格式与登录手机号匹配密码
        String phone = mUserPhone.getText().toString().trim();
        String password = mUserPassword.getText().toString().trim();
        // Checks run in order and only the first failure is shown, with the other hint hidden. For
        // example, an empty phone and an empty password show only the phone hint.
        if (TextUtils.isEmpty(phone)) {
            mLoginPhoneHint.setText("请输入手机号");
            mLoginPhoneHint.setVisibility(View.VISIBLE);
            mLoginPasswordHint.setVisibility(View.INVISIBLE);

        } else if (TextUtils.isEmpty(password)) {
            mLoginPasswordHint.setText("请输入密码");
            mLoginPasswordHint.setVisibility(View.VISIBLE);
            mLoginPhoneHint.setVisibility(View.INVISIBLE);

        } else if (!Utils.isPhone(phone)) {
            mLoginPhoneHint.setText("手机号不合法");
            mLoginPhoneHint.setVisibility(View.VISIBLE);
            mLoginPasswordHint.setVisibility(View.INVISIBLE);

        } else if (!Utils.isPassword(password)) {
            mLoginPasswordHint.setText(getResources().getString(R.string.reg_password));
            mLoginPasswordHint.setVisibility(View.VISIBLE);
            mLoginPhoneHint.setVisibility(View.INVISIBLE);
        } else {//密码转换后提交登录
            // Only input that passed all four checks is sent, with the password converted through
            // MD5Util first.
            mPresenter.login(RequestBodyUtils.getLoginRequestBody(phone, MD5Util.convertMD5(password)));
        }
    }

    //获取验证码
    public void getCode(RequestBody requestBody) {
        mPresenter.getCode(requestBody);
    }

    //注册
    public void regist(RequestBody requestBody, String phone,String password) {
        mPresenter.regist(requestBody);
        // Registration and find-password share these fields, so their success callbacks can fill
        // the login form with the same phone and password.
        mRegistPhone=phone;
        mRegistpassword=password;
    }

    //找回密码
    public void findPassword(RequestBody requestBody, String phone, String password) {
        mPresenter.findPassword(requestBody);
        mRegistPhone=phone;
        mRegistpassword=password;
    }

    //校验验证码
    public void testCode(RequestBody requestBody) {
        mPresenter.checkCode(requestBody);
    }


    //修改手机号
    public void updatePhone(RequestBody requestBody, String newPhone) {
        mPresenter.updatePhone(requestBody);
        // Kept for onUpdataPhoneSuccess, which writes it over the saved login phone.
        mNewPhone=newPhone;
    }

    @Override
    public void onDestroy() {
        // Stops the self-reposting poll, which would otherwise keep querying after the screen is
        // gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

}
