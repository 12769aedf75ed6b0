/*
 * Shows a TV screen with a one-column list of items for a category that the user picks from a
 * popup of names, and loads the list page by page from the presenter. On start it reads the
 * "ColumnsId" extra into cityId and asks for the name list. onGetCitySuccess picks the first
 * entry, sets columnId and loads page 1; picking another entry in the popup does the same with
 * that entry. Results come back through the view callbacks, which fill waterFalls and the adapter
 * that shares it. Focus changes move the highlight frame and start the item title marquee. D-pad
 * down on the last item requests the next page, and Back scrolls to the top or closes the screen.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.open.tvwidget.view.ReflectItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the click and focus listener for the header button and for
 * every popup row. It also takes the list's item, paging and click callbacks through
 * UIUtils.initRecyclerView.
 */
public class WaterFallFamilyActivity extends BaseActivity<WaterFallContract.WaterFallPresenter> implements WaterFallContract.WaterFallView, RecyclerViewTV.OnItemListener, View.OnClickListener, View.OnFocusChangeListener, RecyclerViewTV.PagingableListener, RecyclerViewTV.OnItemClickListener {
    private TextView parent_activity_position_tv;
    /**
     * Runs parallel to list: list.get(i) is the name of classifys.get(i), so a popup row position
     * indexes both.
     */
    private ArrayList<ClassifysEntity.DataBean.ClassifysBean> classifys=new ArrayList<>();//获取的城市列表

    private ListView displayListView;
    private PopupWindow popupMenu;
    private BaseAdapter popAdapter;
    /**
     * Index of the selected popup row. getView paints that row in the highlight colour and gives
     * it focus.
     */
    private int pos = 0;
    private RecyclerViewVerticalCenter water_fall_rv;
    private ReflectItemView learning_relectimeview_tv;
    private GridLayoutManagerTV layoutManager;
    /**
     * The same list object is handed to mAdapter, so it is only ever cleared and refilled in
     * place, never reassigned.
     */
    private ArrayList<WaterFall> waterFalls = new ArrayList<>();
    private WatereFallAdapter mAdapter;
    /**
     * Total item count reported with the first page. While it is 0, no further page is requested.
     */
    private int total_size;
    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    private EffectNoDrawBridge effectNoDrawBridge;
    private TextView tv_isEmpty;
    /**
     * Last view that gained focus. The scroll listener and exeuteKeyEvent read it, and it is
     * passed to the adapter on page inserts.
     */
    private View focusView;
    /**
     * Timestamp of the first page last applied. A result with the same timestamp is ignored. Error
     * and empty callbacks reset it to 0 so that the next result is always applied.
     */
    private long recordDataTime = 0;
    /**
     * Id of the chosen entry, sent with every data request.
     */
    private String columnId = "";
    /**
     * Comes from the intent. While it is empty, no name list is requested and nothing loads.
     */
    private String cityId = "";
    private Animation animation_enter, animation_out;
    private TextView pr_tv;
    private boolean canScrollToCenter;
    private boolean isHideOrShow;
    private boolean isScrolling;
    private ImageView parent_activity_title_iv;
    private boolean ifFromTabVisibleToGone;
    /**
     * Set by dispatchKeyEvent before the key moves focus. onFocusChange centres the new item only
     * when one of these two flags is set.
     */
    private boolean isUP = false;
    private boolean isDown = false;
    /**
     * Adapter position of the focused item. Values above 2 make Back scroll to the top instead of
     * finishing.
     */
    private int position = 0;
    private int screenHeight;
    /**
     * Horizontal anchor used for the popup's x offset. It is scaled once in initData and replaced
     * by the header button's width after each pick.
     */
    private int popupPaddingLeft = 320;
    private BubbleIconLayout bubbleIconLayout;
    private boolean isTabHostShowing = false;
    private boolean isScroll = false;
    private long upTime;
    private long downTime;
    /**
     * Names shown in the popup. The popup adapter reads this list live.
     */
    List<String> list = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Number of columns. Both "last row" checks compare positions against the item count minus
     * this value.
     */
    private int span_count = 1;
    private boolean isPlaySound = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterfall_family);
        // initData must run before requestCity because it sets cityId. initView must run before
        // initRecyclerView and initListener, which use the views it finds.
        initFocusBorder();
        initData();
        initView();
        initRecyclerView();
        initListener();
        requestCity();
    }

    private void initFocusBorder() {

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.learning_relectimeview_tv);

        openFocusBorder(true, null, ids, null);

    }

    /**
     * Only requests the name list. Item data is requested later, from onGetCitySuccess.
     */
    private void requestCity() {
        if(!TextUtils.isEmpty(cityId)){
            // 请求城市分类
            mPresenter.getCity(RequestBodyUtils.getCity(cityId));
        }

    }

    private void initData() {
        popupPaddingLeft = FitViewUtil.scaleValue(this, popupPaddingLeft, 0);
        if (getIntent().getStringExtra("ColumnsId") != null) {
            cityId = getIntent().getStringExtra("ColumnsId");
        }
    }

    @Override
    protected WaterFallContract.WaterFallPresenter onCreatePresenter() {
        return new WaterFallPresenter(this);
    }

    /**
     * Page 1 replaces the list. Load-more asks UIUtils for the page number from the current
     * adapter count. The key joins columnId, page and size: columnId "7" on page 1 gives
     * "waterfalldata7pagenum1pageSize10".
     */
    private void requestData(boolean ifLoadMore) {
        String pagenum;
        if (ifLoadMore) {
            pagenum = UIUtils.getPageNumber(mAdapter.getItemCount(), pageSize);
        } else {
            pagenum = 1 + "";
        }
        String recordTypeTime = "waterfalldata" + columnId + "pagenum" + pagenum + "pageSize" + pageSize;
        mPresenter.getWaterFallData(recordTypeTime, ifLoadMore, columnId, RequestBodyUtils.getWaterFallDataRequestBody(columnId, pageSize + "", pagenum));
    }


    private void initListener() {
        learning_relectimeview_tv.setOnClickListener(this);
        learning_relectimeview_tv.setOnFocusChangeListener(this);

        // While the list is settling, Glide requests are paused, and they are resumed once it goes
        // idle, so images are not fetched for rows that are flying past.
        water_fall_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isScroll = true;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    setCanScrollToCenterOrNot();
                    Glide.with((Activity) WaterFallFamilyActivity.this).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScrolling = true;
                    Glide.with((Activity) WaterFallFamilyActivity.this).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // setHeadVisible updates isHideOrShow before setCanScrollToCenterOrNot runs, but
                // isTabHostShowing is only updated afterwards. The check therefore compares the
                // new title state with the previous one: title now shown after being hidden gives
                // false, and title now hidden after being shown marks ifFromTabVisibleToGone.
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
     * Mid-scroll always clears canScrollToCenter. Otherwise it is false only when the title has
     * just appeared, and true in every other case. The visible-to-hidden transition also sets
     * ifFromTabVisibleToGone.
     */
    private void setCanScrollToCenterOrNot() {
        ifFromTabVisibleToGone = false;
        if (isScrolling) {
            canScrollToCenter = false;
        } else if ((isHideOrShow == true) && (isTabHostShowing == false)) {
            canScrollToCenter = false;
        } else if ((isHideOrShow == false) && (isTabHostShowing == true)) {
            ifFromTabVisibleToGone = true;
            canScrollToCenter = true;
        } else {
            // 非滚动过程中 滚动完成后的逻辑处理
            canScrollToCenter = true;
        }
    }

    /**
     * Also records the state in isHideOrShow, which setCanScrollToCenterOrNot reads.
     */
    private void setHeadVisible(boolean isVisible) {
        isHideOrShow = isVisible;
        if (isVisible == true) {
            parent_activity_title_iv.setVisibility(View.VISIBLE);
        } else if (isVisible == false) {
            parent_activity_title_iv.setVisibility(View.GONE);
        }
    }

    private void initView() {

        bubbleIconLayout = findViewById(R.id.bubbleIconLayout);

        screenHeight = Utils.getScreenHeight(this);
        FitViewUtil.scaleValue(this, screenHeight, 1);
        tv_isEmpty = (TextView) findViewById(R.id.tv_isEmpty);
        water_fall_rv = (RecyclerViewVerticalCenter) findViewById(R.id.parent_activity_food_item_rltv_recyleview);
        learning_relectimeview_tv = (ReflectItemView) findViewById(R.id.learning_relectimeview_tv);
        parent_activity_position_tv = (TextView) findViewById(R.id.parent_activity_position_tv);
        mainUpView = (MainUpView) findViewById(R.id.parent_child_up_view);
        animation_enter = AnimationUtils.loadAnimation(this, R.anim.anim_title_enter);
        animation_out = AnimationUtils.loadAnimation(this, R.anim.anim_title_out);

        parent_activity_title_iv = findViewById(R.id.parent_activity_title_iv);
    }

    private void initRecyclerView() {

        // The adapter is not attached here. onFirstGetWaterFallDataSuccess attaches it, wrapped in
        // a GeneralAdapter, once data arrives.
        mAdapter = new WatereFallAdapter(this, waterFalls, this, -1);

        recyclerViewBridge = UIUtils.initRecyclerView(this, mainUpView, recyclerViewBridge, span_count, 0, water_fall_rv, pageSize, this, this, null);

        effectNoDrawBridge = new EffectNoDrawBridge();
        mainUpView.setEffectBridge(effectNoDrawBridge);
        // The cast requires UIUtils.initRecyclerView to have installed a GridLayoutManagerTV.
        // onScrolled, onAlert and scrollToOrExit depend on it.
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
     * Only the header button is registered here, and it opens the name popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.learning_relectimeview_tv:
                showPopupMenu(v);
                break;
        }
    }


    /**
     * This listener is shared by the header button, the popup rows and any view given it by the
     * adapter. Views without the position tags throw on unboxing a null tag, and the catch skips
     * the centring step for them.
     */
    @Override
    public void onFocusChange(final View v, boolean hasFocus) {

        if (hasFocus) {

            try {
                int pos = (int) v.getTag(R.id.waterfall_pos_tag_id);
                int vgPosition = (int) v.getTag(R.id.waterfall_pos_vg_tag_id);
                position = pos;

                // Centring happens only after an up or down key. Left and right clear both flags,
                // so sideways moves keep the scroll where it is.
                if (isDown || isUP) {
                    water_fall_rv.smoothToCenter(pos, isUP);
                }
            } catch (Exception ex) {
            }
            isPlaySound = true;
            playSound(1);
            // Stored before the frame moves so that scroll callbacks and the paging check see the
            // newly focused view.
            focusView = v;

            effectNoDrawBridge.setVisibleWidget(false);
            mainUpView.setFocusView(v, MyConfigConstant.scaleXY);
            startTextView(v);
            Utils.setBorderWidth(v,true);
            try {
                if (v != learning_relectimeview_tv) {
                    if (v.getTag(R.id.waterfall_pos_tag_id) != null) {
                        int pos = (int) v.getTag(R.id.waterfall_pos_tag_id);
                        position = pos;
                    }
                }
            } catch (Exception e) {
            }


        } else {
            // Losing focus reverses each step above: frame off the view, effect widget back,
            // border reset, title hidden.
            isPlaySound = false;
            mainUpView.setUnFocusView(v);
            effectNoDrawBridge.setVisibleWidget(true);
            Utils.setBorderWidth(v,false);
            stopTextView();
        }
    }


    /**
     * Hides the title of the item that lost focus and switches it back from marquee to
     * end-ellipsis.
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
     * Items tagged with type 5 or 2 get no title animation. For other views, the previous title's
     * animation is cleared, the "vod_bottom_name" text is shown, and setSelected(true) starts its
     * marquee, since a TextView marquee runs only while selected or focused.
     */
    private void startTextView(View v) {

        if (v != null) {
            Object tag = v.getTag(R.id.waterfall_type_tag_id);
            if (tag != null && tag instanceof Integer && (((int) tag) == 5 || ((int) tag) == 2)) {

            } else {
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
     * The popup and its adapter are built on the first call only. Whether the height is fixed
     * (more than 6 names) or wraps content is decided from the list size at that moment.
     */
    private void showPopupMenu(View view) {

        int popwindow_width = (int) getResources().getDimension(R.dimen.city_pop_width);
        int width = FitViewUtil.scaleValue(getApplication(), popwindow_width, 0);
        // 一个自定义的布局，作为显示的内容
        if (popupMenu == null) {

            popupMenu = new PopupWindow(getApplication());
            popupMenu.setWidth(width);
            if (list.size() > 6) {
                int popwindow_heigh = (int) getResources().getDimension(R.dimen.city_pop_heigh);
                int heigh = FitViewUtil.scaleValue(getApplication(), popwindow_heigh, 1);
                popupMenu.setHeight(heigh);
            } else {
                popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            ColorDrawable cd = new ColorDrawable(0x4c7bd2);
            popupMenu.setBackgroundDrawable(cd);
            // 加载视图
            View inflate = View.inflate(this, R.layout.parent_child_city_item, null);

            FitViewUtil.scaleContentView((ViewGroup) inflate.findViewById(R.id.parent_activity_popwindow));
            displayListView = (ListView) inflate.findViewById(R.id.citv_lv);

            popAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return list.size();
                }

                @Override
                public Object getItem(int i) {
                    return list.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return 0;
                }

                // Rows reuse the TextView stored in the view's tag. Each row gets the activity's
                // focus listener, so row focus also moves the highlight frame and plays the key
                // sound.
                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    TextView textView;
                    if (view == null) {
                        view = View.inflate(getApplication(), R.layout.item_pop_textview, null);
                        FitViewUtil.scaleContentView(((ViewGroup) view.findViewById(R.id.popwindow_item)));
                        textView = (TextView) view.findViewById(R.id.item_pop_tv);
                        view.setTag(textView);
                    } else {
                        textView = (TextView) view.getTag();
                    }
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(list.get(i));
                    if (pos == i) {
                        textView.setTextColor(getResources().getColor(R.color.text_color));
                        view.requestFocus();
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.appname_color));
                    }
                    view.setOnFocusChangeListener(WaterFallFamilyActivity.this);
                    return view;
                }
            };
            displayListView.setAdapter(popAdapter);
            popupMenu.setFocusable(true);
            popupMenu.setTouchable(true);
            // 这个属性必须设置，否则在点击外部时不会收回
            popupMenu.setOutsideTouchable(true);
            popupMenu.setContentView(inflate);
        }

        int popwindow_distance_top = (int) getResources().getDimension(R.dimen.city_distance_high);
        // Example: with popupPaddingLeft 300 and a scaled width of 200, the popup opens 80 px
        // right of the anchor's left edge, at the dimension-defined distance below it.
        popupMenu.showAsDropDown(view, popupPaddingLeft - width - 20, popwindow_distance_top);
        // Set again on every show, but it always does the same work. The clicked position picks
        // both the label name and the classifys id, then page 1 is reloaded for that id.
        displayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playSound(1);
                pos = position;
                parent_activity_position_tv.setText("城市：" + list.get(position));
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                columnId = classifys.get(position).getId();
                // 请求数据
                requestData(false);
                popupPaddingLeft = learning_relectimeview_tv.getWidth();
            }
        });
    }


    /**
     * Example: with a total of 25 and 20 items shown, the next page is requested. With 25 shown,
     * nothing is requested.
     */
    @Override
    public void onLoadMoreItems() {
        if (total_size != 0 && total_size != mAdapter.getItemCount()) {
            requestData(true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        bubbleIconLayout.setIsVisible(true);
    }

    @Override
    protected void onPause() {
        bubbleIconLayout.setIsVisible(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLoadMoreEnd() {
        water_fall_rv.setOnLoadMoreComplete();
    }

    private long alertTime;

    /**
     * Fires only once at least 4 items (0.4 of 10) are loaded and at most once per 2000 ms.
     * alertTime is still updated when focus is at position 2 or less, so the toast stays quiet in
     * that case.
     */
    @Override
    public void onAlert() {
        if (layoutManager.getItemCount() >= pageSize * 0.4) {
            if ((System.currentTimeMillis() - alertTime) >= 2000) {
                alertTime = System.currentTimeMillis();
                if (position > 2)
                    Toast.makeText(this, "按返回键可快速回到顶部", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showLoading(String type, String msg) {
        setLoadingText(msg);
        loadingAlert(msg, false);
    }

    @Override
    public void hideLoading(String type) {
        cancle();
    }

    /**
     * The old size is taken before appending and becomes the insert start. Example: 10 items plus
     * 10 new ones inserts 10 rows from position 10. The parameter shadows the field, so
     * this.waterFalls is the shared list.
     */
    @Override
    public void onLoadMoreWaterFallDataSuccess(ArrayList<WaterFall> waterFalls) {
        int onLoadEndPosition = this.waterFalls.size();
        this.waterFalls.addAll(waterFalls);
        water_fall_rv.setOnLoadMoreComplete();
        mAdapter.notifyItemRangeInserted(onLoadEndPosition, waterFalls.size(), water_fall_rv, focusView);
    }

    /**
     * removeAll on itself empties the shared list before the refill. The new GeneralAdapter is set
     * on the list each time, which rebuilds all rows from position 0.
     */
    @Override
    public void onFirstGetWaterFallDataSuccess(long recordDataTime, int total, ArrayList<WaterFall> waterFalls) {
        //如果重新获取的数据，时间戳改变，则更新一次
        if (this.recordDataTime != recordDataTime) {
            this.recordDataTime = recordDataTime;
            total_size = total;
            haveData();
            this.waterFalls.removeAll(this.waterFalls);
            this.waterFalls.addAll(waterFalls);
            GeneralAdapter mGeneralAdapter = new GeneralAdapter(mAdapter);
            water_fall_rv.setAdapter(mGeneralAdapter);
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
     * The retry button reloads page 1 for the current columnId, and the reset timestamp lets its
     * result be applied.
     */
    @Override
    public void onErrorFirstGetWaterFallData(String msg) {
        // 清除时间
        recordDataTime = 0;
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新请求
                requestData(false);
                cancle();
            }
        });
        errorAlert("请求失败，请重试", false);
        haveNoData();
    }

    /**
     * Also ends any load-more in progress so the list stops waiting.
     */
    @Override
    public void haveNoWaterFallData() {
        // 清除时间
        recordDataTime = 0;
        haveNoData();
        water_fall_rv.setOnLoadMoreComplete();
    }

    @Override
    public void haveNoLoadMoreWaterFallData() {
        water_fall_rv.setOnLoadMoreComplete();
    }

    @Override
    public void onGetNewVersion(AppMessage apkBean) {

    }

    @Override
    public void onQueryUsereInfoSuccess(User user) {

    }

    @Override
    public void onSucessOutRecommend(MovieListEntity recommend) {

    }

    @Override
    public void onSucessOutRecommend(ArrayList<WaterFall.Water> waters) {

    }

    @Override
    public void onErrorOutRecommend() {

    }

    /**
     * The names are rebuilt from scratch. The first entry becomes the current choice and triggers
     * the first page. When data is null, the label is left as it was.
     */
    @Override
    public void onGetCitySuccess(ClassifysEntity city) {
        list.clear();
        if (city != null) {
            ClassifysEntity.DataBean data = city.getData();
            if (data != null) {
                classifys = data.getClassifys();
                if (classifys != null && classifys.size() > 0) {
                    for (int i = 0; i < classifys.size(); i++)
                        list.add(classifys.get(i).getName());
                    if (classifys.get(0) != null) {
                        parent_activity_position_tv.setText("城市：" + classifys.get(0).getName());
                        columnId = classifys.get(0).getId();
                        // 请求数据
                        requestData(false);
                    }
                } else {
                    parent_activity_position_tv.setText("获取失败");
                }
            }
        } else {
            parent_activity_position_tv.setText("获取失败");
        }
        // popAdapter exists only after the popup has been opened once. Before that, the popup will
        // read the new list when it is first built.
        if (popAdapter != null) {
            popAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The retry button asks for the name list again with the same cityId.
     */
    @Override
    public void onGetCitynFaild() {
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getCity(RequestBodyUtils.getCity(cityId));
                cancle();
            }
        });
        errorAlert("请求失败，请重试", false);
        haveNoData();
    }

    @Override
    public void onGetWelfarePromotionInfo(List<WelfareSchemeApiVoListBean> voListBeans) {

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
    public void getLivePlayInfoSucess(ArrayList<LivePlayBean.DataBean.ChannelsBean> live_channels) {

    }

    @Override
    public void getLivePlayInfoFaild(String message) {

    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onLivePlayInfoSuccess(MovieListEntity movieListEntity) {

    }

    /**
     * Needs an Integer type tag and a non-empty String id tag on the clicked view. Any failure,
     * including a tag of the wrong class, ends in the same "信息不全!" toast instead of opening the
     * detail screen.
     */
    public void afterClick(View view) {
        if (view != null) {
            try {
                Object objType = view.getTag(R.id.waterfall_type_tag_id);
                if (!(objType instanceof Integer)) {
                    Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    int type = (int) objType;
                    String id = (String) view.getTag(R.id.waterfall_id_tag_id);
                    view.getTag(R.id.waterfall_name_tag_id);
                    if (!TextUtils.isEmpty(id)) {
                        //start activity
                        Intent intent = new Intent(this, ActivityIntroduceActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                    } else {
                        Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 滚动到底部并且请求下一页数据
    public boolean exeuteKeyEvent() {
        try {

            if (focusView == null) {
                return false;
            } else {
                int pos = (int) focusView.getTag(R.id.waterfall_pos_tag_id);
                int totalItemCount = water_fall_rv.getLayoutManager().getItemCount();
                // With one column this means focus is on the last loaded item. If everything is
                // loaded, the back-to-top hint is offered.
                if (pos >= totalItemCount - span_count) {
                    if (total_size == totalItemCount) {
                        onAlert();
                    }
                }
                // Fewer items than one page means the first page was already the last one.
                if (totalItemCount < pageSize) {
                    return false;
                }
                if (pageSize != 0 && totalItemCount % pageSize != 0) {
                    //如果已经请求完，显示到最后一个item停止
                    if (pos >= (totalItemCount - span_count)) {
                        onLoadMoreEnd();
                    }
                    return false;
                }

                // The loading flag is set before the request so that repeated down presses cannot
                // start a second request for the same page.
                if (!water_fall_rv.isLoading()) {
                    if (pos < (totalItemCount - span_count) || total_size == 0 || total_size == mAdapter.getItemCount())
                        return false;
                    water_fall_rv.setLoading(true);
                    onLoadMoreItems();
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. scrollToOrExit decides whether to jump to the top or to
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToOrExit();
            return true;
        }
        // These two timestamps are what isLongTime compares against its 800 ms gap.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            downTime = System.currentTimeMillis();
        }
        if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT) {
            upTime = System.currentTimeMillis();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isLongTime() {
        return (upTime - downTime) > 800;
    }

    /**
     * Returning true consumes every key-up, so the base class never sees one.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * The switch does not check the action, so each press passes through here for both its
     * key-down and its key-up. The flags are set before super dispatches the key, so the focus
     * change it causes can read them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // 不能屏蔽掉回车,保留键盘音乐效果 所以让listener拦住所有点击事件
                break;
            case KeyEvent.KEYCODE_DPAD_UP: {
                isDown = false;
                isUP = true;
            }
            break;
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                isDown = true;
                isUP = false;
                //滚动到底
                if (exeuteKeyEvent()) {
                    isDown = false;
                    isUP = false;

                    return true;
                }
            }
            break;
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                isDown = false;
                isUP = false;
            }
            break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                isDown = false;
                isUP = false;
            }
            break;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onDestroy() {
        releaseKeySound();
        if (pr_tv != null) {
            pr_tv.clearAnimation();
        }
        waterFalls.clear();
        super.onDestroy();
    }

    /**
     * A large negative scrollBy brings the list to its top. After 500 ms, the first child gets
     * focus if position 0 is visible. Otherwise the screen finishes. An exception in this block is
     * swallowed, so Back then does nothing.
     */
    public void scrollToOrExit() {

        try {
            if (position > 2) {

                water_fall_rv.scrollBy(0, -2000000000);

                if (learning_relectimeview_tv.getVisibility() == View.GONE) {
                    learning_relectimeview_tv.setVisibility(View.VISIBLE);
                }
                if (parent_activity_title_iv.getVisibility() == View.GONE) {
                    parent_activity_title_iv.setVisibility(View.VISIBLE);
                }
                isDown = false;
                isUP = false;
                position = 0;
                // The delay gives the scroll time to settle before the first child is looked up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        position = 0;
                        GridLayoutManagerTV layoutManager = (GridLayoutManagerTV) water_fall_rv.getLayoutManager();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == 0) {
                            water_fall_rv.getChildAt(0).requestFocus();
                        }
                    }
                }, 500);
            } else {
                finish();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Every finish, including the one from Back, uses the same exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }


}
