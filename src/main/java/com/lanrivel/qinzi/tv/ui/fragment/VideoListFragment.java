/*
 * Shows a six-column grid of videos for one column id and opens a detail activity for the clicked
 * item. onCreateView builds the presenter, reads the column id and requests the list. The adapter
 * and the recycler wiring are built only when onVideoListLoaded delivers the list, so the grid
 * stays empty until then. Selection callbacks move a 1.1 scale highlight, keep the selected tile
 * about two thirds down the screen and remember it in focusedView, so the next pre-selection can
 * clear it.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.base.BaseFragment;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.util.ScreenUtils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.VideoListAdapter;
import com.lanrivel.qinzi.tv.bean.VideoListBean;
import com.lanrivel.qinzi.tv.mvp.contract.VideoListContract;
import com.lanrivel.qinzi.tv.mvp.presenter.VideoListPresenter;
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
 * 描述：超级明星
 */

public class VideoListFragment extends BaseFragment implements VideoListContract.View, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.OnItemListener, RecyclerViewTV.PagingableListener {


    private MainUpView mainUpView;
    private RecyclerViewBridge effectBridge;
    private RecyclerViewVerticalCenter recyclerView;
    private VideoListAdapter adapter;//适配器
    private String columnId;
    private int screenHeight;


    /**
     * Six tiles per row and twelve per page, so a full page fills two rows.
     */
    private final int spanCount = 6;
    private final int pageSize =12;//每页12个

    private GridLayoutManagerTV layoutManager;
    /**
     * Replaced, not refilled, by onVideoListLoaded; the adapter is then rebuilt around the new
     * list, and onItemClick reads it by position.
     */
    private List<VideoListBean> videoList = new ArrayList<>();

    @Override
    protected BasePresenter createBasePresenter() {
        return createPresenter();
    }

    public static VideoListFragment newInstance(String columnId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("columnId", columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anim_super_star, container, false);
        ScreenUtils.adaptLayout((android.view.ViewGroup) view.findViewById(R.id.vr_main_common_rl));

        // The presenter must exist before initView, because loadData casts and calls it.
        presenter = createPresenter();
        initView(view);
        return view;
    }


    private void initView(View view) {

        recyclerView = (RecyclerViewVerticalCenter) view.findViewById(R.id.vr_main_common_rv);
        mainUpView = (MainUpView) view.findViewById(R.id.mainUpView1);
        this.readArguments();
        loadData(false);//加载数据

    }


    private void loadData(boolean nextPage) {
        // FocusHelper derives the page number from the current list size and the page size; the
        // same number goes both into the request params and to the presenter. Called once from
        // initView with nextPage false.
        String sz = ApiParams.buildVideoListParams(columnId, pageSize + "", FocusHelper.getPageNumber(videoList, pageSize));
        ((VideoListContract.Presenter) presenter).requestVideoList(FocusHelper.getPageNumber(videoList, pageSize), nextPage, "wu", sz);
    }


    private void initAdapter() {
        adapter = new VideoListAdapter(getActivity(), videoList);
        // The fragment is passed in as click, selection and paging listener, so onItemClick and
        // the selection callbacks here receive the grid's events.
        effectBridge = FocusHelper.initRecyclerView(getActivity(), mainUpView, effectBridge, spanCount, 0, recyclerView, adapter, pageSize, this, this, this);
        // setOnScrollListener replaces any listener set earlier. Glide requests pause while the
        // grid settles after a fling and resume when it goes idle.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// The RecyclerView is not currently scrolling.
                        Glide.with(getActivity()).resumeRequests();
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:// 手指触摸拖动
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:// 手指离开后惯性滑动
                        Glide.with(getActivity()).pauseRequests();
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        layoutManager = (GridLayoutManagerTV) recyclerView.getLayoutManager();

    }

    private void readArguments() {
        // The height is kept for the centring target in onItemSelected.
        screenHeight = ScreenUtils.getDisplayMetrics(getActivity()).heightPixels;
        Bundle arguments = getArguments();
        columnId = (String) arguments.get("columnId");

    }


    @Override
    public void onResume() {
        super.onResume();


    }


    private View focusedView = null;


    protected VideoListContract.Presenter createPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    public void onVideoListLoaded(String result, final boolean nextPage, int count, List<VideoListBean> banner) {
        // The old list is cleared before the field points to the delivered one. Every delivery
        // then runs initAdapter, which builds a new adapter and wires up the recycler again.
        videoList.clear();
        videoList = banner;
        initAdapter();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onRefreshStateChanged(boolean refreshing) {

    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadMoreItems() {
    }

    @Override
    public void onLoadMoreEnd() {

    }

    @Override
    public void onAlert() {

    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        Intent intent  = new Intent();
        intent.setClass(getActivity(), AnimSuperStarColumnActivity.class);
        // Passes the id, name and info of the clicked entry to the detail activity.
        intent.putExtra("id",videoList.get(position).getId());
        intent.putExtra("name",videoList.get(position).getName());
        intent.putExtra("info",videoList.get(position).getInfo());
        startActivity(intent);

    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {

        // Takes the highlight off the tile selected last and clears the focus state of the tile
        // about to be selected; onItemSelected then sets both for the new tile.
        if (focusedView != null) {
            effectBridge.setUnFocusView(focusedView);
        }
        FocusHelper.setFocusState(itemView,false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View focusedView, int position) {
        // The target is two thirds of the screen height: 1080 pixels gives 720.
        recyclerView.scrollToCenter(screenHeight * 2 / 3, focusedView, position);
        effectBridge.setFocusView(focusedView, 1.1f);
        // The parameter shadows the field, so the field is set through this.
        this.focusedView = focusedView;
        FocusHelper.setFocusState(focusedView,true);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

}
