/*
 * Runs the parental security flow with fragments in one container. A first-time setup goes
 * settings, then birthday, then password keyboard, then result. An input or reset start goes
 * straight to the keyboard and then the result. The mode comes from the "startType" intent extra,
 * and START_FIRST becomes START_INPUT once a non-empty password is cached. Every answer is put
 * into one JSON object, which is written back whole to the cache under CACHE_KEY. switchFragment
 * keeps track of currentFragment, so each switch hides the old screen and shows the new one.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.ui.fragment.security.BirthdayFragment;
import com.lanrivel.qinzi.tv.ui.fragment.security.KeyboardFragment;
import com.lanrivel.qinzi.tv.ui.fragment.security.ResultFragment;
import com.lanrivel.qinzi.tv.ui.fragment.security.SettingFragment;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SecuritySettingActivity extends MyBaseActivity implements SettingFragment.OnFragmentEventListener , BirthdayFragment.OnFragmentEventListener, KeyboardFragment.OnFragmentEventListener, ResultFragment.OnFragmentEventListener {
    /**
     * RestReminderActivity reads the password from the cache entry under this same key.
     */
    public static final String CACHE_KEY = "security_setting";
    /**
     * These start modes are read from the "startType" intent extra and passed on to the fragments
     * in their arguments.
     */
    public static final int START_FIRST = 0;
    public static final int START_INPUT = 1;
    public static final int START_RESET = 2;
    int startType = START_FIRST;
    /**
     * Holds the in-memory copy of the cached object; saveCache changes it and writes the whole
     * object back.
     */
    private JSONObject securityData;
    Fragment settingFragment;
    Fragment birthdayFragment;
    Fragment keyboardFragment;
    Fragment resultFragment;
    /**
     * Points to the fragment on screen; it stays null until the first switchFragment call.
     */
    Fragment currentFragment;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // A missing extra means a first-time setup.
        startType = getIntent().getIntExtra("startType", START_FIRST);

        securityData = getCache().getAsJSONObject(CACHE_KEY);
        // With nothing cached, an empty object is used and password stays null.
        if (securityData == null){
            securityData = new JSONObject();
        }else {
            try {
                // getString throws when no "password" key exists; the exception is printed and
                // startType keeps its value.
                password = securityData.getString("password");
                /* 已设置过密码,且需求是启动首次设置页,则启动直接输入页 */
                if (password != null && password.length() > 0) {
                    if (startType == START_FIRST) {
                        startType = START_INPUT;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        switch (startType){
            case START_FIRST:
                startFirstSettingPage();
                break;
            case START_INPUT:
                /* 直接进入密码输入 */
                startInputPage();
                break;
            case START_RESET:
                /* 直接进入密码输入, 重置密码 */
                startResetPage();
                break;
        }

    }

    private void startFirstSettingPage(){
        Bundle params = new Bundle();
        params.putInt("startType", START_FIRST);
        // The same bundle, with is_show_sex false, goes to the settings, keyboard and result
        // fragments.
        params.putBoolean("is_show_sex", false);
        settingFragment = new SettingFragment();
        settingFragment.setArguments(params);
        birthdayFragment = new BirthdayFragment();
        keyboardFragment = new KeyboardFragment();
        keyboardFragment.setArguments(params);
        resultFragment = new ResultFragment();
        resultFragment.setArguments(params);

        switchFragment(settingFragment);
    }

    private void startInputPage(){
        Bundle params = new Bundle();
        params.putInt("startType", START_INPUT);
        // Input and reset starts create only the keyboard and result fragments; the settings and
        // birthday fields stay null, which onBackPressed checks for.
        params.putString("password", password);
        keyboardFragment = new KeyboardFragment();
        keyboardFragment.setArguments(params);
        resultFragment = new ResultFragment();
        resultFragment.setArguments(params);

        switchFragment(keyboardFragment);
    }

    private void startResetPage(){
        Bundle params = new Bundle();
        params.putInt("startType", START_RESET);
        params.putString("password", password);
        keyboardFragment = new KeyboardFragment();
        keyboardFragment.setArguments(params);
        resultFragment = new ResultFragment();
        resultFragment.setArguments(params);

        switchFragment(keyboardFragment);
    }

    @Override
    public void onBackPressed() {
        // If the keyboard is visible and does not consume Back itself, first-time setup returns to
        // the birthday step; other modes leave. From birthday, Back returns to settings. From
        // settings, Back leaves unless the fragment consumes it. In any other state, such as the
        // result screen, Back is ignored.
        if (keyboardFragment.isVisible() && !((KeyboardFragment) keyboardFragment).onBackPressed()){
            if (startType == START_FIRST) {
                switchFragment(birthdayFragment);
            }else {
                super.onBackPressed();
                finish();
            }
        }else if (birthdayFragment != null && birthdayFragment.isVisible()){
            switchFragment(settingFragment);
        }else if (settingFragment != null && settingFragment.isVisible() && !(
                (SettingFragment) settingFragment).onBackPressed()){
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag;
        // Key-ups other than Back, while the birthday screen is current, go to BirthdayFragment
        // and are consumed.
        if (KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK != keyCode
                && currentFragment instanceof BirthdayFragment) {
            ((BirthdayFragment) currentFragment).onKeyUp(keyCode);
            flag = true;
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onSetSex(int sexType) {
        // Each setup step stores its answer before moving to the next screen.
        saveCache("sex", sexType);
        switchFragment(birthdayFragment);
    }

    @Override
    public void onSetBirthday(Date date) {
        saveCache("birthday", date);
        switchFragment(keyboardFragment);
    }

    @Override
    public void onSetPassword(String password) {
        saveCache("password", password);
        switchFragment(resultFragment);
    }

    @Override
    public void onInputPass() {
        // Finishes this screen and opens ParentCenterActivity, passing on version_need_update
        // (false if absent).
        finish();
        Intent it = new Intent(SecuritySettingActivity.this, ParentCenterActivity.class);
        boolean isVersionNeedUpdate = getIntent().getBooleanExtra("version_need_update", false);
        it.putExtra("version_need_update", isVersionNeedUpdate);
        startActivity(it);
    }

    @Override
    public void onAnswerPass() {
        switchFragment(resultFragment);
    }

    @Override
    public void onModifyPassword(String password) {
        saveCache("password", password);
        switchFragment(resultFragment);
    }

    @Override
    public void onEnter() {
        // Every start mode finishes on confirmation.
        switch (startType){
            case START_FIRST:
                finish();
                break;
            case START_INPUT:
                finish();
                break;
            case START_RESET:
                finish();
                break;
        }
    }

    /**
     * Writing the whole object each time keeps every answer given so far in the cache; if put
     * throws, the exception is printed and the cache is not written.
     */
    private void saveCache(String name, Object value){
        try {
            securityData.put(name, value);

            getCache().put(CACHE_KEY, securityData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void switchFragment(Fragment targetFragment){
        // Switching to the fragment already on screen does nothing, which avoids hiding and
        // showing the same fragment in one transaction.
        if (targetFragment == currentFragment){
            return;
        }

        // An added fragment is shown by hiding the current one and showing the target in one
        // commit.
        if (targetFragment.isAdded()){
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .show(targetFragment)
                    .commit();
        }else{
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.security_setting_fragment_container, targetFragment);
            // On the first switch there is no current fragment, so nothing is hidden.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(targetFragment).commit();
        }
        // The target becomes current, so the next switch hides it.
        currentFragment = targetFragment;
    }
}
