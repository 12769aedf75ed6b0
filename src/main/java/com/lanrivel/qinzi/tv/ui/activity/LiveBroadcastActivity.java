/*
 * A live-broadcast TV screen made of a VR video view and a one-column list of twenty placeholder
 * program names. Every onResume sends a play-record request through the presenter for the "id"
 * intent extra. The focus callbacks move the MainUpView highlight through a RecyclerViewBridge and
 * switch the item's text color and marquee, but only while the list's presenter is not a
 * ListRowPresenter. Clicking a list item hides the list.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrivel.player.vrlib.EvoVrVideoView;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.LiveBraocatAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.layoutmanager.FullyGridLayoutManager;
import com.lanrivel.qinzi.tv.mvp.contract.LiveBroadcastContract;
import com.lanrivel.qinzi.tv.mvp.presenter.LiveBroadcastPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.ListRowPresenter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcastActivity extends BaseActivity<LiveBroadcastContract.LiveBroadcastPresenter> implements LiveBroadcastContract.LiveBroadcastView, RecyclerViewTV.OnItemListener, View.OnClickListener {
    private MainUpView live_broadcast_main_up_view;
    private GeneralAdapter generalAdapter;
    private View oldView;
    private RecyclerViewTV live_broadcast_recyclerview;
    private TextView pre_tv;
    private RecyclerViewBridge recyclerViewBridge;
    private EvoVrVideoView live_broadcast_surfaceview;
    /**
     * Survives across resumes. request() replaces it only when the intent carries a non-null "id",
     * so otherwise the earlier value is reused.
     */
    private String id;
    private int evoDisplayMode = 101;
    private int evoProjectionMode = 209;
    private int videoType = 1;
    private ArrayList list;
    private LiveBraocatAdapter adapter_first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_broadcast);
        initView();
        initData();
        initAdapter();
        setAdapter();
    }

    @Override
    protected LiveBroadcastContract.LiveBroadcastPresenter onCreatePresenter() {
        return new LiveBroadcastPresenter(this);
    }

    @Override
    protected void onResume() {
        // This local shadows the id field and is only logged. The field itself is set inside
        // request().
        String id = getIntent().getStringExtra("id");
        System.out.println("id = " + id);
        // Runs on every resume, not just the first, so returning to the screen sends another
        // play-record request.
        request();
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.live_broadcast).setOnClickListener(this);
        live_broadcast_main_up_view = (MainUpView) findViewById(R.id.live_broadcast_main_up_view);
        live_broadcast_main_up_view.setEffectBridge(new RecyclerViewBridge());
        live_broadcast_recyclerview = (RecyclerViewTV) findViewById(R.id.live_broadcast_recyclerview);
        recyclerViewBridge = (RecyclerViewBridge) live_broadcast_main_up_view.getEffectBridge();
        live_broadcast_surfaceview = (EvoVrVideoView) findViewById(R.id.live_broadcast_surfaceview);
        // The video view is given its VR mode, then initialised, then given videoType as its
        // status, before the click listener is attached.
        live_broadcast_surfaceview.setVRMode(evoDisplayMode, 2, evoProjectionMode, false);
        live_broadcast_surfaceview.init();
        live_broadcast_surfaceview.setVideoStatus(videoType);
        live_broadcast_surfaceview.setOnClickListener(this);
    }
    private void initData() {
        list = new ArrayList();
        // Produces twenty labels, "节目0" through "节目19", in list order.
        for(int i=0;i<20;i++){
            list.add("节目"+i);
        }
    }

    private void initAdapter() {
        // The adapter is given the application context rather than the activity.
        adapter_first = new LiveBraocatAdapter(getApplicationContext(), list,live_broadcast_recyclerview);
        generalAdapter = new GeneralAdapter(adapter_first);
    }
    private void setAdapter(){
        // A single column, so the grid manager lays the items out as a plain vertical list.
        FullyGridLayoutManager fullyFirstGridmanager = new FullyGridLayoutManager(this, 1, FullyGridLayoutManager.VERTICAL, false);
        live_broadcast_recyclerview.setLayoutManager(fullyFirstGridmanager);
        live_broadcast_recyclerview.setAdapter(generalAdapter);
        live_broadcast_recyclerview.setSelectedItemOffset(111, 111);
        live_broadcast_recyclerview.setOnItemListener(this);
        live_broadcast_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                //隐藏
                live_broadcast_recyclerview.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // The check is made on live_broadcast_recyclerview itself, not on parent. The text color
        // is reset to unfocused on every call, whichever branch runs.
        if (!isListRowPresenter(live_broadcast_recyclerview)) {
            recyclerViewBridge.setUnFocusView(oldView);
            pre_tv = (TextView) oldView.findViewById(R.id.vod_bottom_name);
            if (pre_tv != null)
                pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        Utils.setTextviewColor(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // The focused item is scaled by 1.1f and becomes oldView, so the next pre-selection clears
        // it.
        if (!isListRowPresenter(live_broadcast_recyclerview)) {
            recyclerViewBridge.setFocusView(itemView, 1.1f);
            oldView = itemView;
            pre_tv = (TextView) oldView.findViewById(R.id.vod_bottom_name);
            if (pre_tv != null)
                pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            Utils.setTextviewColor(itemView, true);
        }
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
        // Repeats the selection steps, so a corrected focus position gets the same scale, marquee
        // and color as a normal selection.
        if (!isListRowPresenter(live_broadcast_recyclerview)) {
            recyclerViewBridge.setFocusView(itemView, 1.1f);
            oldView = itemView;
            //reset
            pre_tv = (TextView) oldView.findViewById(R.id.vod_bottom_name);
            if (pre_tv != null)
                pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            Utils.setTextviewColor(itemView, true);
        }
    }

    //判断是哪个view
    private boolean isListRowPresenter(RecyclerViewTV recyclerViewTV) {
        // Assumes the list's adapter is a GeneralAdapter, as set in setAdapter, and reports
        // whether its presenter is a ListRowPresenter.
        GeneralAdapter generalAdapter = (GeneralAdapter) recyclerViewTV.getAdapter();
        OpenPresenter openPresenter = generalAdapter.getPresenter();
        if (openPresenter instanceof ListRowPresenter) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void onClick(View v) {
        // The video view also sends its clicks here but matches no case. The only case, for
        // live_broadcast, takes no action.
        switch (v.getId()){
            case R.id.live_broadcast:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading(String msg) {
        setLoadingText(msg);
        loadingAlert(msg, false);

    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String msg) {
        errorAlert(msg, true);
    }

    @Override
    public void onSucessGetHomeData(MovieListEntity movieListEntity) {
        if(movieListEntity!=null){
            // Only the first content's id is read, and only when the list is non-empty. A
            // presenter is created if none exists yet.
            List<ContentBean> contents = movieListEntity.getData().getContents();
            if (!contents.isEmpty()) {
                String id = contents.get(0).getId();
                System.out.println("id = "+id);
            }
            if(mPresenter==null){
                mPresenter = new LiveBroadcastPresenter(this);
            }
        }
    }
    /**
     * 添加播放记录请求
     */
    private void request() {
        // The extra is read twice, once for the null check and once for the assignment. No request
        // is made while both the extra and the field are null.
        if (getIntent().getStringExtra("id") != null) {
            this.id = getIntent().getStringExtra("id");
        }
        if (id != null) {
            mPresenter.addPlayRecord( RequestBodyUtils.addPlayRecord(id));
        }
    }
}
