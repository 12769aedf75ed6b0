/*
 * Displays a welfare image and a claim button in a BaseDialog and forwards a claim press to the
 * WelfareADFragment that created it. The caller fills the image with setImageUrl and sets the
 * button label and state with setButton, so the dialog holds no welfare data of its own.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.ui.fragment.WelfareADFragment;

/**
 * 福利图片和领取按钮，点击领取交给 WelfareADFragment
 */
public class WelfareDialog extends BaseDialog implements View.OnClickListener {

    private ImageView welfare_iv_image;
    private Button welfare_bt_get;
    /**
     * Supplies the Activity for both the dialog and image loading, and receives the claim through
     * receiveWelfare.
     */
    private WelfareADFragment fragment;

    public WelfareDialog(WelfareADFragment fragment) {
        super(fragment.getActivity(), R.layout.dialog_welfare);
        this.fragment = fragment;
        welfare_iv_image = (ImageView) findViewById(R.id.welfare_iv_image);
        welfare_bt_get = (Button) findViewById(R.id.welfare_bt_get);
        welfare_bt_get.setOnClickListener(this);
    }

    public void setImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A non-empty URL is loaded through GlideUtil with load_horizontal as the placeholder.
            // A null or empty URL shows that placeholder directly.
            GlideUtil.loadNetPic(fragment.getActivity(), null, R.mipmap.load_horizontal, url, welfare_iv_image, null);
        } else {
            welfare_iv_image.setImageResource(R.mipmap.load_horizontal);
        }
    }

    /**
     * isClick 为 false 时按钮不能点击也不能获取焦点（已领取）
     */
    public void setButton(String text, boolean isClick) {
        welfare_bt_get.setText(text);
        welfare_bt_get.setClickable(isClick);
        welfare_bt_get.setFocusable(isClick);
        // Focus is moved only to a clickable button, so a remote press claims at once. A disabled
        // button is also unfocusable, so it is left alone.
        if (isClick) {
            welfare_bt_get.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.welfare_bt_get) {
            fragment.receiveWelfare();
        }
    }
}
