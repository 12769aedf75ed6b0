/*
 * Collects a refill card number for the VIP purchase page and passes it to that page's
 * `buyVIPByRefillCard`. The confirm button blocks an empty entry, and the back button dismisses
 * the dialog. `dismiss` always clears the field and the message first. The public `alert` lets the
 * host page put a message into the dialog.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.dialog.BaseDialog;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.ui.activity.BuyVIPActivity;

public class RefillCardDialog extends BaseDialog implements View.OnClickListener, TextWatcher{
    private EditText refill_inputcard;
    private TextView refill_alert;
    private Button refill_confirm;
    private Button refill_back;
    private BuyVIPActivity activity;


    public RefillCardDialog(BuyVIPActivity activity) {
        super(activity, R.layout.dialog_refillcard);
        this.activity = activity;
        initView();
        setListener();
    }

    private void initView(){
        refill_inputcard = (EditText)findViewById(R.id.refill_inputcard);
        refill_alert = (TextView)findViewById(R.id.refill_alert);
        refill_confirm=(Button)findViewById(R.id.refill_confirm);
        refill_back=(Button)findViewById(R.id.refill_back);
        clearAlert();
    }

    private void setListener(){
        refill_inputcard.addTextChangedListener(this);
        refill_confirm.setOnClickListener(this);
        refill_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回按钮
            case R.id.refill_back:
                dismiss();
                break;
            case R.id.refill_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm(){
        clearAlert();
        // Only emptiness is checked; any non-empty text, including spaces, is sent untrimmed.
        if (TextUtils.isEmpty(refill_inputcard.getText())){
            alert("请输入卡号！");
        }else {
            // The dialog stays open after this call, so any outcome message has to come from the
            // host through `alert`.
            activity.buyVIPByRefillCard(refill_inputcard.getText().toString());
        }
    }

    /**
     * Public so the host can show a message in the dialog. Any later edit to the card field clears
     * it again.
     */
    public void alert(String msg) {
        refill_alert.setText(msg);
    }

    public void initData() {
        refill_inputcard.setText("");
        clearAlert();
    }

    private void clearAlert() {
        refill_alert.setText("");
    }

    @Override
    public void dismiss() {
        // Clearing before the real dismiss means the next time the dialog is shown it starts with
        // an empty card field.
        initData();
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
        clearAlert();
    }
}
