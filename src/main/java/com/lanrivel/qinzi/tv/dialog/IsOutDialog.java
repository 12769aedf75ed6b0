/*
 * Exit confirmation dialog with an optional recommendation picture. setQuitRecommend pulls the
 * first picture URL out of the nested recommendation data and loads it through GlideUtil, with the
 * activity as the lifecycle owner. The cancel button dismisses, while the exit button only
 * notifies the listener. The overridden dismiss reports onCancel before the dialog closes.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;

/**
 * 应用退出对话框：显示一张退出推荐图，"取消"关闭对话框，"退出"交给调用方退出应用。
 * 对话框以任何方式关闭时都回调 onCancel。
 */
public class IsOutDialog extends BaseDialog implements View.OnClickListener {

    private Button bt_cancel;
    private Button bt_out;
    private ImageView iv_recommend;
    private Activity activity;
    private IsOutListener listener;

    public IsOutDialog(Context context, IsOutListener listener) {
        super(context, R.layout.dialog_is_out);
        // The context must be an Activity, or this cast throws. The activity then scopes the image
        // load.
        this.activity = (Activity) context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_out = (Button) findViewById(R.id.bt_out);
        iv_recommend = (ImageView) findViewById(R.id.is_out_iv_recommend);
        bt_cancel.setOnClickListener(this);
        bt_out.setOnClickListener(this);
    }

    /**
     * 显示第一条退出推荐的图片；没有推荐时隐藏图片
     */
    public void setQuitRecommend(QuitRecommend quitRecommend) {
        String picUrl = null;
        // A null object or empty list anywhere along the chain throws and is caught, leaving
        // picUrl null so the image is hidden. For example, an empty waterfall list throws
        // IndexOutOfBoundsException.
        try {
            picUrl = quitRecommend.getData().getWaterFalls().get(0).getWaters().get(0).getPicUrl();
        } catch (Exception e) {
            // 推荐为空或没有内容
        }
        if (TextUtils.isEmpty(picUrl)) {
            iv_recommend.setVisibility(View.GONE);
        } else {
            iv_recommend.setVisibility(View.VISIBLE);
            GlideUtil.loadNetPic(activity, null, R.mipmap.load_horizontal, picUrl, iv_recommend, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_out:
                // Exiting does not call dismiss, so onCancel is not reported on this path unless
                // the listener closes the dialog.
                if (listener != null) {
                    listener.onOut();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // onCancel runs before super.dismiss, so it fires while the dialog is still showing, for
        // the cancel button, the back key and any other dismiss call.
        if (listener != null) {
            listener.onCancel();
        }
        super.dismiss();
    }

    public interface IsOutListener {
        /**
         * 对话框已关闭
         */
        void onCancel();

        /**
         * 确认退出应用
         */
        void onOut();
    }
}
