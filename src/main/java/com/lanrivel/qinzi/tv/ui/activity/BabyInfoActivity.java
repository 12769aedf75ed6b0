/*
 * Lets the user change the baby's sex or birthday. Each of two buttons hides the main layout and
 * shows a fragment in act_baby_info_frame, and the fragment reports the choice back through
 * onSetSex or onSetBirthday. Each callback hides its fragment, records which field changed and
 * sends a modify request through the presenter. On success the cached user in MyStorage gets that
 * field, and the activity finishes.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.mvp.contract.ModifyUserInfoContract;
import com.lanrivel.qinzi.tv.mvp.presenter.ModifyUserInfoPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.fragment.security.BirthdayFragment;
import com.lanrivel.qinzi.tv.ui.fragment.security.SettingFragment;
import com.lanrivel.qinzi.tv.utils.DateUtils;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.Date;

/**
 * 修改宝宝信息界面，主要负责修改宝宝生日和宝宝性别
 */
public class BabyInfoActivity extends BaseActivity<ModifyUserInfoContract.ModifyUserInfoPresenter> implements BirthdayFragment.OnFragmentEventListener,
        SettingFragment.OnFragmentEventListener,ModifyUserInfoContract.ModifyUserInfoView {
    private TextView mBabyInfo;
    private Button mModifySexBtn;
    private Button mModifyAgeBtn;

    private RelativeLayout mLayout;

    private Fragment mModifySexFrm;
    private Fragment mModifyAgeFrm;

    /**
     * Sex value to store after a successful request. 0 means no sex change, so onSetBirthday
     * resets it to 0.
     */
    private int mModifySexStr = 0;
    /**
     * Birthday string to store after success. A null or empty value means the change was to sex.
     */
    private String mModifybirthdayStr;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info);
        initView();
        initListener();
    }


    private void initView(){
        mModifySexBtn = (Button)findViewById(R.id.act_baby_info_modify_sex);
        mModifyAgeBtn = (Button)findViewById(R.id.act_baby_info_modify_age);
        mBabyInfo     = (TextView)findViewById(R.id.act_baby_info_title);
        mLayout = (RelativeLayout)findViewById(R.id.act_baby_info_layout);
        mBabyInfo.setText(String.format(getString(R.string.baby_info_title),MyStorage.user.getPhone()));
    }

    private void initListener(){
        mModifySexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showModifySexFragmengt();
            }
        });
        mModifyAgeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showModifyAgeFragmengt();
            }
        });

    }
    /**
     * Creates the fragment once, with the is_show_sex argument set, and reuses it on later clicks.
     */
    private void showModifySexFragmengt(){
        if(mModifySexFrm == null){
            Bundle params = new Bundle();
            params.putBoolean("is_show_sex",true);
            mModifySexFrm = new SettingFragment();
            mModifySexFrm.setArguments(params);
        }
        mLayout.setVisibility(View.GONE);
        switchFragment(mModifySexFrm,true);
    }
    private void hideModifySexFragmengt(){

        mLayout.setVisibility(View.VISIBLE);
        switchFragment(mModifySexFrm,false);
    }
    private void showModifyAgeFragmengt(){
        if(mModifyAgeFrm == null){
            mModifyAgeFrm = new BirthdayFragment();
        }
        mLayout.setVisibility(View.GONE);
        switchFragment(mModifyAgeFrm,true);
    }
    private void hideModifyAgeFragmengt(){
        mLayout.setVisibility(View.VISIBLE);
        switchFragment(mModifyAgeFrm,false);
    }
    /**
     * On first use the fragment is added to act_baby_info_frame in the same transaction as the
     * show or hide. Later calls only toggle its visibility.
     */
    private void switchFragment(Fragment targetFragment,boolean isShow){
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        if(targetFragment.isAdded()){
            if(isShow){
                fts.show(targetFragment).commit();
            }else{
                fts.hide(targetFragment).commit();
            }
        }else {
            fts.add(R.id.act_baby_info_frame,targetFragment);
            if(isShow){
                fts.show(targetFragment).commit();
            }else{
                fts.hide(targetFragment).commit();
            }
        }
    }

    /**
     * Both setters send an empty string for the field left alone, and they reset the other stored
     * field. That way modifyUserInfoSuccess writes back only the field just changed.
     */
    @Override
    public void onSetBirthday(Date date) {
        hideModifyAgeFragmengt();
        mModifybirthdayStr = DateUtils.getDateStr(date);
        mModifySexStr = 0;
        mPresenter.modifyUserInfo(RequestBodyUtils.getModifyUserInfoRequestBody("",mModifybirthdayStr));
    }

    @Override
    public void onSetSex(int sexType) {
        hideModifySexFragmengt();
        mModifySexStr = sexType;
        mModifybirthdayStr = null;
        mPresenter.modifyUserInfo(RequestBodyUtils.getModifyUserInfoRequestBody(sexType+"",""));
    }

    /**
     * Back closes an open fragment first, checking sex before birthday, and leaves the activity
     * only when neither fragment is shown.
     */
    @Override
    public void onBackPressed() {
        if(mModifySexFrm != null && !mModifySexFrm.isHidden()){
            hideModifySexFragmengt();
        } else if(mModifyAgeFrm != null && !mModifyAgeFrm.isHidden()){
            hideModifyAgeFragmengt();
        } else{
            super.onBackPressed();
        }
    }

    /**
     * Once the birthday fragment has been created, every non-back key release goes to it and is
     * reported as handled. Otherwise the default handling applies.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        if( KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK != keyCode &&
                mModifyAgeFrm instanceof BirthdayFragment){
            ((BirthdayFragment)mModifyAgeFrm).onKeyUp(keyCode);
            result = true;
        } else {
            result = super.onKeyUp(keyCode,event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mModifySexFrm != null){
            mModifySexFrm = null;
        }
        if(mModifyAgeFrm != null){
            mModifyAgeFrm = null;
        }
    }

    @Override
    protected ModifyUserInfoContract.ModifyUserInfoPresenter onCreatePresenter() {
        return new ModifyUserInfoPresenter(this);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Updates the cached user with the field just changed, then finishes.
     */
    @Override
    public void modifyUserInfoSuccess() {
        Log.d("lwz_br","modifyUserInfoSuccess: "+mModifybirthdayStr);
        if(!TextUtils.isEmpty(mModifybirthdayStr)){
            // The stored birthday string is parsed as an int and multiplied by 100 before
            // DateUtils.timedate converts it. A string that is not a number makes Integer.valueOf
            // throw.
            MyStorage.user.setBirth(DateUtils.timedate(""+Integer.valueOf(mModifybirthdayStr).intValue()*100));
        }
        if(mModifySexStr != 0){
            MyStorage.user.setSex(mModifySexStr);
        }
        finish();
    }

}
