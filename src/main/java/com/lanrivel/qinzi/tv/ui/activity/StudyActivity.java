/*
 * Shows a grade page of three rows of items, each a five-column grid, and opens a detail or a
 * "more" screen when an item is clicked. The "grade" intent extra picks the header image and
 * decides whether the third row is shown, and the "id" extra drives a request through the
 * presenter. onCreate must run its steps in order: images are filled before initView indexes them,
 * mData exists before the adapters receive it, and views are found before the bridge, grids and
 * listeners are set up. onSucessGetHomeData later stores show0, show1 and show2 into the three
 * adapters and titles, and the click handlers read those same fields. The focus callbacks move a
 * shared highlight frame and use oldView to track the last focused or clicked item.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends BaseActivity<SubColumnsHomeContract.SubColumnsHomePresenter> implements SubColumnsHomeContract.SubColumnsHomeView, RecyclerViewTV.OnItemListener {
    private RecommendAdapter adapter_move;
    private RecommendAdapter adapter_animator;
    private RecommendAdapter adapter_star;
    private ArrayList<String> mData;
    private RecyclerViewTV animator_movie_recyclerview;
    private RecyclerViewTV animator_recyclerview;
    private RecyclerViewTV animator_star_recyclerview;
    private FullyGridLayoutManager fullyMovieGridmanager;
    private FullyGridLayoutManager fullyAnimatorGridmanager;
    private FullyGridLayoutManager fullyStarGridmanager;
    private RecyclerViewBridge recyclerViewBridge;
    private static final String TAG = StudyActivity.class.getSimpleName();
    private MainUpView mainUpView;
    private TextView pre_tv;
    private View oldView;
    private GeneralAdapter generalAdapter_movie;
    private GeneralAdapter generalAdapter_animator;
    private GeneralAdapter generalAdapter_star;
    private ShowBean show0;
    private ShowBean show1;
    private ShowBean show2;
    private TextView aniamtor_title1;
    private TextView aniamtor_title2;
    private TextView aniamtor_title3;
    private String id;
    private ImageView view_head_iv;
    private ScrollView scrollView;
    private TextView view_head_title;
    /**
     * Grade index read from the "grade" extra; it indexes images and, when it is 1 or 2, hides the
     * third row.
     */
    private int positions;
    /**
     * Header images indexed by grade, with seven entries at indices 0 to 6 in the order added in
     * onCreate.
     */
    ArrayList<Integer> images = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animator_study);
        images.add(R.mipmap.before_grade_title);
        images.add(R.mipmap.one_grade_title);
        images.add(R.mipmap.two_grade_title);
        images.add(R.mipmap.three_grade_title);
        images.add(R.mipmap.four_grade_title);
        images.add(R.mipmap.five_grade_title);
        images.add(R.mipmap.six_grade_title);
        initData();
        initView();
        initMainupview();
        initAdpater();
        MovieAdapter();
        AnimatorAdapter();
        StarAdapter();
        request();
        // After 300 ms the first item of the first row takes focus, the highlight frame hidden in
        // initMainupview is shown, and the page scrolls to the top. If the grid has not laid out
        // position 0 by then, setFirstFocusTitle does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFirstFocusTitle();
                mainUpView.setVisibility(View.VISIBLE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 300);
    }
    private void initView() {
        view_head_iv = (ImageView)findViewById(R.id.view_head_iv);
        // The grade extra is used directly as an index into images; for example, grade 2 selects
        // the third drawable added in onCreate.
        positions = getIntent().getIntExtra("grade",-1);
        view_head_iv.setImageDrawable(getResources().getDrawable(images.get(positions)));
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        animator_movie_recyclerview = (RecyclerViewTV) findViewById(R.id.chinese_recyclerview);
        animator_recyclerview = (RecyclerViewTV)findViewById(R.id.math_recyclerview);
        animator_star_recyclerview = (RecyclerViewTV)findViewById(R.id.english_recyclerview);
        mainUpView = (MainUpView)findViewById(R.id.study_mainUpView);
        aniamtor_title1 = (TextView) findViewById(R.id.study_tv1);
        aniamtor_title2 = (TextView) findViewById(R.id.study_tv2);
        aniamtor_title3 = (TextView) findViewById(R.id.study_tv3);
    }

    private void initMainupview() {
        // The frame stays hidden until the delayed runnable in onCreate makes it visible, so no
        // frame is drawn before an item has focus.
        mainUpView.setVisibility(View.GONE);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        // The bridge just installed is read back so that the focus callbacks can move the frame
        // onto the selected item.
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
    }


    private void initAdpater() {
        // All three adapters share the same mData list of ten placeholder strings. Their real
        // content arrives later through setShow0, setShow1 and setShow2.
        adapter_move = new RecommendAdapter(this,this,mData);
        adapter_move.setIsMore(true);
        adapter_move.setIsNeedTag(false);
        adapter_animator = new RecommendAdapter(this,this,mData);
        adapter_animator.setIsMore(true);
        adapter_animator.setIsNeedTag(false);
        adapter_star = new RecommendAdapter(this,this,mData);
        adapter_star.setIsMore(true);
        adapter_star.setIsNeedTag(false);
        generalAdapter_movie = new GeneralAdapter(adapter_move);
        generalAdapter_animator = new GeneralAdapter(adapter_animator);
        generalAdapter_star = new GeneralAdapter(adapter_star);
    }

    private void StarAdapter() {
        fullyStarGridmanager = new FullyGridLayoutManager(this, 5,GridLayoutManager.VERTICAL, false);
        animator_star_recyclerview.setLayoutManager(fullyStarGridmanager);
        animator_star_recyclerview.setAdapter(generalAdapter_star);
        animator_star_recyclerview.setSelectedItemOffset(111, 111);
        animator_star_recyclerview.setOnItemListener(this);
        animator_star_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // The clicked view is remembered so that onItemPreSelected can find and hide its
                // title later.
                oldView = itemView;
                // With ten placeholders, position 9 (mData.size() - 1) opens MoreActivity for this
                // row. Any other position opens the detail screen for the item at that index in
                // show2's data. Nothing starts if show2, its column id, the data list, the index
                // or the item id is missing.
                if(mData!=null && position == mData.size()-1){
                    Intent intent = new Intent(StudyActivity.this,MoreActivity.class);
                    intent.putExtra("more_iv",images.get(positions));
                    intent.putExtra("isShowTag",1);
                    intent.putExtra("more_title",aniamtor_title3.getText().toString());
                    // The extras are already set, but the activity starts only when show2 exists
                    // and has a column id.
                    if(show2 != null) {
                        String columnsId = show2.getColumnsId();
                        if(columnsId == null){
                            return;
                        }
                        intent.putExtra("ColumnsId",columnsId);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(StudyActivity.this,MoviesDetailsActivity.class);
                    if(show2 != null) {
                        List<ShowBean.DataBean> data = show2.getData();
                        if (data != null) {
                            // The size check stops a click on a placeholder cell beyond the loaded
                            // data from reading past the end of the list.
                            if (data.size() > 0 && data.size() > position) {
                                ShowBean.DataBean dataBean = data.get(position);
                                String id = dataBean.getId();
                                if(id != null) {
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void MovieAdapter() {
        fullyMovieGridmanager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL,false);
        animator_movie_recyclerview.setLayoutManager(fullyMovieGridmanager);
        animator_movie_recyclerview.setAdapter(generalAdapter_movie);
        animator_movie_recyclerview.setSelectedItemOffset(111, 111);
        animator_movie_recyclerview.setOnItemListener(this);
        animator_movie_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                oldView = itemView;
                // Unlike the third row, this handler needs show0 before it can handle either the
                // "more" position or a detail click. Before the response arrives, every click does
                // nothing.
                if(mData!=null) {
                    if(show0!= null){
                        if(position == mData.size()-1){
                            Intent intent = new Intent(StudyActivity.this,MoreActivity.class);
                            intent.putExtra("more_iv",images.get(positions));
                            intent.putExtra("isShowTag",1);
                            intent.putExtra("more_title",aniamtor_title1.getText().toString());
                            if(show0.getColumnsId()!= null) {
                                intent.putExtra("ColumnsId", show0.getColumnsId());
                                startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent(StudyActivity.this,MoviesDetailsActivity.class);
                            List<ShowBean.DataBean> data = show0.getData();
                            if (data != null) {
                                // For example, if show0 holds 4 items, clicks at positions 0 to 3
                                // open details, while positions 4 to 8 fail this check and do
                                // nothing.
                                if (data.size() > 0 && data.size() > position) {
                                    String id = data.get(position).getId();
                                    if(id != null) {
                                        intent.putExtra("id", id);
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

    private void AnimatorAdapter() {
        fullyAnimatorGridmanager = new FullyGridLayoutManager(this, 5,GridLayoutManager.VERTICAL, false);
        animator_recyclerview.setLayoutManager(fullyAnimatorGridmanager);
        animator_recyclerview.setAdapter(generalAdapter_animator);
        animator_recyclerview.setSelectedItemOffset(111, 111);
        animator_recyclerview.setOnItemListener(this);
        animator_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                oldView = itemView;
                if(mData!=null) {
                    // Same branching as the first row, but with show1 and the second title, and
                    // with an extra null check on each data entry.
                    if(show1!= null){
                        if(position == mData.size()-1){
                            Intent intent = new Intent(StudyActivity.this,MoreActivity.class);
                            intent.putExtra("more_iv",images.get(positions));
                            intent.putExtra("isShowTag",1);
                            intent.putExtra("more_title",aniamtor_title2.getText().toString());
                            String columnsId = show1.getColumnsId();
                            if( columnsId != null) {
                                intent.putExtra("ColumnsId", columnsId);
                                startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent(StudyActivity.this,MoviesDetailsActivity.class);
                            List<ShowBean.DataBean> data = show1.getData();
                            if (data != null) {
                                if (data.size() > 0 && data.size() > position) {
                                    ShowBean.DataBean dataBean = data.get(position);
                                    if(dataBean !=null) {
                                        String id = dataBean.getId();
                                        if (id != null){
                                            intent.putExtra("id", id);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        // The count of ten fixes the "more" position at index 9 in the click handlers and matches
        // the position whose title onItemSelected hides.
        mData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mData.add("");
        }
    }
    /**
     * Focus is given to the first row's position 0 only when the adapter reports items and a view
     * holder for that position is laid out. Otherwise the call is a no-op.
     */
    private void setFirstFocusTitle() {
        if (adapter_move.getItemCount() > 0) {
            RecyclerView.ViewHolder viewHolderForAdapterPosition = animator_movie_recyclerview.findViewHolderForAdapterPosition(0);
            if (viewHolderForAdapterPosition != null) {
                viewHolderForAdapterPosition.itemView.requestFocusFromTouch();
            }
        }
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // The item losing selection gives up the highlight frame and hides its border. The title
        // hidden here is the one under oldView, the item last selected or clicked, not necessarily
        // itemView.
        recyclerViewBridge.setUnFocusView(itemView);
        itemView.findViewById(R.id.broder_iv).setVisibility(View.GONE);
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if (pre_tv != null) {
            pre_tv.setVisibility(View.GONE);
            // Switching back to END truncation stops the scrolling title that onItemSelected
            // turned on.
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // The frame moves onto the new item and scales it by MyConfigConstant.scaleXY. oldView is
        // updated first, so the next pre-select call hides this item's title.
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        oldView = itemView;
        itemView.findViewById(R.id.broder_iv).setVisibility(View.VISIBLE);
        pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
        if (pre_tv != null) {
            // MARQUEE lets a long title scroll while the item is selected.
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            pre_tv.setVisibility(View.VISIBLE);
            // Position 9 is the "more" position, so its title is kept hidden even when selected.
            if(position    == 9){
                pre_tv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and takes this activity off the base class's time listener.
        super.removeTimeListener(StudyActivity.this);
    }

    @Override
    protected SubColumnsHomeContract.SubColumnsHomePresenter onCreatePresenter() {
        // Passes this activity as the view whose loading, error and success callbacks below the
        // presenter drives.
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
        errorAlert(msg, true);
    }

    @Override
    public void onSucessGetHomeData(SubColumnsEntitty subColumnsEntitty) {
        // Each of the three slots is applied on its own. A null slot leaves that row's field,
        // adapter and title unchanged, and a null name keeps the title text from the layout.
        if(subColumnsEntitty != null){
            if(subColumnsEntitty.getData() != null){
                if(subColumnsEntitty.getData().getShow0() != null){
                    show0 = subColumnsEntitty.getData().getShow0();
                    adapter_move.setShow0(show0);
                    adapter_move.notifyDataSetChanged();
                    if(show0.getName() != null){
                        aniamtor_title1.setText(show0.getName());
                    }
                }
                if(subColumnsEntitty.getData().getShow1() != null){
                    show1 = subColumnsEntitty.getData().getShow1();
                    adapter_animator.setShow1(show1);
                    adapter_animator.notifyDataSetChanged();
                    if(show1.getName() != null) {
                        aniamtor_title2.setText(show1.getName());
                    }
                }
                if(subColumnsEntitty.getData().getShow2() != null) {
                    show2 = subColumnsEntitty.getData().getShow2();
                    adapter_star.setShow2(show2);
                    adapter_star.notifyDataSetChanged();
                    if(show2.getName() != null){
                        aniamtor_title3.setText(show2.getName());
                    }
                }
                // Grades 1 and 2 hide the third row and its title whether or not show2 arrived.
                if(positions ==1||positions ==2 ){
                    aniamtor_title3.setVisibility(View.GONE);
                    animator_star_recyclerview.setVisibility(View.GONE);
                }
            }
        }
        // Posting defers the focus request until after the queued layout of the changed adapters,
        // so that position 0 has a view holder to focus.
        animator_movie_recyclerview.post(new Runnable() {
            @Override
            public void run() {
                setFirstFocusTitle();
            }
        });
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
    /**
     * The request is sent only when the "id" extra is present. Otherwise no data is loaded, and
     * the rows keep their placeholders and layout titles.
     */
    public void request() {
        if(getIntent().getStringExtra("id")!=null){
            id = getIntent().getStringExtra("id");
            // The column id is sent with four fixed string arguments and the tag "Study". The
            // result comes back through onSucessGetHomeData.
            mPresenter.querySubColumnsCartoonMoviesData(RequestBodyUtils.getSubColumnsHomeRequestBody(id,"0","0","1","3"),"Study");
        }
    }
}
