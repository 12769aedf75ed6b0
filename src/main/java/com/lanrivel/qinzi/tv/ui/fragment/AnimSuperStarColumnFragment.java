/*
 * Shows one column's items as a single row that fetches further pages as the user scrolls, and
 * opens VideoDetailActivity for a clicked item. onCreateView creates the presenter, reads the
 * column id from the arguments Bundle built by newInstance, sets up the recycler and requests the
 * first page. The presenter answers through onFindSuccess, which replaces or extends the items
 * list the adapter renders; reloadFrom and onLoadMoreComplete cover the failure and message paths.
 * Selection callbacks move the focus highlight and pass the selected item's image to an optional
 * background listener, and a first-page result also reports the column name to an optional column
 * listener.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivel.qinzi.tv.base.BaseFragment;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.util.ScreenUtils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.AnimSuperStarColumnAdapter;
import com.lanrivel.qinzi.tv.bean.AnimSuperStarColumnBean;
import com.lanrivel.qinzi.tv.mvp.contract.starcolumn.AnimSuperStarColumnPresenter;
import com.lanrivel.qinzi.tv.mvp.contract.starcolumn.AnimSuperStarColumnView;
import com.lanrivel.qinzi.tv.mvp.presenter.AnimSuperStarColumnPresenterImpl;
import com.lanrivel.qinzi.tv.util.ApiParams;
import com.lanrivel.qinzi.tv.util.FocusHelper;
import com.lanrivel.qinzi.tv.ui.activity.VideoDetailActivity;
import com.lanrivel.qinzi.tv.view.RecycleViewHorizontalCenter;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目
 */
public class AnimSuperStarColumnFragment extends BaseFragment implements
        AnimSuperStarColumnView, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.OnItemListener,
        RecyclerViewTV.PagingableListener {
    private RecycleViewHorizontalCenter recyclerView;
    private MainUpView mainUpView;
    private AnimSuperStarColumnAdapter adapter;
    private RecyclerViewBridge effectBridge;
    private GridLayoutManagerTV layoutManager;

    /**
     * Serves as the recycler's page size, the requested page length and the input for working out
     * the page number, so changing it changes all three together.
     */
    private final int pageSize = 10;
    private String columnId;
    /**
     * The same list object is handed to the adapter in initRecycler, and onFindSuccess changes it
     * in place with clear and addAll rather than assigning a new list.
     */
    private List<AnimSuperStarColumnBean> items = new ArrayList<>();
    /**
     * Last selected item view, kept so its highlight can be removed when selection moves; null
     * until the first selection.
     */
    private View focusedView = null;
    /**
     * Optional; while null, onFindSuccess skips reporting the column name.
     */
    ColumnListener listener = null;

    @Override
    protected BasePresenter createBasePresenter() {
        return createPresenter();
    }

    /**
     * 创建一个带参的实例
     */
    public static AnimSuperStarColumnFragment newInstance(String columnId) {
        AnimSuperStarColumnFragment f = new AnimSuperStarColumnFragment();
        Bundle args = new Bundle();
        // initArguments reads this key back; a fragment built without newInstance has no arguments
        // Bundle, and initArguments would then fail.
        args.putString("columnId", columnId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_anim_super_star_column, container, false);
        ScreenUtils.adaptLayout((ViewGroup) v.findViewById(R.id.vr_main_common_rl));
        // Must be assigned before initViews, because loadData casts and calls the presenter
        // straight away.
        presenter = createPresenter();
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        recyclerView = (RecycleViewHorizontalCenter) v.findViewById(R.id.vr_main_common_rv);
        mainUpView = (MainUpView) v.findViewById(R.id.mainUpView1);
        // Order matters: columnId must be read before loadData builds the request, and the adapter
        // must exist before any result reaches onFindSuccess.
        initArguments();
        initRecycler();
        loadData(false);
    }

    private void initRecycler() {
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        effectBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
        // One span with horizontal orientation gives a single sideways-scrolling row, matching
        // setSpanCount(1) below.
        layoutManager = new GridLayoutManagerTV(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManagerTV.HORIZONTAL);
        adapter = new AnimSuperStarColumnAdapter(getActivity(), items);
        // The recycler gets the wrapper, while appends and refreshes go through the inner adapter
        // kept in the field.
        GeneralAdapter anim_adapter = new GeneralAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPageSize(pageSize);
        recyclerView.setSpanCount(1);
        recyclerView.setAdapter(anim_adapter);
        recyclerView.setSelectedItemOffset(111, 111);
        recyclerView.setPagingableListener(this);
        recyclerView.setOnItemListener(this);
        recyclerView.setOnItemClickListener(this);
    }

    private void initArguments() {
        columnId = (String) getArguments().get("columnId");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The page number is derived from the current list size; the first copy is the tag the
     * presenter hands back, which onFindSuccess compares, and the second goes into the request
     * parameters.
     */
    private void loadData(boolean loadMore) {
        ((AnimSuperStarColumnPresenter) presenter).loadPage(FocusHelper.getPageNumber(items, pageSize), loadMore, "findByPage",
                ApiParams.getColumnParams(columnId, "" + pageSize, FocusHelper.getPageNumber(items, pageSize)));
    }

    /**
     * 初始化presenter
     */
    protected AnimSuperStarColumnPresenter createPresenter() {
        return new AnimSuperStarColumnPresenterImpl(this);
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
     * A response is used only when its page equals the number getPageNumber now gives for the
     * current list, so stale or repeated answers are dropped without touching the list or the
     * recycler; both values must parse as integers or parseInt throws.
     */
    @Override
    public void onFindSuccess(String page, boolean isLoadMore, String columnName, List<AnimSuperStarColumnBean> items) {
        // 只处理当前页的返回结果
        if (Integer.parseInt(page) == Integer.parseInt(FocusHelper.getPageNumber(this.items, pageSize))) {
            int start_add = this.items.size();
            if (isLoadMore) {
                this.items.addAll(items);
                // Only the new tail is announced: with 10 items and 10 arriving, start_add is 10
                // and the count is 20 - 10 = 10.
                adapter.notifyDataAppended(start_add, this.items.size() - start_add, recyclerView);
            } else {
                // A first-page result reports the column name, replaces the contents and sends
                // item 0's image as the background; for an empty list notifyBackground does
                // nothing.
                if (listener != null)
                    listener.onColumnChanged(columnName);
                this.items.clear();
                this.items.addAll(items);
                adapter.refreshData();
                notifyBackground(0);
            }
            // Called on both branches so the recycler learns this load has finished.
            recyclerView.setOnLoadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreComplete(String type) {
        // Also tells the recycler the load is over, as a successful page does.
        showMessage(type, true);
        recyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void onLoadMoreItems() {
        // Triggered by the recycler's paging; the next page number follows from how many items are
        // already held.
        loadData(true);
    }

    @Override
    public void onLoadMoreEnd() {
    }

    @Override
    public void onAlert() {
    }

    @Override
    public void onItemClick(RecyclerViewTV recyclerView, View itemView, int position) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        // position indexes items directly; the item's id travels as the "id" extra.
        intent.putExtra("id", items.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV recyclerView, View itemView, int position) {
        // The previous highlight is cleared before the new item is marked; skipped on the first
        // selection, when focusedView is still null.
        if (focusedView != null)
            effectBridge.setUnFocusView(focusedView);
        FocusHelper.setFocused(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV recyclerView, View itemView, int position) {
        // Highlights the item at scale 1.1, then updates the background and remembers the view for
        // the next pre-selection.
        effectBridge.setFocusView(itemView, (float) 1.1);
        notifyBackground(position);
        focusedView = itemView;
        FocusHelper.setFocused(itemView, true);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV recyclerView, View itemView, int position) {

    }

    public void setListener(ColumnListener listener) {
        this.listener = listener;
    }

    /**
     * 背景图取该项的横图（优先 cdn 地址），交给 OnBackgroundListener
     */
    private void notifyBackground(int position) {
        // Ignores the call when no listener is set or the position is outside the list, e.g.
        // position 0 on an empty list.
        if (backgroundListener != null && position >= 0 && position < items.size()) {
            AnimSuperStarColumnBean item = items.get(position);
            // The CDN image wins when present; if both are null no callback is made.
            String bg = item.getCdnBreadthImg() != null ? item.getCdnBreadthImg() : item.getBreadthImg();
            if (bg != null) {
                backgroundListener.onBackgroundChanged(bg);
            }
        }
    }

    /**
     * Optional receiver for background images; null disables notifyBackground.
     */
    OnBackgroundListener backgroundListener = null;

    public void setOnBackgroundListener(OnBackgroundListener listener) {
        this.backgroundListener = listener;
    }

    /**
     * 首页加载完和选中某一项时回传背景图
     */
    public interface OnBackgroundListener {
        /**
         * Receives the chosen image string after a first-page load and on each selection.
         */
        void onBackgroundChanged(String bg);
    }

    public interface ColumnListener {
        /**
         * Receives the column name from each first-page result.
         */
        void onColumnChanged(String name);
    }

}
