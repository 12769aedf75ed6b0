/*
 * Shows one content column as a five-column TV grid and pages through it. Paging works by posting
 * signed JSON requests through an AnimatorStarPresenter. onCreate reads the intent, starts the
 * first request, builds the views and adapter, and then moves focus to the first cell after a
 * delay. Results come back through onSuccess or showError. Both read the isLoadMore flag that
 * requestData sets, so they know whether to append a page or roll the page number back. The
 * contents list is shared with the RecommendAdapter, so edits made to it here are what the grid
 * shows. Focus changes scale a cell through a RecyclerViewBridge and toggle its border and marquee
 * title.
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
import com.lanrivel.m_base.common.logger.LogUtil;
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

@SuppressWarnings("ALL")
public class MoreActivity extends BaseActivity<AnimatorStarContract.AnimatorStarPresenter> implements AnimatorStarContract.AnimatorStarView, RecyclerViewTV.OnItemListener {
    private RecyclerViewTV recyclerView;
    private GridLayoutManagerTV mLayoutManager;
    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    private RecommendAdapter adapter;
    private ArrayList<String> mData = new ArrayList<>();
    private TextView pre_tv;
    private TextView view_head_title;
    private ImageView view_head_iv;
    private int isShowTag;
    private View oldView;
    private String columnsId;
    private String title_name;
    private TextView best_new_title;
    /**
     * The same list object is handed to the adapter in initAdapter. It must be mutated in place,
     * not reassigned, or the grid would stop seeing updates.
     */
    private List<ContentBean> contents = new ArrayList<>();
    private int pageSize = 20;
    /**
     * The page number is 1-based and sent as-is in the request body. requestData increments it
     * before a load-more request, and showError decrements it when that request fails.
     */
    private int pageNum = 1;
    /**
     * The total item count reported by the last successful response. It stays 0 until a response
     * arrives, which blocks load-more.
     */
    private int total;
    /**
     * Records whether the in-flight request is a load-more request. onSuccess uses it to choose
     * between append and replace, and showError uses it to choose whether to roll back.
     */
    private boolean isLoadMore = false;
    private TextView tv_isEmpty;
    /**
     * Used both by the layout manager and by recyclerView.setSpanCount, so the two agree on row
     * width.
     */
    private int span_count=5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation_book);
        initData();
        initview();
        initMainupview();
        initHead();
        initAdapter();
        initListener();
        // After 1000 ms the first cell is usually laid out. setFirstFocusTitle does nothing if it
        // is not.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFirstFocusTitle();
            }
        }, 1000);
    }


    private void initData() {
        // columnsId stays null unless the intent carries "ColumnsId". In that case no request is
        // ever made, and load-more requests are skipped as well.
        if (getIntent().getStringExtra("ColumnsId") != null) columnsId = getIntent().getStringExtra("ColumnsId");
        // This is the first-page request, with pageNum 1. isLoadMore is still false, so its result
        // replaces contents.
        if (columnsId != null) mPresenter.getAnimatorStarData(getCartoonStarRequestBody(), "");
        // A value of 0, which is also the default, makes the adapter show tags (see initAdapter).
        isShowTag = getIntent().getIntExtra("isShowTag", 0);
        LogUtil.d("setIsNeedTag", "" + isShowTag);
    }

    private void initview() {
        // Falls back to a built-in title image when the intent has no "more_iv".
        int more_iv = getIntent().getIntExtra("more_iv", R.mipmap.animator_moives_title_iv);
        String more_title = getIntent().getStringExtra("more_title");
        recyclerView = (RecyclerViewTV) findViewById(R.id.item_recyclerview);
        mainUpView = (MainUpView) findViewById(R.id.mainUpView);
        view_head_iv = (ImageView) findViewById(R.id.view_head_iv);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        best_new_title = (TextView) findViewById(R.id.best_new_title);
        view_head_iv.setBackgroundResource(more_iv);
        view_head_iv.setFocusable(false);
        best_new_title.setFocusable(false);
        view_head_title.setFocusable(false);
        // Without a "more_title" extra, the title keeps its layout text.
        if (!TextUtils.isEmpty(more_title)) best_new_title.setText(more_title);
        tv_isEmpty = (TextView) findViewById(R.id.tv_isEmpty);
        tv_isEmpty.setFocusable(false);
    }

    private void initMainupview() {
        // The highlight view stays hidden. Only its bridge is used, for scaling focused cells.
        mainUpView.setVisibility(View.GONE);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
    }

    private void initHead() {
        view_head_title.setText(getResources().getText(R.string.cartoon_book_story_title));
    }

    private void initAdapter() {
        mLayoutManager = new GridLayoutManagerTV(this, span_count);
        mLayoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new RecommendAdapter(this, this, mData);
        adapter.setMuch(true);
        adapter.setContents(contents);
        // Tags are enabled only when isShowTag is 0.
        adapter.setIsNeedTag(isShowTag == 0);
        GeneralAdapter generadapter = new GeneralAdapter(adapter);
        recyclerView.setAdapter(generadapter);
    }

    private void initListener() {
        recyclerView.setPageSize(pageSize);
        // Keeps the selected item 111 pixels from the edges while scrolling.
        recyclerView.setSelectedItemOffset(111, 111);
        recyclerView.setSpanCount(span_count);
        recyclerView.setOnItemListener(this);
        recyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent = new Intent(MoreActivity.this, MoviesDetailsActivity.class);
                // Clicks beyond the loaded contents, or on items with a null id, do nothing. A
                // contentClassify of 1 sends isEpisode "0", and any other value sends "1".
                if (contents.size() > 0) {
                    if (position < contents.size()) {
                        if (contents.get(position).getContentClassify() == 1) {
                            intent.putExtra("isEpisode", "0");
                        } else {
                            intent.putExtra("isEpisode", "1");
                        }
                        if (contents.get(position).getId()!=null) {
                            intent.putExtra("id", contents.get(position).getId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        recyclerView.setPagingableListener(new RecyclerViewTV.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Stops paging before the first response (total 0) or once everything is loaded.
                // For example, with total 45 and pages of 20, the counts 20 and 40 trigger a
                // request for page 2 and then page 3. At 45, no more requests are made.
                if (total == 0 || total == adapter.getItemCount()) return;
                requestData(true);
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
     * Only load-more requests are handled here. The flag is stored first so the response callbacks
     * can see it.
     */
    private void requestData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            // The increment must come before the body is built, because getCartoonStarRequestBody
            // reads pageNum. If columnsId is empty, pageNum still advances, but no request is
            // sent.
            pageNum++;
            if (!TextUtils.isEmpty(columnsId)) {
                mPresenter.getAnimatorStarData(getCartoonStarRequestBody(), "");
            }
        }
    }


    /**
     * 设置第一次默认焦点
     */
    private void setFirstFocusTitle() {
        // Gives up if nothing is loaded or the first cell has no view holder yet, for example
        // because it is not laid out.
        if (adapter != null && adapter.getItemCount() > 0) {
            if (recyclerView != null && recyclerView.findViewHolderForAdapterPosition(0) != null) {
                RecyclerView.ViewHolder viewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(0);
                if (null != viewHolderForAdapterPosition.itemView) {
                    // requestFocusFromTouch also takes focus when the device is in touch mode.
                    viewHolderForAdapterPosition.itemView.requestFocusFromTouch();
                }
            }
        }
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Does nothing on the first selection, since no cell has been selected before.
        if (oldView != null) {
            // The border is hidden on the view passed in, while the title is hidden on the
            // previously selected oldView.
            recyclerViewBridge.setUnFocusView(itemView);
            itemView.findViewById(R.id.broder_iv).setVisibility(View.GONE);
            pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
            if (pre_tv != null) {
                pre_tv.setVisibility(View.GONE);
                // Switches the title back from marquee to end ellipsis, so it stops scrolling.
                pre_tv.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // Scales the new cell by MyConfigConstant.scaleXY and records it as oldView for the next
        // onItemPreSelected call.
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        oldView = itemView;
        itemView.findViewById(R.id.broder_iv).setVisibility(View.VISIBLE);
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if (pre_tv != null) {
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

    /**
     * On a failed load-more, the page number is restored so the next scroll asks for the same page
     * again. For example, pageNum 3 goes back to 2, and the next load increments it to 3 again.
     */
    @Override
    public void showError(String msg) {
        errorAlert(msg,  true);
        if (isLoadMore) {
            pageNum--;
            isLoadMore = false;
        }
        // Releases the list's loading state, so that a later scroll can trigger paging again.
        recyclerView.setOnLoadMoreComplete();
        if (contents.size() == 0) isHaveData(false);
    }

    @Override
    public void onSuccess(MovieListEntity movieListEntity) {
        int positionStart;
        List<ContentBean> contentBeanList;
        // A null entity, null contents or an empty page leaves the list untouched. Only the
        // empty-view state is updated in those cases.
        if (movieListEntity != null) {
            Utils.s_log("AnimationStarActivity", movieListEntity.toString());
            total = movieListEntity.getTotal();
            // The old size, taken before appending, is the index at which the new page starts. For
            // example, it is 20 when page 2 arrives after page 1.
            positionStart = contents.size();
            if (movieListEntity.getData().getContents() != null) {
                contentBeanList = movieListEntity.getData().getContents();
                if (contentBeanList.size() > 0) {
                    if (isLoadMore) {
                        contents.addAll(contentBeanList);
                        adapter.notifyItemRangeInserted(positionStart, contents.size(), recyclerView, null);
                    } else {
                        // A first-page result replaces the list in place, keeping the adapter's
                        // reference valid.
                        contents.removeAll(contents);
                        contents.addAll(contentBeanList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // An empty list hides the grid and the title and shows the empty message.
        if (contents.size() == 0) isHaveData(false);
        else isHaveData(true);
        recyclerView.setOnLoadMoreComplete();
    }

    private void isHaveData(boolean isHaveData) {
        if (isHaveData) {
            tv_isEmpty.setVisibility(View.GONE);
            best_new_title.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tv_isEmpty.setVisibility(View.VISIBLE);
            best_new_title.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求对象创建
     */
    private RequestBody getCartoonStarRequestBody() {
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        // Values are sent as strings. For example, page 2 with the default size gives pageSize
        // "20" and pageNum "2".
        map.put("columnId", columnsId);
        map.put("pageSize", "" + pageSize);
        map.put("pageNum", "" + pageNum);
        // The sign is computed before "sign" is added, so it covers only columnId, pageSize and
        // pageNum.
        String sign = SignUtils.buildSign(map, SignUtils.secret);
        map.put("sign", sign);
        String strEntity = gson.toJson(map);
        // The map is serialized to JSON and posted with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return body;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() runs before the base handling, so the activity closes on back regardless of
        // what super returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the base class's removeTimeListener with this activity after super.onDestroy().
        super.removeTimeListener(this);
    }
}
