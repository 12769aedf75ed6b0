/*
 * Shows one content column as a vertical waterfall of rows in a TV recycler view, loaded through a
 * presenter in pages of five, with a new page requested when a key event lands on the last row.
 * Focus changes move a highlight frame, start a marquee title, thicken the player tile's stroke,
 * show or hide the activity's tab host and decide whether to centre the focused tile. The scroll
 * listener finishes any deferred centring and pauses or resumes Glide image requests. Only the
 * column whose id matches the first entry of MyStorage.sorts drives the shared scaled player and
 * keeps row 1 in step with a play record cached in the activity as JSON. initView must run first,
 * since it fills columnId, the adapter and the list that every later callback uses.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanrivel.m_base.base.PresenterFragment;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.WaterFallAdapter;
import com.lanrivel.qinzi.tv.bean.FullViewImageBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.Sort;
import com.lanrivel.qinzi.tv.bean.Water;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.mvp.contract.MainCommonConstant;
import com.lanrivel.qinzi.tv.mvp.presenter.MainCommonPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.utils.PlayerScaleUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.lanrivel.tvplayer.widget.TvVideoPlayerSimple;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to the adapter and to UIUtils.initRecyclerView as its listeners, and receives the
 * presenter's data callbacks as its view.
 */
public class MainCommonFragment extends PresenterFragment<MainCommonConstant.MainCommonPresenter>
        implements RecyclerViewTV.OnItemListener, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.PagingableListener,
        MainCommonConstant.MainCommonView, View.OnFocusChangeListener {


    /**
     * Set only while a tile whose first child is the player has focus; while it is non-null,
     * losing focus just clears the player's stroke.
     */
    private TvVideoPlayerSimple tvVideoPlayerSimple;
    private MainActivity activity;
    /**
     * Time of the last back-to-top toast, so onAlert shows it at most once every 2000 ms.
     */
    private long alertTime;
    private WaterFallAdapter adapter;
    private final String TAG = MainCommonFragment.class.getName();
    Animation animation_enter;
    Animation animation_out;
    private TextView pr_tv;

    /**
     * Cache key for the JSON of row 1's items.
     */
    public static final String PLAY_RECORD_TAG = "PLAY_RECORD_TAG";

    /**
     * The column id and focus-up id travel in the arguments bundle and are read back by initData;
     * sort must be non-null.
     */
    public static MainCommonFragment create(Sort sort, int nextFocusUpId) {
        MainCommonFragment pagerFragment = new MainCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnId", sort.getId());
        bundle.putInt("nextFocusUpId", nextFocusUpId);
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    private View have_no_data;
    private GridLayoutManagerTV layoutManager;

    private final int span_count = 1;
    private final int pageSize = 5;
    /**
     * -1 means the total is unknown until the first page arrives; paging stops once the adapter
     * count equals it.
     */
    private int total_size = -1;
    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    private ArrayList<WaterFall> waterFalls = new ArrayList<>();
    private RecyclerViewVerticalCenter recyclerViewTV;
    private String columnId;
    private int nextFocusUpId = -1;
    private View view;
    /**
     * Time stamp of the last first page applied; a delivery with the same stamp is ignored, and
     * the error paths reset it to 0.
     */
    private long recordDataTime = 0;
    /**
     * While false, onFocusChange ignores every event.
     */
    private boolean canFocusListener = true;
    /**
     * Last focused tile, read by the key handlers, deferred centring and the blur path; scrollTo0
     * clears it.
     */
    private View focusView;
    /**
     * Tab host state as last set by this fragment, compared with the activity's actual state in
     * setCanScrollToCenterOrNot.
     */
    private boolean isTabHostShowing = false;
    private int windowHeight;
    private EffectNoDrawBridge effectNoDrawBridge;
    /**
     * Marks a tall tile whose centring is put off until the list next goes idle.
     */
    private boolean isUseCenter = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main_common;
    }

    /**
     * Any exception here is swallowed, including a missing bundle or key, which leaves columnId
     * null and nextFocusUpId at -1.
     */
    private void initData() {
        windowHeight = FitViewUtil.getDisplayMetrics(getContext()).heightPixels;
        try {
            Bundle bundle = getArguments();
            columnId = (String) bundle.get("columnId");
            nextFocusUpId = (int) bundle.get("nextFocusUpId");
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first column resumes the player and reloads the play-record row from the cache.
        if (columnId.equals(MyStorage.sorts.get(0).getId())) {
            PlayerScaleUtil.getInstance().onResumePlay();
            updatePlayRecordData();
        }
        // onPause detaches this listener, so it is attached again here.
        if (recyclerViewTV != null) {
            recyclerViewTV.setOnScrollListener(onScrollListener);
        }
    }

    /**
     * The first load always asks for page 1. Load-more asks UIUtils to derive the page from the
     * current adapter count and pageSize, and the key passed to the presenter joins column, page
     * and size.
     */
    private void requestData(boolean isLoadMore) {
        String currentPage = "1";
        if (isLoadMore) {
            currentPage = UIUtils.getPageNumber(adapter.getItemCount(), pageSize);
        }
        String key = "waterfalldata" + columnId + "pagenum" + currentPage + "pageSize" + pageSize;
        mPresenter.getWaterFallData(key, isLoadMore, columnId, RequestBodyUtils.getWaterFallDataRequestBody(columnId, pageSize + "", currentPage));
    }

    /**
     * Steps run in order: a RecyclerViewBridge is installed before being read back by cast, the
     * presenter is created, and initData runs before initRecyclerView because the adapter needs
     * nextFocusUpId.
     */
    @Override
    public void initView(View view) {

        have_no_data = view.findViewById(R.id.have_no_data);
        mainUpView = (MainUpView) view.findViewById(R.id.mainUpView1);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
        recyclerViewTV = (RecyclerViewVerticalCenter) view.findViewById(R.id.vr_main_common_rv);
        animation_enter = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_title_enter);
        animation_out = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_title_out);
        activity = (MainActivity) getActivity();
        mPresenter = onCreatePresenter();
        initData();
        initRecyclerView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void destroy() {

    }

    /**
     * The placeholder view must be a TextView, since the message is written into it.
     */
    private void haveNoData(String alert_text) {
        recyclerViewTV.setVisibility(View.GONE);
        have_no_data.setVisibility(View.VISIBLE);
        ((TextView) have_no_data).setText(alert_text);
    }

    private void haveData() {
        recyclerViewTV.setVisibility(View.VISIBLE);
        have_no_data.setVisibility(View.GONE);
    }

    @Override
    protected MainCommonConstant.MainCommonPresenter onCreatePresenter() {
        return new MainCommonPresenter(this);
    }

    @Override
    public void showLoading(String type, String msg) {
    }

    @Override
    public void hideLoading(String type) {
    }

    /**
     * Appends at the old end, so with 5 rows held and 5 arriving the inserted range is 5..9;
     * focusView lets the adapter keep focus in place.
     */
    @Override
    public void onLoadMoreWaterFallDataSuccess(ArrayList<WaterFall> results) {
        int posStart = waterFalls.size();
        waterFalls.addAll(results);
        recyclerViewTV.setOnLoadMoreComplete();
        adapter.notifyItemRangeInserted(posStart, results.size(), recyclerViewTV, focusView);
    }

    /**
     * A whole page replaces the rows only when its time stamp differs from the last one applied,
     * so repeated deliveries do not redraw the list.
     */
    @Override
    public void onFirstGetWaterFallDataSuccess(long recordDataTime, int size,
                                               ArrayList<WaterFall> results) {
        if (this.recordDataTime != recordDataTime) {
            this.recordDataTime = recordDataTime;
            total_size = size;
            haveData();
            waterFalls.clear();
            waterFalls.addAll(results);
            adapter.notifyDataSetChanged();
            isFirst = true;
            // For the first column, row 1 is saved as the play record and the stream URL of row
            // 0's first item is kept in mLiveUrl so it can be handed to the adapter again later.
            if (columnId.equals(MyStorage.sorts.get(0).getId())) {
                savePlayRecordData();
                // The size checks guard each level of nesting; the lists themselves must be
                // non-null.
                if (results.size() != 0 && results.get(0).getWaters().size() != 0 && results.get(0).getWaters().get(0).getCosUrlApiVoList().size() != 0) {
                    mLiveUrl = results.get(0).getWaters().get(0).getCosUrlApiVoList().get(0).getCosSourceUrl();
                    adapter.setVideos(mLiveUrl);
                    PlayerScaleUtil.getInstance().onResumePlay();
                }
            }
        }
    }

    @Override
    public void onErrorLoadMoreWaterFallData(String msg) {
        recyclerViewTV.setOnLoadMoreComplete();
    }

    @Override
    public void onErrorFirstGetWaterFallData(String msg) {
        // Resetting the stamp lets the next first page apply whatever its time.
        this.recordDataTime = 0;
        recyclerViewTV.setOnLoadMoreComplete();
    }

    @Override
    public void haveNoWaterFallData() {
        this.recordDataTime = 0;
        haveNoData("暂无相关数据");
        recyclerViewTV.setOnLoadMoreComplete();
    }

    @Override
    public void haveNoLoadMoreWaterFallData() {
        recyclerViewTV.setOnLoadMoreComplete();
    }

    public void setCanFocusListener(boolean flag) {
        this.canFocusListener = flag;
    }

    /**
     * Any exception, such as a missing tag or a tile that is not a ViewGroup, is swallowed and the
     * remaining steps are skipped.
     */
    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        if (canFocusListener) {
            try {
                if (hasFocus) {
                    // A player tile only gets an 8-pixel stroke; the frame, title, tab host and
                    // centring logic are skipped.
                    if ((v instanceof ViewGroup) && (((ViewGroup) v).getChildAt(0) instanceof TvVideoPlayerSimple)) {
                        tvVideoPlayerSimple = (TvVideoPlayerSimple) (((ViewGroup) v).getChildAt(0));
                        focusView = v;
                        tvVideoPlayerSimple.getmVv().setmStrokeWidth(8);
                        return;
                    } else {
                        tvVideoPlayerSimple = null;
                    }
                    // Ordinary tiles hide the no-draw bridge and move the MainUpView frame onto v,
                    // scaled by the activity's scaleValue.
                    focusView = v;
                    effectNoDrawBridge.setVisibleWidget(false);
                    mainUpView.setFocusView(v, activity.scaleValue);

                    startTextView(v);

                    UIUtils.setBorderWidth(v, true);
                    // Only the first corner view in the tile is looked at; type 1 switches its
                    // position type to 1 here and back to 0 on blur.
                    ViewGroup vg = (ViewGroup) focusView;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        View temp = vg.getChildAt(i);
                        if (temp instanceof NewAnd360CornerView) {
                            NewAnd360CornerView c = (NewAnd360CornerView) temp;
                            if (c.getIsDrawUpdateJiType() == 1) {
                                c.setDrawUpdateJiPosType(1);
                            }
                            break;
                        }
                    }

                    // Both tags must hold Integers. The first seven tiles of row 0 change
                    // neither the tab host nor the scroll position.
                    int position = (int) v.getTag(R.id.waterfall_pos_tag_id);
                    int vgPosition =  (int) v.getTag(R.id.waterfall_pos_vg_tag_id);
                    if(position==0&&vgPosition<7){
                        return;
                    }
                    // Row 0 shows the tab host. The first focus on a later row after that hides it
                    // and returns without centring; if the tile is taller than half the window,
                    // for example 600 px on a 1080 px screen, centring is left to the next idle
                    // scroll.
                    if (position < 1) {
                        activity.setTabShowOrHide(true);
                        setCanScrollToCenterOrNot();
                        isTabHostShowing = true;
                    } else {
                        if (isTabHostShowing) {
                            activity.setTabShowOrHide(false);
                            setCanScrollToCenterOrNot();
                            isTabHostShowing = false;
                            if (v.getHeight() > windowHeight / 2) {
                                isUseCenter = true;
                            }
                            return;
                        }
                    }
                    // Reached by row-0 tiles from the eighth on, and by later rows while the tab
                    // host is already hidden; it uses the last value computed by
                    // setCanScrollToCenterOrNot.
                    if (canScrollToCenter) {
                        recyclerViewTV.smoothToCenter(windowHeight, v, position);
                    }
                } else {

                    // The blur path undoes the effects on focusView, the last focused tile, rather
                    // than on v.
                    if (tvVideoPlayerSimple == null) {
                        mainUpView.setUnFocusView(v);
                        effectNoDrawBridge.setVisibleWidget(true);
                        stopTextView();
                        UIUtils.setBorderWidth(v, false);
                        ViewGroup vgg = (ViewGroup) focusView;
                        for (int i = 0; i < vgg.getChildCount(); i++) {
                            View temp = vgg.getChildAt(i);
                            if (temp instanceof NewAnd360CornerView) {
                                NewAnd360CornerView c = ((NewAnd360CornerView) temp);
                                if (c.getIsDrawUpdateJiType() == 1) {
                                    ((NewAnd360CornerView) temp).setDrawUpdateJiPosType(0);
                                }
                                break;
                            }
                        }
                    } else {
                        tvVideoPlayerSimple.getmVv().setmStrokeWidth(0);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Hides the title and switches it back to end ellipsis; deselecting it stops the marquee.
     */
    private void stopTextView() {
        if (pr_tv != null) {
            pr_tv.clearAnimation();
            pr_tv.setVisibility(View.INVISIBLE);
            pr_tv.setEllipsize(TextUtils.TruncateAt.END);
            pr_tv.setSelected(false);
        }
    }

    /**
     * Titles of type 2 and type 5 tiles stay static and type 21 is skipped; any other tile's
     * vod_bottom_name starts a marquee with the enter animation, after the previous title's
     * animation is cleared.
     */
    private void startTextView(View v) {
        if (v != null) {
            Object tag = v.getTag(R.id.waterfall_type_tag_id);
            if (tag != null && (tag instanceof Integer) && ((Integer) tag == 5 || (Integer) tag == 2)) {

            } else {
                if (((Integer) tag == 21)) {
                    return;
                }
                if (pr_tv != null) {
                    pr_tv.clearAnimation();
                }
                pr_tv = (TextView) v.findViewById(R.id.vod_bottom_name);

                if (pr_tv != null) {
                    pr_tv.setAnimation(animation_enter);
                    pr_tv.setVisibility(View.VISIBLE);
                    pr_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    pr_tv.setSelected(true);
                    animation_enter.start();
                }
            }
        }
    }


    /**
     * Returns true only when it starts a page load. With pageSize 5: fewer than 5 items means
     * nothing to page, and a count not divisible by 5 means the last page was short, so load-more
     * is ended. With 10 items, focus on position 9, nothing loading and the total unknown or not
     * yet reached, it sets loading and requests the next page.
     */
    public boolean exeuteKeyEvent() {
        try {
            if (focusView == null) {
                return false;
            }
            final int selectPos = (int) focusView.getTag(R.id.waterfall_pos_tag_id);
            int totalItemCount = recyclerViewTV.getLayoutManager().getItemCount();
            // On the last row, once every item the server reported is shown, the back-to-top hint
            // is offered.
            if (selectPos >= totalItemCount - 1 && totalItemCount == total_size) {
                onAlert();
            }
            if (totalItemCount < pageSize) {
                return false;
            }
            if (totalItemCount % pageSize != 0) {
                if (selectPos >= totalItemCount - 1) {
                    onLoadMoreEnd();
                }
                return false;
            }
            if (!recyclerViewTV.isLoading() && selectPos >= totalItemCount - 1
                    && (total_size == -1 || adapter.getItemCount() != total_size)) {
                recyclerViewTV.setLoading(true);
                onLoadMoreItems();
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * UIUtils returns the bridge it wired up; the MainUpView bridge is then replaced by the
     * no-draw bridge that focus handling toggles. The layout-manager cast requires UIUtils to have
     * installed a GridLayoutManagerTV.
     */
    private void initRecyclerView() {
        adapter = new WaterFallAdapter((MainActivity) getActivity(), this, waterFalls, this, nextFocusUpId);
        recyclerViewBridge = UIUtils.initRecyclerView(getContext(), mainUpView, recyclerViewBridge,
                1,
                0,
                recyclerViewTV, adapter, pageSize, this, this, this);
        adapter.setRecyclerViewVerticalCenter(recyclerViewTV);
        recyclerViewTV.setUseRVKeyDownEvent(false);
        effectNoDrawBridge = new EffectNoDrawBridge();
        mainUpView.setEffectBridge(effectNoDrawBridge);
        layoutManager = (GridLayoutManagerTV) recyclerViewTV.getLayoutManager();
        recyclerViewTV.setOnScrollListener(onScrollListener);
    }

    /**
     * When the list goes idle, centring is recomputed, any deferred centring of a tall tile is
     * done, and image loads resume; while it settles, image loads pause.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScrolling = false;
                setCanScrollToCenterOrNot();
                if (canScrollToCenter && isUseCenter) {
                    recyclerViewTV.scrollToCenterVertical(focusView, ifFromTabVisibleToGone);
                    isUseCenter = false;
                }
                layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                Glide.with(MainCommonFragment.this).resumeRequests();
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                isScrolling = true;
                Glide.with(MainCommonFragment.this).pauseRequests();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // For the first column, the player runs only while row 0 is the first visible row and
            // the fragment is visible to the user; otherwise it is destroyed.
            if (columnId.equals(MyStorage.sorts.get(0).getId())) {
                GridLayoutManagerTV layoutManager = (GridLayoutManagerTV) recyclerView.getLayoutManager();
                final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem == 0) {
                    if (getUserVisibleHint()) {
                        PlayerScaleUtil.getInstance().onResumePlay();
                    } else {
                        PlayerScaleUtil.getInstance().onDestroyPlay();
                    }
                } else {
                    PlayerScaleUtil.getInstance().onDestroyPlay();
                }
            }
        }
    };

    private boolean isScrolling;
    private boolean canScrollToCenter = false;
    private boolean ifFromTabVisibleToGone = false;

    /**
     * Centring is allowed in only one case: the list is not scrolling, and the activity reports
     * the tab host hidden while isTabHostShowing still says shown. onFocusChange calls this after
     * hiding the tab but before clearing isTabHostShowing, so moving from row 0 to row 1 meets
     * that case if the activity's state updates at once. The case also sets ifFromTabVisibleToGone
     * for scrollToCenterVertical.
     */
    private void setCanScrollToCenterOrNot() {
        ifFromTabVisibleToGone = false;
        if (isScrolling) {
            //没有滚动完成或者是快速切换的时候。
            canScrollToCenter = false;
        } else {
            if (activity.isTabShowOrNot() && !isTabHostShowing) {//TabHost处于显示的状态，并且滚动之前为隐藏状态 不需要调整
                canScrollToCenter = false;
            } else if (!activity.isTabShowOrNot() && isTabHostShowing) {//TabHost处于隐藏状态，并且滚动之前为显示状态 需要调整
                ifFromTabVisibleToGone = true;
                canScrollToCenter = true;
            } else {
                canScrollToCenter = false;
            }
        }
    }

    @Override
    public void onAlert() {
        // Shown only when at least 4 items exist, and at most once per 2 seconds.
        if (layoutManager.getItemCount() >= 4 && (System.currentTimeMillis() - alertTime >= 2000)) {
            alertTime = System.currentTimeMillis();
            Toast.makeText(activity, "按返回键可快速回到顶部", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMoreItems() {
        // Skips the request once the known total has been reached.
        if (total_size == -1 || adapter.getItemCount() != total_size) {
            requestData(true);
        }
    }

    @Override
    public void onLoadMoreEnd() {
        recyclerViewTV.setOnLoadMoreComplete();
    }

    /**
     * Returns true with two rows or fewer, when row 0 is first visible and nothing is focused, or
     * when the focused tile is in row 0, and false otherwise; an exception also yields true.
     */
    private boolean checkShowOrHideTitle() {
        try {
            final int firstVisibleItem =
                    layoutManager.findFirstVisibleItemPosition();
            if (waterFalls.size() <= 2) {//如果数据不超过两条，不判定了。
                return true;
            } else {
                if (firstVisibleItem > 0) {
                    return false;
                } else if (focusView != null) {
                    int[] windowOffsets = new int[2];
                    focusView.getLocationOnScreen(windowOffsets);
                    if (((int) focusView.getTag(R.id.waterfall_pos_tag_id)) == 0) {//第一条数据。
                        return true;
                    }
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return true;
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
    }

    public void scrollTo0() {
        // A huge negative offset reaches the top from any depth; clearing focusView makes the key
        // handlers return false until a tile is focused again.
        recyclerViewTV.scrollBy(0, -2000000000);
        focusView = null;
    }

    public void makeItem0RequestFocus() {
        View firstFocusView = getFirstFocusView(recyclerViewTV);
        if (firstFocusView != null) {
            firstFocusView.requestFocus();
        }
    }

    /**
     * Depth-first search in child order that returns the first focusable view. A focusable group
     * is returned itself without checking its children, and null means none was found.
     */
    public View getFirstFocusView(View v) {
        View view = null;
        if (v == null) {
            return view;
        }
        if (!v.isFocusable()) {
            if (v instanceof ViewGroup) {
                ViewGroup tempView = (ViewGroup) v;
                for (int i = 0; i < tempView.getChildCount(); i++) {
                    view = getFirstFocusView(tempView.getChildAt(i));
                    if (view != null) {
                        return view;
                    }
                }
            }
        } else {
            return v;
        }
        return view;
    }

    /**
     * Stopping the scroll and detaching the listener keeps onScrolled from driving the player
     * while paused.
     */
    @Override
    public void onPause() {
        if (columnId.equals(MyStorage.sorts.get(0).getId())) {
            PlayerScaleUtil.getInstance().onPausePlay();
        }

        recyclerViewTV.stopScroll();
        recyclerViewTV.setOnScrollListener(null);
        super.onPause();
    }


    /**
     * Clears the marquee animation and the list's scroll callback before the fragment goes.
     */
    @Override
    public void onDestroy() {
        if (pr_tv != null) {
            pr_tv.clearAnimation();
        }
        if (recyclerViewTV != null) {
            recyclerViewTV.removeScrollCallBack();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void getLivePlayInfoFaild(String msg) {

    }

    /**
     * Walks data, then the first content, then its first video, stopping silently at any null or
     * empty level; mLiveUrl is not updated here.
     */
    @Override
    public void onLivePlayInfoSuccess(MovieListEntity movieListEntity) {
        if (movieListEntity != null) {
            MovieListEntity.DataBean dataBean = movieListEntity.getData();
            if (dataBean != null) {
                List<FullViewImageBean> contentBeans = dataBean.getContents();
                if (contentBeans != null && contentBeans.size() > 0) {
                    FullViewImageBean contentBean = contentBeans.get(0);
                    if (contentBean != null) {
                        List<FullViewImageBean.VODVideo> videosBeans = contentBean.getVideos();
                        if (videosBeans != null && videosBeans.size() > 0) {
                            adapter.setVideos(videosBeans.get(0).getSourceUrl());
                            PlayerScaleUtil.getInstance().onResumePlay();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reused by getVisibilityPercents so each call avoids an allocation.
     */
    private final Rect mCurrentViewRect = new Rect();

/**
 * Calculate what percentage of the view is showing.
 *
 * @return Percentage of the view showing by the last perceivable pixel.
 */
    public int getVisibilityPercents(View currentView) {

        int percents = 100;

        currentView.getLocalVisibleRect(mCurrentViewRect);

        int height = currentView.getHeight();

        // The top check wins when both edges apply, and integer division truncates: height 400
        // with top 100 gives (400-100)*100/400 = 75, and bottom 300 also gives 75.
        if (viewIsPartiallyHiddenTop()) {
            // view is partially hidden behind the top edge
            percents = (height - mCurrentViewRect.top) * 100 / height;
        } else if (viewIsPartiallyHiddenBottom(height)) {
            percents = mCurrentViewRect.bottom * 100 / height;
        }

        return percents;
    }

    private boolean viewIsPartiallyHiddenBottom(int height) {
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }

    private boolean viewIsPartiallyHiddenTop() {
        return mCurrentViewRect.top > 0;
    }

    private String mLiveUrl;

    /**
     * When the user sees it, the first column reloads the play-record row and passes the saved URL
     * to the adapter again, while any other column pauses and releases the shared player. Page 1
     * is requested on every visible change, and the time-stamp check keeps unchanged data from
     * redrawing.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        boolean visibleOrNot = getUserVisibleHint();
        if (visibleOrNot) {
            if (columnId.equals(MyStorage.sorts.get(0).getId())) {
                updatePlayRecordData();
                if (mLiveUrl != null) {

                    adapter.setVideos(mLiveUrl);
                }
            } else {
                PlayerScaleUtil.getInstance().onPausePlay();
                PlayerScaleUtil.getInstance().onReleasePlayer();
            }
        }
        LogUtil.i(TAG, "onFragmentVisibleChange: " + isVisible + " - " + visibleOrNot + " - " + nextFocusUpId);
        if (isVisible) {
            requestData(false);
        }
    }


    public String getColumnId() {
        return columnId;
    }

    /**
     * The focused tile's live-item tag must hold a Boolean.
     */
    public boolean exeuteKeyLeftEvent() {
        if (focusView == null)
            return false;

        return (boolean) focusView.getTag(R.id.waterfall_live_item_id);
    }

    /**
     * Row 1's items are stored as JSON under PLAY_RECORD_TAG, then read back into row 1 through
     * updatePlayRecordData.
     */
    private void savePlayRecordData() {
        if (waterFalls.size() > 1) {
            ArrayList<Water> playRecordList = waterFalls.get(1).getWaters();
            Gson gson = new Gson();
            String playRecordJson = gson.toJson(playRecordList);
            activity.getCache().put(PLAY_RECORD_TAG, playRecordJson);

        }
        updatePlayRecordData();
    }

    /**
     * Gson returns null when nothing is cached, and the caller checks for that.
     */
    private ArrayList<Water> getPlayRecordData() {
        String playRecordJson = activity.getCache().getAsString(PLAY_RECORD_TAG);
        Gson gson = new Gson();
        ArrayList<Water> waters = gson.fromJson(playRecordJson, new TypeToken<ArrayList<Water>>() {
        }.getType());
        return waters;
    }

    /**
     * Replaces row 1's items and refreshes only that row, passing the "playrecord" payload.
     */
    private void updatePlayRecordData() {
        if (waterFalls.size() > 1) {
            ArrayList<Water> playRecordData = getPlayRecordData();
            if(playRecordData!=null){
                waterFalls.get(1).setWaters(playRecordData);
                adapter.notifiyItemChanged(1, "playrecord");
            }
        }
    }
}
