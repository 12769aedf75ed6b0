/*
 * Shows a promotion image with one button that asks WaterFallMainActivity to draw the welfare
 * through requestDrawWelfare. The click does not close the dialog.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.ui.activity.WaterFallMainActivity;

public class WelfarePromotionDialog extends BaseDialog implements View.OnClickListener {

    private ImageView welfarePromotion_bg;
    private Button btn_get;
    private WaterFallMainActivity activity;

    public WelfarePromotionDialog(WaterFallMainActivity activity) {
        super(activity, R.layout.welfarepromotion_dialog);
        this.activity = activity;
        initView();
        setListener();
    }

    private void initView() {
        welfarePromotion_bg = (ImageView) findViewById(R.id.welfarePromotion_bg);
        btn_get = (Button) findViewById(R.id.btn_get);
    }

    private void setListener() {
        btn_get.setOnClickListener(this);
    }

    public void setWelfarePromotion_bg(String path) {
        // A null or empty path skips loading and shows the load_horizontal image as the view's
        // background.
        if (!TextUtils.isEmpty(path)) {
            GlideUtil.loadNetPic(activity,null, R.mipmap.load_horizontal, path,welfarePromotion_bg,null);
        }else{
            welfarePromotion_bg.setBackgroundResource(R.mipmap.load_horizontal);
        }
    }
    
    public void setBtn_get(String msg,boolean isClick){
        if(!TextUtils.isEmpty(msg)){
            btn_get.setText(msg);
        }
        // isClick sets both clickable and focusable, so when it is false the button can be neither
        // pressed nor reached by focus. An empty msg keeps the current text.
        btn_get.setClickable(isClick);
        btn_get.setFocusable(isClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get:
                confirm();
                break;
        }
    }

    private void confirm() {
        activity.requestDrawWelfare();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
