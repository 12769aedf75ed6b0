/*
 * Shows a QR code image with a close button for the VIP purchase screen and reports closing
 * through OnBuyYearAddressDissmiss. Both the close button and the back key end up in the
 * overridden dismiss, so the listener fires whichever way the dialog closes.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.ui.activity.BuyVIPActivity;

/**
 * 年卡赠品收货地址：扫码填写地址的二维码，关闭时通知购买页
 */
public class BuyYearAddressDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv_code;
    private Button bt_close;
    private OnBuyYearAddressDissmiss onBuyYearAddressDissmiss;

    public BuyYearAddressDialog(BuyVIPActivity activity) {
        super(activity, R.layout.dialog_buy_year_address);
        iv_code = (ImageView) findViewById(R.id.buy_year_address_iv_code);
        bt_close = (Button) findViewById(R.id.buy_year_address_bt_close);
        bt_close.setOnClickListener(this);
    }

    public void setOnBuyYearAddressDissmiss(OnBuyYearAddressDissmiss listener) {
        this.onBuyYearAddressDissmiss = listener;
    }

    public void setTwoDCodeImg(Bitmap bitmap) {
        // A null bitmap leaves the current image in place.
        if (bitmap != null) {
            iv_code.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buy_year_address_bt_close) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed. If no listener was set, the dialog only closes.
        super.dismiss();
        if (onBuyYearAddressDissmiss != null) {
            onBuyYearAddressDissmiss.onBuyYearAddressDissmiss();
        }
    }

    public interface OnBuyYearAddressDissmiss {
        void onBuyYearAddressDissmiss();
    }
}
