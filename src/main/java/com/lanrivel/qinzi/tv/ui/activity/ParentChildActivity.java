/*
 * Lists parent-child activities for a chosen city in a paged five-column grid. Startup requests
 * the city list. onGetCitySuccess fills the popup names, selects the first city and requests page
 * 1 of its activities. Choosing a city in the popup resets paging and requests again. Scrolling to
 * the end calls onLoadMoreItems, which asks for the next page. onGetActivitySuccess appends to or
 * replaces activities1 depending on isLoadMore. The shared fields id, pageNumber and isLoadMore
 * have to be set before each request, because the response callback and the retry button read
 * them.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.ParentChildAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ActivityDetailsEntity;
import com.lanrivel.qinzi.tv.bean.ActivityListEntity;
import com.lanrivel.qinzi.tv.bean.City;
import com.lanrivel.qinzi.tv.bean.ParentChildBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.layoutmanager.FullyGridLayoutManager;
import com.lanrivel.qinzi.tv.mvp.contract.ParentChildContract;
import com.lanrivel.qinzi.tv.mvp.presenter.ParentChildPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.DisplayListView;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ParentChildActivity
 * @Description: 亲子活动界面
 */
public class ParentChildActivity extends BaseActivity<ParentChildContract.ParentChildPresenter> implements ParentChildContract.ParentChildView, RecyclerViewTV.OnItemListener, View.OnClickListener, View.OnFocusChangeListener, RecyclerViewTV.PagingableListener {

    private RecyclerViewTV parent_activity_food_item_rltv_recyleview;//餐厅活动RecyclerView
    private RecyclerViewTV parent_activity_travel_item_rltv_recyleview;//旅游活动RecyclerView
    private RecyclerViewTV parent_activity_class_item_rltv_recyleview;//课堂活动RecyclerView
    private GeneralAdapter generalAdapter_first;
    private ParentChildAdapter adapter_first;

    List<ParentChildBean.DataBean.Obj2Bean.ActivitiesBean> activities2 = new ArrayList<>();
    List<ParentChildBean.DataBean.Obj3Bean.ActivitiesBeanXX> activities3 = new ArrayList<>();
    /**
     * Backing list of the grid. adapter_first holds this same list, so it is changed in place and
     * never reassigned.
     */
    private List<ActivityDetailsEntity.DataBean.ActivityApiVoBean> activities1 = new ArrayList<>();
    /**
     * areas and list share indices; list holds each area's name for the popup, so popup position n
     * selects areas.get(n).
     */
    private List<City.DataBean.AreasBean> areas = new ArrayList<>();
    private ReflectItemView learning_relectimeview_tv;
    /**
     * Index of the selected city; the popup highlights this row and requests focus on it.
     */
    private int pos = 0;
    /**
     * Area id of the current city. It stays empty until a city is known, and showError uses that
     * to choose which request to retry.
     */
    private String id = "";
    private TextView parent_activity_position_tv;
    private MainUpView parent_child_up_view;
    private EffectNoDrawBridge effectNoDrawBridge;
    private RecyclerViewBridge recyclerViewBridge;
    private TextView pre_tv;
    private View oldView;
    /**
     * Right-edge offset used to place the popup. It starts at 400 and becomes the city button's
     * width once an activity response arrives or a city is picked.
     */
    private int popupPaddingLeft = 400;
    private BaseAdapter popAdapter;
    List<String> list = new ArrayList<>();
    private int pageSize = 20;
    /**
     * Starts at 1 and goes up by one for each load-more; picking a city resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Tells onGetActivitySuccess whether to append the response or replace the list.
     */
    private boolean isLoadMore = false;
    private int span_count = 5;
    private TextView tv_isEmpty;
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_activity);

        initView();
        initListener();
        initAdapter();
        firstAdapter();

        // Only the city request starts here; the first activity request waits for onGetCitySuccess
        // to supply an area id.
        mPresenter.getCity(RequestBodyUtils.getCity(""));//获取城市数据
    }

    private void requestData(boolean isLoadMore) {
        // A call with false only stores the flag and sends no request; the load-more path is the
        // only one that fetches.
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            // The page number advances by one for each load-more request.
            pageNumber = pageNumber + 1;
            if (!TextUtils.isEmpty(id))
                mPresenter.getParentChildActivity(RequestBodyUtils.getParentChildActivity(id, pageSize, pageNumber));
        }
    }

    @Override
    protected ParentChildContract.ParentChildPresenter onCreatePresenter() {
        return new ParentChildPresenter(this);
    }

    private void initListener() {
        learning_relectimeview_tv.setOnClickListener(this);
        learning_relectimeview_tv.setOnFocusChangeListener(this);
    }

    private void initView() {
        tv_isEmpty = (TextView) findViewById(R.id.tv_isEmpty);
        parent_activity_food_item_rltv_recyleview = (RecyclerViewTV) findViewById(R.id.parent_activity_food_item_rltv_recyleview);
        parent_activity_travel_item_rltv_recyleview = (RecyclerViewTV) findViewById(R.id.parent_activity_travel_item_rltv_recyleview);
        parent_activity_class_item_rltv_recyleview = (RecyclerViewTV) findViewById(R.id.parent_activity_class_item_rltv_recyleview);
        learning_relectimeview_tv = (ReflectItemView) findViewById(R.id.learning_relectimeview_tv);
        parent_activity_position_tv = (TextView) findViewById(R.id.parent_activity_position_tv);

        parent_child_up_view = (MainUpView) findViewById(R.id.parent_child_up_view);
        effectNoDrawBridge = new EffectNoDrawBridge();
        // The second setEffectBridge installs a RecyclerViewBridge, and getEffectBridge below is
        // cast to that type. effectNoDrawBridge is kept only so onFocusChange can toggle its
        // widget.
        parent_child_up_view.setEffectBridge(effectNoDrawBridge);
        parent_child_up_view.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) parent_child_up_view.getEffectBridge();

    }

    private void initAdapter() {
        // The adapter wraps activities1 directly, so changing that list and then calling notify
        // updates the grid.
        adapter_first = new ParentChildAdapter(this, activities1, 1);//餐饮

        generalAdapter_first = new GeneralAdapter(adapter_first);
    }


    private void firstAdapter() {
        //第一个RecyclerView
        FullyGridLayoutManager fullyFirstGridmanager = new FullyGridLayoutManager(this, span_count, 1, false);
        parent_activity_food_item_rltv_recyleview.setLayoutManager(fullyFirstGridmanager);
        parent_activity_food_item_rltv_recyleview.setAdapter(generalAdapter_first);
        parent_activity_food_item_rltv_recyleview.setSelectedItemOffset(111, 111);
        // The grid's page size equals the request page size, 20.
        parent_activity_food_item_rltv_recyleview.setPageSize(pageSize);
        parent_activity_food_item_rltv_recyleview.setSpanCount(span_count);
        parent_activity_food_item_rltv_recyleview.setOnItemListener(this);
        parent_activity_food_item_rltv_recyleview.setPagingableListener(this);
        parent_activity_food_item_rltv_recyleview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent = new Intent(ParentChildActivity.this, ActivityIntroduceActivity.class);
                // A click opens the detail screen only when position is within activities1 and
                // that item has an id; otherwise it is ignored.
                if (activities1 != null && activities1.size() > position && activities1.get(position).getId() != null) {
                    intent.putExtra("id", activities1.get(position).getId());
                    startActivity(intent);
                }

            }
        });
    }


    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Undoes what onItemSelected did to the previously selected item. It hides the border on
        // itemView, removes the focus frame from oldView and returns the old title to
        // end-ellipsis.
        itemView.findViewById(R.id.item_homepage_broder_iv).setVisibility(View.GONE);
        recyclerViewBridge.setUnFocusView(oldView);

        pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }


    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // Shows the border, scales the frame onto the item, and stores the item in oldView for the
        // next pre-selection. The title switches to marquee so that long names scroll.
        itemView.findViewById(R.id.item_homepage_broder_iv).setVisibility(View.VISIBLE);
        //设置焦点放大倍数
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);

        oldView = itemView;
        pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }

    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.learning_relectimeview_tv:
                showPopupMenu(v);//显示城市选择
                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gain, the no-draw bridge widget is hidden and the up view frames v at 1.1 scale. The
        // border is added only for the city button, but loss removes the border from any view and
        // restores the widget.
        if (hasFocus) {
            if (v == learning_relectimeview_tv) {
                Utils.setBorderWidth(v, true);
            }
            effectNoDrawBridge.setVisibleWidget(false);
            parent_child_up_view.setFocusView(v, 1.1f);
            v.bringToFront();//设置在最上级
        } else {
            parent_child_up_view.setUnFocusView(v);
            effectNoDrawBridge.setVisibleWidget(true);
            Utils.setBorderWidth(v, false);
        }
    }


    // 覆盖弹出菜单窗口  PopupWindow
    private void showPopupMenu(View view) {

        // A new popup and adapter are built on every click, and popAdapter is replaced each time.
        PopupWindow popupMenu = new PopupWindow(getApplication());
        // Width is the city_pop_width dimension scaled for the screen, and is reused below to
        // place the popup.
        int width = FitViewUtil.scaleValue(getApplication(), (int) getResources().getDimension(R.dimen.city_pop_width), 0);
        popupMenu.setWidth(width);
        // Seven or more cities give a fixed scaled height, so the list scrolls; six or fewer wrap
        // their content.
        if (list.size() > 6) {//数据超过6条时固定高度

            int heigh = FitViewUtil.scaleValue(getApplication(), (int) getResources().getDimension(R.dimen.city_pop_heigh), 1);
            popupMenu.setHeight(heigh);
        } else {
            popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ColorDrawable cd = new ColorDrawable(0x004c78d2); //背景颜色全透明
        popupMenu.setBackgroundDrawable(cd);

        View inflate = View.inflate(this, R.layout.parent_child_city_item, null);
        FitViewUtil.scaleContentView((ViewGroup) inflate.findViewById(R.id.parent_activity_popwindow));
        DisplayListView lv = (DisplayListView) inflate.findViewById(R.id.citv_lv);
        // Reads list when it binds, so onGetCitySuccess can refresh an open popup through
        // notifyDataSetChanged.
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

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {

                TextView textView;
                if (view == null) {
                    view = View.inflate(getApplication(), R.layout.item_pop_textview, null);
                    FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.popwindow_item));
                    textView = (TextView) view.findViewById(R.id.item_pop_tv);
                    view.setTag(textView);
                } else {
                    textView = (TextView) view.getTag();
                }
                textView.setGravity(Gravity.CENTER);

                textView.setText(list.get(i));

                // The row at pos gets text_color and requests focus, so the popup opens on the
                // current city; every other row gets appname_color.
                if (pos == i) {
                    textView.setTextColor(getResources().getColor(R.color.text_color));
                    view.requestFocus();
                } else {
                    textView.setTextColor(getResources().getColor(R.color.appname_color));
                }

                return view;

            }
        };
        lv.setAdapter(popAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                // Paging state is reset before the request so the response replaces activities1
                // instead of appending to it.
                pageNumber = 1;
                pos = position;
                isLoadMore = false;
                parent_activity_position_tv.setText("城市：" + list.get(position));//获取城市数据
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                // id is stored so that load-more and retry use this city.
                id = areas.get(position).getId();//给id赋值  加载更多数据用到
                mPresenter.getParentChildActivity(RequestBodyUtils.getParentChildActivity(areas.get(position).getId(), pageSize, pageNumber));
                /**
                 * 获取 learning_relectimeview_tv 的宽度
                 */
                popupPaddingLeft = learning_relectimeview_tv.getWidth();
                Utils.s_log("setOnItemClickListener", popupPaddingLeft + "");

            }
        });
        popupMenu.setFocusable(true);//设置popupwindow获取焦点
        popupMenu.setTouchable(true); //设置popupwindow可点击
        popupMenu.setOutsideTouchable(true);// 设置popupwindow外部可点击
        popupMenu.setContentView(inflate);
        // showAsDropDown places the popup's left edge at the anchor's left edge plus xoff. With
        // popupPaddingLeft equal to the button width W and a popup width P, xoff is W − P, so the
        // popup's right edge lines up with the button's right edge.
        popupMenu.showAsDropDown(view, popupPaddingLeft - width, (int) getResources().getDimension(R.dimen.city_distance_high));
    }


    @Override
    public void showLoading(String msg) {
        setLoadingText(msg);
        loadingAlert(msg, false);//控制Alert
    }

    @Override
    public void hideLoading() {
        cancle();//取消显示
    }

    @Override
    public void showError(String msg) {
        // Retry uses the current state. With no id it asks for cities again; otherwise it asks for
        // the current page. After a failed load-more, pageNumber has already advanced, so page 2
        // is requested again.
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(id)) {
                    mPresenter.getCity(RequestBodyUtils.getCity(""));
                } else {
                    mPresenter.getParentChildActivity(RequestBodyUtils.getParentChildActivity(id, pageSize, pageNumber));
                }
                cancle();//取消显示
            }
        });
        errorAlert("请求失败，请重试", false); //Alert控制

    }


    @Override
    public void onSucessActivityDetails(ActivityDetailsEntity activityDetailsEntity) {

    }

    @Override
    public void onGetActivitySuccess(ActivityListEntity vodEntities) {
        // The city button's width is captured here, after layout, so the next popup aligns with
        // the button.
        popupPaddingLeft = learning_relectimeview_tv.getWidth();
        // Each level of the response is null-checked before the items are read.
        if (vodEntities != null && vodEntities.getData() != null && vodEntities.getData().getData() != null && vodEntities.getData().getData().size() > 0) {

            List<ActivityDetailsEntity.DataBean.ActivityApiVoBean> activityApiVoBeanList = vodEntities.getData().getData();
            // The insert position is taken before appending. With 20 items shown and a second page
            // of 20, notifyItemRangeInserted(20, 20) is called.
            int positionStart = activities1.size();


            if (activityApiVoBeanList != null && activityApiVoBeanList.size() > 0) {
                total += activityApiVoBeanList.size();

                if (isLoadMore) {
                    activities1.addAll(activityApiVoBeanList);
                    adapter_first.notifyItemRangeInserted(positionStart, activityApiVoBeanList.size(), parent_activity_food_item_rltv_recyleview);
                } else {
                    // removeAll on the list itself empties it before the first page is added.
                    activities1.removeAll(activities1);
                    activities1.addAll(activityApiVoBeanList);
                    adapter_first.notifyDataSetChanged();
                }
            }

        } else if (!isLoadMore) {
            activities1.clear();
            adapter_first.notifyDataSetChanged();
        }

        // A load-more response with no items leaves activities1 as it was; the grid shows whenever
        // anything is loaded.
        if (activities1.size() == 0) {
            tv_isEmpty.setVisibility(View.VISIBLE);
            parent_activity_food_item_rltv_recyleview.setVisibility(View.GONE);
        } else {
            tv_isEmpty.setVisibility(View.GONE);
            parent_activity_food_item_rltv_recyleview.setVisibility(View.VISIBLE);
        }
        // Called after every response, empty or not, to tell the grid that the load has finished.
        parent_activity_food_item_rltv_recyleview.setOnLoadMoreComplete();


    }

    @Override
    public void onFailedActivity() {
        // A failed request leaves activities1 unchanged, so items already loaded stay visible.
        if (activities1.size() == 0) {
            tv_isEmpty.setVisibility(View.VISIBLE);
            parent_activity_food_item_rltv_recyleview.setVisibility(View.GONE);
        } else {
            tv_isEmpty.setVisibility(View.GONE);
            parent_activity_food_item_rltv_recyleview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetCitySuccess(City city) {
        // The names are rebuilt from scratch; a null response leaves list empty and the popup
        // blank.
        list.clear();
        if (city != null) {
            City.DataBean dataBean = city.getData();
            if (dataBean != null) {
                areas = dataBean.getAreas();
                if (areas != null && areas.size() > 0) {
                    for (int i = 0; i < areas.size(); i++) {
                        list.add(areas.get(i).getName());
                    }
                    // The first city is selected automatically, and its activities are requested
                    // using the current pageNumber, which is 1 at startup.
                    if (areas.get(0) != null) {
                        parent_activity_position_tv.setText("城市：" + areas.get(0).getName());
                        id = areas.get(0).getId();//给id赋值
                        mPresenter.getParentChildActivity(RequestBodyUtils.getParentChildActivity(areas.get(0).getId(), pageSize, pageNumber));
                    }
                } else {
                    parent_activity_position_tv.setText("获取失败");
                }
            }
        } else {
            parent_activity_position_tv.setText("获取失败");

        }
        // popAdapter stays null until the popup is first opened, so the refresh is skipped before
        // then.
        if (popAdapter != null) {
            popAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onSucessAddCollection(String msg) {

    }

    @Override
    public void onSucessCancelCollection(String msg) {

    }

    @Override
    public void onFailedAddCollection(String msg) {

    }

    @Override
    public void onFailedCancelCollection(String msg) {

    }


    @Override
    public void onLoadMoreItems() {
        // Invoked by the grid when scrolling reaches the end; it requests the next page for the
        // current id.
        requestData(true);

    }

    @Override
    public void onLoadMoreEnd() {

    }

    @Override
    public void onAlert() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
