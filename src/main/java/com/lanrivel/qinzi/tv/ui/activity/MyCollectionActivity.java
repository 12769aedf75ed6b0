/*
 * Shows the collection screen, where two buttons switch a shared container between a
 * movie-collection fragment and an action-collection fragment. The fragments fetch their own
 * lists, so the activity mostly handles focus and tab switching. onCreate finds the views before
 * attaching listeners, then shows the movie fragment by default. Focus changes on either button
 * recolour both buttons, toggle the hint text and replace the fragment. The last focused button is
 * kept in view so that onResume can return focus to it, and the bubble layout is shown on resume
 * and hidden on stop.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.VODEntity;
import com.lanrivel.qinzi.tv.mvp.contract.MyCollectionContract;
import com.lanrivel.qinzi.tv.mvp.presenter.MyCollectionPresenter;
import com.lanrivel.qinzi.tv.ui.fragment.ActionCollectionFragment;
import com.lanrivel.qinzi.tv.ui.fragment.MovieCollectionFragment;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseActivity<MyCollectionContract.MyCollectionPresenter> implements MyCollectionContract.MyCollectionView, View.OnFocusChangeListener {

    private BubbleIconLayout bubbleIconLayout;
    /**
     * The button that most recently gained or lost focus; onFocusChange updates it and it starts
     * as the movie button.
     */
    private View view;
    private MainUpView mainUpView;

    /**
     * Emptied and refilled by onGetCollectionSuccess(ArrayList); a null or empty result leaves its
     * contents unchanged.
     */
    private ArrayList<VODEntity.VOD2> vod2s = new ArrayList<>();
    private RecyclerViewTV recyclerViewTV;
    private ImageView app_list_pb;
    private View have_no_data;

    public Button movie_collection_bt;
    private MovieCollectionFragment movieCollectionFragment;
    public Button action_collection_bt;
    private ActionCollectionFragment actionCollectionFragment;
    private TextView collection_careful;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_line_watch);
        // setListener dereferences the buttons that initView looks up, so initView must run first;
        // initFragment then fills the container.
        initFocusBorder();
        initView();
        setListener();
        initFragment();
    }

    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.my_collection_title_iv);
        openFocusBorder(true, null, ids, null);
    }

    private void initFragment() {
        movieCollectionFragment = new MovieCollectionFragment();
        actionCollectionFragment = new ActionCollectionFragment();
        // Both fragments are created here, so later focus switches reuse them; replace swaps out
        // whatever fragment the container holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.collection_fraglayout, movieCollectionFragment).commit();//fragment的切换

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (view != null) {
            view.requestFocus();
        }
        bubbleIconLayout.setIsVisible(true); //主界面显示气泡
    }

    @Override
    protected void onStop() {
        super.onStop();
        bubbleIconLayout.setIsVisible(false);//其他界面隐藏气泡
    }

    private void setListener() {
        movie_collection_bt.setOnFocusChangeListener(this);//影视收藏按钮
        action_collection_bt.setOnFocusChangeListener(this);//动作收藏按钮
    }

    private void initView() {
        bubbleIconLayout = (BubbleIconLayout) findViewById(R.id.bubbleIconLayout);//气泡

        have_no_data = findViewById(R.id.have_no_data);//无数据

        //收藏界面按钮
        movie_collection_bt = (Button) findViewById(R.id.movie_collection_bt);
        action_collection_bt = (Button) findViewById(R.id.action_collection_bt);
        collection_careful = (TextView) findViewById(R.id.collection_careful);
        // Seeds view so that onResume has a button to refocus before any focus event has occurred.
        view = movie_collection_bt;
        view.requestFocus();
    }

    //没有数据
    private void haveNoData() {
        app_list_pb.setVisibility(View.GONE);
        recyclerViewTV.setVisibility(View.GONE);
        have_no_data.setVisibility(View.VISIBLE);
    }

    //有数据
    private void haveData() {
        app_list_pb.setVisibility(View.GONE);
        recyclerViewTV.setVisibility(View.VISIBLE);
        have_no_data.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {

        super.removeTimeListener(this); //不使用时移除全局监听
        releaseKeySound();//不使用时释放掉

        super.onDestroy();
    }

    @Override
    protected MyCollectionContract.MyCollectionPresenter onCreatePresenter() {
        return new MyCollectionPresenter(this);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        // The progress image is hidden only when it is set, so this callback can run without it.
        if (app_list_pb != null) {
            app_list_pb.setVisibility(View.GONE);
        }
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        errorAlert(msg, false); //Alert控制
    }

    /**
     * 收藏列表在两个 fragment 里各自请求，本页不请求收藏，不会收到下面两个回调
     */
    @Override
    public void onGetCollectionSuccess(String queryType, boolean isExistMore, ArrayList<RecommendVOD> collections, int totalNum) {
    }

    @Override
    public void haveNoCollectionData() {
        have_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetCollectionSuccess(ArrayList<VODEntity.VOD2> vodEntities) {
        // A null or empty list switches to the no-data layout. Otherwise the old entries are
        // cleared (removeAll on the list itself empties it) and replaced by the new ones.
        if (vodEntities != null && vodEntities.size() > 0) {
            haveData();
            vod2s.removeAll(vod2s);
            vod2s.addAll(vodEntities);

        } else {
            haveNoData();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Recorded on both gain and loss, so after focus moves from a button into the fragment,
        // view still names that button.
        this.view = view;

        // On gain, both buttons get the same colour and the matching fragment replaces the
        // container. collection_careful is visible only for the action tab, and INVISIBLE keeps
        // its space so the layout does not shift.
        if (b) {
            playKeySound();
            switch (view.getId()) {
                case R.id.action_collection_bt:
                    movie_collection_bt.setTextColor(getResources().getColor(R.color.parent_child_textview));
                    action_collection_bt.setTextColor(getResources().getColor(R.color.parent_child_textview));
                    collection_careful.setVisibility(View.VISIBLE);
                    // A fragment is rebuilt only if it is null; after initFragment both exist, so
                    // the same instances are used again.
                    if (actionCollectionFragment == null) {
                        actionCollectionFragment = new ActionCollectionFragment();
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.collection_fraglayout, actionCollectionFragment).commit();//fragment的切换

                    break;
                case R.id.movie_collection_bt:
                    action_collection_bt.setTextColor(getResources().getColor(R.color.parent_child_textview));
                    movie_collection_bt.setTextColor(getResources().getColor(R.color.parent_child_textview));
                    collection_careful.setVisibility(View.INVISIBLE);
                    if (movieCollectionFragment == null) {
                        movieCollectionFragment = new MovieCollectionFragment();
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.collection_fraglayout, movieCollectionFragment).commit();//fragment的切换
                    break;
            }

        } else {
            // On loss, the button that is losing focus gets text_color and the other is reset.
            // Moving from the movie button to the action button first marks the movie button, then
            // the action button's gain recolours both. Moving down into the fragment leaves only
            // the losing button marked, which shows the open tab.
            switch (view.getId()) {
                case R.id.action_collection_bt:
                    action_collection_bt.setTextColor(getResources().getColor(R.color.text_color));
                    movie_collection_bt.setTextColor(getResources().getColor(R.color.parent_child_textview));
                    break;
                case R.id.movie_collection_bt:
                    action_collection_bt.setTextColor(getResources().getColor(R.color.parent_child_textview));
                    movie_collection_bt.setTextColor(getResources().getColor(R.color.text_color));
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isflag;
        // Back is consumed and returns true, so the base class never handles it; focus is
        // requested on the movie button after finish is called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            movie_collection_bt.requestFocus();
            isflag = true;
        } else {
            isflag = super.onKeyDown(keyCode, event);
        }
        return isflag;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one triggered by the back key, plays the in-animation with
        // no exit animation.
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }
}
