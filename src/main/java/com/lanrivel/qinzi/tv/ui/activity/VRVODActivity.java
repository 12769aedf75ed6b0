/*
 * Shows one VR video category as a paged grid, and opens a detail screen for the item the user
 * clicks. onCreate reads the category from intent extras, binds the views and builds the adapter
 * over the shared vods list, then requests the first page. onSuccessVrVod later appends to or
 * replaces items in that same list. The page to ask for is always derived from how many items vods
 * holds, and replies for any other page are dropped. Focus callbacks move the highlight border,
 * update the "第N部" counter and animate the focused item's caption.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.VRVODAdapter;
import com.lanrivel.qinzi.tv.bean.FullViewCityImageEntity;
import com.lanrivel.qinzi.tv.bean.FullViewClassifyEntity;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.mvp.contract.VrVodContract;
import com.lanrivel.qinzi.tv.mvp.presenter.VrVodPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.view.DampRecyclerViewTV;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;

/**
 * VR点播分类二级列表
 */
public class VRVODActivity extends BaseActivity<VrVodContract.VrVodPresenter> implements View.OnClickListener, RecyclerViewTV.OnItemListener, VrVodContract.VrVodView, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.PagingableListener {
    private RecyclerViewBridge recyclerViewBridge;
    private View oldView;
    private DampRecyclerViewTV vr_vod_rv_content;
    private GridLayoutManagerTV layoutManagerTV;
    private MainUpView mainUpView1;
    private TextView have_no_data;
    private TextView tv_totoal;
    private TextView tv_num_now;
    private int windowHeight;
    private VRVODAdapter adapter;
    /**
     * Backing list shared with the adapter by reference; it is only cleared and refilled in place,
     * never reassigned, so the adapter always sees the current items.
     */
    private ArrayList<RecommendVOD> vods = new ArrayList<RecommendVOD>();
    private String pageNumber;
    private final int pageSize = 20;
    /**
     * Stays -1 until the first reply arrives; onLoadMoreItems treats -1 as "total unknown, keep
     * loading".
     */
    private int total_size = -1;
    /**
     * 1-based position of the focused item, or -1 when nothing has been focused since the last
     * reset.
     */
    private int now_selected_movie_num = -1;
    private String id;
    private String title_id;
    String sort_name = null;
    private String sortBg;

    /**
     * Passed to UIUtils.initRecyclerView as the span argument of the grid.
     */
    private int span_count = 5;
    private ImageView mSortBgIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vrvod);
        // The order matters: requestData writes tv_num_now and tv_totoal, which initView binds. It
        // also calls notifyDataSetChanged on the adapter that initRecyclerView creates, so both
        // must run first.
        initData();
        initView();
        initRecyclerView();//初始化recyclerview的视图与适配器
        requestData(false);
        initFocusBorder();

        super.initTime(VRVODActivity.this, (TextView) findViewById(R.id.inclue_title_tv_time));
    }

    private void initData() {
        windowHeight = FitViewUtil.getDisplayMetrics(getApplicationContext()).heightPixels;
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title_id = intent.getStringExtra("title_id");
        sort_name = intent.getStringExtra("name");
        sortBg = intent.getStringExtra("sort_bg");
    }

    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.item_vr_show_main_rl);
        openFocusBorder(true, ids, null);
    }

    /**
     * The page number comes from the current list size, so it must be computed after any clearing
     * in requestData. The same pageNumber goes into the key string, together with id and title_id,
     * and into the request body, along with title_id and pageSize sent as the string "20".
     */
    private void queryVODListData(boolean isLoadMore) {
        pageNumber = UIUtils.getPageNumber(vods, pageSize);
        mPresenter.getVrVodList(pageNumber, isLoadMore, "get_second_sort_data_key" + id + "title_id" + title_id + "pagenumber" + pageNumber, RequestBodyUtils.getChildColumnIdRequestBody(title_id, "" + pageSize, pageNumber));
    }

    /**
     * A fresh load resets both labels, restores the -1 sentinels and empties the list, so the page
     * number computed next starts from an empty list. A load-more keeps all of that. The no-data
     * label is hidden in both cases and only shown again through haveNoVODData.
     */
    private void requestData(boolean isLoadMore) {
        if (!isLoadMore) {
            tv_num_now.setText("");
            tv_totoal.setText("");
            now_selected_movie_num = -1;
            total_size = -1;
            vods.removeAll(vods);
            adapter.notifyDataSetChanged();
        }
        have_no_data.setVisibility(View.GONE);//初始化
        queryVODListData(isLoadMore);
    }

    private void initView() {
        TextView inclue_title_tv_name = (TextView) findViewById(R.id.inclue_title_tv_name);
        inclue_title_tv_name.setText(sort_name);
        vr_vod_rv_content = (DampRecyclerViewTV) findViewById(R.id.vr_vod_rv_content);
        mainUpView1 = (MainUpView) findViewById(R.id.mainUpView1);
        have_no_data = (TextView) findViewById(R.id.have_no_data);
        tv_totoal = (TextView) findViewById(R.id.tv_totoal);
        tv_num_now = (TextView) findViewById(R.id.tv_num_now);
        mSortBgIv = (ImageView) findViewById(R.id.iv_vr_vod_root_bg);
        tv_totoal.setText("");
        tv_num_now.setText("");
        animation_enter = AnimationUtils.loadAnimation(VRVODActivity.this, R.anim.anim_title_enter);
        animation_out = AnimationUtils.loadAnimation(VRVODActivity.this, R.anim.anim_title_out);
    }

    private TextView pre_tv;

    @Override
    public void onClick(View view) {
    }

    private void initRecyclerView() {
        // The category background is loaded only when the "sort_bg" extra is non-empty; otherwise
        // mSortBgIv is left untouched.
        if (!TextUtils.isEmpty(sortBg)) {
            GlideUtil.loadNetPic(this, null, -1, sortBg, mSortBgIv, null);
        }


        adapter = new VRVODAdapter(VRVODActivity.this, vods);
        recyclerViewBridge = UIUtils.initRecyclerView(this, mainUpView1, recyclerViewBridge, span_count, 0, vr_vod_rv_content, adapter, pageSize, this, this, this);

        vr_vod_rv_content.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image requests pause while the grid settles after a fling and resume once it is
                // idle. The dragging state changes nothing, so requests keep whatever state they
                // were in.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with((Activity) VRVODActivity.this).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with((Activity) VRVODActivity.this).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        layoutManagerTV = (GridLayoutManagerTV) vr_vod_rv_content.getLayoutManager();
    }

    Animation animation_enter;
    Animation animation_out;

    /**
     * Undoes what onItemSelected applied to the previously focused item: it removes the border,
     * sets the corner view's draw position type back from 1 to 0, hides the caption and turns
     * marquee back into end ellipsis. pre_tv is re-read from oldView because the field is reused
     * across items.
     */
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        if (oldView != null) {
            recyclerViewBridge.setUnFocusView(oldView);
            pre_tv = (TextView) (oldView.findViewById(R.id.vod_bottom_name));

            NewAnd360CornerView iv = (NewAnd360CornerView) (oldView.findViewById(R.id.vr_vod_item_iv));
            if (iv != null && iv.getIsDrawUpdateJiType() == 1) {
                iv.setDrawUpdateJiPosType(0).invalidate();
            }
        }
        if (pre_tv != null) {
            pre_tv.clearAnimation();
            pre_tv.setVisibility(View.INVISIBLE);
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }

        UIUtils.setBorderWidth(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, final int position) {
        // The target is two thirds of the screen height, e.g. 720 px on a 1080 px display.
        vr_vod_rv_content.smoothToCenter(windowHeight * 2 / 3, itemView, position);


        recyclerViewBridge.setFocusView(itemView, 1.1f);

        // Adapter positions are 0-based, so position 0 shows "第1部".
        now_selected_movie_num = position + 1;
        tv_num_now.setText("第" + now_selected_movie_num + "部");
        // Remembers this item so the next onItemPreSelected can undo its focus styling.
        oldView = itemView;


        pre_tv = (TextView) (oldView.findViewById(R.id.vod_bottom_name));

        NewAnd360CornerView iv = (NewAnd360CornerView) (oldView.findViewById(R.id.vr_vod_item_iv));
        if (iv != null && iv.getIsDrawUpdateJiType() == 1) {
            iv.setDrawUpdateJiPosType(1).invalidate();
        }


        if (pre_tv != null) {
            // Clearing first drops any unfinished animation before the enter animation is attached
            // and started. MARQUEE lets a long caption scroll while the item is focused.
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
    public void showLoading(String msg) {
        loadingAlert(msg, false);
    }

    @Override
    public void showError(String msg) {
        errorAlert(msg, true);
        // Ends the grid's load-more state on failure too, as onSuccessVrVod does on success.
        vr_vod_rv_content.setOnLoadMoreComplete();
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    /**
     * Applies a page only when request_pN equals the page number derived from the current list, so
     * a reply that comes back after the list has grown or been cleared is ignored. The reply's
     * total replaces total_size and the "共N部" label. Load-more appends and notifies only the new
     * range: 20 items held plus 20 received gives notifyItemRangeInserted(20, 20). A first page
     * clears and replaces the whole list.
     */
    @Override
    public void onSuccessVrVod(String request_pN, boolean isLoadMore, int total, ArrayList<RecommendVOD> recommendVODS) {
        if (Integer.parseInt(request_pN) == Integer.parseInt(UIUtils.getPageNumber(vods, pageSize))) {
            total_size = total;
            tv_totoal.setText("共" + total_size + "部");
            int positionStart = vods.size();
            if (isLoadMore) {
                vods.addAll(recommendVODS);
                adapter.notifyItemRangeInserted(positionStart, vods.size() - positionStart, vr_vod_rv_content);
            } else {
                vods.removeAll(vods);
                vods.addAll(recommendVODS);
                adapter.notifyDataSetChanged();
            }
            vr_vod_rv_content.setOnLoadMoreComplete();
        }
    }

    @Override
    public void onSuccessCityImageVod(String request_pN, boolean isLoadMore, int total, FullViewCityImageEntity data) {

    }


    /**
     * An empty first page shows the no-data label; an empty load-more page leaves the list as it
     * is.
     */
    @Override
    public void haveNoVODData(boolean isLoadMore) {
        if (!isLoadMore) {
            haveNoData();
        }
    }

    @Override
    public void onSucessClassify(FullViewClassifyEntity data) {

    }

    @Override
    public void onErrorClassify(String msg) {

    }

    /**
     * Listeners are detached and the caption animation stopped before super.onDestroy, so the grid
     * stops calling back into this activity.
     */
    @Override
    protected void onDestroy() {
        super.removeTimeListener(this);
        vr_vod_rv_content.setOnItemListener(null);
        vr_vod_rv_content.setOnScrollListener(null);
        if (pre_tv != null) {
            pre_tv.clearAnimation();

        }
        super.onDestroy();
    }

    @Override
    protected VrVodContract.VrVodPresenter onCreatePresenter() {
        return new VrVodPresenter(this);
    }


    private void haveNoData() {
        tv_num_now.setText("");
        tv_totoal.setText("");
        have_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        RecommendVOD vod = vods.get(position);

        // The clicked position is used directly as an index into vods. A null voClassify, like any
        // value other than 2, goes to the VR movie detail with the "id" extra.
        Integer voClassify = vod.getVoClassify();
        // 分类为2时进入图书详情
        if (voClassify != null && 2 == voClassify) {
            Intent intent = new Intent(this, BookDetailActivity.class);
            intent.putExtra("BOOK_ID", vod.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, VRMovieDetailActivity.class);
            intent.putExtra("id", vod.getId());
            startActivity(intent);
        }


    }

    @Override
    public void onLoadMoreItems() {
        // Requests the next page while the total is unknown or the adapter's count differs from
        // it. With a total of 45 and pages of 20, loads run at 20 and at 40 items, then stop at
        // 45.
        if (total_size == -1 || adapter.getItemCount() != total_size) {
            requestData(true);
        }
    }

    @Override
    public void onLoadMoreEnd() {

    }

    @Override
    public void onAlert() {
        vr_vod_rv_content.onScrollToBottom();
    }


    @Override
    public void onTimeChanged(String nowTime) {
        // The time view is looked up again on each tick rather than kept in a field.
        TextView titleTimeTextView = (TextView) findViewById(R.id.inclue_title_tv_time);
        super.setTime(titleTimeTextView, nowTime);
    }
}
