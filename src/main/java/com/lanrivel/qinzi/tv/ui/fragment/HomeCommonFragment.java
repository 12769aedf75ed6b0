/*
 * Shows one home column as a paged, vertically scrolling waterfall of card rows on a TV, with a
 * focus highlight that follows the remote. On creation it reads the column id and the up-focus
 * target from the arguments, builds the adapter and asks the presenter for page one. The presenter
 * answers through onDataLoaded, onMoreDataLoaded or the error and no-data callbacks. Tile focus
 * changes keep the shared focusedView current, and checkLoadMore, isFirstItemFocused and onResume
 * read it to decide paging, top-of-list state and playback resume. For the one column id matched
 * in several methods, loaded data also stores the row at index 1 in an ACache entry, which
 * updatePlayRecord later reads back into that row.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.base.BaseFragment;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.util.ScreenUtils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.WaterFallAdapter;
import com.lanrivel.qinzi.tv.bean.Water;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.mvp.contract.WaterFallContract;
import com.lanrivel.qinzi.tv.mvp.presenter.WaterFallPresenter;
import com.lanrivel.qinzi.tv.util.ApiParams;
import com.lanrivel.qinzi.tv.util.FocusHelper;
import com.lanrivel.qinzi.tv.util.HomeLayoutHelper;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.lanrivel.qinzi.tv.view.RoundVideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;

import java.util.ArrayList;

import org.afinal.simplecache.ACache;

/**
 * 概述：首页各栏目的通用瀑布流界面。
 */
public class HomeCommonFragment extends BaseFragment implements View.OnFocusChangeListener,
        WaterFallAdapter.OnItemClickListener,
        WaterFallContract.View, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.PagingableListener {

    private final String className = HomeCommonFragment.class.getName();
    /**
     * Scale passed to mainUpView.setFocusView when a tile without a video child gains focus; 1.1f
     * enlarges the tile by ten percent.
     */
    public float focusScale =1.1f;//图片聚焦放大倍数
    private RelativeLayout rootLayout;
    private MainUpView mainUpView;
    /**
     * Only an input to FocusHelper.initRecyclerView in initAdapter, which replaces it with the
     * bridge it returns.
     */
    private RecyclerViewBridge effectBridge;
    private RecyclerViewVerticalCenter recyclerView;
    private GridLayoutManagerTV layoutManager;
    private WaterFallAdapter adapter;//适配器
    /**
     * After initAdapter this is the mainUpView's effect bridge; its widget is hidden while an
     * ordinary tile has focus and shown again when focus leaves.
     */
    private EffectNoDrawBridge focusEffectBridge;
    private String columnId;
    /**
     * Row list shared by reference with the adapter: the load callbacks clear or append to this
     * same instance and then notify the adapter, so the field is never reassigned.
     */
    private ArrayList<WaterFall> waterFalls = new ArrayList<>();

    /**
     * Paging is 1-based with five rows per page; checkLoadMore treats a row count that is not a
     * multiple of 5 as the last, partial page.
     */
    private final int startPage = 1;//第一页
    private final int pageSize = 5;//一页条数
    /**
     * Stays -1 until the first onDataLoaded supplies the server total; while it is -1,
     * onLoadMoreItems always requests another page.
     */
    private int totalCount = -1;//卡片数目
    /**
     * -1 when no argument was given; handed to the adapter in initAdapter.
     */
    private int nextFocusUpId = -1;

    /**
     * Version of the rows now shown. onDataLoaded ignores a result with the same version, and
     * onDataError and onNoData set it back to 0 so the next result is applied.
     */
    private long dataVersion = 0L;
    private TextView titleView;
    private boolean focusEnabled = true;
    /**
     * atTopRow is set while a row-0 tile has focus. needsReposition is set when focus moves from
     * row 0 onto a tile taller than half the screen, and the idle-scroll handler then scrolls to
     * that tile.
     */
    private boolean atTopRow = false;
    private boolean needsReposition = false;

    Animation titleEnterAnim;
    Animation titleOutAnim;


    private ACache cache;
    /**
     * Tile that has focus now, or null once focus leaves. Each tile carries its row index under
     * waterfall_pos_tag_id and its index within the row under waterfall_pos_vg_tag_id.
     */
    private View focusedView;



    private int screenHeight;
    /**
     * Set only while the focused tile's first child is a RoundVideoView; on focus loss it decides
     * between restoring the video cover and undoing the ordinary highlight.
     */
    private RoundVideoView roundVideoView;

    @Override
    protected BasePresenter createBasePresenter() {
        // Each call builds a new WaterFallPresenter; initView later assigns its own instance to
        // presenter, and loadData uses that one.
        return createPresenter();
    }

    /**
     * initArguments reads both values back; nextFocusUpId reaches the adapter.
     */
    public static HomeCommonFragment newInstance(String columnId, int nextFocusUpId) {
        HomeCommonFragment fragment = new HomeCommonFragment();

        Bundle args = new Bundle();
        args.putString("columnId", columnId);
        args.putInt("nextFocusUpId", nextFocusUpId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_common, container, false);
        createPresenter();
        // Scales the inflated layout to the current screen before the views are looked up.
        ScreenUtils.adaptLayout((ViewGroup) view.findViewById(R.id.vr_main_common_rl));

        initView(view);
        return view;
    }

    /**
     * 获取参数
     **/
    private void initArguments() {
        // Screen height is read before the arguments so it is set even if reading them throws. A
        // missing bundle leaves columnId null, and a missing nextFocusUpId leaves it at -1,
        // because the exception is swallowed.
        screenHeight = ScreenUtils.getDisplayMetrics(getContext()).heightPixels;

        try {
            Bundle arguments = getArguments();
            columnId = (String) arguments.get("columnId");
            nextFocusUpId = (int) arguments.get("nextFocusUpId");
        } catch (Exception e) {

        }
    }

    private long lastBackPressTime;
    /**
     * Pauses Glide image requests while the list settles after a fling and resumes them when it
     * goes idle. On idle it also clears the scroll flags and runs a deferred scroll to the focused
     * tile when one is due.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = false;
                resetScrollFlags();
                // A deferred scroll needs both flags; needsReposition is cleared afterwards so it
                // runs once.
                if (pendingScroll && needsReposition) {
                    recyclerView.scrollToView(focusedView, scrollFlag);
                    needsReposition = false;
                }
                layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                Glide.with(HomeCommonFragment.this).resumeRequests();
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {// 手指离开后惯性滑动
                scrolling = true;
                Glide.with(HomeCommonFragment.this).pauseRequests();
            }
            super.onScrollStateChanged(view, newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The row tag is read only when a tile has focus; with none, the selection counts as row
        // 0.
        int selectedItem = focusedView != null ? (int) focusedView.getTag(R.id.waterfall_pos_tag_id) : 0;
        if (columnId.equals("ff808081682e2e6801687a29a0013f08") && selectedItem == 0) {
            HomeLayoutHelper.getInstance().resume();
        }
        // Removing before adding keeps repeated resumes from registering the listener twice;
        // onPause removes it again.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Page one always uses startPage. Later pages take their number from FocusHelper, based on the
     * adapter's row count and the page size. The cache key joins column id, page number and page
     * size, so each page of each column has its own key: column c, page 2 gives
     * waterfalldatacpagenum2pageSize5.
     */
    private void loadData(boolean nextPage) {
        String pageNum = startPage + "";
        String pageSizeStr = pageSize + "";
        if (nextPage) {
            pageNum = FocusHelper.getNextPage(adapter.getDataCount(), pageSize);
        }

        String cachekey = "waterfalldata" + columnId + "pagenum" + pageNum + "pageSize" + pageSize;

        ((WaterFallContract.Presenter) presenter).requestWaterFall(cachekey, nextPage, columnId, ApiParams.buildWaterFallParams(columnId, pageSizeStr, pageNum));
    }

    /**
     * Order matters here: views and animations come first, then the arguments, so nextFocusUpId
     * exists before initAdapter and columnId exists before loadData.
     */
    public void initView(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.vr_main_common_rl);
        noDataView = view.findViewById(R.id.have_no_data);

        mainUpView = (MainUpView) view.findViewById(R.id.mainUpView1);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        effectBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();

        recyclerView = (RecyclerViewVerticalCenter) view.findViewById(R.id.vr_main_common_rv);
        titleEnterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_title_enter);
        titleOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_title_out);
        presenter = createPresenter();

        initArguments();

        initAdapter();
        loadData(false);
    }

    /**
     * showNoData casts this to TextView, so the have_no_data view must be one.
     */
    private View noDataView;

    private void showNoData(String content) {
        // The grid and the no-data text take turns being visible; showRecyclerView reverses this
        // when rows arrive.
        recyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        ((TextView) noDataView).setText(content);
    }

    private void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }


    protected WaterFallContract.Presenter createPresenter() {
        return new WaterFallPresenter(this);
    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
    }

    @Override
    public void onLoadMoreItems() {
        // Asks for the next page while the total is unknown or the adapter holds a different
        // number of rows: total 12 with 10 loaded loads more, 12 of 12 does not.
        if (totalCount == -1 || adapter.getDataCount() != totalCount) {
            loadData(true);
        }

    }

    @Override
    public void onLoadMoreEnd() {
        recyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void onAlert() {
        // With fewer than four rows no hint is shown. Otherwise the back-to-top toast appears at
        // most once per 2000 ms, timed by lastBackPressTime.
        if (layoutManager.getItemCount() < 4) {
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime >= 2000) {
                lastBackPressTime = currentTime;
                Toast.makeText(getActivity(), "按返回键可快速回到顶部", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onLoadFailed(String message, String cacheKey) {
        // The failed request's cache key is passed on with false to the base class handler.
        handleFailure(cacheKey, false);
    }

    @Override
    public void onError(String message) {
        handleError();
    }

    @Override
    public void onMoreDataLoaded(ArrayList<WaterFall> waterFalls2) {
        //加载更多,增加分页加载
        int pos = waterFalls.size();
        // pos is the size before appending, so the adapter is told a range that starts at the
        // first new row: 5 rows plus 5 new gives pos 5 and count 5.
        waterFalls.addAll(waterFalls2);
        recyclerView.setOnLoadMoreComplete();
        adapter.notifyDataAppended(pos, waterFalls2.size(), recyclerView, focusedView);
    }



    @Override
    public void onDataLoaded(long newDataVersion, int total, ArrayList<WaterFall> mWaterFalls) {
        // A result carrying the version already shown is dropped, so the same data is not laid out
        // and focused twice.
        if (dataVersion != newDataVersion) {
            dataVersion = newDataVersion;
            totalCount = total;
            showRecyclerView();
            waterFalls.clear();
            waterFalls.addAll(mWaterFalls);
            // After the refresh the list jumps back to the top and the first tile takes focus.
            adapter.refreshData();
            requestFirstFocus();
            // Only the home column stores its play-record row and posts the event string
            // announcing that home data arrived.
            if (columnId.equals("ff808081682e2e6801687a29a0013f08")) {
                savePlayRecord();
                // 首页数据到了：首页可以把节目单交给节目单列表
                de.greenrobot.event.EventBus.getDefault().post("update_first_fragment_data_eventbus");
            }
        }
    }

    /**
     * True for an empty list and false when nothing has focus. Otherwise true only for child index
     * 0 of row 0.
     */
    public boolean isFirstItemFocused() {
        boolean first;
        if (waterFalls.size() == 0) {
            first = true;
        } else {
            if (focusedView == null) {
                first = false;
            } else {
                // Both tags are set by the adapter on each tile; a tile in row 0 counts as first
                // only at index 0 within the row.
                int position = (int) focusedView.getTag(R.id.waterfall_pos_tag_id);
                int vgPosition = (int) focusedView.getTag(R.id.waterfall_pos_vg_tag_id);
                first = position == 0;
                if (first) {
                    if (vgPosition == 0) {  // 第一个卡片
                        first = true;
                    } else {
                        first = false;
                    }
                }
            }
        }
        return first;
    }

    public void requestFirstFocus() {
        // Scrolls to row 0 and clears the root's vertical offset. The posted task waits 100 ms so
        // the rows can be laid out, then focuses the first tile of the first child, but only if
        // that child is row 0.
        layoutManager.scrollToPositionWithOffset(0, 0);//确认滚动条滑到第一条
        rootLayout.setY(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int firstVisPosition = ((GridLayoutManagerTV) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstVisPosition == 0) {
                        ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(0);
                        // 内容行的格在 waterfall_rl 里，头部的格就是行的子 view
                        ViewGroup tiles = viewGroup.findViewById(R.id.waterfall_rl);
                        // Any exception, such as a child not yet laid out, is only logged, and
                        // focus stays where it was.
                        ReflectItemView reflectItemViewSingle = (ReflectItemView) (tiles != null ? tiles : viewGroup).getChildAt(0);
                        reflectItemViewSingle.requestFocus();
                    }
                } catch (Exception e) {
                    Log.d("lwz_back", "run: " + e);
                }

            }
        }, 100);

    }




    /**
     * Stores the waters of the row at index 1 as JSON under PLAY_RECORD_TAG; getPlayRecordData
     * reads the same key.
     */
    private void savePlayRecord() {
        if (waterFalls.size() == 0) {
            return;
        }
        ArrayList<Water> lastWaters = waterFalls.get(1).getWaters();//取最近观看内容

        //json序列化
        String jsonTemp = new Gson().toJson(lastWaters);

        getCache().put("PLAY_RECORD_TAG", jsonTemp);//序列化put缓存
    }


    /**
     * 拿缓存替换最近播放数据
     */
    public void updatePlayRecord() {
        // Row 1 takes the cached list whenever one exists. The adapter is asked to redraw that row
        // only when the first visible position is 0 or 1, so the row may be on screen.
        if (waterFalls.size() == 0) {
            return;
        }

        ArrayList<Water> lastTemp = getPlayRecordData();//取播放缓存数据
        //第一个可见行的位置
        int firstVisPosition = ((GridLayoutManagerTV) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        if (lastTemp != null) {
            waterFalls.get(1).setWaters(lastTemp);
            if (firstVisPosition < 2) {
                adapter.refreshItem(1, "playrecord");
            }
        }
    }

    private ArrayList<Water> getPlayRecordData() {
        String jsonTemp = getCache().getAsString("PLAY_RECORD_TAG");//取缓存数据
        Log.d("lwz_up", "getPlayRecordData:  "+jsonTemp);
        // Gson returns null for a missing cache entry, which is why updatePlayRecord checks for
        // null.
        return  new Gson().fromJson(jsonTemp, new TypeToken<ArrayList<Water>>() {
        }.getType());
    }

    public ACache getCache() {
        // Created on first use from the activity and reused afterwards.
        if (cache == null) {
            cache = ACache.get(getActivity());
        }
        return cache;
    }


    @Override
    public void onLoadMoreError(String message) {
        recyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void onDataError(String message) {
        // Stops the load-more indicator so paging can be tried again.
        dataVersion = 0;
        recyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void onNoData() {
        dataVersion = 0;
        // Shows the no-data text in place of the grid.
        showNoData("暂无相关数据");
        recyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void onLoadFinished() {
        recyclerView.setOnLoadMoreComplete();
    }

    /**
     * 是否是首页栏目（首页第一格是直播）
     */
    public boolean isHomeColumn() {
        // With the constant first, a null columnId gives false instead of throwing.
        return "ff808081682e2e6801687a29a0013f08".equals(columnId);
    }

    /**
     * 设置焦点可用不可用
     */
    public void setFocusEnabled(boolean enabled) {
        // While false, onFocusChange ignores every event, leaving the highlight and focusedView as
        // they were.
        focusEnabled = enabled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (!focusEnabled) {
            return;
        }


        try {

            if (hasFocus) {
                // A tile whose first child is a RoundVideoView only hides the video cover; it gets
                // no scale highlight, no listener call and no scrolling.
                if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof RoundVideoView) {
                    //播放状态在第一个item上
                    roundVideoView = (RoundVideoView) ((ViewGroup) v).getChildAt(0);
                    focusedView = v;
                    Log.d("lwz_focus", "onFocusChange: "+focusedView);
                    roundVideoView.setCoverVisibility(View.GONE);
                } else {
                    roundVideoView = null;
                    focusedView = v;
                    focusEffectBridge.setVisibleWidget(false);
                    mainUpView.setFocusView(v, focusScale);
                    FocusHelper.setFocusState(v, true);

                    int position = (int) v.getTag(R.id.waterfall_pos_tag_id);
                    int vgPosition = (int) v.getTag(R.id.waterfall_pos_vg_tag_id);


                    // The listener learns whether focus is in row 0.
                    if (listener != null) {
                        listener.onFirstColumnChanged(position == 0);
                    }

                    // Row-0 tiles below index 16 need no scrolling; at index 16 or above, row 0
                    // falls through and sets atTopRow.
                    if (position == 0 && vgPosition < 16) {
                        return;
                    }

                    // Every row other than 0 is centred on the screen.
                    if (position != 0) {
                        recyclerView.scrollToCenter(screenHeight, v, position);
                    }


                    if (position < 1) {
                        resetScrollFlags();
                        atTopRow = true;
                    } else {
                        // The first move out of row 0 only clears the flags and returns, marking a
                        // reposition when the tile is taller than half the screen: on a 1080-pixel
                        // screen a 600-pixel tile is marked.
                        if (atTopRow) {
                            resetScrollFlags();
                            atTopRow = false;
                            if (v.getHeight() > screenHeight / 2) {
                                needsReposition = true;//需要重排
                            }
                            return;
                        }

                        if (pendingScroll) {
                            recyclerView.scrollToCenter(screenHeight, v, position);
                        }
                    }
                }

            } else {

                // Clearing this makes checkLoadMore and isFirstItemFocused see no focus until
                // another tile gains it.
                focusedView = null;

                // A video tile only gets its cover back. Ordinary tiles lose the highlight, the
                // title is reset and their focus state is cleared.
                if(roundVideoView != null){
                    roundVideoView.setCoverVisibility(View.VISIBLE);
                }else{

                    mainUpView.setUnFocusView(v);
                    focusEffectBridge.setVisibleWidget(true);
                    resetTitle();

                    FocusHelper.setFocusState(v, false);
                    ViewGroup vg = (ViewGroup) v;
                    // Walks the tile's children and, at the first NewAnd360CornerView, turns draw
                    // type 1 back to 0, then stops.
                    for (int i = 0, count = vg.getChildCount(); i < count; i++) {
                        View child = vg.getChildAt(i);
                        if (child instanceof NewAnd360CornerView) {
                            NewAnd360CornerView newAnd360CornerView = (NewAnd360CornerView) child;
                            if (newAnd360CornerView.getIsDrawUpdateJiType() == 1) {
                                newAnd360CornerView.setIsDrawUpdateJiType(0);
                            }
                            return;
                        }
                    }

                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stops the title's animation, hides it while keeping its space, and clears its selected
     * state, which stops a marquee; long text ends in an ellipsis.
     */
    private void resetTitle() {
        if (titleView != null) {
            titleView.clearAnimation();
            titleView.setVisibility(View.INVISIBLE);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSelected(false);
        }

    }

    /**
     * Uses the focused row to decide whether to fetch the next page, and returns true only when it
     * started one. With page size 5, 7 rows is not a whole page, so nothing is requested and
     * onLoadMoreEnd runs on the last row. With 10 rows, focus on row 9 and no load running, it
     * sets loading and calls onLoadMoreItems. Reaching the last row when all totalCount rows are
     * present also shows the back-to-top hint.
     */
    public boolean checkLoadMore() {
        boolean result = false;

        try {
            //没有聚焦view，返回false
            if (focusedView == null) {
                return false;
            }
            int position = (int) focusedView.getTag(R.id.waterfall_pos_tag_id);
            int waterfallCount = recyclerView.getLayoutManager().getItemCount();

            if (position >= waterfallCount - 1 && waterfallCount == totalCount) {
                onAlert();
            }
            if (waterfallCount < pageSize) {//不足一页，返回false
                return false;
            }else {
                if (waterfallCount % pageSize != 0) {//不是整页，没有更多数据
                    if (position >= waterfallCount - 1) {
                        onLoadMoreEnd();
                    }

                    return false;
                }
                if (!recyclerView.isLoading()) { //未处于load more

                    if (position >= waterfallCount - 1 && (totalCount == -1 || adapter.getDataCount() != totalCount)) {
                        recyclerView.setLoading(true);
                        onLoadMoreItems();//具体的加载动作
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    private void initAdapter() {
        // The fragment is passed in as focus, paging and item-click listener.
        adapter = new WaterFallAdapter(getActivity(), this, waterFalls, this, nextFocusUpId);
        effectBridge = FocusHelper.initRecyclerView(getContext(), mainUpView, effectBridge, 1, 0, recyclerView,adapter, pageSize, this
                ,null, this);
        adapter.setOnItemClickListener(this);


        recyclerView.setUseRVKeyDownEvent(false);
        // The no-draw bridge replaces the RecyclerViewBridge on mainUpView, so the highlight is
        // moved by onFocusChange through setFocusView and setUnFocusView.
        focusEffectBridge = new EffectNoDrawBridge();
        mainUpView.setEffectBridge(focusEffectBridge);

        // Read after initRecyclerView, which installs the layout manager.
        layoutManager = (GridLayoutManagerTV) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(scrollListener);
    }


    private boolean scrolling;
    private boolean pendingScroll = false;
    private boolean scrollFlag = false;

    /**
     * Clears scrollFlag and pendingScroll, so no deferred scroll runs at the next idle.
     */
    private void resetScrollFlags() {
        scrollFlag = false;
        if (scrolling) {
            pendingScroll = false;
        } else {
            pendingScroll = false;
        }
    }


    @Override
    public void onPause() {
        // Mirrors onResume: for the home column, the layout helper is paused.
        if (columnId.equals("ff808081682e2e6801687a29a0013f08")) {
            HomeLayoutHelper.getInstance().pause();
        }
        // Any scroll is stopped before the listener is removed; onResume registers it again.
        recyclerView.stopScroll();
        recyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (titleView != null) {
            titleView.clearAnimation();
        }

        if (recyclerView != null) {
            // Releases the recycler's scroll callback before the fragment goes away.
            recyclerView.removeScrollCallBack();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }




    @Override
    public void onItemClick(View v) {
        // Clicks on waterfall tiles are passed on to the listener.
        if (listener != null) {
            listener.onWaterFallItemClick(v);
        }
    }

    /**
     * Callback to the host: whether focus is in row 0, and which tile was clicked.
     */
    public interface WaterFallListener {
        void onFirstColumnChanged(boolean isFirstColumn);
        void onWaterFallItemClick(View view);
    }

    public void setOnWaterFallListener(WaterFallListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setOnWaterFallListener is called; every use checks for null first.
     */
    WaterFallListener listener = null;
}
