/*
 * Shows one column's star entries as a paged grid and opens AnimSuperStarColumnActivity for a
 * clicked entry. onCreateView creates the presenter, reads the column id and screen height, builds
 * the recycler through FocusHelper.initFocus and requests the first page. initFocus receives the
 * adapter, the highlight view, spanCount, pageSize and this fragment in its three listener roles,
 * and returns the bridge later used for highlights. onFindSuccess replaces or extends the items
 * list behind the adapter, and selection calls scrollItemToCenter with two thirds of the screen
 * height before highlighting the item.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.base.BaseFragment;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.util.ScreenUtils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.AnimSuperStarListAdapter;
import com.lanrivel.qinzi.tv.bean.AnimSuperStarListBean;
import com.lanrivel.qinzi.tv.mvp.contract.starlist.AnimSuperStarListPresenter;
import com.lanrivel.qinzi.tv.mvp.contract.starlist.AnimSuperStarListView;
import com.lanrivel.qinzi.tv.mvp.presenter.AnimSuperStarListPresenterImpl;
import com.lanrivel.qinzi.tv.util.ApiParams;
import com.lanrivel.qinzi.tv.util.FocusHelper;
import com.lanrivel.qinzi.tv.ui.activity.AnimSuperStarColumnActivity;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目
 */
public class AnimSuperStarListFragment extends BaseFragment implements
        AnimSuperStarListView, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.OnItemListener,
        RecyclerViewTV.PagingableListener {
    private RecyclerViewVerticalCenter recyclerView;
    private MainUpView mainUpView;
    private AnimSuperStarListAdapter adapter;
    private RecyclerViewBridge effectBridge;
    private GridLayoutManagerTV layoutManager;

    /**
     * Passed to initFocus together with pageSize.
     */
    private final int spanCount = 5;
    /**
     * Used both as the requested page length and for deriving the page number from the current
     * list size.
     */
    private final int pageSize = 20;
    /**
     * Filled in initArguments and used only by onItemSelected.
     */
    private int screenHeight;
    private String columnId;
    private List<AnimSuperStarListBean> items = new ArrayList<>();
    private View focusedView = null;

    @Override
    protected BasePresenter createBasePresenter() {
        return createPresenter();
    }

    /**
     * 创建一个带参的实例
     */
    public static AnimSuperStarListFragment newInstance(String columnId) {
        AnimSuperStarListFragment f = new AnimSuperStarListFragment();
        Bundle args = new Bundle();
        args.putString("columnId", columnId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_anim_super_star, container, false);
        ScreenUtils.adaptLayout((ViewGroup) v.findViewById(R.id.vr_main_common_rl));
        // Set before initViews because loadData uses the presenter immediately.
        presenter = createPresenter();
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        recyclerView = (RecyclerViewVerticalCenter) v.findViewById(R.id.vr_main_common_rv);
        mainUpView = (MainUpView) v.findViewById(R.id.mainUpView1);
        // columnId must exist before loadData, and the adapter before any result arrives.
        initArguments();
        initRecycler();
        loadData(false);
    }

    private void initRecycler() {
        adapter = new AnimSuperStarListAdapter(getActivity(), items);
        // effectBridge is still null when passed here; the bridge returned by initFocus is the one
        // kept.
        effectBridge = FocusHelper.initFocus(getActivity(), mainUpView, effectBridge, spanCount, 0, recyclerView, adapter, pageSize, this,
                this, this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide image requests pause while a fling settles and resume once scrolling
                // stops; the dragging state leaves them as they were.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(getActivity()).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Read only after initFocus has run; the cast throws ClassCastException if the manager is
        // not a GridLayoutManagerTV.
        layoutManager = (GridLayoutManagerTV) recyclerView.getLayoutManager();
    }

    private void initArguments() {
        // Height in pixels, e.g. 1080 on a 1920x1080 display.
        screenHeight = ScreenUtils.getDisplayMetrics(getActivity()).heightPixels;
        columnId = (String) getArguments().get("columnId");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化presenter
     */
    protected AnimSuperStarListPresenter createPresenter() {
        return new AnimSuperStarListPresenterImpl(this);
    }

    @Override
    public void reloadFrom(String type) {
        showFailure(type, false);
    }

    @Override
    public void onRetry() {
        retry();
    }

    /**
     * Uses the same page check as the column fragment: a response whose page differs from the
     * number derived from the current list is dropped.
     */
    @Override
    public void onFindSuccess(String page, boolean isLoadMore, List<AnimSuperStarListBean> items) {
        // 只处理当前页的返回结果
        if (Integer.parseInt(page) == Integer.parseInt(FocusHelper.getPageNumber(this.items, pageSize))) {
            Log.d("app_anim", "onFindAnimSuperStarListSuccess: " + items.size());
            int start_add = this.items.size();
            if (isLoadMore) {
                this.items.addAll(items);
                // With 20 items and 20 arriving, the append starts at 20 with a count of 20.
                adapter.notifyDataAppended(start_add, this.items.size() - start_add, recyclerView);
            } else {
                // Unlike the column fragment, a first page here reports no name or background.
                this.items.clear();
                this.items.addAll(items);
                adapter.refreshData();
            }
            recyclerView.setOnLoadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreComplete(String type) {
        showMessage(type, true);
        recyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void onLoadMoreItems() {
        Log.d("app_more", "onLoadMoreItems: ");
        // Fetches the page that follows the items already held.
        loadData(true);
    }

    @Override
    public void onLoadMoreEnd() {
        Log.d("app_more", "onLoadMoreEnd: ");
    }

    @Override
    public void onAlert() {
        Log.d("app_more", "onAlert: ");
    }

    private void loadData(boolean loadMore) {
        ((AnimSuperStarListPresenter) presenter).loadPage(FocusHelper.getPageNumber(items, pageSize), loadMore, "findByPage",
                ApiParams.getListParams(columnId, "" + pageSize, FocusHelper.getPageNumber(items, pageSize)));
    }

    @Override
    public void onItemClick(RecyclerViewTV recyclerView, View itemView, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AnimSuperStarColumnActivity.class);
        // The column screen receives the entry's id, name and info as extras.
        intent.putExtra("id", items.get(position).getId());
        intent.putExtra("name", items.get(position).getName());
        intent.putExtra("info", items.get(position).getInfo());
        startActivity(intent);
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV recyclerView, View itemView, int position) {
        if (focusedView != null)
            effectBridge.setUnFocusView(focusedView);
        FocusHelper.setFocused(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV recyclerView, View itemView, int position) {
        // Multiplication runs before integer division: 1080 * 2 / 3 = 720, while a 1000-pixel
        // height gives 2000 / 3 = 666.
        this.recyclerView.scrollItemToCenter(screenHeight * 2 / 3, itemView, position);
        // Highlights at scale 1.1 and remembers the view so onItemPreSelected can clear it later.
        effectBridge.setFocusView(itemView, (float) 1.1);
        focusedView = itemView;
        FocusHelper.setFocused(itemView, true);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV recyclerView, View itemView, int position) {

    }

}
