/*
 * Lists the logged-in user's play records in a paged five-column grid and opens the detail screen
 * for the item clicked. queryPlyayRecord asks PlayRecordPresenter for the page after those already
 * in vods, and results come back through onGetPlayRecordSuccess, haveNoPlayRecordData or
 * showError. Selection callbacks move the focus border, centre the item, update the "Nth" counter
 * and animate the item's title; oldView and pre_tv carry the previous item from onItemSelected to
 * the next onItemPreSelected. Paging is driven by the grid's onLoadMoreItems.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.VRVODAdapter;
import com.lanrivel.qinzi.tv.bean.PlayRecordVOD;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.dialog.SimpleAlertDialog;
import com.lanrivel.qinzi.tv.mvp.contract.PlayRecordContract;
import com.lanrivel.qinzi.tv.mvp.presenter.PlayRecordPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.view.DampRecyclerViewTV;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;

public class PlayRecordActivity extends BaseActivity<PlayRecordContract.MyPlayRecordPresenter> implements SimpleAlertDialog.SimpleAlertCallBack, RecyclerViewTV.OnItemListener,
        PlayRecordContract.MyPlayRecordView, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.PagingableListener {
    private MainUpView mainUpView1;
    private DampRecyclerViewTV vr_vod_rv_content;
    private TextView tv_num_now, tv_totoal, have_no_data;
    private VRVODAdapter adapter;
    private RecyclerViewBridge recyclerViewBridge;
    private PlayRecordActivity activity;
    private ArrayList<RecommendVOD> vods = new ArrayList<>();
    /**
     * Used both in the paging math and in the grid setup. The request body in queryPlyayRecord
     * sends the same size as the literal "20".
     */
    private final int pageSize = 20;
    private int span_count = 5;

    /**
     * Stays -1 until the first accepted page. onLoadMoreItems treats -1 as an unknown total and
     * keeps requesting.
     */
    private int total_size = -1;//最多有多少部剧
    private int now_selected_movie_num = -1;//当前选中的是第几部剧
    private int windowHeight;//窗体高度
    /**
     * The last selected item, so that onItemPreSelected can undo its highlighting when focus moves
     * on.
     */
    private View oldView;

    private TextView pre_tv;
    Animation animation_enter;
    Animation animation_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vrvod);
        activity = this;
        initView();
        initRecyclerView();

        // First load, not a load-more, so an empty or logged-out result shows the no-data text.
        queryPlyayRecord(false);
        initFocusBorder();
        super.initTime(this, (TextView) findViewById(R.id.inclue_title_tv_time));
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.inclue_title_tv_name);
        title.setText(getString(R.string.play_record_title));
        vr_vod_rv_content = (DampRecyclerViewTV) findViewById(R.id.vr_vod_rv_content);
        mainUpView1 = (MainUpView) findViewById(R.id.mainUpView1);
        have_no_data = (TextView) findViewById(R.id.have_no_data);
        tv_totoal = (TextView) findViewById(R.id.tv_totoal);
        tv_num_now = (TextView) findViewById(R.id.tv_num_now);
        tv_totoal.setText("");
        tv_num_now.setText("");
        animation_enter = AnimationUtils.loadAnimation(this, R.anim.anim_title_enter);
        animation_out = AnimationUtils.loadAnimation(this, R.anim.anim_title_out);
        windowHeight = FitViewUtil.getDisplayMetrics(getApplicationContext()).heightPixels;
    }

    /**
     * 设置RecyclerView显示风格
     */
    private void initRecyclerView() {
        adapter = new VRVODAdapter(this, vods);
        recyclerViewBridge = UIUtils.initRecyclerView(this, mainUpView1, recyclerViewBridge, span_count,
                0, vr_vod_rv_content, adapter, pageSize, this, this, this);
        // Glide loading pauses while the grid settles after a fling and resumes once it is idle,
        // so images are not requested for rows that only pass by.
        vr_vod_rv_content.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(activity).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(activity).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.item_vr_show_main_rl);
        openFocusBorder(true, ids, null);
    }


    /**
     * Without a logged-in user no request is sent and the empty state is applied directly.
     * Otherwise UIUtils.getPageNumber derives the page from vods and pageSize. That page is passed
     * to the presenter and is also built into the request body.
     */
    private void queryPlyayRecord(boolean isLoadMore) {
        if (MyStorage.user == null) {// 没有登录就没有播放记录
            haveNoPlayRecordData(isLoadMore);
            return;
        }
        mPresenter.getPlayRecordData(UIUtils.getPageNumber(vods, pageSize), isLoadMore, RequestBodyUtils.getPlayRecordReqeustBody("20", UIUtils.getPageNumber(vods, pageSize)));
    }

    /**
     * 没有播放记录数据
     */
    private void haveNoData() {
        tv_num_now.setText("");
        tv_totoal.setText("");
        have_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    protected PlayRecordContract.MyPlayRecordPresenter onCreatePresenter() {
        return new PlayRecordPresenter(this);
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void showLoading(String msg) {
        loadingAlert(msg, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String msg) {
        errorAlert(msg, true);
        vr_vod_rv_content.setOnLoadMoreComplete();
    }

    @Override
    public void haveNoPlayRecordData(boolean isLoadMore) {
        // Only a first load shows the empty state. A load-more that finds nothing leaves the items
        // already shown in place.
        if (!isLoadMore) {
            haveNoData();
        }
    }

    @Override
    public void onDeletePlayRecordSuccess() {
    }

    @Override
    public void onErrorDeletePlayRecord(String msg) {
    }

    @Override
    public void onGetPlayRecordSuccess(boolean isLoadMore, String request_pN, ArrayList<PlayRecordVOD> playRecordVODS, int total) {
        // A result is applied only if its page matches the page the current list would request
        // next. A response for an older page, arriving after vods has already grown, no longer
        // matches and is dropped.
        if (Integer.parseInt(request_pN) == Integer.parseInt(UIUtils.getPageNumber(vods, pageSize))) {
            total_size = total;
            tv_totoal.setText("共" + total_size + "部");
            int positionStart = vods.size();
            // A load-more appends the items and notifies only the range inserted at the old size.
            // A first load replaces the whole list.
            if (isLoadMore) {
                vods.addAll(playRecordVODS);
                adapter.notifyItemRangeInserted(positionStart, playRecordVODS.size(), vr_vod_rv_content);
            } else {
                vods.clear();
                vods.addAll(playRecordVODS);
                adapter.notifyDataSetChanged();
            }
            vr_vod_rv_content.setOnLoadMoreComplete();
        }
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Undoes the previous item's styling: releases its focus border, switches its corner badge
        // from position type 1 back to 0, and hides its title with end ellipsis. Then
        // setBorderWidth is called with false for itemView.
        if (null != oldView) {
            recyclerViewBridge.setUnFocusView(oldView);
            pre_tv = (TextView) oldView.findViewById(R.id.vod_bottom_name);
            NewAnd360CornerView iv = (NewAnd360CornerView) oldView.findViewById(R.id.vr_vod_item_iv);
            if (iv != null && iv.getIsDrawUpdateJiType() == 1)
                iv.setDrawUpdateJiPosType(0).invalidate();
        }
        if (pre_tv != null) {
            pre_tv.clearAnimation();
            pre_tv.setVisibility(View.INVISIBLE);
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        UIUtils.setBorderWidth(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // Scrolls the item toward two thirds of the window height and sets the focus border to
        // scale 1.1.
        vr_vod_rv_content.smoothToCenter(windowHeight * 2 / 3, itemView, position);
        recyclerViewBridge.setFocusView(itemView, 1.1f);
        // The counter is 1-based, so position 0 shows "第1部".
        now_selected_movie_num = position + 1;

        tv_num_now.setText("第" + now_selected_movie_num + "部");
        oldView = itemView;
        pre_tv = (TextView) oldView.findViewById(R.id.vod_bottom_name);
        NewAnd360CornerView iv = (NewAnd360CornerView) oldView.findViewById(R.id.vr_vod_item_iv);
        if (iv != null && iv.getIsDrawUpdateJiType() == 1)
            iv.setDrawUpdateJiPosType(1).invalidate();
        // The title restarts the enter animation and switches to marquee so that long names scroll
        // while the item is selected.
        if (pre_tv != null) {
            pre_tv.clearAnimation();
            pre_tv.setAnimation(animation_enter);
            pre_tv.setVisibility(View.VISIBLE);
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            animation_enter.start();
        }
        UIUtils.setBorderWidth(itemView, true);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        RecommendVOD vod = vods.get(position);
        Intent intent = new Intent(activity, VRMovieDetailActivity.class);
        intent.putExtra("id", vod.getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreItems() {
        // Asks for another page while the total is unknown or the adapter's count differs from it.
        // Once the counts are equal, paging stops.
        if (total_size == -1 || adapter.getItemCount() != total_size)
            queryPlyayRecord(true);
    }

    @Override
    public void onLoadMoreEnd() {

    }

    @Override
    public void onAlert() {
        vr_vod_rv_content.onScrollToBottom();
    }

    @Override
    protected void onDestroy() {
        // Detaches the time listener and both grid listeners and stops the title animation before
        // the base teardown.
        super.removeTimeListener(this);
        vr_vod_rv_content.setOnItemListener(null);
        vr_vod_rv_content.setOnScrollListener(null);
        if (pre_tv != null) pre_tv.clearAnimation();
        super.onDestroy();
    }
}
