/*
 * Shows one column's content items as a paged five-column TV grid and opens a detail page for the
 * clicked item. onCreate reads the column id and title from the Intent, asks the presenter for
 * page 1, and sets up the grid and its focus bridge. onSuccess fills the shared contents list,
 * which is also handed to the adapter. Reaching the end of the grid calls requestData(true), which
 * advances pageNum and requests the next page. pageNum, isLoadMore and total are shared by the
 * request builder, the load-more listener and the success and error callbacks, and showError steps
 * pageNum back when a load-more fails.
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
import com.open.tvwidget.leanback.mode.ListRowPresenter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 英语天堂 页面
 */
public class EnglishParadiseActivity extends BaseActivity<AnimatorStarContract.AnimatorStarPresenter> implements AnimatorStarContract.AnimatorStarView, RecyclerViewTV.OnItemListener {

    private RecyclerViewTV recyclerView;
    /**
     * initData replaces this with a fresh empty list before initAdapter passes it to the adapter.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    private GridLayoutManagerTV mLayoutManager;
    private RecommendAdapter adapter;
    /**
     * Grid selection recorded each time a next page is requested.
     */
    private int mSavePos;
    /**
     * Last cell passed to onItemSelected; onItemPreSelected uses it to hide that cell's title.
     */
    private View oldView;
    private TextView pre_tv, tv_isEmpty;
    /**
     * Items loaded so far, across all pages; the click handler indexes into it by grid position.
     */
    private List<ContentBean> contents = new ArrayList<>();
    private String columnsId, title_name;
    private ImageView view_head_iv;
    private TextView view_head_title, best_new_title;
    /**
     * pageSize goes into every request and to RecyclerViewTV.setPageSize; pageNum starts at 1 and
     * only moves on load-more or a failed load-more; total is the server count compared with the
     * adapter's item count.
     */
    private int pageSize = 20, pageNum = 1, total;
    private float left, top, right, bottom;
    /**
     * isLoadMore tells onSuccess and showError whether the response belongs to an appended page or
     * to a full reload.
     */
    private boolean canLoadMore, isLoadMore = false, isAlert;
    /**
     * Span count given to the RecyclerViewTV; the layout manager in initAdapter is built with a
     * literal 5, so the two must change together.
     */
    private int span_count = 5;

    /**
     * initview runs first because every later step touches the views, and initMainupview runs
     * before initListener because the selection callbacks use recyclerViewBridge.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation_star);
        initview();
        initData();
        initMainupview();
        initHead();
        initAdapter();
        initListener();
        // The 300 ms delay gives the grid time to bind its first cell; setFirstFocusTitle does
        // nothing while position 0 has no view holder.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //初始时，让第一个条目获取焦点
                setFirstFocusTitle();
            }
        },300);
    }

    /**
     * Each extra is copied only when present; with no ColumnsId, no request is sent and the grid
     * gets no items.
     */
    private void initData() {
        if (getIntent().getStringExtra("ColumnsId") != null) {
            columnsId = getIntent().getStringExtra("ColumnsId");
        }
        if (getIntent().getStringExtra("title_name") != null) {
            title_name = getIntent().getStringExtra("title_name");
        }
        mData = new ArrayList<>();
        if (null != columnsId) {
            // pageNum is still 1 here, so this fetches the first page under the cache key;
            // load-more requests pass an empty key instead.
            mPresenter.getAnimatorStarData(getCartoonStarRequestBody(), "CartoonBookStoryCache");
        }
    }

    /**
     * 初始化 控件
     */
    private void initview() {
        recyclerView = (RecyclerViewTV) findViewById(R.id.item_recyclerview);
        mainUpView = (MainUpView) findViewById(R.id.mainUpView);
        view_head_iv = (ImageView) findViewById(R.id.view_head_iv);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        best_new_title = (TextView) findViewById(R.id.best_new_title);
        tv_isEmpty = (TextView) findViewById(R.id.tv_isEmpty);
    }
    /**
     * 初始化焦点框
     */
    private void initMainupview() {
        // The moving frame stays hidden; focus is shown by each cell's own border image, while the
        // bridge still gets the focus and scale calls.
        mainUpView.setVisibility(View.GONE);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();

    }

    /**
     * 显示标题
     */
    private void initHead() {
        // The secondary title is given the default text, hidden, then replaced by title_name when
        // one was passed; it stays hidden either way.
        view_head_title.setText(getResources().getText(R.string.english_paradise_title));
        view_head_iv.setBackgroundResource(R.mipmap.english_title_iv);
        best_new_title.setText(getResources().getText(R.string.english_paradise_title));
        best_new_title.setVisibility(View.GONE);//隐藏二级标题
        if (!TextUtils.isEmpty(title_name)) {
            best_new_title.setText(title_name);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mLayoutManager = new GridLayoutManagerTV(this, 5);
        mLayoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new RecommendAdapter(this, this, mData);
        //是否显示多了一个
        adapter.setMuch(true);
        adapter.setContents(contents);
        // isListRowPresenter casts getAdapter() back to GeneralAdapter, so the grid must keep this
        // wrapper.
        GeneralAdapter generadapter = new GeneralAdapter(adapter);
        recyclerView.setAdapter(generadapter);
    }

    /**
     * ListView or GridView 事件监听
     */
    private void initListener() {
        recyclerView.setPageSize(pageSize);
        recyclerView.setSelectedItemOffset(111, 111);
        recyclerView.setSpanCount(span_count);
        recyclerView.setOnItemListener(this);
        recyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent = new Intent(EnglishParadiseActivity.this, MoviesDetailsActivity.class);
                // Positions past the loaded items are ignored; contentClassify 1 sends isEpisode
                // "0", any other value sends "1", and the page opens only when the item has an id.
                if (contents.size() > 0 && position < contents.size()) {
                    if (contents.get(position).getContentClassify() == 1) {//点播
                        intent.putExtra("isEpisode", "0");
                    } else {
                        intent.putExtra("isEpisode", "1");
                    }
                    //传递 movie_id
                    if (null != contents.get(position).getId()) {
                        intent.putExtra("id", contents.get(position).getId());
                        Utils.s_log("AnimationStarActivity", contents.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        recyclerView.setPagingableListener(new RecyclerViewTV.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // A total of 0 blocks paging, and so does an item count equal to total; for
                // example total 45 with 40 items loaded requests one more page.
                if (total != 0 && total != adapter.getItemCount()) {
                    requestData(true);
                    // Recorded after the request is issued, so it holds the selection at the
                    // moment paging began.
                    mSavePos = recyclerView.getSelectPostion();
                }
            }

            @Override
            public void onLoadMoreEnd() {
            }

            @Override
            public void onAlert() {
            }
        });
    }


    /**
     * With false this only refreshes the adapter and resets the paging flags, with no network
     * call; with true it advances pageNum and requests that page if a column id is set.
     */
    private void requestData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            adapter.notifyDataSetChanged();
            canLoadMore = true;
            isAlert = false;
        } else {
            pageNum++;
            if (!TextUtils.isEmpty(columnsId)) {
                mPresenter.getAnimatorStarData(getCartoonStarRequestBody(), "");
            }
        }

    }


    /**
     * 初始时，将列表第一个条目定焦
     */
    private void setFirstFocusTitle() {
        // Quietly returns when the adapter is empty or the first cell is not yet bound.
        if (null != adapter && adapter.getItemCount() > 0) {
            if (null != recyclerView && null != recyclerView.findViewHolderForAdapterPosition(0)) {
                RecyclerView.ViewHolder lastHolder = recyclerView.findViewHolderForAdapterPosition(0);
                if (null != lastHolder.itemView) {
                    lastHolder.itemView.requestFocusFromTouch();
                }


            }
        }
    }


    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Reverses onItemSelected: it hides itemView's border and hides the title of oldView,
        // setting it back to end ellipsis.
        itemView.findViewById(R.id.broder_iv).setVisibility(View.GONE);
        if (oldView != null) {
            recyclerViewBridge.setUnFocusView(itemView);
            pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
            if (pre_tv != null) {
                pre_tv.setVisibility(View.GONE);
                pre_tv.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // Shows the border, lets the bridge scale the cell by MyConfigConstant.scaleXY, and sets
        // the title to marquee so long names scroll while focused.
        itemView.findViewById(R.id.broder_iv).setVisibility(View.VISIBLE);
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);

        oldView = itemView;
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if (pre_tv != null) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            pre_tv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    private boolean isListRowPresenter(RecyclerViewTV recyclerViewTV) {
        GeneralAdapter generalAdapter = (GeneralAdapter) recyclerViewTV.getAdapter();
        OpenPresenter openPresenter = generalAdapter.getPresenter();
        return openPresenter instanceof ListRowPresenter;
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
        // On a failed load-more, pageNum steps back so the next attempt asks for the same page;
        // for example 3 returns to 2 and the next load-more raises it to 3 again.
        errorAlert(msg, true);
        if (isLoadMore) {
            pageNum--;
            isLoadMore = false;
        }
        // Releases the grid's paging state so a later scroll to the end can trigger another load.
        recyclerView.setOnLoadMoreComplete();
        if (contents.size() == 0) {
            isHaveData(false);
        }
    }

    @Override
    public void onSuccess(MovieListEntity movieListEntity) {
        if (null != movieListEntity) {
            Utils.s_log("AnimationStarActivity", movieListEntity.toString());
            total = movieListEntity.getTotal();
            // Taken before appending, so it is the index of the first new item; with 20 items
            // loaded, new ones start at 20.
            int positionStart = contents.size();
            if (movieListEntity.getData().getContents() != null) {
                List<ContentBean> contentBeanList = movieListEntity.getData().getContents();
                if (contentBeanList.size() > 0) {
                    // A load-more page is appended, while any other response replaces the whole
                    // list; an empty page leaves contents unchanged.
                    if (isLoadMore) {
                        contents.addAll(contentBeanList);
                        adapter.notifyItemRangeInserted(positionStart, contents.size(), recyclerView, null);
                    } else {
                        contents.removeAll(contents);
                        contents.addAll(contentBeanList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Visibility depends on everything loaded so far, so an empty extra page keeps the grid on
        // screen.
        if (contents.size() == 0) {
            isHaveData(false);
        } else {
            isHaveData(true);
        }
        recyclerView.setOnLoadMoreComplete();
    }

    private void isHaveData(boolean isHaveData) {
        if (isHaveData) {
            tv_isEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tv_isEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    //封装数据 成JSON
    private RequestBody getCartoonStarRequestBody() {
        // The sign is computed over columnId, pageSize and pageNum before it is added, so it does
        // not cover itself; the map is then sent as a JSON body, e.g. pageNum 2 goes out as
        // "pageNum":"2".
        Gson gson = new Gson();
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("columnId", columnsId);
        parmas.put("pageSize", pageSize + "");
        parmas.put("pageNum", pageNum + "");
        String sign = SignUtils.buildSign(parmas, SignUtils.secret);
        parmas.put("sign", sign);
        String strEntity = gson.toJson(parmas);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return body;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Back finishes the activity, and the event still goes on to the base handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.removeTimeListener(this);
    }
}
