/*
 * Shows an exit prompt in one of two layouts: a recommendation list with one pair of cancel and
 * exit buttons, or a plain prompt with a second pair of buttons. It starts in the plain layout and
 * switches to the list layout when setContents supplies items for the AppExitAdapter, which sits
 * in a three-column grid. Every outcome goes to the IsOutListener given at construction. The
 * cancel buttons and any other dismissal report onCancel, the exit buttons report onOut, and list
 * clicks are forwarded as onItemClick. The focused list item is enlarged through the MainUpView
 * effect bridge and shows its title as a marquee.
 */
package com.lanrivel.qinzi.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.AppExitAdapter;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;

/**
 * 应用退出dialog
 */
public class IsRecommendOutDialog extends Dialog implements View.OnClickListener, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.OnItemListener, View.OnFocusChangeListener {

    private RelativeLayout rl;
    Button bt_cancel, bt_cancel1;
    Button bt_out, bt_out1;
    private RecyclerViewTV recyclerview;
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<WaterFall.Water> contents = new ArrayList<>();
    private Context mContext;
    private AppExitAdapter adapter;
    private RelativeLayout exit_list_rl;
    private RecyclerViewTV out_app_recommend_recyclerview;
    private MainUpView mainUpView;
    private EffectNoDrawBridge effectNoDrawBridge;
    private TextView pre_tv;
    IsOutListener callback;

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            bt_cancel.requestFocusFromTouch();
        }
    };

    /**
     * initView looks up the views before initRecyclerview builds the list. Because initView ends
     * in the plain layout, a dialog shown without setContents offers only bt_cancel1 and bt_out1.
     */
    public IsRecommendOutDialog(Context context, IsOutListener callback) {
        super(context, R.style.mydialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.isout_dialog);

        mContext = context;

        FitViewUtil.scaleContentView((ViewGroup) findViewById(R.id.vr_market_login_dialog_rl));
        this.callback = callback;
        initData();
        initView();
        initRecyclerview();
    }

    private void initData() {
        for (int i = 0; i < 3; i++) {
            data.add("i:" + i);
        }
    }

    private void initRecyclerview() {

        recyclerview = (RecyclerViewTV) findViewById(R.id.recyclerview);
        GridLayoutManagerTV manager = new GridLayoutManagerTV(mContext, 3);
        manager.setOrientation(GridLayoutManagerTV.VERTICAL);
        recyclerview.setLayoutManager(manager);
        // Turns off change animations so that rebinding an item does not animate it. The cast
        // requires the animator to be a DefaultItemAnimator.
        if (recyclerview.getItemAnimator() != null) {
            ((DefaultItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = new AppExitAdapter(mContext);
        // The RecyclerViewTV receives the GeneralAdapter wrapper, while contents are always given
        // to the inner AppExitAdapter.
        GeneralAdapter general = new GeneralAdapter(adapter);

        adapter.setContents(contents);
        recyclerview.setAdapter(general);
        recyclerview.setOnItemClickListener(this);
        recyclerview.setOnItemListener(this);
    }

    private void initView() {
        bt_out = (Button) findViewById(R.id.bt_out);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        TextView view = (TextView) findViewById(R.id.tv);

        //        普通退出效果
        exit_list_rl = (RelativeLayout) findViewById(R.id.exit_list_rl);

        //        无推荐退出效果
        rl = (RelativeLayout) findViewById(R.id.rl);
        bt_out1 = (Button) findViewById(R.id.bt_out1);
        bt_cancel1 = (Button) findViewById(R.id.bt_cancel1);

        //放大效果控件
        mainUpView = (MainUpView) findViewById(R.id.mainUpView);
        // Installs a new bridge and reads it back, so that onItemSelected and onItemPreSelected
        // can move the zoom frame between items.
        mainUpView.setEffectBridge(new EffectNoDrawBridge());
        effectNoDrawBridge = (EffectNoDrawBridge) mainUpView.getEffectBridge();

        bt_cancel.setOnClickListener(this);
        bt_out.setOnClickListener(this);
        bt_cancel1.setOnClickListener(this);
        bt_out1.setOnClickListener(this);

        hasNoData();
    }

    /**
     * Shows the list layout with bt_cancel focused and hides the plain layout. The two button
     * pairs are never visible together, since this method and hasNoData each hide the other pair.
     */
    public void hasData() {

        //        普通退出效果
        exit_list_rl.setVisibility(View.VISIBLE);
        bt_cancel.setVisibility(View.VISIBLE);
        bt_out.setVisibility(View.VISIBLE);
        bt_cancel.requestFocus();
        
//      无推荐退出效果
        rl.setVisibility(View.GONE);
        bt_cancel1.setVisibility(View.GONE);
        bt_out1.setVisibility(View.GONE);

//      焦点
        bt_out.setOnFocusChangeListener(IsRecommendOutDialog.this);
        bt_cancel.setOnFocusChangeListener(IsRecommendOutDialog.this);

    }

    public void hasNoData() {

        //        普通退出效果
        exit_list_rl.setVisibility(View.GONE);
        bt_cancel.setVisibility(View.GONE);
        bt_out.setVisibility(View.GONE);

        //      无推荐退出效果
        rl.setVisibility(View.VISIBLE);
        bt_cancel1.setVisibility(View.VISIBLE);
        bt_out1.setVisibility(View.VISIBLE);
        bt_cancel1.requestFocus();

    }

    /**
     * Each button reports to the callback first and then closes the dialog through the
     * superclass dismiss, so each button reports exactly one event.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                callback.onCancel(true);
                super.dismiss();
                break;
            case R.id.bt_cancel1:
                callback.onCancel(true);
                super.dismiss();
                break;
            case R.id.bt_out:
                callback.onOut();
                super.dismiss();
                break;
            case R.id.bt_out1:
                callback.onOut();
                super.dismiss();
                break;
        }
    }

    /**
     * Switches to the list layout even when the given list is empty, then hands the list to the
     * adapter.
     */
    public void setContents(ArrayList<WaterFall.Water> contens) {
        contents = contens;
        hasData();
        adapter.setContents(contents);

        // Asks for focus on bt_cancel again 600 ms later. new Handler() binds to the calling
        // thread's looper, so this method must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bt_cancel.requestFocus();
            }
        }, 600);
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // The item losing selection drops its zoom, and its title is hidden with end ellipsis.
        // pre_tv is null when the item layout has no item_homepage_title view, and then only the
        // zoom changes.
        effectNoDrawBridge.setUnFocusView(itemView);

        pre_tv = (TextView) itemView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
            pre_tv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {

        // Scales the newly selected item by MyConfigConstant.scaleXY, and the title below switches
        // to marquee and becomes visible.
        effectNoDrawBridge.setFocusView(itemView, MyConfigConstant.scaleXY);

        pre_tv = (TextView) itemView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE); // 跑马灯效果
            pre_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        // List clicks are forwarded only when a callback exists, and the dialog stays open.
        if (callback != null) {
            callback.onItemClick(parent, itemView, position);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    /**
     * 关闭dialog 相当于点击取消
     */
    @Override
    public void dismiss() {
        // Dismissals other than the button clicks report onCancel(true).
        if (callback != null) {
            callback.onCancel(true);
        }

        super.dismiss();
    }

    /**
     * Every call in this dialog passes true to onCancel.
     */
    public interface IsOutListener {
        /**
         * 取消
         */
        void onCancel(boolean isCancel);

        void onOut();

        void onItemClick(RecyclerViewTV parent, View itemView, int position);
    }
}
