/*
 * Shows one book list as a vertical TV list, loaded page by page through the presenter, and turns
 * D-pad focus into highlight, marquee and centring effects. onCreate reads the list id from the
 * launching Intent, builds the views and the list, then asks for page 1. The presenter answers
 * through the view callbacks, which fill the shared waterFalls list and notify the adapter. Focus
 * changes and the scroll listener share the flags canScrollToCenter and isUseCenter, so centring
 * that is asked for during a fling runs once the list comes to rest. exeuteKeyEvent starts a
 * further page when focus sits on the last item of a full page.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.BookListAdapter;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.mvp.contract.BookListContract;
import com.lanrivel.qinzi.tv.mvp.presenter.BookListPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;

/**
 * The presenter comes from onCreatePresenter, and the activity registers itself as the list's
 * item, click and paging listener as well as the focus listener for items.
 */
public class BookListActivity extends BaseActivity<BookListContract.BookListPresenter> implements RecyclerViewTV.OnItemListener, RecyclerViewTV.OnItemClickListener, RecyclerViewTV.PagingableListener, BookListContract.BookListView, View.OnFocusChangeListener {

    private static final String TAG = BookListActivity.class.getSimpleName();

    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    private RecyclerViewVerticalCenter recyclerViewTV;
    private GridLayoutManagerTV layoutManager;
    private View focusView;
    private BookListAdapter adapter;

    /**
     * This same list instance is handed to the adapter in initRecyclerView, so every load changes
     * it in place and then notifies the adapter.
     */
    private ArrayList<WaterFall> waterFalls = new ArrayList<>();

    private final int span_count = 1;
    /**
     * The page size is used for the request body and the cache key, and exeuteKeyEvent uses it to
     * tell a full page from a short last page.
     */
    private final int pageSize = 5;

    /**
     * -1 means no first page has arrived yet; onLoadMoreItems and exeuteKeyEvent read -1 as "more
     * may exist".
     */
    private int total_size = -1;
    private String columeId;

    /**
     * Glide requests are paused while the list settles and resumed when it is idle; on idle any
     * centring deferred by onFocusChange is run once.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScrolling = false;
                setCanScrollToCenterOrNot();
                // isUseCenter is set only by onFocusChange when it could not centre straight away,
                // and clearing it here makes the deferred centring run once.
                if (canScrollToCenter && isUseCenter) {
                    recyclerViewTV.scrollToCenterVertical(focusView, ifFromTabVisibleToGone);
                    isUseCenter = false;
                }
                layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                Glide.with(BookListActivity.this).resumeRequests();
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                isScrolling = true;
                Glide.with(BookListActivity.this).pauseRequests();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (columeId.equals(MyStorage.sorts.get(0).getId())) {
                GridLayoutManagerTV gridLayoutManagerTV = (GridLayoutManagerTV) recyclerView.getLayoutManager();
                gridLayoutManagerTV.findFirstVisibleItemPosition();
            }
        }
    };
    private boolean isScrolling;

    private EffectNoDrawBridge effectNoDrawBridge;

    /**
     * Time stamp of the last first-page result that was applied; a result carrying the same stamp
     * is ignored, and 0 lets the next one through.
     */
    private long recordDataTime = 0;

    private int windowHeight;
    private View have_no_data;

    private boolean canFocusListener = true;
    /**
     * Time of the last "back to top" toast, used to show it at most once every 2000 ms.
     */
    private long alertTime;
    private boolean isUseCenter = false;
    private TextView pr_tv;

    Animation animation_enter;

    Animation animation_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_common);
        // The layout is scaled before any views are looked up.
        FitViewUtil.scaleContentView((ViewGroup) findViewById(R.id.vr_main_common_rl));

        // The order matters: initData sets columeId, which requestData needs; initView finds the
        // views that initRecyclerView wires up; the adapter must exist before any result callback
        // arrives.
        initData();
        initView();
        initRecyclerView();

        requestData(false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        DisplayMetrics displayMetrics = FitViewUtil.getDisplayMetrics(this);
        windowHeight = displayMetrics.heightPixels;
        Intent intent = getIntent();
        columeId = intent.getStringExtra("TYPE_ID");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 请求数据
     * @param isLoadMore 是否是加载更多若是加载更多，则为true，不是则为false
     */
    private void requestData(boolean isLoadMore) {
        // The first load always asks for page 1; a later load works out the page from the item
        // count already shown.
        String pageNumber = "1";
        if (isLoadMore) {
            pageNumber = UIUtils.getPageNumber(adapter.getItemCount(), pageSize);
        }
        // For example, columeId "12" on page 1 gives the key "BookList12PageNum1PageSize5", so
        // each list id and page is cached on its own.
        String cacheKey = "BookList" + columeId + "PageNum" + pageNumber + "PageSize" + pageSize;
        mPresenter.getWaterFallData(cacheKey, isLoadMore, columeId, RequestBodyUtils.getWaterFallDataRequestBody(columeId, pageSize + "", pageNumber));
    }

    private void initView() {
        have_no_data = findViewById(R.id.have_no_data);

        mainUpView = (MainUpView) findViewById(R.id.mainUpView1);
        // The bridge is set and then read back so recyclerViewBridge is the instance the view
        // uses; initRecyclerView later replaces both.
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();

        recyclerViewTV = (RecyclerViewVerticalCenter) findViewById(R.id.vr_main_common_rv);

        //动画效果
        animation_enter = AnimationUtils.loadAnimation(this, R.anim.anim_title_enter);
        animation_out = AnimationUtils.loadAnimation(this, R.anim.anim_title_out);
    }

    //显示文本类型为have no data的内容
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
    protected BookListContract.BookListPresenter onCreatePresenter() {
        return new BookListPresenter(this);
    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onLoadMoreItems() {
        // Loads more while the total is unknown or the count differs from it; for example, with a
        // total of 12, a count of 10 loads more and a count of 12 does not.
        if (total_size == -1 || adapter.getItemCount() != total_size) {
            requestData(true);
        }
    }

    @Override
    public void onLoadMoreEnd() {
        recyclerViewTV.setOnLoadMoreComplete();
    }

    @Override
    public void onAlert() {
        // No toast for lists shorter than 4 items, and none within 2000 ms of the previous one.
        if (layoutManager.getItemCount() < 4)
            return;
        if (System.currentTimeMillis() - alertTime < 2000) {
            return;
        }
        alertTime = System.currentTimeMillis();
        Toast.makeText(this, "按返回键可快速回到顶部", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String type, String msg) {

    }

    @Override
    public void hideLoading(String type) {

    }

    @Override
    public void onLoadMoreWaterFallDataSuccess(ArrayList<WaterFall> newWaterFalls) {
        // The start is taken before addAll, so with 5 items shown and 5 new ones the adapter is
        // told of 5 inserts from position 5.
        int positionStart = waterFalls.size();
        waterFalls.addAll(newWaterFalls);
        recyclerViewTV.setOnLoadMoreComplete();
        adapter.notifyItemRangeInserted(positionStart, newWaterFalls.size(), recyclerViewTV, focusView);
    }

    @Override
    public void onFirstGetWaterFallDataSuccess(long recordDataTime, int total, ArrayList<WaterFall> newWaterFalls) {

        // A first-page result is applied only when its stamp differs from the last one applied, so
        // a repeat delivery of the same data does not reset the list.
        if (this.recordDataTime != recordDataTime) {
            this.recordDataTime = recordDataTime;
            total_size = total;
            haveData();
            // The list is emptied in place, not replaced, so the adapter keeps the instance it was
            // given.
            waterFalls.removeAll(waterFalls);
            waterFalls.addAll(newWaterFalls);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorLoadMoreWaterFallData(String msg) {
        recyclerViewTV.setOnLoadMoreComplete();
    }

    @Override
    public void onErrorFirstGetWaterFallData(String msg) {
        // Resetting the stamp lets the next first-page result be applied whatever stamp it
        // carries.
        recordDataTime = 0;
        recyclerViewTV.setOnLoadMoreComplete();
    }

    @Override
    public void haveNoWaterFallData() {
        recordDataTime = 0;
        haveNoData("暂无相关数据");
        recyclerViewTV.setOnLoadMoreComplete();
    }

    @Override
    public void haveNoLoadMoreWaterFallData() {
        recyclerViewTV.setOnLoadMoreComplete();
    }

    /**
     * While this is false, onFocusChange ignores every focus event.
     */
    public void setCanFocusListener(boolean canFocusListener) {
        this.canFocusListener = canFocusListener;
    }

    /**
     * View.OnFocusChangeListener
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!canFocusListener) {
            return;
        }
        try {
            if (hasFocus) {
                focusView = v;
                effectNoDrawBridge.setVisibleWidget(false);
                mainUpView.setFocusView(v, scaleValue);
                startTextView(v);
                UIUtils.setBorderWidth(v, true);
                // Only the first NewAnd360CornerView child is checked, because the loop breaks
                // after it whatever its type.
                ViewGroup vg = (ViewGroup) focusView;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View view = vg.getChildAt(i);
                    if (view instanceof NewAnd360CornerView) {
                        NewAnd360CornerView corner = (NewAnd360CornerView) view;
                        if (corner.getIsDrawUpdateJiType() == 1) {
                            corner.setDrawUpdateJiPosType(1);
                        }
                        break;
                    }
                }
                int position = (Integer) v.getTag(R.id.waterfall_pos_tag_id);
                int pos_in_group = (Integer) v.getTag(R.id.waterfall_pos_vg_tag_id);
                // Item 0 is not centred unless the focused child sits at index 7 or later in its
                // group; while a scroll is still running the centring waits until the list is idle.
                if ((position != 0 || pos_in_group >= 7) && canScrollToCenter) {
                    // windowHeight, read in initData, gives the screen height the item is centred
                    // against.
                    recyclerViewTV.smoothToCenter(windowHeight, v, position);
                } else if (position != 0 || pos_in_group >= 7) {
                    isUseCenter = true;
                }
            } else {
                mainUpView.setUnFocusView(v);
                effectNoDrawBridge.setVisibleWidget(true);
                stopTextView();
                UIUtils.setBorderWidth(v, false);
                ViewGroup vg = (ViewGroup) focusView;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View view = vg.getChildAt(i);
                    if (view instanceof NewAnd360CornerView) {
                        NewAnd360CornerView corner = (NewAnd360CornerView) view;
                        if (corner.getIsDrawUpdateJiType() == 1) {
                            corner.setDrawUpdateJiPosType(0);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // 停止动画
    private void stopTextView() {
        // Stops the marquee on the title started by startTextView and hides it, returning it to
        // end ellipsis.
        if (pr_tv != null) {
            pr_tv.clearAnimation();// 先停止
            pr_tv.setVisibility(View.INVISIBLE);
            pr_tv.setEllipsize(TextUtils.TruncateAt.END);
            pr_tv.setSelected(false);
        }
    }

    /**
     * Items of ACTIVITY_TYPE or SECTIONS_TYPE get no marquee. The title view is kept in pr_tv so
     * stopTextView and onDestroy can stop it later.
     */
    private void startTextView(View v) {
        if (v == null) {
            return;
        }
        Object type = v.getTag(R.id.waterfall_type_tag_id);
        if (type != null && type instanceof Integer) {
            if ((Integer) type == BookListAdapter.ACTIVITY_TYPE || (Integer) type == BookListAdapter.SECTIONS_TYPE) {
                return;
            }
        }

        // The previous title's animation is cleared before pr_tv is pointed at the new item.
        if(pr_tv != null){
            pr_tv.clearAnimation();
        }
        pr_tv = (TextView) v.findViewById(R.id.vod_bottom_name);
        if (pr_tv != null) {
            pr_tv.setAnimation(animation_enter);// 进为缓慢显示效果
            pr_tv.setVisibility(View.VISIBLE);
            pr_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A TextView's marquee only runs while the view is selected, so selecting it starts
            // the scroll.
            pr_tv.setSelected(true);
            animation_enter.start();
        }
    }

    /**
     * Returns true only when it starts a load. With pageSize 5: 3 items give false; 12 items (12 %
     * 5 = 2) mean the last page was short, so focus on item 11 only ends loading; 10 items with
     * focus on item 9, no load running and a total of 23 start a load.
     */
    public boolean exeuteKeyEvent() {
        try {
            if (focusView == null) {
                return false;
            }
            int selectPos = (Integer) focusView.getTag(R.id.waterfall_pos_tag_id);
            int totalItemCount = recyclerViewTV.getLayoutManager().getItemCount();
            // The toast shows only when focus is on the last item and every item of the known
            // total is loaded.
            if (selectPos >= totalItemCount - 1) {
                if (totalItemCount == total_size) {
                    onAlert();
                }
            }
            if (totalItemCount < pageSize) {
                return false;
            } else if ((totalItemCount % pageSize) != 0) {
                if (selectPos >= totalItemCount - 1) {
                    onLoadMoreEnd();
                }
                return false;
            } else {
                if (!recyclerViewTV.isLoading() && selectPos >= totalItemCount - 1
                        && (total_size == -1 || adapter.getItemCount() != total_size)) {
                    // Loading is flagged before the request so repeated key presses do not start
                    // duplicate requests while isLoading is true.
                    recyclerViewTV.setLoading(true);
                    onLoadMoreItems();
                    return true;
                }
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

    private void initRecyclerView() {
        // The adapter gets the same waterFalls list that the result callbacks change.
        adapter = new BookListAdapter(BookListActivity.this, waterFalls, BookListActivity.this);
        // The returned bridge replaces the one found in initView.
        this.recyclerViewBridge = UIUtils.initRecyclerView(this, this.mainUpView, this.recyclerViewBridge, span_count, 0, recyclerViewTV, adapter, pageSize, this, BookListActivity.this, BookListActivity.this);
        adapter.setRecyclerViewVerticalCenter(recyclerViewTV);
        recyclerViewTV.setUseRVKeyDownEvent(false);
        effectNoDrawBridge = new EffectNoDrawBridge();
        // The EffectNoDrawBridge takes over from the bridge above, and onFocusChange toggles its
        // widget.
        mainUpView.setEffectBridge(effectNoDrawBridge);
        // The layout manager is read after the setup call and cast to GridLayoutManagerTV, so the
        // list must use that type.
        layoutManager = (GridLayoutManagerTV) recyclerViewTV.getLayoutManager();

        recyclerViewTV.addOnScrollListener(onScrollListener);
        // Clicks are routed by the item's type tag: a tag that is not an Integer shows a "data
        // error" toast, the named types only log, and types 20 and 17 open screens.
        adapter.setAttentionClickListener(new BookListAdapter.AttentionClickListener() {
            @Override
            public void onClick(View view) {
                Object objType = view.getTag(R.id.waterfall_type_tag_id);
                if (!(objType instanceof Integer)) {
                    Toast.makeText(BookListActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    int type = (Integer) objType;

                    Object id = view.getTag(R.id.waterfall_id_tag_id);
                    view.getTag(R.id.waterfall_name_tag_id);

                    switch (type) {
                        case BookListAdapter.RECOMMEND_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.RECOMMEND_TYPE=>影片类型");
                            break;
                        case BookListAdapter.SECTIONS_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.SECTIONS_TYPE=>专题类型");
                            break;
                        case BookListAdapter.ADS_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.ADS_TYPE=>广告类型");
                            break;
                        case BookListAdapter.SORT_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.SORT_TYPE=>分类类型");
                            break;
                        case BookListAdapter.PERSON_CENTER_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.PERSON_CENTER_TYPE=>家长中心");
                            break;
                        case BookListAdapter.MY_WALLET_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.MY_WALLET_TYPE=>我的钱包");
                            break;
                        case BookListAdapter.MY_SIGN_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.MY_SIGN_TYPE=>我要签到");
                            break;
                        case BookListAdapter.CHANGE_SCORE_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.CHANGE_SCORE_TYPE=>积分兑换");
                            break;
                        case BookListAdapter.ACTIVITY_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.ACTIVITY_TYPE=>活动类型");
                            break;
                        case BookListAdapter.LIVE_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.LIVE_TYPE=>直播类型");
                            break;

                        case BookListAdapter.FULL_PIC_TYPE:
                            LogUtil.e(TAG, "BookListAdapter.FULL_PIC_TYPE=>全景图");
                            break;

                        // 书单：打开新的书单列表
                        case 20:
                            // The same activity is started with a new TYPE_ID, so one book list
                            // can open another.
                            Intent Intent2 = new Intent(BookListActivity.this, BookListActivity.class);
                            Intent2.putExtra("TYPE_ID", id + "");
                            startActivity(Intent2);
                            break;
                        // 书籍：打开书籍详情
                        case 17:
                            Intent Intent3 = new Intent(BookListActivity.this, BookDetailActivity.class);
                            Intent3.putExtra("BOOK_ID", id + "");
                            startActivity(Intent3);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Called only from the idle branch just after isScrolling is cleared, so there it always sets
     * canScrollToCenter to true.
     */
    private void setCanScrollToCenterOrNot() {
        ifFromTabVisibleToGone = false;
        if (isScrolling) {
            canScrollToCenter = false;
        } else {
            canScrollToCenter = true;
        }
    }

    /**
     * Starts false, so focus that reaches a centring item before the first idle scroll state is
     * deferred through isUseCenter.
     */
    private boolean canScrollToCenter = false;
    private boolean ifFromTabVisibleToGone = false;

    /**
     * True when there are at most 2 items, when the first item is visible and either nothing is
     * focused or item 0 holds focus, or when anything throws; false once the first visible item is
     * past 0.
     */
    private boolean checkShowOrHideTitle() {
        try {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (waterFalls.size() <= 2) {
                return true;
            }
            if (firstVisibleItemPosition > 0) {
                return false;
            } else {
                if (focusView != null) {
                    int[] location = new int[2];
                    focusView.getLocationOnScreen(location);
                    int pos = (int) focusView.getTag(R.id.waterfall_pos_tag_id);
                    return pos == 0;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            return true;
        }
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

    public void scrollTo0() {
        // A huge negative distance reaches the top whatever the content height; clearing focusView
        // makes exeuteKeyEvent return false until an item gains focus again.
        int dy = -2000000000;
        recyclerViewTV.scrollBy(0, dy);
        focusView = null;
    }

    /**
     * Focuses the first focusable view found inside the list, if there is one.
     */
    public void makeItem0RequestFocus() {
        View first = getFirstFocusView(recyclerViewTV);
        if (first != null) {
            first.requestFocus();
        }
    }

    /**
     * Depth-first search in child order: a focusable view returns itself before its children are
     * searched, and a view that is neither focusable nor a ViewGroup gives null.
     */
    public View getFirstFocusView(View view) {
        if (view == null) {
            return null;
        }
        if (view.isFocusable()) {
            return view;
        } else {
            if (view instanceof ViewGroup) {
                ViewGroup tempView = (ViewGroup) view;

                for (int i = 0; i < tempView.getChildCount(); i++) {
                    View v = getFirstFocusView(tempView.getChildAt(i));
                    if (v != null) {
                        return v;
                    }
                }
                return null;
            } else {
                return null;
            }
        }
    }

    @Override
    public void onPause() {
        // Any running scroll is stopped before the activity is paused.
        recyclerViewTV.stopScroll();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The marquee animation and the list's scroll callback are cleared before the activity is
        // destroyed.
        if (pr_tv != null) {
            pr_tv.clearAnimation();// 先停止
        }
        if (recyclerViewTV != null) {
            recyclerViewTV.removeScrollCallBack();
        }
        super.onDestroy();
    }
}
