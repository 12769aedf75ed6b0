/*
 * Shows one content column as a single-column, focus-driven TV list whose column id, title and
 * image link come from the launching intent. The first page is requested through the presenter,
 * and further pages are appended when the down key reaches the last item. The presenter calls back
 * into the view methods here, which fill the shared waterFalls list. onKeyDown records the
 * direction of the last key in isUp/isDown, and onFocusChange reads those flags to decide whether
 * to re-center the newly focused item. onFocusChange also drives the focus border, the marquee of
 * the item name and the stored position. The back key uses that position to either jump to the top
 * or close the screen, and item clicks are routed by a type tag to other screens.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.WatereFallAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.ClassifysEntity;
import com.lanrivel.qinzi.tv.bean.LivePlayBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.User;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.mvp.contract.WaterFallContract;
import com.lanrivel.qinzi.tv.mvp.presenter.WaterFallPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the RecyclerViewTV item, paging and click listener;
 * several of those callbacks are left empty.
 */
public  class WaterFallColumnActivity extends BaseActivity<WaterFallContract.WaterFallPresenter> implements WaterFallContract.WaterFallView, RecyclerViewTV.OnItemListener, View.OnClickListener, View.OnFocusChangeListener, RecyclerViewTV.PagingableListener, RecyclerViewTV.OnItemClickListener{


    @BindView(R.id.tv_isEmpty)
    TextView tv_isEmpty;
    @BindView(R.id.inclue_title_tv_name)
    TextView inclue_title_tv_name;
    @BindView(R.id.include_view_head)
    View include_view_head;
    @BindView(R.id.view_head_iv)
    ImageView iv_column_title;
    @BindView(R.id.view_head)
    View view_head;

    @BindView(R.id.mainUpView1)
    MainUpView mainUpView;
    @BindView(R.id.water_fall_rv)
    RecyclerViewVerticalCenter water_fall_rv;

    /**
     * Cast from the recycler in initRecyclerView, so it is null before that call; onScrolled and
     * onAlert read it.
     */
    private GridLayoutManagerTV layoutManager;
    @BindView(R.id.view_head_title)
    TextView view_head_title;
    @BindView(R.id.view_waterfall_title)
    TextView view_waterfall_title;
    @BindView(R.id.bubbleIconLayout)
    BubbleIconLayout bubbleIconLayout;
    @BindView(R.id.rl_group)
    RelativeLayout main_group;


    private WatereFallAdapter mAdpter;
    /**
     * The same list object is handed to the adapter, so both loads clear and refill it in place
     * instead of assigning a new list.
     */
    private ArrayList<WaterFall> waterFalls = new ArrayList<>();
    private RecyclerViewBridge recyclerViewBridge;

    private EffectNoDrawBridge effectNoDrawBridge;
    private Animation animation_enter,animation_out;

    /**
     * These three stay empty strings when the intent lacks the matching extra.
     */
    private String columnId="";
    private String name="";
    private String nameUrl="";
    private final String CACHE_KEY = "waterfalldata";
    private final String PAGESIZE = "pageSize";
    private final String PAGENUM = "pagenum";
    /**
     * Holds the timestamp of the last first-page result that was applied; a result with an equal
     * value is skipped, and the error paths reset it to 0 so that a retry is always applied.
     */
    private long recordDataTime = 0 ;
    /**
     * Time of the last "back to top" toast, used for the 2000 ms throttle in onAlert.
     */
    private long alertTime;
    /**
     * The item name TextView currently being animated, shared by startTextView, stopTextView,
     * Marquee and onDestroy.
     */
    private TextView pr_tv;
    /**
     * Header visibility as of the previous onScrolled call; setCanScrollToCenterOrNot reads it
     * before it is updated.
     */
    private boolean  isTabHostShowing =  false;
    private boolean  isPlaySound=  true;
    /**
     * Direction of the last key press, set in onKeyDown and read in onFocusChange to decide on
     * smoothToCenter.
     */
    private boolean  isDown= false;
    private boolean  isUp;
    private boolean isScroll=false;
    /**
     * Adapter position of the focused item, taken from its tag; above 2, the back key scrolls to
     * the top instead of finishing.
     */
    private int position = 0;


    private int screenHeight;


    /**
     * Items per page; also used in the cache key and in the check for whether a page came back
     * full.
     */
    private int pageSize = 10;
    private int pageNumber = 1;
    private boolean  isLoadMore = false;
    /**
     * Total item count reported by the first page; 0 means unknown and blocks any load-more.
     */
    private int total_size ;
    /**
     * One column, so "last row" checks against totalItemCount - span_count mean the last item.
     */
    private int span_count= 1;
    private View oldView;
    private View focusView;

    private boolean canScrollToCenter;
    /**
     * isHideOrShow holds the last header visibility that was requested; isScrolling is only
     * cleared in the shown code.
     */
    private  boolean ifFromTabVisibleToGone,isScrolling,isHideOrShow;


    /**
     * The init steps run before requestData, because the presenter callbacks need mAdpter,
     * water_fall_rv and layoutManager to be ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_fall);



        initFocusBorder();
        getHeight();
        initData();
        initView();
        initRecyclerView();
        initListener();
        requestData(false);

    }

    /**
     * Registers only the title view for the base class focus border.
     */
    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.inclue_title_tv_name);
        openFocusBorder(true, null, ids,null);
    }

    private void getHeight() {
        screenHeight =  Utils.getScreenHeight(this);
        FitViewUtil.scaleValue(this,screenHeight,1);
    }

    /**
     * Sets which header parts are visible, then copies the intent extras into fields; the title
     * text is set only when a name extra exists.
     */
    private void initData() {
        view_head.setVisibility(View.VISIBLE);
        inclue_title_tv_name.setVisibility(View.GONE);
        iv_column_title.setVisibility(View.VISIBLE);
        view_head_title.setVisibility(View.GONE);
        view_waterfall_title.setVisibility(View.VISIBLE);
        if (getIntent().getStringExtra("ColumnsId") != null){
            columnId = getIntent().getStringExtra("ColumnsId");
        }
        if (getIntent().getStringExtra("name") != null){
            name = getIntent().getStringExtra("name");
            view_waterfall_title.setText(name);
        }
        if (getIntent().getStringExtra("cospul") != null){
            nameUrl = getIntent().getStringExtra("cospul");
        }
    }
    private void initListener() {
        // A single listener handles both Glide request pausing and header show/hide.
        water_fall_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LogUtil.e("TAG","onScrollStateChanged:"+newState);
                // Set on every state change and never cleared.
                isScroll = true;
                   //停止滚动
                if(newState==0){
                    releaseKeySound();
                    isScrolling = false;
                    setCanScrollToCenterOrNot();
                    Glide.with((Activity) WaterFallColumnActivity.this).resumeRequests();
                }else if(newState==2){
                    //快速滚动
                    Glide.with((Activity) WaterFallColumnActivity.this).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Re-evaluated on every scroll tick. setCanScrollToCenterOrNot runs before
                // isTabHostShowing is updated, so it compares the new header state with the
                // previous one.
                if (UIUtils.checkShowOrHideTitle(layoutManager, waterFalls.size(), focusView)) {
                    setHeadVisible(true);
                    setCanScrollToCenterOrNot();
                    isTabHostShowing = true;
                } else {
                    setHeadVisible(false);
                    setCanScrollToCenterOrNot();
                    isTabHostShowing = false;

                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Decision table: while scrolling, false. If the header was just shown after being hidden,
     * false. If it was just hidden after being shown, true and ifFromTabVisibleToGone is set. In
     * any other case, true.
     */
    private void setCanScrollToCenterOrNot() {
        ifFromTabVisibleToGone = false;
        if (isScrolling) {
            canScrollToCenter = false;
        } else if (isHideOrShow && !isTabHostShowing) {
            canScrollToCenter = false;
        } else if (!isHideOrShow && isTabHostShowing) {
            ifFromTabVisibleToGone = true;
            canScrollToCenter = true;
        } else {
            canScrollToCenter = true;
        }
    }

    /**
     * The request is stored even when the visibility does not change; the view is touched only
     * when its state really differs.
     */
    private void setHeadVisible(boolean isShow ) {
        this.isHideOrShow = isShow;
        if (isShow && include_view_head.getVisibility() != View.VISIBLE) {
            include_view_head.setVisibility(View.VISIBLE);
        } else if (!isShow && include_view_head.getVisibility() == View.VISIBLE) {
            include_view_head.setVisibility(View.GONE);
        }

    }

    @Override
    protected WaterFallContract.WaterFallPresenter onCreatePresenter() {
        return new WaterFallPresenter(this);
    }

    /**
     * 获取数据
     * @param isLoadMore
     */
    private void requestData(boolean isLoadMore) {
        String page = "1";
        if (isLoadMore) {
            page = UIUtils.getPageNumber(mAdpter.getItemCount(), pageSize);
        }

        // For example, columnId "7", page "2" and pageSize 10 give the key
        // "waterfalldata7pagenum2pageSize10", so each column and page is cached under its own key.
        String cacheKey = CACHE_KEY + columnId + PAGENUM+page+PAGESIZE+ pageSize ;
        mPresenter.getWaterFallData(cacheKey,isLoadMore,columnId, RequestBodyUtils.getWaterFallDataRequestBody(columnId,""+pageSize,page));
    }

    private void initView() {
        animation_enter = AnimationUtils.loadAnimation(this, R.anim.anim_title_enter);
        animation_out =AnimationUtils.loadAnimation(this, R.anim.anim_title_out);

    }

    /**
     * The adapter is built here but not attached. It is wrapped in a GeneralAdapter and set on the
     * list only when the first page arrives.
     */
    private void initRecyclerView() {
        mAdpter = new WatereFallAdapter(this, waterFalls, this, -1);
        recyclerViewBridge = UIUtils.initRecyclerView(this, mainUpView, recyclerViewBridge, span_count, 0, water_fall_rv, pageSize, this, this,null);

        water_fall_rv.setNestedScrollingEnabled(false);
        water_fall_rv.setUseRVKeyDownEvent(false);

        effectNoDrawBridge = new EffectNoDrawBridge();
        mainUpView.setEffectBridge(effectNoDrawBridge);
        // Assumes UIUtils.initRecyclerView installed a GridLayoutManagerTV; any other manager
        // would throw here.
        layoutManager = (GridLayoutManagerTV) water_fall_rv.getLayoutManager();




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

    /**
     * Scales offest in two modes of FitViewUtil: mode 0 for the side margins and mode 1 for the
     * bottom margin. The cast assumes the TextView with that id sits in a FrameLayout. The view's
     * TextView is also stored in pr_tv.
     */
    private void Marquee(View oldView, int offest, TextUtils.TruncateAt truncateAt, int id) {
        int of = offest;
        int scaleValue = FitViewUtil.scaleValue(this, offest, 0);
        of = FitViewUtil.scaleValue(this, of, 1);
        if (oldView != null) {
            pr_tv = (TextView) oldView.findViewById(id);
            if (pr_tv != null) {
                pr_tv.setEllipsize(truncateAt);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pr_tv.getLayoutParams();
                layoutParams.leftMargin = scaleValue;
                layoutParams.rightMargin = scaleValue;
                layoutParams.bottomMargin = of;
                pr_tv.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Every case falls through to break, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.inclue_title_tv_name:
            case R.id.view_head_iv:
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            playSound(1);

            isPlaySound = true;
            focusView = v;
            effectNoDrawBridge.setVisibleWidget(false);
            mainUpView.setFocusView(v, MyConfigConstant.scaleXY);
            startTextView(v);
            Utils.setBorderWidth(v, true);
            // An item without position tags throws on unboxing, and that is silently caught, so
            // such views simply skip re-centering.
            try {
                int position = (Integer) v.getTag(R.id.waterfall_pos_tag_id);
                int locationInWindow = (Integer) v.getTag(R.id.waterfall_pos_vg_tag_id);
                this.position = position;

                // Only re-centers when focus moved because of an up or down key, so left/right
                // moves leave the scroll position alone.
                if (isDown ||isUp ) {
                    water_fall_rv.smoothToCenter(position, isUp);
                }
            }catch (Exception e){
            }

        } else {

            mainUpView.setUnFocusView(v);
            effectNoDrawBridge.setVisibleWidget(true);
            Utils.setBorderWidth(v, false);
            stopTextView();
            oldView=v;
        }

    }

    /**
     * Stops the marquee and hides the name again; END ellipsizing stops the scrolling text.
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
     * A tag that is missing or not an Integer still gets the marquee; only Integer types 2, 5 and
     * 14 are skipped. The animation on the previous pr_tv is cleared before pr_tv is pointed at
     * the new item.
     */
    private void startTextView(View v) {
        if (v != null) {
            Object tag = v.getTag(R.id.waterfall_type_tag_id);
            // types 2, 5 and 14 show no scrolling name
            if ((tag == null || !(tag instanceof Integer) || ((Integer) tag != 5 && (Integer) tag != 2))
                    && (tag == null || !(tag instanceof Integer) || (Integer) tag != 14)) {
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

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onLoadMoreItems() {
        // Requests only while the total is known and not yet reached. For example, total 25 with
        // 20 loaded requests more, but 25 of 25 does not.
        if(total_size!=0&&total_size!=mAdpter.getItemCount()){
            requestData(true);
        }
    }

    @Override
    public void onLoadMoreEnd() {
        water_fall_rv.setOnLoadMoreComplete();
    }

    /**
     * Runs on down key presses. It returns true when a page request was started, so onKeyDown
     * swallows that key. Any exception, such as a missing tag, leaves the result false.
     */
    public boolean exeuteKeyEvent() {
        boolean isLoadMore = false;
        try {
            if(focusView==null) {
                return false;
            }
            // Example with 20 items, pageSize 10, total 25 and focus on 19: 20 is not below 10,
            // and 20 % 10 is 0, so the final check starts loading. With 25 loaded, 25 % 10 is 5,
            // so it only ends loading and returns false.
            int selectPos = (Integer) focusView.getTag(R.id.waterfall_pos_tag_id);
            int totalItemCount = water_fall_rv.getLayoutManager().getItemCount();

            // Shows the back-to-top hint when the last item is focused and everything is already
            // loaded.
            if (selectPos >= totalItemCount - span_count&&totalItemCount==total_size) {
                onAlert();
            }
            // A first page shorter than pageSize means there is nothing more to load.
            if (totalItemCount < pageSize){
                return false;
            }
            // A partial page means the end has been reached, so load-more is closed when the last
            // item is focused.
            if (pageSize != 0 && (totalItemCount % pageSize) != 0) {
                if (selectPos >= totalItemCount - span_count){
                    onLoadMoreEnd();
                }
                return false;
            }
            // The loading flag is set before the request, so repeated down presses during a load
            // do not start a second request.
            if (!(((RecyclerViewTV) water_fall_rv).isLoading()) && selectPos >= totalItemCount - span_count
                    && total_size != 0 && total_size != mAdpter.getItemCount()) {
                ((RecyclerViewTV) water_fall_rv).setLoading(true);
                onLoadMoreItems();
                isLoadMore = true;
            }

        } catch (Exception e) {

        }
        return isLoadMore;
    }

    @Override
    public void onAlert() {
        // At most one toast every 2000 ms, only for lists of at least 4 items, and only when focus
        // is past position 2. The text tells the user that back returns to the top.
        if (layoutManager.getItemCount()>= 4 && (System.currentTimeMillis() - alertTime) >= 2000) {
            alertTime = System.currentTimeMillis();
            if (position>2){
                Toast.makeText(this, "按返回键可快速回到顶部", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The loading dialog and its text come from BaseActivity.
     */
    @Override
    public void showLoading(String tag, String text) {
        setLoadingText(text);
        loadingAlert(text, false);
    }

    @Override
    public void hideLoading(String tag) {
        cancle();
    }

    @Override
    public void onLoadMoreWaterFallDataSuccess(ArrayList<WaterFall> waterFalls) {
        // The old size is taken before addAll, so the inserted range starts right after the items
        // already shown. The parameter hides the field with the same name.
        int s = this.waterFalls.size();
        this.waterFalls.addAll(waterFalls);
        water_fall_rv.setOnLoadMoreComplete();
        mAdpter.notifyItemRangeInserted(s, waterFalls.size(),water_fall_rv ,focusView);
    }

    @Override
    public void onFirstGetWaterFallDataSuccess(long recordDataTime, int total, ArrayList<WaterFall> waterFalls) {
        if (this.recordDataTime != recordDataTime) {
            this.recordDataTime = recordDataTime;
            this.total_size = total;
            haveData();
            this.waterFalls.removeAll(this.waterFalls);
            this.waterFalls.addAll(waterFalls);
            GeneralAdapter mGeneralAdapter = new GeneralAdapter(mAdpter, false);
            water_fall_rv.setAdapter(mGeneralAdapter);
            // The 500 ms delay lets the new adapter lay out its children. Focus then goes to the
            // first child only if the list is at the top, and any failure is ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int firstVisibleItemPosition = ((GridLayoutManagerTV) water_fall_rv.getLayoutManager()).findFirstVisibleItemPosition();
                        if(firstVisibleItemPosition==0&&water_fall_rv.getChildAt(0)!=null){
                                water_fall_rv.getChildAt(0).requestFocus();
                        }
                    }catch (Exception e){

                    }
                }
            },500);
        }
    }

    private void haveData() {
        tv_isEmpty.setVisibility(View.GONE);
        water_fall_rv.setVisibility(View.VISIBLE);
    }

    private void haveNoData() {
        tv_isEmpty.setVisibility(View.VISIBLE);
        water_fall_rv.setVisibility(View.GONE);
    }

    @Override
    public void onErrorLoadMoreWaterFallData(String msg) {
        water_fall_rv.setOnLoadMoreComplete();
    }

    /**
     * Resetting recordDataTime makes sure the retried result is applied. The dialog offers retry
     * and cancel; retry requests the first page again and closes the dialog, and the message says
     * the request failed.
     */
    @Override
    public void onErrorFirstGetWaterFallData(String msg) {
        recordDataTime = 0;
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData(false);
                cancle();
            }
        });
        errorAlert("请求活动失败，请重试", false);
        haveNoData();

    }

    @Override
    public void haveNoWaterFallData() {
        recordDataTime=0;
        haveNoData();
        water_fall_rv.setOnLoadMoreComplete();

    }

    @Override
    public void haveNoLoadMoreWaterFallData() {

        water_fall_rv.setOnLoadMoreComplete();

    }


    /**
     * The callbacks from here down to onLivePlayInfoSuccess belong to the shared contract and do
     * nothing on this screen.
     */
    @Override
    public void onGetNewVersion(AppMessage apkBean) {

    }

    @Override
    public void onQueryUsereInfoSuccess(User user) {

    }

    @Override
    public void onSucessOutRecommend(MovieListEntity entity) {

    }

    @Override
    public void onSucessOutRecommend(ArrayList<WaterFall.Water> entity) {

    }

    @Override
    public void onErrorOutRecommend() {

    }

    @Override
    public void onGetCitySuccess(ClassifysEntity city) {

    }

    @Override
    public void onGetCitynFaild() {

    }

    @Override
    public void onGetWelfarePromotionInfo(List<WelfareSchemeApiVoListBean> welfareSchemeApiVoListBean) {

    }

    @Override
    public void onGetWelfarePromotionInfoFaild() {

    }

    @Override
    public void onGetDrawWelfareSucess(String msg) {

    }

    @Override
    public void onGetDrawWelfareFaild(String msg) {

    }

    @Override
    public void getLivePlayInfoSucess(ArrayList<LivePlayBean.DataBean.ChannelsBean> channelsBeans) {

    }

    @Override
    public void getLivePlayInfoFaild(String msg) {

    }

    @Override
    public void onLivePlayInfoSuccess(MovieListEntity entity) {

    }

    /**
     * Consumes every key-up without passing it to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return true;
    }

    /**
     * The key sound plays for every key. Back is always consumed here. The other keys set the
     * direction flags before normal focus handling runs in super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        playKeySound();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                scrollToOrExit();
                return b;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_VOLUME_UP:
                isUp = true;
                isDown = false;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                isDown = true;
                isUp = false;
                // Tracking starts only on the first press, not on auto-repeat events.
                if (event.getRepeatCount() == 0) {
                    event.startTracking();
                }
                // When a page request has just started, the key is consumed so focus stays put
                // until the new items arrive.
                if (exeuteKeyEvent()) {
                    return b;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT://左
                isDown = false;
                isUp = false;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT://右
                isDown = false;
                isUp = false;
                break;
            // Select, enter and menu count as "up" for the re-centering done in onFocusChange.
            case KeyEvent.KEYCODE_DPAD_CENTER://中间
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MENU:
                isUp = true;
                isDown = false;
                break;
            default:
                break;
        }
        b = super.onKeyDown(keyCode, event);
        return b;
    }

    /**
     * Routes an item to a screen by its Integer type tag. Most types need a non-empty id tag; when
     * it is missing, or a tag has the wrong class and the cast throws, a toast says the
     * information is incomplete.
     */
    public void afterClick(View view) {
        if (view != null) {
            try {
                Object objType = view.getTag(R.id.waterfall_type_tag_id);

                if (!(objType instanceof Integer)) {
                    Toast.makeText(WaterFallColumnActivity.this, "信息不全!", Toast.LENGTH_SHORT).show();
                } else {
                    int type = (int) objType;


                    String templateName = (String) view.getTag(R.id.waterfall_templatename_tag_id);
                    String id = (String) view.getTag(R.id.waterfall_id_tag_id);
                    // Kept as an Object, and "" + name makes a missing name tag arrive as the text
                    // "null".
                    Object name = view.getTag(R.id.waterfall_name_tag_id);
                    String cospul = (String) view.getTag(R.id.waterfall_cospul_tag_id);
                    Intent intent;
                    switch (type) {
                        case 1://详情
                            if (!TextUtils.isEmpty(id)) {
                                intent = new Intent(WaterFallColumnActivity.this, MoviesDetailsActivity.class);
                                intent.putExtra("id", "" + id);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(WaterFallColumnActivity.this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Types 12 and 4 open another instance of this activity for the child
                        // column, passing the item's image link only when it is non-empty.
                        case 12://栏目
                            if (!TextUtils.isEmpty(id)) {
                                intent = new Intent(WaterFallColumnActivity.this, WaterFallColumnActivity.class);
                                intent.putExtra("ColumnsId", "" + id);
                                intent.putExtra("name", "" + name);
                                if (!TextUtils.isEmpty(cospul)) {
                                    intent.putExtra("cospul", "" + cospul);
                                }
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(WaterFallColumnActivity.this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 13://子页面
                            if (!TextUtils.isEmpty(id)) {
                                intent = new Intent();
                                intent.setClass(getApplicationContext(), ChildMovieActivity.class);
                                intent.putExtra("ColumnsId", "" + id);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(WaterFallColumnActivity.this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4://内容活动
                            if (!TextUtils.isEmpty(id)) {
                                intent = new Intent(WaterFallColumnActivity.this, WaterFallColumnActivity.class);
                                intent.putExtra("ColumnsId", "" + id);
                                intent.putExtra("name", "" + name);
                                if (!TextUtils.isEmpty(cospul)) {
                                    intent.putExtra("cospul", "" + cospul);
                                }
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(WaterFallColumnActivity.this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 11: //单列活动
                            if (!TextUtils.isEmpty(id)) {
                                intent = new Intent(WaterFallColumnActivity.this, ActivityIntroduceActivity.class);
                                intent.putExtra("id", "" + id);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(WaterFallColumnActivity.this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Type 5 opens the member order screen without checking the id.
                        case 5://会员
                            intent = new Intent(WaterFallColumnActivity.this, MemberOrderActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);

                            break;
                        // Passes the item's template name and this screen's own nameUrl, not the
                        // item's cospul tag.
                        case 14://动漫档期
                            if (!TextUtils.isEmpty(id)) {
                                intent = new Intent();
                                intent.setClass(getApplicationContext(), AnimationStarActivity.class);
                                intent.putExtra("ColumnsId", "" + id);
                                intent.putExtra("name", "" + templateName);
                                if (!TextUtils.isEmpty(nameUrl)) {
                                    intent.putExtra("cospul", "" + nameUrl);
                                }
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(WaterFallColumnActivity.this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case 15://私有家庭帐号页面
                            if (!TextUtils.isEmpty(id)) {
                                intent = new Intent(WaterFallColumnActivity.this, WaterFallFamilyActivity.class);
                                intent.putExtra("ColumnsId", "" + id);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(WaterFallColumnActivity.this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                Toast.makeText(WaterFallColumnActivity.this, "信息不全!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stops key sounds and the marquee and empties the list before the recycler's scroll callbacks
     * are removed.
     */
    @Override
    protected void onDestroy() {
        releaseKeySound();
        if(pr_tv!=null)
        pr_tv.clearAnimation();
        waterFalls.clear();
        water_fall_rv.removeScrollCallBack();
        super.onDestroy();

    }

    /**
     * Past position 2, a large negative scrollBy jumps to the top, the header and group offset are
     * reset, and after 500 ms the first child is focused. Otherwise the activity closes.
     * Exceptions are swallowed.
     */
    public void scrollToOrExit() {
        try {
            if(position>2){
                water_fall_rv.scrollBy(0, -2000000000);
                include_view_head.setVisibility(View.VISIBLE);
                main_group.setY(0);
                position = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int firstVisibleItemPosition = ((GridLayoutManagerTV) water_fall_rv.getLayoutManager()).findFirstVisibleItemPosition();
                        if(firstVisibleItemPosition==0){
                                water_fall_rv.getChildAt(0).requestFocus();
                        }
                    }
                },500);
            }else{
                finish();
            }
        }catch (Exception e){}

    }

    /**
     * The bubble icons are shown only while the screen is resumed and are hidden once it stops.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bubbleIconLayout.setIsVisible(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bubbleIconLayout.setIsVisible(false);
    }

    /**
     * The transition is overridden after super.finish so that every way of closing uses the same
     * exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }





}
