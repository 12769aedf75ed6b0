/*
 * Shows a change-password form with old, new and repeat fields in a BaseDialog built from
 * dialog_update_password. On submit it checks the input and hands a signed request body, plus the
 * converted new password, to the owning LoginActivity's updatePassword. The constructor finds the
 * views before it attaches listeners, because setListener uses the fields that initView fills. An
 * edit in any of the three fields clears the alert line, and dismiss empties every field so a
 * reopened dialog starts blank.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrivel.qinzi.tv.dialog.BaseDialog;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.ui.activity.LoginActivity;
import com.lanrivel.qinzi.tv.utils.MD5Util;
import com.lanrivel.qinzi.tv.utils.SignUtils;
import com.lanrivel.qinzi.tv.utils.Utils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改密码：原密码、新密码、确认新密码，提交交给 LoginActivity
 */
public class UpdatePasswordDialog extends BaseDialog implements View.OnClickListener, TextWatcher {

    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_re_password;
    private TextView tv_alert;
    private Button bt_submit;
    /**
     * Held as the concrete LoginActivity because submit calls its updatePassword and the request
     * builder reads its getPhone.
     */
    private LoginActivity activity;

    public UpdatePasswordDialog(LoginActivity context) {
        super(context, R.layout.dialog_update_password);
        activity = context;
        initView();
        setListener();
    }

    private void initView() {
        et_old_password = (EditText) findViewById(R.id.update_password_et_old);
        et_new_password = (EditText) findViewById(R.id.update_password_et_new);
        et_re_password = (EditText) findViewById(R.id.update_password_et_re);
        tv_alert = (TextView) findViewById(R.id.update_password_tv_alert);
        bt_submit = (Button) findViewById(R.id.update_password_bt_submit);
        tv_alert.setText("");
    }

    private void setListener() {
        bt_submit.setOnClickListener(this);
        et_old_password.addTextChangedListener(this);
        et_new_password.addTextChangedListener(this);
        et_re_password.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_password_bt_submit) {
            submit();
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is shown, so an empty old
     * password is reported before anything about the new one. Inputs are trimmed first, so a field
     * holding only spaces counts as empty. The repeat field is compared only after the new
     * password passes Utils.isPassword.
     */
    private void submit() {
        String oldPassword = et_old_password.getText().toString().trim();
        String newPassword = et_new_password.getText().toString().trim();
        String rePassword = et_re_password.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            tv_alert.setText("请输入原密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            tv_alert.setText("请输入新密码");
        } else if (!Utils.isPassword(newPassword)) {
            tv_alert.setText(getContext().getResources().getString(R.string.reg_password));
        } else if (!newPassword.equals(rePassword)) {
            tv_alert.setText("两次密码输入不一致");
        } else {
            // 密码与登录时一样以 convertMD5 后的形式提交和保存
            String newPasswd = MD5Util.convertMD5(newPassword);
            // Both passwords go through MD5Util.convertMD5 before entering the body, and the
            // converted new password is also passed on its own, so the activity gets it without
            // unpacking the request.
            activity.updatePassword(getUpdatePasswordRequestBody(MD5Util.convertMD5(oldPassword), newPasswd), newPasswd);
        }
    }

    /**
     * 表单提交：params=签名后的JSON
     */
    private RequestBody getUpdatePasswordRequestBody(String oldPasswd, String newPasswd) {
        // The signature is built from phone, oldPasswd and passwd only, and "sign" is put into the
        // same map afterwards, so the sign is never part of its own input. Gson then serializes
        // all four keys, and the whole JSON becomes the single form field params.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", activity.getPhone());
        map.put("oldPasswd", oldPasswd);
        map.put("passwd", newPasswd);
        String sign = SignUtils.buildSign(map, SignUtils.secret);
        map.put("sign", sign);
        String strEntity = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), "params=" + strEntity);
    }

    @Override
    public void dismiss() {
        // Clearing each field also fires afterTextChanged, which blanks the alert; the alert is
        // still cleared directly, so the dialog closes with no message either way.
        et_old_password.setText("");
        et_new_password.setText("");
        et_re_password.setText("");
        tv_alert.setText("");
        super.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any keystroke in any of the three fields hides the last validation message until the
        // next submit.
        tv_alert.setText("");
    }
}
