/*
 * User center screen for a TV app, whose items each open a settings or info screen. onResume
 * rebuilds the user block from MyStorage.user and the play-limit label from the cache each time
 * the screen is shown, so changes made in the child screens appear when the user returns. isLogin
 * is set in onResume and gates the baby info, blacklist and WeChat binding entries; when not
 * logged in, these open AccountSafetyActivity instead. Whether the version-update icon or text is
 * shown is decided once, in initView, from the "version_need_update" extra.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.DateUtils;
import com.open.tvwidget.view.ReflectItemView;

import org.json.JSONException;

/**
 * 用户中心界面
 */

public class ParentCenterActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the LogUtil calls in onResume.
     */
    private final String TAG = ParentCenterActivity.class.getName();
    private ReflectItemView rivVip;//开通VIP
    private ReflectItemView rivAccountAndSecurity;//账号与安全
    private ReflectItemView rivBabyInfo;//婴儿（孩子）资料
    private ReflectItemView rivParentPassword;//修改家长密码
    private ReflectItemView rivPlayDuration;//播放时长
    private ReflectItemView rlBlackSheet;//黑名单
    private ReflectItemView rivBindAppWX;//绑定微信
    private ReflectItemView rivBookBorrowing;//图书借阅指南
    private ReflectItemView rivAbout;
    private ImageView mUserHeadIcon;//用户头像。
    private TextView mUserInfoTv;//用户信息
    private TextView mUserIdTv;//用户id
    private TextView mUserVipTv;//vip 到期时间
    private TextView mPlayLimitTv;//用于显示是否设定了播放时长。
    private ImageView mVersionUpdateIv;//用于显示版本更新图标。
    private TextView mVersionUpdateTv;//用于显示版本更新文字

    /**
     * Set in onResume from MyStorage.user; onClick reads it to pick between a feature screen and
     * AccountSafetyActivity.
     */
    private boolean isLogin = false;
    private boolean isVersionNeedUpdate=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_center);
        initView();
        initListener();
    }

    private void initView() {
        rivVip = (ReflectItemView) findViewById(R.id.riv_parent_center_vip);
        rivAccountAndSecurity = (ReflectItemView) findViewById(R.id
                .act_account_safety_item);
        rivBabyInfo = (ReflectItemView) findViewById(R.id
                .act_baby_info_item);
        rivParentPassword = (ReflectItemView) findViewById(R.id.riv_parent_center_parent_password);
        rivPlayDuration = (ReflectItemView) findViewById(R.id.riv_parent_center_play_duration);
        rlBlackSheet = (ReflectItemView) findViewById(R.id.rl_black_sheet);
        rivBindAppWX = (ReflectItemView) findViewById(R.id.riv_parent_center_bind_app_wx);
        rivBookBorrowing = (ReflectItemView) findViewById(R.id.riv_parent_center_book_borrowing_guide);
        rivAbout = (ReflectItemView) findViewById(R.id.riv_parent_center_about);

        mUserHeadIcon = (ImageView) findViewById(R.id.act_parent_center_user_icon);
        mUserInfoTv = (TextView) findViewById(R.id.act_parent_center_user_info);
        mUserIdTv = (TextView) findViewById(R.id.act_parent_center_user_id);
        mUserVipTv = (TextView) findViewById(R.id.act_parent_center_user_vip);
        mPlayLimitTv = (TextView) findViewById(R.id.act_parent_center_play_duration_tv);
        mVersionUpdateIv = (ImageView) findViewById(R.id.act_parent_center_version_update_iv);
        mVersionUpdateTv = (TextView) findViewById(R.id.act_parent_center_version_update_tv);

        // Defaults to false when the extra is absent, which shows the text and hides the icon.
        isVersionNeedUpdate = getIntent().getBooleanExtra("version_need_update",false);
        //判断版本是否需要更新，
        if(isVersionNeedUpdate){
            mVersionUpdateTv.setVisibility(View.GONE);
            mVersionUpdateIv.setVisibility(View.VISIBLE);
        }else{
            mVersionUpdateTv.setVisibility(View.VISIBLE);
            mVersionUpdateIv.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        rivVip.setOnClickListener(this);
        rivAccountAndSecurity.setOnClickListener(this);
        rivBabyInfo.setOnClickListener(this);
        rivParentPassword.setOnClickListener(this);
        rivPlayDuration.setOnClickListener(this);
        rlBlackSheet.setOnClickListener(this);
        rivBindAppWX.setOnClickListener(this);
        rivBookBorrowing.setOnClickListener(this);
        rivAbout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置显示用户信息
        if (MyStorage.user != null) {
            isLogin=true;
            // Age text shown when the user has no birth date.
            String birth = "0";
            if (MyStorage.user.getBirth() != null) {
                String timeTemp = DateUtils.dataTwo(MyStorage.user.getBirth());
                birth = DateUtils.getNowYears(timeTemp);
            }
            // 1.男
            int sex = MyStorage.user.getSex();
            // Sex 1 selects the boy picture and text; any other value, including unset, selects
            // the girl variant.
            if (sex == 1) {
                mUserHeadIcon.setImageResource(R.mipmap.parent_center_user_post_boy);
                mUserInfoTv.setText(String.format(getString(R.string.parent_center_sex_and_age_boy), birth));
            } else {
                mUserHeadIcon.setImageResource(R.mipmap.parent_center_user_post_girl);
                mUserInfoTv.setText(String.format(getString(R.string.parent_center_sex_and_age_girl), birth));
            }
            mUserIdTv.setText(MyStorage.user.getPhone());
            LogUtil.i(TAG,"onResume => "+MyStorage.user.isvRVIP()+" - getRunOut => "+MyStorage.user.getRunOut());
            // 判断当前vip知否到期
            mUserVipTv.setVisibility(View.GONE);
            if (MyStorage.user.isvRVIP()) {
                if(!TextUtils.isEmpty(MyStorage.user.getRunOut())){
                    String timeTempThree = DateUtils.dataThree(MyStorage.user.getRunOut());
                    LogUtil.i(TAG,"MyStorage.user.getRunOut() => "+MyStorage.user.getRunOut()+" - timestamp => "+timeTempThree);
                    String percent = DateUtils.getNowDays(timeTempThree);
                    mUserVipTv.setText(String.format(getString(R.string.parent_center_vip_time), percent));
                    mUserVipTv.setVisibility(View.VISIBLE);
                }
            }
            // The phone view is hidden in the logged-out branch, so it must be made visible again
            // after logging in.
            mUserIdTv.setVisibility(View.VISIBLE);
        } else {
            isLogin=false;
            mUserHeadIcon.setImageResource(R.mipmap.parent_center_user_post_no_login);
            mUserInfoTv.setText("未登录");
            mUserIdTv.setVisibility(View.GONE);
            mUserVipTv.setVisibility(View.GONE);
        }

        //设置播放时长的显示。
        String selectTimes = getCache().getAsString("play_limit_duration_select_key");
        // The label shows minutes only when the cached value is non-empty and not 0; the value is
        // divided by 60, e.g. "600" gives 10 and "90" gives 1 through integer division.
        if(!TextUtils.isEmpty(selectTimes)&&(TextUtils.isEmpty(selectTimes)||Integer.valueOf(selectTimes)!=0)){
            int min = Integer.valueOf(selectTimes)/60;
            mPlayLimitTv.setText(String.format(getString(R.string.parent_center_play_limit_setting), min + ""));
        }else{
            // Empty or "0" both count as no limit set.
            mPlayLimitTv.setText(getString(R.string.parent_center_play_limit_no_setting));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 点击进入vip页面
            case R.id.riv_parent_center_vip:
                startActivity(new Intent(ParentCenterActivity.this, BuyVIPActivity.class));
                break;
            // 账户与安全
            case R.id.act_account_safety_item:
                startActivity(new Intent(ParentCenterActivity.this, AccountSafetyActivity.class));
                break;
            // 婴儿(孩子)资料
            case R.id.act_baby_info_item:
                // 需要先进行登录判断
                if(isLogin){
                    startActivity(new Intent(ParentCenterActivity.this, BabyInfoActivity.class));
                }else{
                    startActivity(new Intent(ParentCenterActivity.this, AccountSafetyActivity.class));
                }

                break;
            // 家长密码
            case R.id.riv_parent_center_parent_password:
                Intent intent = new Intent(ParentCenterActivity.this,SecuritySettingActivity.class);
                // startType 2 is passed along with the cached password for SecuritySettingActivity
                // to use.
                intent.putExtra("startType",2);
                String password = null;
                try {
                    // On JSONException the password stays null and is still passed in the extra.
                    password = getCache().getAsJSONObject("security_setting").getString("password");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("password",password);
                startActivity(intent);
                break;
            // 播放时长设置
            case R.id.riv_parent_center_play_duration:
                startActivity(new Intent(ParentCenterActivity.this, PlayLimitActivity.class));
                break;
            // 版本更新
            case R.id.riv_parent_center_about:
                startActivity(new Intent(ParentCenterActivity.this, VersionUpdateActivity.class));
                break;
            case R.id.rl_black_sheet:
                // Same login gate as baby info: without a user, the account screen opens instead
                // of the blacklist.
                if(isLogin){
                    startActivity(new Intent(ParentCenterActivity.this, BlacklistActivity.class));
                }else{
                    startActivity(new Intent(ParentCenterActivity.this, AccountSafetyActivity.class));
                }
                break;
            //绑定微信
            case R.id.riv_parent_center_bind_app_wx:
                // 需要先进行登录判断
                if(isLogin){
                    startActivity(new Intent(ParentCenterActivity.this, BindingMiniProgramActivity.class));
                }else{
                    startActivity(new Intent(ParentCenterActivity.this, AccountSafetyActivity.class));
                }
                break;
            // 图书借阅指南
            case R.id.riv_parent_center_book_borrowing_guide:
                Intent webView = new Intent(ParentCenterActivity.this, WebViewActivity.class);
                // The guide opens in the in-app WebViewActivity, which reads the URL from the
                // WEB_VIEW_URL extra.
                webView.putExtra("WEB_VIEW_URL", "http://www.vendor.example");
                startActivity(webView);
                break;
        }
    }
}
