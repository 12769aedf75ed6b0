/*
 * Displays a title and a long text, filled in through setData after construction. It has no
 * buttons, so the back key closes it.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;

/**
 * 详情页的简介（或获奖记录）全文：标题和内容，返回键关闭
 */
public class DetailVODDesDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tv_content;

    public DetailVODDesDialog(Context context) {
        super(context, R.layout.dialog_detail_vod_des);
        tv_title = (TextView) findViewById(R.id.detail_vod_des_tv_title);
        tv_content = (TextView) findViewById(R.id.detail_vod_des_tv_content);
    }

    /**
     * TextView shows a null title or content as empty text.
     */
    public void setData(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
    }
}
