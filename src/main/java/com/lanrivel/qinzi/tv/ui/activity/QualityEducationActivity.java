/*
 * Shows a paged, five-column grid of content items for the column id passed in the Intent as
 * "ColumnsId", fetched through AnimatorStarPresenter with a signed JSON body. The first page is
 * requested in onCreate. Later pages are requested when RecyclerViewTV asks for more items and the
 * server total differs from the adapter count. pageNum and isLoadMore track the request in flight,
 * so onSuccess either appends or replaces the list, and showError rolls the page back. Selecting
 * an item moves the focus frame, shows its border and scrolls its title; clicking opens
 * MoviesDetailsActivity. When nothing is loaded, an empty-state text replaces the grid.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.RecommendAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.mvp.contract.AnimatorStarContract;
import com.lanrivel.qinzi.tv.mvp.presenter.AnimatorStarPresenter;
import com.lanrivel.qinzi.tv.utils.SignUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.google.gson.Gson;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The activity implements the presenter's view callbacks and the grid's selection listener. Clicks
 * and paging are handled by anonymous listeners set in initListener.
 */
public class QualityEducationActivity extends BaseActivity<AnimatorStarContract.AnimatorStarPresenter> implements AnimatorStarContract.AnimatorStarView, RecyclerViewTV.OnItemListener {

    private RecyclerViewBridge recyclerViewBridge;
    private MainUpView mainUpView;
    @BindView(R.id.best_new_title)TextView best_new_title;
    @BindView(R.id.item_recyclerview)
    RecyclerViewTV recyclerView;
    private RecommendAdapter adapter;
    /**
     * Passed to the adapter. initData replaces it before initAdapter runs, so the adapter receives
     * the new list. The grid content itself lives in contents.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private List<ContentBean> contents = new ArrayList<>();

    private GridLayoutManagerTV mLayoutManager;
    /**
     * pageSize is sent in every request and also given to the grid as its paging size. pageNum
     * starts at 1, rises by one per load-more and drops back by one when that load fails.
     */
    private int pageSize  = 20;//每页数量
    private int pageNum = 1;//页数
    private boolean isLoadMore = false;
    private String columnsId;
    @BindView(R.id.tv_isEmpty)
    TextView tv_isEmpty;
    private String title_name;
    /**
     * Given to recyclerView.setSpanCount, while the layout manager is built with a literal 5, so
     * both values must change together.
     */
    private int span_count = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation_star);
        // initview must precede initHead and initMainupview, which use the views it finds.
        // initAdapter must precede initListener, whose paging callback reads adapter.
        initData();
        initview();
        initHead();
        initMainupview();
        initAdapter();
        initListener();

        // The 300 ms delay lets the grid lay out before focusing it. setFirstFocusTitle acts only
        // if the view holder at position 0 already exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFirstFocusTitle();
                mainUpView.setVisibility(View.VISIBLE);
            }
        },300);
    }

    private void initMainupview() {
        mainUpView.setVisibility(View.GONE);
        // initAdapter later attaches another new RecyclerViewBridge. recyclerViewBridge is
        // reassigned each time, so it always refers to the last bridge attached.
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
    }

    private void initData() {
        // If the extra is missing, columnsId stays null and no request is sent, so contents stays
        // empty.
        if(getIntent().getStringExtra("ColumnsId") != null){
            columnsId = getIntent().getStringExtra("ColumnsId");
        }
        if(getIntent().getStringExtra("title_name") != null){
            title_name = getIntent().getStringExtra("title_name");
        }
        mData = new ArrayList<>();
        if(columnsId != null) {
            mPresenter.getAnimatorStarData(getCartoonStarRequestBody(), "");
        }
    }
    private ImageView view_head_iv;
    private TextView view_head_title;
    private void initview() {
        mainUpView =(MainUpView) findViewById(R.id.mainUpView);
        view_head_iv = (ImageView) findViewById(R.id.view_head_iv);
        view_head_title = (TextView) findViewById(R.id.view_head_title);

    }
    private void initHead() {
        // The header title and icon are fixed. best_new_title is hidden and takes title_name
        // whenever that extra is non-empty.
        view_head_title.setText(getResources().getText(R.string.quality_education_title));
        view_head_iv.setBackgroundResource(R.mipmap.quality_title_iv);
        best_new_title.setText(getResources().getText(R.string.quality_education_title));
        best_new_title.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(title_name)) {
            best_new_title.setText(title_name);
        }
    }

    private void initAdapter() {
        mLayoutManager = new GridLayoutManagerTV(this, 5);//span_count
        mLayoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new RecommendAdapter(this, this, mData);
        adapter.setMuch(true);
        adapter.setContents(contents);
        GeneralAdapter generadapter = new com.open.tvwidget.leanback.adapter.GeneralAdapter(adapter);
        recyclerView.setAdapter(generadapter);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
    }
    private void initListener() {
        recyclerView.setPageSize(pageSize);
        recyclerView.setSelectedItemOffset(111, 111);
        recyclerView.setSpanCount(span_count);
        recyclerView.setOnItemListener(this);
        recyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener(){
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {

                Intent intent = new Intent(QualityEducationActivity.this, MoviesDetailsActivity.class) ;
                // Positions outside contents are ignored. contentClassify 1 sends isEpisode "0"
                // and any other value sends "1". Items with a null id do not open.
                if(contents.size() > 0) {
                    if( position < contents.size()) {
                        if (contents.get(position).getContentClassify() == 1) {
                            intent.putExtra("isEpisode", "0");
                        } else {
                            intent.putExtra("isEpisode", "1");
                        }
                        if (contents.get(position).getId() != null) {
                            intent.putExtra("id", contents.get(position).getId());
                            Utils.s_log("AnimationStarActivity", contents.get(position).getId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        recyclerView.setPagingableListener(new RecyclerViewTV.PagingableListener() {
            @Override
            public void onLoadMoreItems() {

                // A total of 0 means no page has arrived or the column is empty, so nothing loads.
                // For example, with total 45 and pageSize 20, a count of 20 requests page 2, 40
                // requests page 3, and 45 stops.
                if(total != 0 && total != adapter.getItemCount()){
                    requestData(true);
                }
            }

            @Override
            public void onAlert() {

            }

            @Override
            public void onLoadMoreEnd() {

            }

        });

    }

    /**
     * Only true increments pageNum and sends a request, and only when columnsId is non-empty.
     * false just records the flag.
     */
    private void requestData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if(isLoadMore){
            pageNum ++;
            if(!TextUtils.isEmpty(columnsId)) {
                mPresenter.getAnimatorStarData(getCartoonStarRequestBody(), "");
            }
        }

    }
    private void setFirstFocusTitle() {

        if (adapter != null && adapter.getItemCount() > 0 && recyclerView != null){
            if(null != recyclerView.findViewHolderForAdapterPosition(0)) {
                RecyclerView.ViewHolder viewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(0);
                if(viewHolderForAdapterPosition.itemView != null) {
                    viewHolderForAdapterPosition.itemView.requestFocusFromTouch();
                }
            }
        }
    }

    private TextView pre_tv;
    private View oldView;
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Hides the border of the item losing selection. Once any item has been selected, it also
        // clears the bridge focus and hides the previously selected title, resetting its ellipsis
        // to END.
        itemView.findViewById(R.id.broder_iv).setVisibility(View.GONE);
        if (oldView != null) {
            recyclerViewBridge.setUnFocusView(itemView);
            pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
            if(null!=pre_tv) {
                pre_tv.setVisibility(View.GONE);
                pre_tv.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // Shows the border and scales the item by MyConfigConstant.scaleXY. The item is remembered
        // as oldView, and its title is shown with marquee scrolling.
        itemView.findViewById(R.id.broder_iv).setVisibility(View.VISIBLE);

        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        oldView = itemView;
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if(null!=pre_tv) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            pre_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    protected AnimatorStarContract.AnimatorStarPresenter onCreatePresenter() {
        return new AnimatorStarPresenter(this);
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
        errorAlert(msg,true);
        // A failed page load gives its page number back so the next load asks for it again.
        if(isLoadMore){
            pageNum --;
            isLoadMore = false;
        }
        // Releases the grid's paging state so another load can fire. If nothing is loaded at all,
        // the empty-state text is shown.
        recyclerView.setOnLoadMoreComplete();
        if(contents.size()==0){
            isHaveData(false);
        }
    }

    private int total = 0;

    @Override
    public void onSuccess(MovieListEntity movieListEntity) {
        if(movieListEntity != null) {
            Utils.s_log("AnimationStarActivity",movieListEntity.toString());
            // total is overwritten on every response. positionStart is read before appending, so
            // after one page of 20, page 2 starts inserting at 20.
            total = movieListEntity.getTotal();
            int positionStart =contents.size();
            if(movieListEntity.getData().getContents()!=null) {
                List<ContentBean> contentBeanList = movieListEntity.getData().getContents();
                if (contentBeanList.size() > 0) {
                    // A load-more appends and notifies an inserted range. Any other load empties
                    // contents and refreshes everything. A page with no items leaves the list
                    // unchanged.
                    if(isLoadMore){
                        contents.addAll(contentBeanList);
                        adapter.setRecyclerViewTV(recyclerView);
                        adapter.notifyItemRangeInserted(positionStart, contents.size(),recyclerView,null);
                    }else {
                        contents.removeAll(contents);
                        contents.addAll(contentBeanList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // Visibility depends on the whole list, not on this page alone, so an empty later page
        // keeps the grid showing.
        if(contents.size()==0){
            isHaveData(false);
        }else{
            isHaveData(true);
        }
        recyclerView.setOnLoadMoreComplete();
    }

    private void isHaveData(boolean isHaveData) {
        if(isHaveData){
            tv_isEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            tv_isEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * The body maps columnId, pageSize and pageNum as strings. The sign is computed over those
     * three with SignUtils.secret before "sign" is added, so the sign is not part of its own
     * input. Gson then serializes the map as a JSON object. pageNum is read at call time, which is
     * why requestData increments it first.
     */
    private RequestBody getCartoonStarRequestBody() {
        String strEntity, sign;
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("columnId",columnsId );
        map.put("pageSize", (pageSize+""));
        map.put("pageNum",(pageNum+""));
        sign = SignUtils.buildSign(map, SignUtils.secret);
        map.put("sign", sign);
        strEntity = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return body;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back calls finish and still passes the key on to super.onKeyDown; other keys go straight
        // to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

}
