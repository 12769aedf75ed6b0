/*
 * Shows a three-section idol theater page on a TV screen: three grids, each five columns wide, are
 * filled from one signed JSON request for the column id passed in the intent. The presenter
 * returns the show0, show1 and show2 sections to onSucessGetHomeData, which stores them in fields,
 * sets the section titles and rebinds the matching adapter. The click listeners read those same
 * fields to open a detail screen, or a MoreActivity listing for the last cell of the second and
 * third grids. Selection callbacks from all three grids share one focus frame (mainUpView via its
 * RecyclerViewBridge) and the oldView field, which the next pre-selection reads back.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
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
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 偶像剧场
 */
public class IdolTheaterActivity extends BaseActivity<SubColumnsHomeContract.SubColumnsHomePresenter> implements SubColumnsHomeContract.SubColumnsHomeView,RecyclerViewTV.OnItemListener {
    private TextView aniamtor_title1;
    private TextView aniamtor_title2;
    private TextView aniamtor_title3;
    private RecyclerViewTV animator_recyclerview;
    /**
     * Ten identical placeholder strings given to every adapter. Its size also sets the index of
     * the "more" cell: mData.size() - 1 = 9, the last cell of two five-column rows.
     */
    private ArrayList<String> mData;
    private RecommendAdapter adapter_animator;
    private RecommendAdapter adapter_move;
    private RecommendAdapter adapter_star;
    int[] screenLocation = new int[2];
    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    private View oldView;
    private int leftItemWidth = 0;
    private int topItemHeight = 0;
    private TextView pre_tv;
    private boolean isFirst = true;
    private ImageView view_head_iv;
    private TextView view_head_title;
    private GeneralAdapter generalAdapter_animator;
    private GeneralAdapter generalAdapter_movie;
    private GridLayoutManagerTV layoutManager;
    private MyScrollView scrollView;
    private int screenHeight;
    private RecyclerViewTV animator_movie_recyclerview;
    private GeneralAdapter generalAdapter_star;
    private RecyclerViewTV animator_star_recyclerview;
    private String columnsId;
    /**
     * show0, show1 and show2 stay null until a response arrives, so clicks before then do nothing.
     * Each is replaced only when the response carries that section.
     */
    private ShowBean show0;
    private ShowBean show1;
    private ShowBean show2;
    private FullyGridLayoutManager fullyAnimatorGridmanager;
    private FullyGridLayoutManager fullyStarGridmanager;
    private FullyGridLayoutManager fullyMovieGridmanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animator_movie);
        // The steps below run in order. initData sends the request before initView looks up any
        // view. initAdpater must run before MovieAdapter, AnimatorAdapter and StarAdapter, because
        // those attach the GeneralAdapter wrappers it creates.
        screenHeight = Utils.getScreenHeight(this);
        initData();
        initView();
        initMainupview();
        initHead();
        initAdpater();
        MovieAdapter();
        AnimatorAdapter();
        StarAdapter();
        // The 100 ms delay scrolls to the top only after the first layout pass has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);
        // At 300 ms the grids should have laid out cells. The first movie cell then takes focus,
        // and the focus frame, hidden in initMainupview, is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFirstFocusTitle();
                mainUpView.setVisibility(View.VISIBLE);
            }
        }, 300);

    }
    private void initView(){
        view_head_iv = (ImageView) findViewById(R.id.view_head_iv);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        aniamtor_title1=(TextView)findViewById(R.id.tv1);
        aniamtor_title2=(TextView)findViewById(R.id.tv2);
        aniamtor_title3=(TextView)findViewById(R.id.tv3);
        animator_movie_recyclerview = (RecyclerViewTV) findViewById(R.id.animator_movie_recyclerview);
        animator_recyclerview = (RecyclerViewTV) findViewById(R.id.animator_recyclerview);
        animator_star_recyclerview = (RecyclerViewTV) findViewById(R.id.animator_star_recyclerview);
        mainUpView = (MainUpView) findViewById(R.id.mainUpView);
        scrollView = (MyScrollView) findViewById(R.id.scrollview);
    }
    private void initMainupview(){
        // The frame stays GONE until the delayed task in onCreate shows it, so no frame is drawn
        // before a cell has focus. The bridge is read back and kept for the selection callbacks.
        mainUpView.setVisibility(View.GONE);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
    }
    private void initHead(){
        view_head_title.setText(getResources().getText(R.string.lodl_theatre_title));
        aniamtor_title1.setText(getResources().getText(R.string.best_new_title));
        aniamtor_title2.setText(getResources().getText(R.string.domestic_classic_title));
        aniamtor_title3.setText(getResources().getText(R.string.foreign_classic_title));
        view_head_iv.setBackgroundResource(R.mipmap.idol_title_iv);
    }
    private void initAdpater(){
        // The movie adapter has no "more" tile (false), while the other two do (true). This
        // matches the click handlers: only the second and third grids treat the last position as a
        // link to MoreActivity.
        adapter_move = new RecommendAdapter(this,this,mData);
        adapter_move.setIsMore(false);
        adapter_animator = new RecommendAdapter(this,this,mData);
        adapter_animator.setIsMore(true);
        adapter_star = new RecommendAdapter(this,this,mData);
        adapter_star.setIsMore(true);
        generalAdapter_movie = new GeneralAdapter(adapter_move);
        generalAdapter_animator = new GeneralAdapter(adapter_animator);
        generalAdapter_star = new GeneralAdapter(adapter_star);
    }
    private void StarAdapter(){
        // The third grid: five columns, vertical. Its last position opens MoreActivity with
        // show2's columns id and the third title. Any other position opens details for show2's
        // item at that index.
        fullyStarGridmanager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        animator_star_recyclerview.setLayoutManager(fullyStarGridmanager);
        animator_star_recyclerview.setAdapter(generalAdapter_star);
        animator_star_recyclerview.setSelectedItemOffset(111, 111);
        animator_star_recyclerview.setOnItemListener(this);
        animator_star_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                if(show2!=null){
                    if(show2.getData()!=null){
                        // With ten placeholders this is position 9. The intent starts only when
                        // show2 has a columns id; otherwise the click does nothing.
                        if(position==(mData.size()-1)){
                            Intent intent = new Intent(IdolTheaterActivity.this, MoreActivity.class);
                            intent.putExtra("more_iv",R.mipmap.idol_title_iv);
                            intent.putExtra("more_title",aniamtor_title3.getText().toString());
                            if(show2!=null){
                                if(show2.getColumnsId()!=null){
                                    intent.putExtra("ColumnsId",show2.getColumnsId());
                                    startActivity(intent);
                                }
                            }

                        }else{
                            Intent intent = new Intent(IdolTheaterActivity.this, MoviesDetailsActivity.class);
                            // Positions past the end of show2's data are ignored. For example, if
                            // show2 holds 4 items, a click on position 6 starts nothing.
                            if(show2.getData().size()>0){
                                if(position<show2.getData().size()){
                                    // A contentClassify of 1 sends isEpisode "0"; every other
                                    // value sends "1". The detail screen starts only if the item
                                    // has an id.
                                    if(show2.getData().get(position).getContentClassify()==1){
                                        intent.putExtra("isEpisode","0");
                                    }else{
                                        intent.putExtra("isEpisode","1");
                                    }
                                    if(show2.getData().get(position).getId()!=null){
                                        intent.putExtra("id",show2.getData().get(position).getId());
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
    private void MovieAdapter(){
        // The first grid: five columns, vertical, with no "more" handling. Every click inside
        // show0's data opens MoviesDetailsActivity.
        fullyMovieGridmanager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        animator_movie_recyclerview.setLayoutManager(fullyMovieGridmanager);
        animator_movie_recyclerview.setAdapter(generalAdapter_movie);
        animator_movie_recyclerview.setSelectedItemOffset(111, 111);
        animator_movie_recyclerview.setOnItemListener(this);
        animator_movie_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                if(show0!=null){
                    if(show0.getData()!=null){
                        Intent intent = new Intent(IdolTheaterActivity.this, MoviesDetailsActivity.class);
                        if(show0.getData().size()>0){
                            if(position<show0.getData().size()){
                                // Same mapping as in the other grids: contentClassify 1 gives
                                // isEpisode "0", anything else gives "1". A null id means no
                                // screen is opened.
                                if(show0.getData().get(position).getContentClassify()==1){
                                    intent.putExtra("isEpisode","0");
                                }else{
                                    intent.putExtra("isEpisode","1");
                                }
                                if(show0.getData().get(position).getId()!=null){
                                    intent.putExtra("id",show0.getData().get(position).getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    private void AnimatorAdapter(){
        // The second grid: same layout and offset as the others. Its last placeholder position
        // opens MoreActivity with show1's columns id and the second section title.
        fullyAnimatorGridmanager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        animator_recyclerview.setLayoutManager(fullyAnimatorGridmanager);
        animator_recyclerview.setAdapter(generalAdapter_animator);
        animator_recyclerview.setSelectedItemOffset(111, 111);
        animator_recyclerview.setOnItemListener(this);
        animator_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                if(show1!=null){
                    if(show1.getData()!=null){
                        // The "more" position comes from mData.size(), not from show1's own item
                        // count. So with fewer than nine items, the cells between show1's data and
                        // position 9 do nothing when clicked.
                        if(position==(mData.size()-1)){
                            Intent intent = new Intent(IdolTheaterActivity.this, MoreActivity.class);
                            intent.putExtra("more_iv",R.mipmap.idol_title_iv);
                            intent.putExtra("more_title",aniamtor_title2.getText().toString());
                            if(show1!=null){
                                if(show1.getColumnsId()!=null){
                                    intent.putExtra("ColumnsId",show1.getColumnsId());
                                    startActivity(intent);
                                }
                            }

                        }else{
                            Intent intent = new Intent(IdolTheaterActivity.this, MoviesDetailsActivity.class);
                            if(show1.getData().size()>0){
                                if(position<show1.getData().size()){
                                    if(show1.getData().get(position).getContentClassify()==1){
                                        intent.putExtra("isEpisode","0");
                                    }else{
                                        intent.putExtra("isEpisode","1");
                                    }
                                    if(show1.getData().get(position).getId()!=null){
                                        intent.putExtra("id",show1.getData().get(position).getId());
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
    private void initData(){
        // Without a ColumnsId extra, columnsId stays null and no request is sent. The grids then
        // show only placeholders.
        if(getIntent().getStringExtra("ColumnsId")!=null){
            columnsId=getIntent().getStringExtra("ColumnsId");
        }
        mData = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            mData.add("奥特曼");
        }
        if(columnsId!=null){
            // "IdolTheater" is passed to the presenter alongside the body. The same call is
            // repeated by the retry button in showError.
            mPresenter.querySubColumnsCartoonMoviesData(getCartoonMoviesRequestBody(),"IdolTheater");
        }
    }
    private void setFirstFocusTitle(){
        // findViewHolderForAdapterPosition returns null while cell 0 is not laid out. In that case
        // no focus is requested, and the task posted after each response tries again.
        if(adapter_move!=null&&adapter_move.getItemCount()>0){
            if(animator_movie_recyclerview.findViewHolderForAdapterPosition(0)!=null){
                RecyclerView.ViewHolder viewHolder = animator_movie_recyclerview.findViewHolderForAdapterPosition(0);
                if(viewHolder.itemView!=null){
                    viewHolder.itemView.requestFocusFromTouch();
                }
            }
        }
    }
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Clears the border and the frame on the cell losing focus. It then hides the title of
        // oldView, the cell stored by the latest onItemSelected, and sets it back to
        // end-ellipsizing so it stops scrolling.
        itemView.findViewById(R.id.broder_iv).setVisibility(View.GONE);
        recyclerViewBridge.setUnFocusView(itemView);
        pre_tv=(TextView) oldView.findViewById(R.id.item_movie_title);
        if(pre_tv!=null){
            pre_tv.setVisibility(View.GONE);
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // Shows the border, moves the shared frame onto the cell scaled by
        // MyConfigConstant.scaleXY, and remembers the cell in oldView for the next pre-selection.
        // The title switches to a marquee so long names scroll.
        itemView.findViewById(R.id.broder_iv).setVisibility(View.VISIBLE);
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        oldView=itemView;
        pre_tv=(TextView) oldView.findViewById(R.id.item_movie_title);
        if(pre_tv!=null){
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            pre_tv.setVisibility(View.VISIBLE);
            // Position 9 is the "more" tile in the second and third grids, so its title stays
            // hidden there. In the movie grid, position 9 is an ordinary item and keeps its title.
            if(position==9){
                if(parent!= animator_movie_recyclerview){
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
        return new SubColumnsHomePresenter(this);
    }

    @Override
    public void showLoading(String msg) {
        // The message is set as the loading text and passed to the alert; false is forwarded
        // unchanged to loadingAlert.
        setLoadingText(msg);
        loadingAlert(msg, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String msg) {
        // The retry button resends the same signed request when a column id is known. It then
        // closes the dialog, and so does cancel. Each failure builds a new listener.
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(columnsId!=null){
                    mPresenter.querySubColumnsCartoonMoviesData(getCartoonMoviesRequestBody(),"IdolTheater");
                }
                cancle();
            }
        });
        errorAlert("请求失败，请重试", false);
    }

    @Override
    public void onSucessGetHomeData(SubColumnsEntitty subColumnsEntitty) {
        // Any exception while applying the response is logged. Sections applied before the
        // failure keep the new data; later ones keep what they had.
        try{
            // Each section is checked and applied on its own. A response with only show1, for
            // example, updates the second grid and leaves the first and third untouched.
            if(subColumnsEntitty!=null){
                if(subColumnsEntitty.getData()!=null){
                    if(subColumnsEntitty.getData().getShow0()!=null){
                        show0 = subColumnsEntitty.getData().getShow0();
                        if(show0.getName()!=null){
                            // A null name keeps the title already set from resources in initHead.
                            aniamtor_title1.setText(show0.getName());
                        }
                        adapter_move.setShow0(show0);
                        adapter_move.notifyDataSetChanged();
                    }
                    if(subColumnsEntitty.getData().getShow1()!=null){
                        show1  = subColumnsEntitty.getData().getShow1();
                        if(show1.getName()!=null){
                            aniamtor_title2.setText(show1.getName());
                        }
                        adapter_animator.setShow1(show1);
                        adapter_animator.notifyDataSetChanged();

                    }
                    if(subColumnsEntitty.getData().getShow2()!=null){
                        show2 = subColumnsEntitty.getData().getShow2();
                        if(show2.getName()!=null){
                            aniamtor_title3.setText(show2.getName());
                        }
                        adapter_star.setShow2(show2);
                        adapter_star.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e){
            Log.e("IdolTheaterActivity", "Failed to bind show data", e);
        }
        // Runs whether or not binding failed. After 100 ms, once the adapters have rebound, the
        // page scrolls to the top and focus returns to the first movie cell.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
                setFirstFocusTitle();
            }
        }, 100);


    }
    private RequestBody getCartoonMoviesRequestBody(){
        // The request sends the column id, asks only for show contents (recommend and sub-columns
        // flags "0"), and requests three shows, matching show0 to show2.
        Gson gson = new Gson() ;
        //实例化一个hashmap对象
        HashMap<String,String > hashMap = new HashMap<>() ;
        hashMap.put("columnId",columnsId);
        hashMap.put("isNeedRecommend","0");
        hashMap.put("isNeedSubColumns","0");
        hashMap.put("isNeedShowContents","1");
        hashMap.put("showNum","3");
        // The signature covers the five entries above; sign is added only after it is computed.
        // All values are strings, so Gson writes a flat JSON object of string pairs.
        String sign = SignUtils.buildSign(hashMap, SignUtils.secret);
        hashMap.put("sign",sign);
        String strEntity = gson.toJson(hashMap);
        // The body is sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return body;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the activity passes itself to removeTimeListener.
        super.removeTimeListener(this);
    }
}
