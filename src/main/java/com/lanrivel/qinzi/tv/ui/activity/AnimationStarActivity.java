/*
 * Shows a paged grid of cartoon content for one column on a TV screen and opens a detail screen
 * for the chosen item. onCreate finds the views, reads name and column id from the intent, asks
 * the presenter for page 1, builds the grid and header, then tries to focus the first cell after
 * 300 ms. The presenter answers through onSuccess or showError. pageNum, isLoadMore and contents
 * are shared between those callbacks and requestData, which both the grid's load-more and the
 * retry dialog call. Key presses set isUP/isDown just before selection moves, so onItemSelected
 * can recentre the grid in the direction of travel.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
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

public class AnimationStarActivity extends BaseActivity<AnimatorStarContract.AnimatorStarPresenter> implements AnimatorStarContract.AnimatorStarView, RecyclerViewTV.OnItemListener, RecyclerViewTV.OnItemClickListener,RecyclerViewTV.PagingableListener {

    private RecyclerViewVerticalCenter recyclerView;

    private MainUpView mainUpView;

    private RecyclerViewBridge recyclerViewBridge;

    private RecommendAdapter adapter;

    private GridLayoutManagerTV mLayoutManager;

    /**
     * Passed to the adapter's constructor; loaded rows are added to contents, not to this list.
     */
    private ArrayList<String> mData = new ArrayList<>();

    /**
     * Handed to the adapter through setContents; onSuccess changes it in place (empty then addAll,
     * or append) instead of replacing it, so the adapter keeps seeing the same instance.
     */
    private List<ContentBean> contents = new ArrayList<>();

    private TextView view_head_title;

    private ImageView view_head_iv;

    private TextView tv_isEmpty;

    private TextView view_waterfall_title;

    /**
     * pageNum is 1-based and moved by requestData; total is the item count from the last response
     * and decides in onLoadMoreItems whether more pages exist.
     */
    private int pageSize = 20, pageNum = 1, total;

    private boolean isLoadMore = false;

    /**
     * Column count of the grid, passed to UIUtils.initRecyclerView.
     */
    private int span_count = 5;

    /**
     * Heading shown by initHead when the intent has no name extra and the column is not the
     * animation star column.
     */
    private String name = "亲多多";

    private String nameUrl;

    private boolean isScrolling;

    private boolean canScrollToCenter;

    private String columnsId;

    private TextView tv_totoal;

    private TextView tv_select_num;

    private int screenHeight;

    private BubbleIconLayout bubbleIconLayout;

    /**
     * Set by onKeyDown just before focus moves and read by onItemSelected to decide whether, and
     * which way, to recentre.
     */
    private boolean isUP = false;

    private boolean isDown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation_star);
        initFocusBorder();
        initview();
        initData();
        initRecyclerView();
        initHead();
        initListener();
        // Delayed so the grid has a chance to lay out; setFirstFocusTitle does nothing if the
        // first view holder still doesn't exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFirstFocusTitle();
            }
        }, 300);
    }

    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.view_head);
        // Only the header view is registered for the focus border; the other arguments are left
        // null.
        openFocusBorder(true, null, ids, null);
    }

    private void initData() {
        // Each extra is copied only when present, so name keeps its default when the intent lacks
        // it.
        if (getIntent().getStringExtra("cospul") != null) {
            nameUrl = getIntent().getStringExtra("cospul");
            LogUtil.d("initData", nameUrl);
        }
        if (getIntent().getStringExtra("name") != null) {
            name = getIntent().getStringExtra("name");
        }
        if (getIntent().getStringExtra("ColumnsId") != null) {

            columnsId = getIntent().getStringExtra("ColumnsId");
        }
        mData = new ArrayList<>();
        // The first request passes the cache key CartoonBookStoryCache with pageNum 1, while later
        // requests from requestData pass an empty key.
        if (columnsId != null) {
            mPresenter.getAnimatorStarData(getCartoonStarRequestBody(), "CartoonBookStoryCache");
        }

    }

    private void initview() {
        screenHeight = Utils.getScreenHeight(this);
        recyclerView = (RecyclerViewVerticalCenter) findViewById(R.id.item_recyclerview);
        mainUpView = (MainUpView) findViewById(R.id.mainUpView);
        view_head_iv = (ImageView) findViewById(R.id.view_head_iv);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        tv_isEmpty = (TextView) findViewById(R.id.tv_isEmpty);
        view_waterfall_title = (TextView) findViewById(R.id.view_waterfall_title);
        bubbleIconLayout = (BubbleIconLayout) findViewById(R.id.bubbleIconLayout);
        tv_totoal = (TextView) findViewById(R.id.tv_totoal);
        tv_select_num = (TextView) findViewById(R.id.tv_select_num);
    }

    private void initRecyclerView() {
        adapter = new RecommendAdapter(this, this, mData);

        adapter.setMuch(true);

        adapter.setContents(contents);
        // UIUtils.initRecyclerView creates and returns the focus bridge and installs this activity
        // as item, click and paging listener; the layout manager is read back from the view
        // afterwards, so it must follow that call.
        recyclerViewBridge = UIUtils.initRecyclerView(this, mainUpView, recyclerViewBridge, span_count, 0, recyclerView, pageSize, this, this,this);
        mLayoutManager = (GridLayoutManagerTV) recyclerView.getLayoutManager();

    }

    private void initListener() {

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading is paused while the list flings (SETTLING) and resumed once it is
                // idle; plain dragging leaves requests as they are.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    setCanScrollToCenterOrNot();
                    Glide.with((Activity) AnimationStarActivity.this).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with((Activity) AnimationStarActivity.this).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setCanScrollToCenterOrNot();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setCanScrollToCenterOrNot() {
        if (isScrolling) {
            canScrollToCenter = false;
        } else {
            canScrollToCenter = true;
        }
    }

    /**
     * Resets to page 1 for a fresh load or advances one page for load-more; showError undoes the
     * increment when a load-more fails. Example: after pages 1 and 2, requestData(true) asks for
     * page 3.
     */
    private void requestData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        // Without a column id no request is sent, though isLoadMore and pageNum have already been
        // updated.
        if (!TextUtils.isEmpty(columnsId)) {

            mPresenter.getAnimatorStarData(getCartoonStarRequestBody(), "");
        }
    }

    /**
     * 让第一项获取焦点
     */
    private void setFirstFocusTitle() {

        // findViewHolderForAdapterPosition returns null while position 0 isn't laid out, hence the
        // check before using the holder.
        if (adapter != null && adapter.getItemCount() > 0 && recyclerView != null && recyclerView.findViewHolderForAdapterPosition(0) != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder.itemView != null) {
                holder.itemView.requestFocusFromTouch();
            }
        }
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // oldView is the cell selected last time; its title is hidden and set back to end
        // ellipsis, so only the focused cell shows its title.
        if (oldView != null) {
            recyclerViewBridge.setUnFocusView(itemView);
            pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
            if (pre_tv != null) {
                pre_tv.setVisibility(View.GONE);
                pre_tv.setEllipsize(TextUtils.TruncateAt.END);
            }

        }

        // Shrinks the border of the cell losing focus, the counterpart of the true call in
        // onItemSelected.
        Utils.setBorderWidth(itemView, false);
        releaseKeySound();
    }

    private View oldView;
    private TextView pre_tv;

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // Recentres only when the move came from up or down; onKeyDown clears both flags on every
        // key, so left/right moves don't scroll.
        if (isUP || isDown) {
            recyclerView.smoothToCenter(position, isUP);
        }
        playSound(1);
        // Moves the focus frame over the new cell, scaled by MyConfigConstant.scaleXY.
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);

        oldView=itemView;
        // The focused cell shows its title with MARQUEE so a long name can scroll;
        // onItemPreSelected restores END ellipsis and hides it when focus leaves.
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if (pre_tv != null) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            pre_tv.setVisibility(View.VISIBLE);
        }
        // position is 0-based, so the label shows it plus one: position 4 reads as item 5.
        tv_select_num.setText("第 " + (position + 1) + "部  ");

        Utils.setBorderWidth(itemView, true);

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
        // The retry button restarts from page 1, whether the failed request was a first load or a
        // load-more.
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(false);
                cancle();
            }
        });
        errorAlert("请求失败，请重试", false);
        // Rolls back the page advanced in requestData so the next load-more asks for the same page
        // again, and releases the grid's load-more state.
        if (isLoadMore) {
            pageNum--;
            recyclerView.setOnLoadMoreComplete();
        }
        // The empty label appears only if nothing was loaded before; earlier pages stay visible
        // after a failed load-more.
        if (contents.size() == 0) {
            isHaveData(false);
        }
    }

    @Override
    public void onSuccess(MovieListEntity movieListEntity) {
        if (movieListEntity != null) {
            Utils.s_log("AnimationStarActivity", movieListEntity.toString());
            total = movieListEntity.getTotal();
            // Captured before appending so notifyItemRangeInserted gets the index of the first new
            // row: with 20 rows present and 20 arriving, rows 20 to 39 are inserted.
            int positionStart = contents.size();
            if (total > 0) {
                tv_totoal.setVisibility(View.VISIBLE);
                tv_totoal.setText("共 " + total + " 部");
                tv_select_num.setVisibility(View.VISIBLE);
                // The selection counter is reset only on a first page; on load-more it keeps the
                // current value.
                if (!isLoadMore) {
                    tv_select_num.setText("第 0 部  ");
                }
            }
            if (movieListEntity.getData().getContents() != null) {
                List<ContentBean> contentBeanList = movieListEntity.getData().getContents();

                if (contentBeanList.size() > 0) {
                    adapter.setMuch(true);
                    // Load-more appends and notifies only the new range; a first load refills the
                    // list and sets a fresh GeneralAdapter wrapping the same RecommendAdapter,
                    // which rebuilds the whole grid.
                    if (isLoadMore) {
                        contents.addAll(contentBeanList);
                        adapter.notifyItemRangeInserted(positionStart, contentBeanList.size(),recyclerView,null);
                    } else {
                        // removeAll(contents) empties the list in place, so the reference the
                        // adapter holds stays valid.
                        contents.removeAll(contents);
                        contents.addAll(contentBeanList);

                        GeneralAdapter mGeneralAdapter = new GeneralAdapter(adapter);
                        recyclerView.setAdapter(mGeneralAdapter);
                    }
                }
            }
        }
        // Runs even when the entity is null, so the empty label matches whatever contents now
        // holds and the load-more state is released.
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

    /**
     * Builds the JSON body from columnId, pageSize and pageNum as strings, then adds a sign
     * computed by SignUtils over those three entries with SignUtils.secret. The sign is added last
     * so it isn't part of its own input. The body depends on the current pageNum, so requestData
     * must update pageNum before calling this.
     */
    private RequestBody getCartoonStarRequestBody() {
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("columnId", columnsId);
        map.put("pageSize", "" + pageSize);
        map.put("pageNum", "" + pageNum);
        String sign = SignUtils.buildSign(map, SignUtils.secret);
        map.put("sign", sign);
        String strEntity = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return body;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bubble layout is visible only while the activity is in the foreground; onPause hides
        // it again.
        bubbleIconLayout.setIsVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bubbleIconLayout.setIsVisible(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both flags are cleared on every key, so only an up or down press leaves one set for the
        // following onItemSelected.
        isDown = false;
        isUP = false;
        switch (keyCode) {
            // Back is consumed here and closes the screen; the overridden finish also sets the
            // transition animation.
            case KeyEvent.KEYCODE_BACK:
                finish();
                playSound(1);
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
                isUP = true;
                isDown = false;
                 /*如果是长按事件*/
                if (event.getRepeatCount() == 0) {
                    event.startTracking();
                } else {
                    LogUtil.d("onKeyDown", "长按");
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                isDown = true;
                isUP = false;
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is reported as handled and is not passed to the superclass.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: the time listener and key sounds are released, and
        // any pending repeat of playSoundRunnable is removed so it can't fire after the activity
        // is gone.
        super.removeTimeListener(this);
        releaseKeySound();
        if (playSoundHandler != null) {
            playSoundHandler.removeCallbacks(playSoundRunnable);
        }
        super.onDestroy();

    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        playSound(1);
        Intent intent = new Intent(this, MoviesDetailsActivity.class);
        // Positions outside contents open nothing, though the click sound has already played.
        if (contents.size() > 0) {

            if (position < contents.size()) {
                // contentClassify 1 maps to isEpisode "0"; any other value maps to "1".
                if (contents.get(position).getContentClassify() == 1) {
                    intent.putExtra("isEpisode", "0");
                } else {
                    intent.putExtra("isEpisode", "1");
                }
                // Without an id the detail screen is not started.
                if (contents.get(position).getId() != null) {
                    intent.putExtra("id", contents.get(position).getId());
                    Utils.s_log("AnimationStarActivity", contents.get(position).getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                }
            }
        }
    }

    private Handler playSoundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            playKeySound(1);
        }
    };
    /**
     * Plays the key sound and reposts itself every 500 ms until onDestroy removes it.
     */
    private Runnable playSoundRunnable = new Runnable() {
        @Override
        public void run() {
            playKeySound(1);
            playSoundHandler.postDelayed(this, 500);
        }
    };

    @Override
    public void onLoadMoreItems() {
        // Asks for another page unless total is zero or the adapter already holds total items.
        // Example: total 45 with 40 shown requests the next page; total 45 with 45 shown does
        // nothing.
        if (total == 0 || total == adapter.getItemCount()) {}else {
            requestData(true);
        }
    }

    @Override
    public void onLoadMoreEnd() {
    }

    @Override
    public void onAlert() {

    }

    private void initHead() {
        view_waterfall_title.setVisibility(View.VISIBLE);
        view_head_title.setVisibility(View.GONE);
        view_head_iv.setVisibility(View.VISIBLE);
        // The animation star column gets a fixed heading; any other column shows the name from the
        // intent or the default.
        if (columnsId != null && columnsId.equals(MyConfigConstant.ANIMATION_STAR_ID)) {
            view_waterfall_title.setText("动画明星");
        } else {
            view_waterfall_title.setText(name);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the screen being returned to plays anim_activity_in, with no
        // exit animation for this one.
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }
}
