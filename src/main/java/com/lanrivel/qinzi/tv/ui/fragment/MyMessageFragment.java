/*
 * Shows the current user's phone and VIP mark, or a logged-out label, with one button that opens
 * the account activity. The text is rebuilt in onResume from MyStorage.user, so returning from the
 * account page after login shows the new state. The button opens the same activity in both states,
 * and onKeyDown lets the host send the center or enter key to it.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.AccountSafetyActivity;

/**
 * 个人中心的“我的信息”页：显示当前用户，未登录时进入账号页登录
 */
public class MyMessageFragment extends Fragment implements View.OnClickListener {

    private TextView mUserInfo;
    private Button mLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_message, container, false);
        mUserInfo = (TextView) v.findViewById(R.id.my_message_user);
        mLogin = (Button) v.findViewById(R.id.my_message_login);
        mLogin.setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, not only once in onCreateView, so changes made on other screens
        // appear.
        if (MyStorage.user == null) {
            mUserInfo.setText("未登录");
            mLogin.setText("登录");
        } else {
            // For a VIP user this reads "手机号：" plus the phone, followed by "  VIP".
            mUserInfo.setText("手机号：" + MyStorage.user.getPhone() + (MyStorage.user.isvRVIP() ? "  VIP" : ""));
            mLogin.setText("账号与安全");
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), AccountSafetyActivity.class));
    }

    /**
     * 确定键在登录按钮上时打开账号页
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before onCreateView mLogin is null, so this returns false. Returning true consumes the
        // key; returning false leaves it to the host.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && mLogin != null && mLogin.isFocused()) {
            onClick(mLogin);
            return true;
        }
        return false;
    }
}
