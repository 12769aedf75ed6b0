/*
 * Shows three five-column grids of content for a column id taken from the launching intent. The
 * grids are first filled with a shared ten-item placeholder list, and a presenter request is
 * started. On success, each grid's adapter receives its own ShowBean (show0, show1, show2) and is
 * refreshed. Item clicks open a details screen, or a "more" screen from the last tile of the
 * second and third grids. Focus changes drive a border, a scale effect and a scrolling title
 * through a RecyclerViewBridge. Delayed tasks scroll to the top and put focus on the first movie
 * tile once the views have been laid out.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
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
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.layoutmanager.FullyGridLayoutManager;
import com.lanrivel.qinzi.tv.mvp.contract.SubColumnsHomeContract;
import com.lanrivel.qinzi.tv.mvp.presenter.SubColumnsHomePresenter;
import com.lanrivel.qinzi.tv.utils.SignUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.MyScrollView;
import com.google.gson.Gson;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AnimatorMoviesActivity extends BaseActivity<SubColumnsHomeContract.SubColumnsHomePresenter> implements SubColumnsHomeContract.SubColumnsHomeView, RecyclerViewTV.OnItemListener{

    /**
     * Three grids backed by the adapter trios below: the movie grid uses show0, the animator grid
     * show1 and the star grid show2.
     */
    private RecyclerViewTV animator_recyclerview,animator_movie_recyclerview,animator_star_recyclerview;
    private MyScrollView scrollView;
    /**
     * Ten placeholder strings shared by all three adapters; the click handlers use its last index
     * (9) as the position of the "more" tile.
     */
    private ArrayList<String> mData;
    private ImageView view_head_iv;
    private TextView view_head_title,aniamtor_title1,aniamtor_title2,aniamtor_title3;
    private RecommendAdapter adapter_animator,adapter_move,adapter_star;
    private FullyGridLayoutManager fullyAnimatorGridmanager,fullyMovieGridmanager,fullyStarGridmanager;
    private MainUpView mainUpView;
    private GeneralAdapter generalAdapter_animator,generalAdapter_movie,generalAdapter_star;
    /**
     * Focus-frame paddings computed in initMainupview from one dimension resource, scaled per
     * axis.
     */
    private float left, top, right, bottom;
    private RecyclerViewBridge recyclerViewBridge;
    private TextView pre_tv;
    private int screenHeight=0;
    int[] screenLocation = new int[2];
    private int leftItemWidth = 0;
    private int topItemHeight = 0;
    private boolean isFirst = true;
    /**
     * Item view that last received selection; onItemPreSelected reads it to hide the title of the
     * item losing focus.
     */
    private View oldView;
    /**
     * Stays null when the intent carries no "ColumnsId"; in that case no request is sent, either
     * on create or on retry.
     */
    private String columnsId;
    /**
     * Latest sections from the server, null until the first successful response; the click
     * handlers ignore clicks while their section is null.
     */
    private ShowBean show0;
    private ShowBean show1;
    private ShowBean show2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animator_movie);
        screenHeight = Utils.getScreenHeight(this);
        // initData runs before the views are bound, so it relies only on the intent and the
        // presenter, not on any view field.
        initData();
        initView();
        initMainupview();
        initHead();
        // Adapters must exist before the three grid setup calls below, which hand the
        // GeneralAdapter wrappers to the grids.
        initAdpater();

        MovieAdapter();
        AnimatorAdapter();
        StarAdapter();

        // Posted so the scroll runs after the first layout pass; at 100 ms it comes before the
        // focus request posted below.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100L);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // At 300 ms the movie grid has usually laid out its first child;
                // setFirstFocusTitle does nothing if it has not.
                setFirstFocusTitle();
            }
        }, 300L);

    }

    private void initView() {

        view_head_iv = (ImageView)findViewById(R.id.view_head_iv);
        view_head_title = (TextView)findViewById(R.id.view_head_title);
        animator_movie_recyclerview = (RecyclerViewTV) findViewById(R.id.animator_movie_recyclerview);
        animator_recyclerview = (RecyclerViewTV) findViewById(R.id.animator_recyclerview);
        animator_star_recyclerview = (RecyclerViewTV) findViewById(R.id.animator_star_recyclerview);

        aniamtor_title1 = (TextView)findViewById(R.id.tv1);
        aniamtor_title2 = (TextView)findViewById(R.id.tv2);
        aniamtor_title3 = (TextView)findViewById(R.id.tv3);
        mainUpView = (MainUpView)findViewById(R.id.mainUpView);
        scrollView = (MyScrollView)findViewById(R.id.scrollview);
    }

    private void initMainupview() {
        // The frame view stays hidden; only its bridge is used, for setFocusView and
        // setUnFocusView in the selection callbacks.
        mainUpView.setVisibility(View.GONE);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        final float density = getResources().getDisplayMetrics().density;
        // The bridge is read back from the view and kept, so the selection callbacks act on the
        // same instance the view holds.
        recyclerViewBridge = (RecyclerViewBridge)mainUpView.getEffectBridge();

        left = Utils.getDimension(getApplicationContext(), R.dimen.h_21);
        // Each raw dimension is passed through FitViewUtil.scaleValue, with 0 for the horizontal
        // edges and 1 for the vertical ones.
        left = FitViewUtil.scaleValue(this, left, 0);
        top = Utils.getDimension(getApplicationContext(), R.dimen.h_21);
        top = FitViewUtil.scaleValue(this, top, 1);
        right = Utils.getDimension(getApplicationContext(), R.dimen.h_21);
        right = FitViewUtil.scaleValue(this, right, 0);
        bottom = Utils.getDimension(getApplicationContext(), R.dimen.h_21);
        bottom = FitViewUtil.scaleValue(this, bottom, 1);
        RectF drect = new RectF(left * density, top* density, right* density, bottom* density);
    }

    private void initHead() {
        view_head_title.setText(this.getResources().getText(R.string.animator_movie_title));
        view_head_iv.setBackgroundResource(R.mipmap.animator_moives_title_iv);
    }

    private void initAdpater() {
        // All three adapters start on the same placeholder list; the real content arrives later
        // through setShow0, setShow1 and setShow2.
        adapter_move = new RecommendAdapter(AnimatorMoviesActivity.this, AnimatorMoviesActivity.this, mData);
        // The movie grid gets no "more" tile, and its click handler never opens MoreActivity; the
        // other two grids treat their last position as "more".
        adapter_move.setIsMore(false);
        adapter_animator = new RecommendAdapter(AnimatorMoviesActivity.this, AnimatorMoviesActivity.this, mData);
        adapter_animator.setIsMore(true);
        adapter_star = new RecommendAdapter(AnimatorMoviesActivity.this, AnimatorMoviesActivity.this, mData);
        adapter_star.setIsMore(true);

        generalAdapter_movie = new GeneralAdapter(adapter_move);
        generalAdapter_animator = new GeneralAdapter(adapter_animator);
        generalAdapter_star = new GeneralAdapter(adapter_star);
    }

    private void StarAdapter() {
        // Five columns per row, so the ten placeholder items fill two rows.
        fullyStarGridmanager = new FullyGridLayoutManager(AnimatorMoviesActivity.this, 5, GridLayoutManager.VERTICAL, false);
        animator_star_recyclerview.setLayoutManager(fullyStarGridmanager);
        animator_star_recyclerview.setAdapter(generalAdapter_star);
        // Pads the scroll target when a selected item is scrolled into view, so the enlarged focus
        // item is not clipped at the edge.
        animator_star_recyclerview.setSelectedItemOffset(111,111);
        animator_star_recyclerview.setOnItemListener(this);
        animator_star_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // Clicks do nothing until show2 has arrived from the server.
                if (show2 != null && show2.getData() != null){
                    // With the ten-item placeholder list this is position 9, the tile that opens
                    // the full list for this section.
                    if (position == mData.size()-1){
                        Intent intent = new Intent(AnimatorMoviesActivity.this, MoreActivity.class);
                        intent.putExtra("more_iv", R.mipmap.animator_moives_title_iv);
                        intent.putExtra("more_title", aniamtor_title3.getText().toString());
                        // The "more" screen opens only when the section has a column id; otherwise
                        // the click is dropped.
                        if (show2 != null && show2.getColumnsId() != null){
                            intent.putExtra("ColumnsId", show2.getColumnsId());
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(AnimatorMoviesActivity.this,MoviesDetailsActivity.class);
                        // Guards the index: a position past the end of the server list, such as a
                        // placeholder tile, starts nothing.
                        if (show2.getData().size() > 0 && position < show2.getData().size()){
                            // A contentClassify of 1 sends isEpisode "0"; every other value sends
                            // "1".
                            if (show2.getData().get(position).getContentClassify() == 1){
                                intent.putExtra("isEpisode", "0");
                            }else {
                                intent.putExtra("isEpisode", "1");
                            }
                            // The details screen opens only when the item has an id.
                            if (show2.getData().get(position).getId() != null){
                                intent.putExtra("id", show2.getData().get(position).getId());
                                startActivity(intent);
                            }
                        }
                    }
                }

            }
        });
    }


    private void MovieAdapter() {
        fullyMovieGridmanager = new FullyGridLayoutManager(AnimatorMoviesActivity.this, 5, GridLayoutManager.VERTICAL, false);
        animator_movie_recyclerview.setLayoutManager(fullyMovieGridmanager);
        animator_movie_recyclerview.setAdapter(generalAdapter_movie);
        animator_movie_recyclerview.setSelectedItemOffset(111,111);
        animator_movie_recyclerview.setOnItemListener(this);
        animator_movie_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // Unlike the other two grids, every position here is treated as a content item, so
                // there is no "more" branch.
                if (show0 != null && show0.getData() != null){
                    Intent intent = new Intent(AnimatorMoviesActivity.this,MoviesDetailsActivity.class);
                    if (show0.getData().size() > 0 && position < show0.getData().size()){
                        if (show0.getData().get(position).getContentClassify() == 1){
                            intent.putExtra("isEpisode", "0");
                        }else {
                            intent.putExtra("isEpisode", "1");
                        }
                        if (show0.getData().get(position).getId() != null){
                            intent.putExtra("id", show0.getData().get(position).getId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    private void AnimatorAdapter() {

        fullyAnimatorGridmanager = new FullyGridLayoutManager(AnimatorMoviesActivity.this, 5, GridLayoutManager.VERTICAL, false);
        animator_recyclerview.setLayoutManager(fullyAnimatorGridmanager);
        animator_recyclerview.setAdapter(generalAdapter_animator);
        animator_recyclerview.setSelectedItemOffset(111,111);
        animator_recyclerview.setOnItemListener(this);
        animator_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // Same flow as the star grid, reading show1 and titling the "more" screen with the
                // second section heading.
                if (show1 != null && show1.getData() != null){
                    if (position == mData.size()-1){
                        Intent intent = new Intent(AnimatorMoviesActivity.this, MoreActivity.class);
                        intent.putExtra("more_iv", R.mipmap.animator_moives_title_iv);
                        intent.putExtra("more_title", aniamtor_title2.getText().toString());
                        if (show1 != null && show1.getColumnsId() != null){
                            intent.putExtra("ColumnsId", show1.getColumnsId());
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(AnimatorMoviesActivity.this,MoviesDetailsActivity.class);
                        if (show1.getData().size() > 0 && position < show1.getData().size()){
                            if (show1.getData().get(position).getContentClassify() == 1){
                                intent.putExtra("isEpisode", "0");
                            }else {
                                intent.putExtra("isEpisode", "1");
                            }
                            if (show1.getData().get(position).getId() != null){
                                intent.putExtra("id", show1.getData().get(position).getId());
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        // The extra is read into columnsId only when present, leaving the field null otherwise.
        if (getIntent().getStringExtra("ColumnsId") != null){
            columnsId = getIntent().getStringExtra("ColumnsId");
        }
        mData = new ArrayList<String>();
        // Fixed at ten items; the "more" position in the click handlers and the position 9 check
        // in onItemSelected depend on this count.
        for (int i = 0; i < 10; i++) {
            mData.add("奥特曼");
        }

        // The request is sent only when a column id was supplied; the tag names this screen for
        // the presenter.
        if (columnsId != null)
            mPresenter.querySubColumnsCartoonMoviesData(getCartoonMoviesRequestBody(), "AnimatorMovies");
    }



    private void setFirstFocusTitle() {
        // Focus goes to the first movie tile only when that grid has items and position 0 is laid
        // out. An unlaid holder returns silently, so callers post this with a delay.
        if (adapter_move != null && adapter_move.getItemCount() > 0) {
            if (animator_movie_recyclerview.findViewHolderForAdapterPosition(0) == null)
                return;
            RecyclerView.ViewHolder viewHolder = animator_movie_recyclerview.findViewHolderForAdapterPosition(0);
            // requestFocusFromTouch takes focus even when the device is in touch mode, where a
            // plain requestFocus could be refused.
            if (viewHolder.itemView != null)
                viewHolder.itemView.requestFocusFromTouch();

        }

    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Undoes onItemSelected for the item losing focus: hides its border and drops the bridge's
        // scale effect.
        itemView.findViewById(R.id.broder_iv).setVisibility(View.GONE);
        recyclerViewBridge.setUnFocusView(itemView);
        // Takes the title from oldView, the item selected last, rather than from itemView, and
        // hides it again.
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if (pre_tv != null){
            pre_tv.setVisibility(View.GONE);
            // Switches the title from marquee back to a static end ellipsis.
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        itemView.findViewById(R.id.broder_iv).setVisibility(View.VISIBLE);
        isFirst = true;
        // Copies screenLocation, which nothing in this class fills, so both values stay at their
        // initial zeros.
        leftItemWidth = screenLocation[0];
        topItemHeight = screenLocation[1];
        //放大的倍数
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        oldView = itemView;
        // The selected item's title is shown and scrolls as a marquee while the item has focus.
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if (pre_tv != null) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            pre_tv.setVisibility(View.VISIBLE);
            // Position 9 is the "more" tile in the animator and star grids, so its title stays
            // hidden there but is shown in the movie grid.
            if (position == 9){
                if (parent != animator_movie_recyclerview){
                    pre_tv.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }


    @Override
    protected SubColumnsHomeContract.SubColumnsHomePresenter onCreatePresenter() {
        // Returns the presenter that sends the request and reports back through the view callbacks
        // below.
        return new SubColumnsHomePresenter(this);
    }

    @Override
    public void showLoading(String msg) {
        setLoadingText(msg);
        // Shows the loading dialog; the false flag is passed straight to the base class.
        loadingAlert(msg, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String msg) {
        // The retry button sends the same request again when a column id is known, then closes the
        // dialog; the cancel button is labelled "取消".
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (columnsId != null)
                    mPresenter.querySubColumnsCartoonMoviesData(getCartoonMoviesRequestBody(), "AnimatorMovies");
                cancle();
            }
        });
        errorAlert("请求失败，请重试", false);
    }

    @Override
    public void onSucessGetHomeData(SubColumnsEntitty subColumnsEntitty) {
        // Each show section updates its own title and adapter only when present. A missing section
        // keeps whatever was shown before. Exceptions here are logged so the scroll and refocus
        // below still run.
        try {
            if (subColumnsEntitty != null && subColumnsEntitty.getData() != null){
                if (subColumnsEntitty.getData().getShow0() != null) {
                    show0 = subColumnsEntitty.getData().getShow0();
                    if (show0.getName() != null){
                        aniamtor_title1.setText(show0.getName());
                    }
                    adapter_move.setShow0(show0);
                    adapter_move.notifyDataSetChanged();
                }

                if (subColumnsEntitty.getData().getShow1() != null) {
                    show1 = subColumnsEntitty.getData().getShow1();
                    if (show1.getName() != null){
                        aniamtor_title2.setText(show1.getName());
                    }
                    adapter_animator.setShow1(show1);
                    adapter_animator.notifyDataSetChanged();
                }

                if (subColumnsEntitty.getData().getShow2() != null) {
                    show2 = subColumnsEntitty.getData().getShow2();
                    if (show2.getName() != null){
                        aniamtor_title3.setText(show2.getName());
                    }
                    adapter_star.setShow2(show2);
                    adapter_star.notifyDataSetChanged();
                }

            }
        }catch (Exception e){
            Log.e("AnimatorMoviesActivity", "Failed to bind show data", e);
        }
        // Runs whether or not binding succeeded: after refreshed adapters lay out, the page
        // scrolls back to the top and refocuses the first movie tile.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
                setFirstFocusTitle();
            }
        }, 100L);
    }

    private RequestBody getCartoonMoviesRequestBody(){
        Gson gson = new Gson();
        HashMap<String, String> hashMap_push = new HashMap<>();
        // A null columnsId goes into the map as is; the callers send the request only when it is
        // set.
        hashMap_push.put("columnId",columnsId);
        hashMap_push.put("isNeedRecommend","0");//推荐
        hashMap_push.put("isNeedSubColumns","0");
        hashMap_push.put("isNeedShowContents","1");
        hashMap_push.put("showNum","3");//数量
        // The signature is built over the four parameters before "sign" is added, so the sign
        // never covers itself.
        String  sign_push = SignUtils.buildSign(hashMap_push, SignUtils.secret);
        hashMap_push.put("sign",sign_push);
        // The signed map, sign included, is sent as one flat JSON object body.
        String strEntity_push = gson.toJson(hashMap_push);
        RequestBody requestBody_push = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity_push);
        return  requestBody_push;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the base class timer listener after the base teardown.
        super.removeTimeListener(AnimatorMoviesActivity.this);
    }
}
