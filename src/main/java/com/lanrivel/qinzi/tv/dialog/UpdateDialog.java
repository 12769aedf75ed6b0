/*
 * Update prompt that shows the new version name. The caller supplies the update button's click
 * handler, while the cancel button only dismisses. isCancelable switches back-key cancelling and
 * the cancel button's visibility together.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;

/**
 * 版本更新提示：显示新版本号，"立即更新"交给调用方；强制更新时不能取消
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_version;
    private Button bt_update;
    private Button bt_cancel;

    public UpdateDialog(Context context) {
        super(context, R.layout.dialog_update);
        initView();
    }

    private void initView() {
        tv_version = (TextView) findViewById(R.id.update_dialog_tv_version);
        bt_update = (Button) findViewById(R.id.update_dialog_bt_update);
        bt_cancel = (Button) findViewById(R.id.update_dialog_bt_cancel);
        bt_cancel.setOnClickListener(this);
        // Focus starts on the update button, so the remote's OK key triggers the update.
        bt_update.requestFocus();
    }

    /**
     * false 为强制更新：返回键和"以后再说"都不能关闭对话框
     */
    public void isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        // GONE removes the button from the layout, so focus cannot reach it during a forced
        // update.
        bt_cancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }

    /**
     * Alias of isCancelable.
     */
    public void setCancelEnabled(boolean cancelable) {
        isCancelable(cancelable);
    }

    public void setVersionName(String versionName) {
        // For example, the versionName "2.3.1" is shown as 发现新版本：V2.3.1.
        tv_version.setText("发现新版本：V" + versionName);
    }

    public void setUpdateOnclickListener(View.OnClickListener listener) {
        bt_update.setOnClickListener(listener);
    }

    /**
     * Alias of setUpdateOnclickListener.
     */
    public void setOnUpdateClickListener(View.OnClickListener listener) {
        setUpdateOnclickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_dialog_bt_cancel) {
            dismiss();
        }
    }
}
