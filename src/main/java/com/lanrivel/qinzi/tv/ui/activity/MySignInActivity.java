/*
 * Shows the dates on which the logged-in user has signed in and lets them sign in for today. Both
 * the query and the sign-in send a request body built from MyStorage.user's id. Without a user,
 * the screen closes on its first query. A successful sign-in marks the wallet for refresh and then
 * queries again, so the list and the day count show the new entry.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.SignInBean;
import com.lanrivel.qinzi.tv.mvp.contract.MySignInContract;
import com.lanrivel.qinzi.tv.mvp.presenter.MySignInPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 每日签到：显示已签到的日期，点击签到后刷新（签到会加积分，钱包需要刷新）
 */
public class MySignInActivity extends BaseActivity<MySignInContract.MySignInPresenter> implements MySignInContract.MySignInView, View.OnClickListener {

    private TextView mCount;
    private ListView mList;
    private Button mSignIn;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign_in);
        mCount = (TextView) findViewById(R.id.sign_in_count);
        mList = (ListView) findViewById(R.id.sign_in_list);
        mSignIn = (Button) findViewById(R.id.sign_in_button);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mList.setAdapter(mAdapter);
        mSignIn.setOnClickListener(this);
        // Focus starts on the button so a single press signs in.
        mSignIn.requestFocus();
        querySignIn();
    }

    @Override
    protected MySignInContract.MySignInPresenter onCreatePresenter() {
        return new MySignInPresenter(this);
    }

    private void querySignIn() {
        // Also called after each sign-in; if the user has logged out in the meantime, the screen
        // closes instead of querying.
        if (MyStorage.user == null) {
            finish();
            return;
        }
        mPresenter.querySignIn(RequestBodyUtils.getSignInRequestBody(MyStorage.user.getId()));
    }

    @Override
    public void onClick(View v) {
        // Clicks with no logged-in user do nothing.
        if (v.getId() == R.id.sign_in_button && MyStorage.user != null) {
            mPresenter.signin(RequestBodyUtils.getSignInRequestBody(MyStorage.user.getId()));
        }
    }

    @Override
    public void onQuereySignInSuccess(ArrayList<SignInBean.SignInInfo.SignIn> signIns) {
        mAdapter.clear();
        for (SignInBean.SignInInfo.SignIn signIn : signIns) {
            mAdapter.add(signIn.getDate());
        }
        // The day count is the number of returned records; for example, 5 records show "已签到5天".
        mCount.setText("已签到" + signIns.size() + "天");
    }

    @Override
    public void haveNoSignInInfo() {
        // The empty-result path clears any old dates so the list matches the zero count.
        mAdapter.clear();
        mCount.setText("已签到0天");
    }

    @Override
    public void onSuccessSignIn() {
        // Tells MyWalletActivity to reload credits on its next onResume, since signing in changes
        // them.
        MyStorage.isMyWalletRefresh = true;
        successAlert("签到成功", true);
        querySignIn();
    }

    @Override
    public void onErrorQuerySignIn(String errorMsg) {
        errorAlert(errorMsg, true);
    }

    @Override
    public void onErrorSignIn(String errorMsg) {
        errorAlert(errorMsg, true);
    }

    @Override
    public void showLoading(String msg) {
        loadingAlert(msg, true);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String errorMsg) {
        errorAlert(errorMsg, true);
    }
}
