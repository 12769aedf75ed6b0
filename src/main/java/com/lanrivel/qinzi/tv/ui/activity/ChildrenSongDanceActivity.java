/*
 * Shows a song and dance column page made of three five-column grids: a latest grid and two
 * category grids, all filled from one signed sub-column request. onCreate binds the views and
 * wraps three RecommendAdapters over a shared ten-item placeholder list. The presenter's reply
 * arrives in onSucessGetHomeData, which stores show0, show1 and show2, renames the section titles
 * and refreshes the matching adapter. Click listeners read those stored beans to open
 * MoviesDetailsActivity, or MoreActivity from the last cell of the second and third grids. Focus
 * callbacks move the RecyclerViewBridge highlight and switch item titles between marquee and
 * hidden.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.RecommendAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ShowBean;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.layoutmanager.FullyGridLayoutManager;
import com.lanrivel.qinzi.tv.mvp.contract.SubColumnsHomeContract;
import com.lanrivel.qinzi.tv.mvp.presenter.SubColumnsHomePresenter;
import com.lanrivel.qinzi.tv.utils.SignUtils;
import com.lanrivel.qinzi.tv.view.MyScrollView;
import com.google.gson.Gson;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the presenter's view and as the item-focus listener for all three grids, so
 * onItemSelected and onItemPreSelected receive events from each of them.
 */
public class ChildrenSongDanceActivity extends BaseActivity<SubColumnsHomeContract.SubColumnsHomePresenter>
        implements SubColumnsHomeContract.SubColumnsHomeView, RecyclerViewTV.OnItemListener {

    private FullyGridLayoutManager fullyStarGridmanager;
    private FullyGridLayoutManager fullyMovieGridmanager;
    private FullyGridLayoutManager fullyAnimatorGridmanager;
    private RecommendAdapter adapter_move;
    private RecommendAdapter adapter_animator;
    private RecommendAdapter adapter_star;
    GeneralAdapter generalAdapter_movie;
    GeneralAdapter generalAdapter_animator;
    GeneralAdapter generalAdapter_star;
    /**
     * Ten identical placeholder strings shared by all three adapters. Its size, not the server
     * data, decides which position counts as the more cell in the click handlers: size 10 gives
     * position 9.
     */
    ArrayList<String> mData;
    private ImageView view_head_iv;
    private TextView view_head_title, aniamtor_title3;
    private RecyclerViewTV animator_movie_recyclerview;
    private RecyclerViewTV animator_recyclerview;
    private RecyclerViewTV animator_star_recyclerview;
    private TextView aniamtor_title1, aniamtor_title2;
    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    private MyScrollView scrollView;
    private GridLayoutManagerTV layoutManager;
    private String columnsId;
    /**
     * Section beans from the latest reply. They stay null until onSucessGetHomeData sets them, and
     * each click handler does nothing while its section's bean is null.
     */
    private ShowBean show0, show1, show2;
    int[] screenLocation = new int[2];
    private int leftItemWidth = 0, topItemHeight = 0;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animator_movie);
        // initData runs first, so the request is sent before the views and adapters below are set
        // up.
        initData();
        initView();
        initMainupview();
        initHead();
        initAdpater();
        MovieAdapter();
        AnimatorAdapter();
        StarAdapter();
        // Both posts are delayed past the first layout pass. findViewHolderForAdapterPosition
        // returns null for items not yet laid out, so focusing any earlier would find no view.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setFirstFocusTitle();
            }
        }, 300);
    }

    private void initView() {
        view_head_iv = (ImageView) findViewById(R.id.view_head_iv);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        aniamtor_title1 = (TextView) findViewById(R.id.tv1);
        aniamtor_title2 = (TextView) findViewById(R.id.tv2);
        aniamtor_title3 = (TextView) findViewById(R.id.tv3);
        animator_movie_recyclerview = (RecyclerViewTV) findViewById(R.id.animator_movie_recyclerview);
        animator_recyclerview = (RecyclerViewTV) findViewById(R.id.animator_recyclerview);
        animator_star_recyclerview = (RecyclerViewTV) findViewById(R.id.animator_star_recyclerview);
        mainUpView = (MainUpView) findViewById(R.id.mainUpView);
        scrollView = (MyScrollView) findViewById(R.id.scrollview);
    }

    private void initMainupview() {
        // The bridge's highlight view starts hidden; the bridge instance itself is still used to
        // mark focused and unfocused items.
        mainUpView.setVisibility(View.GONE);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
    }

    private void initHead() {
        // These are default titles from resources. onSucessGetHomeData replaces the three section
        // titles with server names when the reply carries them.
        view_head_title.setText(getResources().getText(R.string.song_dance_title));
        aniamtor_title1.setText(getResources().getText(R.string.song_dance_best_new_title));
        aniamtor_title2.setText(getResources().getText(R.string.children_song_title));
        aniamtor_title3.setText(getResources().getText(R.string.dance_title));
        view_head_iv.setBackgroundResource(R.mipmap.children_dances_title_iv);
    }

    private void initAdpater() {
        // All three adapters share mData. Only the first gets setIsMore(false), and its grid's
        // click handler is also the only one without a MoreActivity branch.
        adapter_move = new RecommendAdapter(ChildrenSongDanceActivity.this, ChildrenSongDanceActivity.this, mData);
        adapter_move.setIsMore(false);
        adapter_animator = new RecommendAdapter(ChildrenSongDanceActivity.this, ChildrenSongDanceActivity.this, mData);
        adapter_animator.setIsMore(true);
        adapter_star = new RecommendAdapter(ChildrenSongDanceActivity.this, ChildrenSongDanceActivity.this, mData);
        adapter_star.setIsMore(true);
        generalAdapter_movie = new GeneralAdapter(adapter_move);
        generalAdapter_animator = new GeneralAdapter(adapter_animator);
        generalAdapter_star = new GeneralAdapter(adapter_star);
    }

    /**
     * Configures the third grid with the same five-column layout as the other two; its click
     * handler reads show2 and the third title.
     */
    private void StarAdapter() {
        fullyStarGridmanager = new FullyGridLayoutManager(this,5,

                LinearLayoutManager.VERTICAL, false);
        animator_star_recyclerview.setLayoutManager(fullyStarGridmanager);
        animator_star_recyclerview.setAdapter(generalAdapter_star);
        animator_star_recyclerview.setSelectedItemOffset(111, 111);
        animator_star_recyclerview.setOnItemListener(this);
        animator_star_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // The nested checks make a click a no-op until show2 and its data list are loaded.
                if (show2 != null) {
                    if (show2.getData() != null) {
                        // Because mData holds 10 entries, position 9 is treated as the more cell
                        // whatever show2 actually contains.
                        if (position == mData.size() - 1) {//更多
                            Intent intent = new Intent(ChildrenSongDanceActivity.this, MoreActivity.class);
                            intent.putExtra("more_iv", R.mipmap.children_dances_title_iv);
                            intent.putExtra("more_title", aniamtor_title3.getText().toString());
                            if (show2 != null) {
                                if (show2.getColumnsId() != null) {
                                    // MoreActivity opens only with a non-empty ColumnsId; the
                                    // more_iv extra reuses this page's header image.
                                    if (!TextUtils.isEmpty(show2.getColumnsId())) {
                                        intent.putExtra("ColumnsId", show2.getColumnsId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            Intent intent = new Intent(ChildrenSongDanceActivity.this, MoviesDetailsActivity.class);
                            // Positions at or beyond the real list size open nothing. For example,
                            // with 6 items in show2, a click at position 7 is ignored.
                            if (show2.getData().size() > 0 && position < show2.getData().size()) {
                                // A contentClassify of 1 sends isEpisode "0"; every other value
                                // sends "1".
                                if (show2.getData().get(position).getContentClassify() == 1) {
                                    intent.putExtra("isEpisode", "0");
                                } else
                                    intent.putExtra("isEpisode", "1");
                                if (show2.getData().get(position).getId() != null) {
                                    if (!TextUtils.isEmpty(show2.getData().get(position).getId())) {
                                        intent.putExtra("id", show2.getData().get(position).getId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Configures the latest grid; its click handler has no more branch.
     */
    private void MovieAdapter() {
        fullyMovieGridmanager = new FullyGridLayoutManager(this,5,
                LinearLayoutManager.VERTICAL, false);
        animator_movie_recyclerview.setLayoutManager(fullyMovieGridmanager);
        animator_movie_recyclerview.setAdapter(generalAdapter_movie);
        animator_movie_recyclerview.setSelectedItemOffset(111, 111);
        animator_movie_recyclerview.setOnItemListener(this);
        animator_movie_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // Every position inside show0's data opens details, including position 9, since
                // this grid has no more cell.
                if (show0 != null) {
                    if (show0.getData() != null) {
                        Intent intent = new Intent(ChildrenSongDanceActivity.this, MoviesDetailsActivity.class);
                            if (show0.getData().size()>0&&position<show0.getData().size()) {
                                if(show0.getData().get(position).getContentClassify()==1){
                                    intent.putExtra("isEpisode","0");
                                }else{
                                    intent.putExtra("isEpisode","1");
                                }
                                if(show0.getData().get(position).getId()!=null){
                                    if(!TextUtils.isEmpty(show0.getData().get(position).getId())) {
                                        intent.putExtra("id", show0.getData().get(position).getId());
                                        startActivity(intent);
                                    }
                                }
                            }
                    }
                }
            }
        });
    }

    /**
     * Configures the second grid; its click handler reads show1 and the second title.
     */
    private void AnimatorAdapter() {
        fullyAnimatorGridmanager = new FullyGridLayoutManager(this,5,
                LinearLayoutManager.VERTICAL, false);
        animator_recyclerview.setLayoutManager(fullyAnimatorGridmanager);
        animator_recyclerview.setAdapter(generalAdapter_animator);
        animator_recyclerview.setSelectedItemOffset(111, 111);
        animator_recyclerview.setOnItemListener(this);
        animator_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                if (show1 != null) {
                    if (show1.getData() != null) {
                        // Position 9 (the last of mData's 10 entries) opens MoreActivity with
                        // show1's ColumnsId, which is checked here only for null.
                        if (position == mData.size() - 1) {//更多
                            Intent intent = new Intent(ChildrenSongDanceActivity.this, MoreActivity.class);
                            intent.putExtra("more_iv", R.mipmap.children_dances_title_iv);
                            intent.putExtra("more_title", aniamtor_title2.getText().toString());
                            if (show1 != null) {
                                if (show1.getColumnsId() != null) {
                                    intent.putExtra("ColumnsId", show1.getColumnsId());
                                    startActivity(intent);
                                }
                            }
                        } else {//跳详情
                            Intent intent = new Intent(ChildrenSongDanceActivity.this, MoviesDetailsActivity.class);
                            // Uses the same bounds and isEpisode rules as the other grids, but
                            // only a null id blocks the details launch here; an empty id still
                            // passes.
                            if (show1.getData().size() > 0 && position < show1.getData().size()) {
                                if (show1.getData().get(position).getContentClassify() == 1) {
                                    intent.putExtra("isEpisode", "0");
                                } else
                                    intent.putExtra("isEpisode", "1");
                                if (show1.getData().get(position).getId() != null) {
                                    intent.putExtra("id", show1.getData().get(position).getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    private void initData() {
        // ColumnsId is read once. Without it no request is sent, and the page keeps its resource
        // titles with no section beans.
        if (getIntent().getStringExtra("ColumnsId") != null) {
            columnsId = getIntent().getStringExtra("ColumnsId");
        }
        mData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mData.add("奥特曼");
        }
        if (columnsId != null) {

            // The tag string goes to the presenter with the signed body; the reply comes back
            // through onSucessGetHomeData or showError.
            mPresenter.querySubColumnsCartoonMoviesData(getCartoonMoviesRequestBody(),"ChildrenSongDance");
        }
    }
    /**
     * Focuses the first item of the latest grid only when its view holder exists. If layout has
     * not produced it yet, the call does nothing.
     */
    private void setFirstFocusTitle(){
        if(adapter_move!=null){
            if(animator_movie_recyclerview.findViewHolderForAdapterPosition(0)!=null) {
                RecyclerView.ViewHolder viewHolder = animator_movie_recyclerview.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    if (viewHolder.itemView != null) {
                        // requestFocusFromTouch leaves touch mode first, so focus is taken even if
                        // the last input was a touch.
                        viewHolder.itemView.requestFocusFromTouch();
                    }
                }
            }
        }
    }
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Clears the border on the item losing focus. It then hides the title of oldView, the item
        // last passed to onItemSelected, and resets that title to end ellipsis.
        itemView.findViewById(R.id.broder_iv).setVisibility(View.GONE);
        recyclerViewBridge.setUnFocusView(itemView);
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if (pre_tv != null) {
            pre_tv.setVisibility(View.GONE);
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);//省略号
        }
    }

    /**
     * The item last selected in any of the three grids; all three grids share this field.
     */
    private View oldView;

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        itemView.findViewById(R.id.broder_iv).setVisibility(View.VISIBLE);
        isFirst = true;
        leftItemWidth = screenLocation[0];
        topItemHeight = screenLocation[1];
        // Moves the highlight to the new item, scaled by the shared factor from MyConfigConstant.
        recyclerViewBridge.setFocusView(itemView,MyConfigConstant.scaleXY);
        oldView = itemView;
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if (pre_tv != null) {
            // The focused item's title scrolls as a marquee; onItemPreSelected later switches it
            // back to end ellipsis and hides it.
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯
            pre_tv.setVisibility(View.VISIBLE);
            // Position 9 in the second or third grid is the more cell, so its title stays hidden.
            // In the latest grid, position 9 is an ordinary item.
            if (position == 9 && parent != animator_movie_recyclerview) {
                pre_tv.setVisibility(View.GONE);//更多页面  隐藏主title
            }
        }
    }

    /**
     * Title view of oldView, reused by both focus callbacks.
     */
    private TextView pre_tv;

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
    }

    @Override
    protected SubColumnsHomeContract.SubColumnsHomePresenter onCreatePresenter() {
        return new SubColumnsHomePresenter(this);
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
        // Retry re-sends the same request only when a ColumnsId exists, then dismisses the dialog.
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (columnsId != null) {
                    mPresenter.querySubColumnsCartoonMoviesData(getCartoonMoviesRequestBody(),"ChildrenSongDance");
                }
                cancle();
            }
        });
        errorAlert("请求失败，请重试", false);

    }

    @Override
    public void onSucessGetHomeData(SubColumnsEntitty subColumnsEntitty) {
        // Each section updates on its own. A reply without show1, for example, leaves that grid's
        // title and bean as they were before.
        try {
            if (subColumnsEntitty != null) {
                if (subColumnsEntitty.getData() != null) {
                    if (subColumnsEntitty.getData().getShow0() != null) {
                        show0 = subColumnsEntitty.getData().getShow0();
                        if (show0.getName() != null) {
                            aniamtor_title1.setText(show0.getName());
                        }
                        adapter_move.setShow0(show0);
                        adapter_move.notifyDataSetChanged();
                    }
                    if (subColumnsEntitty.getData().getShow1() != null) {
                        show1 = subColumnsEntitty.getData().getShow1();
                        if (show1.getName() != null) {
                            aniamtor_title2.setText(show1.getName());
                        }
                        adapter_animator.setShow1(show1);
                        adapter_animator.notifyDataSetChanged();
                    }
                    if (subColumnsEntitty.getData().getShow2() != null) {
                        show2 = subColumnsEntitty.getData().getShow2();
                        if (show2.getName() != null) {
                            aniamtor_title3.setText(show2.getName());
                        }
                        adapter_star.setShow2(show2);
                        adapter_star.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            // A binding failure is only logged; the scroll and focus below still run.
            Log.e("ChildrenSongDanceActivity", "Failed to bind show data", e);
        }
        // The delay lets the refreshed grids lay out before the page scrolls to the top and
        // focuses the first latest-grid item.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
                setFirstFocusTitle();
            }
        }, 100);

    }


    //获取动画电影的请求
    private RequestBody getCartoonMoviesRequestBody() {
        // Builds a JSON body from string fields. Both callers check columnsId for null first, so
        // columnId is never null here.
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("columnId", columnsId);
        map.put("isNeedRecommend", "0");
        map.put("isNeedSubColumns", "0");
        map.put("isNeedShowContents", "1");
        map.put("showNum", "3");
        // The sign is computed over the map before the sign key is added, so the signature covers
        // only the five request fields.
        String sign = SignUtils.buildSign(map, SignUtils.secret);
        map.put("sign", sign);
        String strEntity = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return body;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the base class listener after the base teardown has run.
        super.removeTimeListener(this);
    }
}
