/*
 * A TV screen for one learning column. It fills four focusable grids: a five-column recommendation
 * grid, a seven-column grade grid of fixed images, and two five-column content grids. All of them
 * are filled from a single presenter request keyed by the "ColumnsId" intent extra. onCreate finds
 * the views and attaches the adapters and layout managers before requestData runs, so
 * onSucessGetHomeData only appends to the lists those adapters were built with and then notifies
 * them. All four grids share one OnItemListener, which remembers the last focused item in oldView
 * and moves the MainUpView highlight through a RecyclerViewBridge.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.BlockBodyAdapter;
import com.lanrivel.qinzi.tv.adapter.LearningRecommendAdapter;
import com.lanrivel.qinzi.tv.adapter.Learning_Small_Adapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.HomeSubColumnsBean;
import com.lanrivel.qinzi.tv.bean.ShowBean;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.layoutmanager.FullyGridLayoutManager;
import com.lanrivel.qinzi.tv.mvp.contract.LearningGuidanceContract;
import com.lanrivel.qinzi.tv.mvp.presenter.LearningGuidancePresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

public class LearningGuidanceActivity extends BaseActivity<LearningGuidanceContract.LearningGuidancePresenter> implements LearningGuidanceContract.LearningGuidanceView, RecyclerViewTV.OnItemListener{

    private LearningRecommendAdapter adapter_first;
    private GeneralAdapter generalAdapter_first;
    private BlockBodyAdapter adapter_movie;
    private GeneralAdapter generalAdapter_movie;
    private BlockBodyAdapter adapter_animation;
    private GeneralAdapter generalAdapter_animation;
    private FullyGridLayoutManager fullyMovieGridmanager;
    private FullyGridLayoutManager fullyAnimationGridmanager;
    /**
     * Recommendation items backing adapter_first. The list starts empty and is appended to by
     * onSucessGetHomeData, and the first grid's click handler reads ids from it by position.
     */
    private List<SubColumnsEntitty.DataBeanXX.RecommendBean> mData = new ArrayList<>();
    /**
     * Items of show0, shown in homepage_item_recyleview through adapter_animation. The list is
     * filled in place with addAll, then the adapter is notified.
     */
    private ArrayList<ShowBean.DataBean> mData2 = new ArrayList<>();
    private ArrayList<ShowBean.DataBean>mData4 = new ArrayList<>();
    /**
     * Sub-columns from the response. No adapter displays them, because the grade grid shows the
     * images list. A click at grade position n reads the id of mData3's n-th entry, so images and
     * sub-columns are matched only by index.
     */
    private ArrayList<HomeSubColumnsBean> mData3 = new ArrayList<>();
    //推荐View
    private RecyclerViewTV learning_item1_recyleview;
    //学段导航View
    private RecyclerViewTV learning_item2_recyleview;
    //动漫View
    private RecyclerViewTV homepage_item_recyleview;
    //影视View
    private RecyclerViewTV homepage_item2_recyleview;
    //ScrollView
    private ScrollView home_page_scrollview;
    private Learning_Small_Adapter adapter_second;
    private GeneralAdapter generalAdapter_second;
    /**
     * Last item that received focus in any of the four grids. It is set by onItemSelected and
     * onReviseFocusFollow, and read by onItemPreSelected to drop its highlight and title. It is
     * null until the first selection.
     */
    private View oldView;
    private TextView pre_tv;
    private RecyclerViewBridge recyclerViewBridge;
    private int screenHeight;
    //学习指导、电影动漫的内容
    private ShowBean show0;
    private ShowBean show1;
    private String columnsId;
    private MainUpView learning_main_up_view;
    private int[] screenLocation = new int[2];
    /**
     * Drawable ids for the grade grid in display order. An item's index here is also the "grade"
     * extra sent when it is clicked.
     */
    private ArrayList<Integer> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_guidance);
        //获取屏幕高度
        screenHeight = Utils.getScreenHeight(this);
        // Order matters here. initView must run first because initAdapter passes the found
        // RecyclerViewTVs into the adapters. initData must fill images before
        // Learning_Small_Adapter is built. requestData runs last so results land in adapters that
        // are already attached.
        initView();
        initData();
        initAdapter();
        firstAdapter();
        secondAdapter();
        animationAdapter();
        movieAdapter();
        requestData();
    }

    /**
     * Adds seven entries in a fixed order. Position 0 of the grade grid maps to the first entry
     * and position 6 to the last.
     */
    private void initData() {
        //加载图片数据
        images.add(R.mipmap.beforegrade);
        images.add(R.mipmap.onegrade);
        images.add(R.mipmap.twograde);
        images.add(R.mipmap.threegrade);
        images.add(R.mipmap.fourgrade);
        images.add(R.mipmap.fivegrade);
        images.add(R.mipmap.sixgrade);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected LearningGuidanceContract.LearningGuidancePresenter onCreatePresenter() {
        return new LearningGuidancePresenter(this);
    }

    private void initView() {
        learning_item1_recyleview = (RecyclerViewTV) findViewById(R.id.learning_item1_recyleview);
        learning_item2_recyleview = (RecyclerViewTV) findViewById(R.id.learning_item2_recyleview);
        homepage_item_recyleview = (RecyclerViewTV) findViewById(R.id.homepage_item_recyleview);
        homepage_item2_recyleview = (RecyclerViewTV) findViewById(R.id.homepage_item2_recyleview);
        learning_main_up_view = (MainUpView) findViewById(R.id.learning_main_up_view);
        // The bridge is installed and then read back with a cast, so the focus and unfocus calls
        // below go through the same RecyclerViewBridge instance the MainUpView draws with.
        learning_main_up_view.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) learning_main_up_view.getEffectBridge();
        home_page_scrollview = (ScrollView) findViewById(R.id.scrollView);
    }

    /**
     * Each inner adapter is wrapped in a GeneralAdapter, and the wrapper is what each
     * RecyclerViewTV receives. The two content grids share BlockBodyAdapter and differ only in the
     * flag value and the list they hold.
     */
    private void initAdapter() {
        adapter_first = new LearningRecommendAdapter(this, mData, learning_item1_recyleview);
        generalAdapter_first = new GeneralAdapter(adapter_first);
        adapter_second = new Learning_Small_Adapter(this, images);
        generalAdapter_second = new GeneralAdapter(adapter_second);
        adapter_animation = new BlockBodyAdapter(this, mData2, homepage_item_recyleview);
        adapter_animation.setFlag(2);
        adapter_movie = new BlockBodyAdapter(this, mData4, homepage_item2_recyleview);
        adapter_movie.setFlag(1);
        generalAdapter_animation = new GeneralAdapter(adapter_animation);
        generalAdapter_movie = new GeneralAdapter(adapter_movie);
    }

    private void firstAdapter(){
        // Five columns, vertical. With the recommendation list this lays the items out as rows of
        // five.
        FullyGridLayoutManager fullyFirstGridmanager = new FullyGridLayoutManager(this, 5, FullyGridLayoutManager.VERTICAL, false);
        learning_item1_recyleview.setLayoutManager(fullyFirstGridmanager);
        learning_item1_recyleview.setAdapter(generalAdapter_first);
        learning_item1_recyleview.setSelectedItemOffset(111, 111);
        learning_item1_recyleview.setOnItemListener(this);
        //监听点击事件
        learning_item1_recyleview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent=new Intent(LearningGuidanceActivity.this,MoviesDetailsActivity.class);
                // Clicks that arrive before the response, or beyond the list's end, do nothing. An
                // item with a null id is also skipped, so no detail screen opens without an id.
                if (mData != null && mData.size() > position) {
                    String id = mData.get(position).getId();
                    System.out.println("id = "+id);
                    if (id != null) {
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void secondAdapter(){
        // Seven columns, so the seven grade images fill exactly one row.
        FullyGridLayoutManager fullySecondGridmanager = new FullyGridLayoutManager(this, 7, FullyGridLayoutManager.VERTICAL, false);
        learning_item2_recyleview.setLayoutManager(fullySecondGridmanager);
        learning_item2_recyleview.setAdapter(generalAdapter_second);
        learning_item2_recyleview.setSelectedItemOffset(111, 111);
        learning_item2_recyleview.setOnItemListener(this);
        //点击事件处理
        learning_item2_recyleview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent=new Intent(LearningGuidanceActivity.this,StudyActivity.class);
                // The position is put as "grade" before the id check. The activity only starts
                // when mData3 already has an entry at that position with a non-null id, so the
                // grid does nothing until the response has delivered enough sub-columns.
                if (mData3 != null && mData3.size() > position) {
                    String id = mData3.get(position).getId();
                    intent.putExtra("grade",position);
                    if (id != null) {
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void animationAdapter(){
        fullyAnimationGridmanager = new FullyGridLayoutManager(this, 5, FullyGridLayoutManager.VERTICAL, false);
        homepage_item_recyleview.setLayoutManager(fullyAnimationGridmanager);
        homepage_item_recyleview.setAdapter(generalAdapter_animation);
        homepage_item_recyleview.setSelectedItemOffset(111, 111);
        homepage_item_recyleview.setOnItemListener(this);
        homepage_item_recyleview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent=new Intent(LearningGuidanceActivity.this,MoviesDetailsActivity.class);
                // Same guard as the recommendation grid, against mData2: nothing opens for an
                // out-of-range position or a null id.
                if (mData2 != null && mData2.size() > position) {
                    String id = mData2.get(position).getId();
                    System.out.println("id = "+id);
                    if (id != null) {
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void movieAdapter(){
        fullyMovieGridmanager = new FullyGridLayoutManager(this, 5, FullyGridLayoutManager.VERTICAL, false);
        homepage_item2_recyleview.setLayoutManager(fullyMovieGridmanager);
        homepage_item2_recyleview.setAdapter(generalAdapter_movie);
        homepage_item2_recyleview.setSelectedItemOffset(111, 111);
        homepage_item2_recyleview.setOnItemListener(this);
        homepage_item2_recyleview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent=new Intent(LearningGuidanceActivity.this,MoviesDetailsActivity.class);
                // Same guard against mData4, the list that feeds homepage_item2_recyleview.
                if (mData4 != null && mData4.size() > position) {
                    String id = mData4.get(position).getId();
                    System.out.println("id = "+id);
                    if (id != null) {
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        if (parent == learning_item2_recyleview) {
            itemView.findViewById(R.id.item_learning_small_broder_iv).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.item_homepage_broder_iv).setVisibility(View.GONE);
        }
        recyclerViewBridge.setUnFocusView(oldView);
        pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            pre_tv.setVisibility(View.GONE);
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // oldView is updated first so the next onItemPreSelected unfocuses this item. The grade
        // grid scales its items by 1.18f, and the other grids use MyConfigConstant.scaleXY.
        oldView = itemView;
        //判断聚焦哪个控件
        if(parent==learning_item1_recyleview){
            //边框可见
            itemView.findViewById(R.id.item_homepage_broder_iv).setVisibility(View.VISIBLE);
            recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        }else if(parent==learning_item2_recyleview){
            itemView.findViewById(R.id.item_learning_small_broder_iv).setVisibility(View.VISIBLE);
            recyclerViewBridge.setFocusView(itemView, 1.18f);
        }else{
            itemView.findViewById(R.id.item_homepage_broder_iv).setVisibility(View.VISIBLE);
            recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        }
        //控制文字移动
        pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            pre_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
        // Only records the item, without moving the highlight, so the next pre-selection still
        // clears the right view.
        oldView = itemView;
    }

    @Override
    public void onSuccessGetData(int type, String vodEntity) {

    }

    @Override
    public void onErrorGetData(int type, String msg) {

    }

    @Override
    public void showLoading(String msg) {
        setLoadingText(msg);
        loadingAlert(msg, false);

    }

    @Override
    public void hideLoading() {
        cancle();

    }

    @Override
    public void showError(String msg) {
        errorAlert(msg, true);

    }

    @Override
    public void onSucessGetHomeData(SubColumnsEntitty subColumnsEntitty) {
        if(subColumnsEntitty!=null){
            SubColumnsEntitty.DataBeanXX data = subColumnsEntitty.getData();
            if(data!=null){
                if(data.getRecommend()!=null&&data.getRecommend().size()>0){
                    List<SubColumnsEntitty.DataBeanXX.RecommendBean> recommendlist = data.getRecommend();
                    mData.addAll(recommendlist);
                    adapter_first.notifyDataSetChanged();
                }
                // No adapter is notified here, because the grade grid draws the fixed images and
                // mData3 is only read on click.
                if(data.getSubColumns()!=null&&data.getSubColumns().size()>0){
                    List<HomeSubColumnsBean> subColumnslist = data.getSubColumns();
                    mData3.addAll(subColumnslist);
                }
                // The section's name, when present, replaces the header text above
                // homepage_item_recyleview. show1 below does the same for
                // homepage_item2_recyleview.
                if(data.getShow0()!=null){
                    this.show0 = data.getShow0();
                    List<ShowBean.DataBean> datalist = show0.getData();
                    mData2.addAll(datalist);
                    adapter_animation.notifyDataSetChanged();
                    if(show0.getName()!=null){
                        ((TextView)findViewById(R.id.homepage_item_tv)).setText(show0.getName());
                    }
                }
                if(data.getShow1()!=null){
                    this.show1 = data.getShow1();
                    List<ShowBean.DataBean> datalist = show1.getData();
                    mData4.addAll(datalist);
                    adapter_movie.notifyDataSetChanged();
                    if(show1.getName()!=null){
                        ((TextView)findViewById(R.id.homepage_item2_tv)).setText(show1.getName());
                    }
                }
            }
        }

    }

    /**
     * Without a "ColumnsId" extra no request is sent, and the grids stay empty. Results are
     * consumed in onSucessGetHomeData.
     */
    private void requestData() {
        columnsId = getIntent().getStringExtra("ColumnsId");
        if(columnsId!=null){
            mPresenter.queryLearningGuidance(RequestBodyUtils.getSubColumnsHomeRequestBody(columnsId,"1","1","1","2"));
        }
    }
}
