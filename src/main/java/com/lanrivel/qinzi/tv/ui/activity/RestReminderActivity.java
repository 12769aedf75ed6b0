/*
 * Shows a rest reminder screen that the parental password can unlock, with all three screens
 * sharing one container. It starts on RestReminderFragment. onEnterDeblocking hides that fragment
 * and shows a KeyboardFragment that gets the password read from SecuritySettingActivity's cache
 * entry. onAnswerPass hides the keyboard and shows a ResultFragment. onInputPass re-applies the
 * selected play limit and finishes, and onEnter just finishes. Each fragment is created once and
 * added under its class name as tag, so onCreate can find it again after the activity is
 * recreated.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.ui.fragment.security.KeyboardFragment;
import com.lanrivel.qinzi.tv.ui.fragment.security.RestReminderFragment;
import com.lanrivel.qinzi.tv.ui.fragment.security.ResultFragment;

import org.json.JSONException;

public class RestReminderActivity extends MyBaseActivity implements RestReminderFragment.OnFragmentEventListener, KeyboardFragment.OnFragmentEventListener, ResultFragment.OnFragmentEventListener {

    /**
     * Each fragment is created on its first show and added by switchFragment with its class name
     * as tag; onCreate looks it up by that tag after recreation.
     */
    Fragment mRestReminderFrm;
    Fragment mKeyboardFragment;
    Fragment mResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_reminder);
        // A fresh start shows the reminder; a recreated activity first tries to recover the
        // fragments the fragment manager re-added.
        if (savedInstanceState == null) {
            showRestReminderFragment();
        } else {
            mRestReminderFrm = getSupportFragmentManager().findFragmentByTag(RestReminderFragment.class.getName());
            mKeyboardFragment = getSupportFragmentManager().findFragmentByTag(KeyboardFragment.class.getName());
            mResultFragment = getSupportFragmentManager().findFragmentByTag(ResultFragment.class.getName());
            // The reminder is shown again only when none of the three tags is found, so a restored
            // keyboard or result screen is not covered by a new reminder.
            if (mRestReminderFrm == null && mKeyboardFragment == null && mResultFragment == null) {
                showRestReminderFragment();
            }
        }
    }

    private void hideRestReminderFragment() {
        switchFragment(mRestReminderFrm, false);
    }

    private void showRestReminderFragment() {
        // The fragment is created lazily and reused, so repeated shows only toggle its visibility.
        if (mRestReminderFrm == null){
            mRestReminderFrm = new RestReminderFragment();
        }
        switchFragment(mRestReminderFrm, true);
    }

    private void showKeyboardFragment(){
        if (mKeyboardFragment == null){
            Bundle params = new Bundle();
            // These arguments mirror SecuritySettingActivity's input page: START_INPUT plus the
            // stored password.
            params.putInt("startType", SecuritySettingActivity.START_INPUT);
            String lockPwd = null;
            try {
                // If the cached object has no "password" entry, the JSONException is printed and
                // lockPwd stays null, which is still put into the bundle.
                lockPwd = getCache().getAsJSONObject(SecuritySettingActivity.CACHE_KEY).getString("password");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.putString("password", lockPwd);
            mKeyboardFragment = new KeyboardFragment();
            mKeyboardFragment.setArguments(params);
        }
        switchFragment(mKeyboardFragment, true);
    }

    private void hideKeyboardFragment(){
        switchFragment(mKeyboardFragment, false);
    }

    private void showResultFragment(){
        // Takes the same START_INPUT and password arguments as the keyboard screen.
        if (mResultFragment == null){
            Bundle params = new Bundle();
            params.putInt("startType", SecuritySettingActivity.START_INPUT);
            String lockPwd = null;
            try {
                lockPwd = getCache().getAsJSONObject(SecuritySettingActivity.CACHE_KEY).getString("password");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.putString("password", lockPwd);
            mResultFragment = new ResultFragment();
            mResultFragment.setArguments(params);
        }
        switchFragment(mResultFragment, true);
    }

    /**
     * Uses one transaction per call. A fragment that is not yet added is added into
     * act_rest_reminder_frame under its class name tag, then shown or hidden in the same commit.
     * For example, the first showKeyboardFragment runs add + show, and a later
     * hideKeyboardFragment runs only hide.
     */
    private void switchFragment(Fragment targetFragment, boolean isShow){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(targetFragment.isAdded()){
            if (isShow) {
                transaction.show(targetFragment)
                        .commit();
            }else {
                transaction.hide(targetFragment)
                        .commit();
            }
        }else{
            transaction.add(R.id.act_rest_reminder_frame, targetFragment, targetFragment.getClass().getName());
            if (isShow) {
                transaction.show(targetFragment)
                        .commit();
            }else {
                transaction.hide(targetFragment)
                        .commit();
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Drops the fragment references when the activity is destroyed.
        if (mRestReminderFrm != null) mRestReminderFrm = null;
        if (mKeyboardFragment != null) mKeyboardFragment = null;
        if (mResultFragment != null) mResultFragment = null;
    }

    @Override
    public void onEnter() {
        finish();
    }

    @Override
    public void onSetPassword(String password) {

    }

    @Override
    public void onInputPass() {
        /*
         * 解锁后重新应用所选的观看时长限制
         */
        String playLimitTime = getCache().getAsString("play_limit_duration_select_key");
        // Copies the value only when a selection exists; if it is empty or missing,
        // play_limit_duration_data keeps its current value.
        if (!TextUtils.isEmpty(playLimitTime)) {
            getCache().put("play_limit_duration_data", playLimitTime);
        }
        finish();
    }

    @Override
    public void onAnswerPass() {
        // The keyboard and result screens share one frame, so the keyboard is hidden before the
        // result is shown.
        hideKeyboardFragment();
        showResultFragment();
    }

    @Override
    public void onModifyPassword(String password) {

    }

    @Override
    public void onEnterDeblocking() {
        // Hides the reminder and shows the password keyboard in its place.
        hideRestReminderFragment();
        showKeyboardFragment();
    }
}
