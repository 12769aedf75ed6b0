/*
 * Shows the membership agreement with a single button that closes the dialog.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lanrivel.qinzi.tv.R;

/**
 * 会员服务协议：协议文字和"我知道了"按钮
 */
public class DealDialog extends BaseDialog implements View.OnClickListener {

    private Button deal_bt_ok;

    public DealDialog(Context context) {
        super(context, R.layout.dialog_deal);
        deal_bt_ok = (Button) findViewById(R.id.deal_bt_ok);
        deal_bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button has this listener, so no other view reaches this method.
        if (v.getId() == R.id.deal_bt_ok) {
            dismiss();
        }
    }
}
