/*
 * Runs the start-up chain: optional auto-login from saved credentials, then loading the top-level
 * sorts into MyStorage.sorts, then fetching and showing start-up ads, and finally opening
 * MainActivity. Each step's success or failure callback starts the next step. A login or sorts
 * failure still leads on to the ads, and an ad error or empty ad list goes straight to the main
 * screen. Ads play one after another on mHandler, each counting down by the second, and goToMain
 * starts MainActivity at most once, however many paths reach it.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.bean.ADEntity;
import com.lanrivel.qinzi.tv.bean.Sort;
import com.lanrivel.qinzi.tv.mvp.contract.SplashContract;
import com.lanrivel.qinzi.tv.mvp.presenter.SplashPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 启动页：用保存的账号自动登录，加载一级栏目到 MyStorage.sorts，播放开机广告（没有或出错时跳过），
 * 然后打开 MainActivity 并关闭自己。
 */
public class SplashActivity extends BaseActivity<SplashContract.SplashPresenter> implements SplashContract.SplashView {

    /**
     * 广告没给时长时每张显示的秒数
     */
    private static final int DEFAULT_AD_SECONDS = 3;

    private ImageView mAdImage;
    private TextView mAdTime;
    private ArrayList<ADEntity> mAds;
    /**
     * Index into mAds of the ad currently on screen.
     */
    private int mAdIndex = 0;
    /**
     * Seconds still to show for the current ad; when the countdown reaches zero it moves to the
     * next ad.
     */
    private int mSecondsLeft = 0;
    /**
     * Guard that lets goToMain start MainActivity only once.
     */
    private boolean isMainStarted = false;
    /**
     * Created with the activity on the main thread, so countdown ticks run there and can update
     * views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 启动页是入口，先清掉标记，基类就不会再重启应用
        Application.IS_APP_KILLED = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mAdImage = (ImageView) findViewById(R.id.splash_ad_image);
        mAdTime = (TextView) findViewById(R.id.splash_ad_time);
        autoLogin();
    }

    @Override
    protected SplashContract.SplashPresenter onCreatePresenter() {
        return new SplashPresenter(this);
    }

    /**
     * 读取 evo 里保存的手机号和密码（保存的就是提交登录时用的密码），没有或已退出登录（isOut 为 1）就直接加载栏目
     */
    private void autoLogin() {
        SharedPreferences sp = getSharedPreferences("evo", MODE_PRIVATE);
        String username = sp.getString("username", null);
        String password = sp.getString("password", null);
        // Auto-login needs both saved values and no "1" stored under isOut; otherwise the login
        // step is skipped.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !"1".equals(sp.getString("isOut", null))) {
            mPresenter.login(RequestBodyUtils.getLoginRequestBody(username, password));
        } else {
            loadSorts();
        }
    }

    private void loadSorts() {
        mPresenter.getFirstSortData(RequestBodyUtils.getFirstSortRequestBody());
    }

    @Override
    public void onLoginSuccess(User user) {
        MyStorage.login_minute = 0;
        // The logged-in user is kept in MyStorage for the other screens; a failed login clears it
        // instead.
        MyStorage.user = user;
        loadSorts();
    }

    @Override
    public void onErrorLogin() {
        MyStorage.user = null;
        loadSorts();
    }

    @Override
    public void onGetFirstSortData(ArrayList<Sort> list) {
        MyStorage.sorts = list;
        // Ads are requested only after the sorts reply, so on this path MyStorage.sorts is set
        // before MainActivity opens.
        mPresenter.getAD(RequestBodyUtils.getADRequestBody());
    }

    @Override
    public void onErrorGetFirstSortData(String errorMsg) {
        // MainActivity 要求 sorts 非空，拿不到栏目时给空列表
        MyStorage.sorts = new ArrayList<>();
        mPresenter.getAD(RequestBodyUtils.getADRequestBody());
    }

    @Override
    public void onErrorGetFirstPageData(String errorMsg) {
        goToMain();
    }

    @Override
    public void onGetAD(ArrayList<ADEntity> list) {
        mAds = list;
        mAdIndex = 0;
        showAd();
    }

    @Override
    public void haveNoAD() {
        goToMain();
    }

    @Override
    public void onErrorGetAD(String errorMsg) {
        goToMain();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 依次显示每条广告，各按自己的时长倒计时
     */
    private void showAd() {
        // Running past the last ad, having no ads, or the activity closing all end the sequence by
        // opening the main screen.
        if (isFinishing() || mAds == null || mAdIndex >= mAds.size()) {
            goToMain();
            return;
        }
        ADEntity ad = mAds.get(mAdIndex);
        // For example, a duration of 5 shows "5s" down to "1s" over five one-second ticks; a
        // duration of 0 or less uses 3 instead.
        mSecondsLeft = ad.getDuration() > 0 ? ad.getDuration() : DEFAULT_AD_SECONDS;
        // Without an image URL, the previous image stays on screen for this ad's time.
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            Glide.with(this).load(ad.getImageUrl()).into(mAdImage);
        }
        // The first tick runs right away; later ticks reschedule themselves one second apart.
        mHandler.post(mCountDown);
    }

    private Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            // Reaching zero advances to the next ad rather than stopping, so the chain continues
            // until showAd runs out of ads.
            if (mSecondsLeft <= 0) {
                mAdIndex++;
                showAd();
                return;
            }
            mAdTime.setText(mSecondsLeft + "s");
            mSecondsLeft--;
            mHandler.postDelayed(this, 1000);
        }
    };

    private void goToMain() {
        if (isMainStarted) return;
        isMainStarted = true;
        // Removes any pending tick so the countdown can't call showAd again after leaving.
        mHandler.removeCallbacks(mCountDown);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so none run against a destroyed activity.
        mHandler.removeCallbacks(mCountDown);
        super.onDestroy();
    }
}
