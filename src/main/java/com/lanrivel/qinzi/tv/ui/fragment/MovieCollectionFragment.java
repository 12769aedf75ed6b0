/*
 * Shows the user's collected movies as a paged five-column grid in a TV RecyclerView, fetched page
 * by page through the presenter. Setup in onActivityCreated builds the views, adapter and
 * listeners, then asks for page 1. The presenter answers through showLoading, hideLoading,
 * onGetCollectionSuccess or showError, which read the isLoadMore and pageNum values left by
 * requestData. The vod2s list is shared with the adapter, so every change to it is followed by a
 * notify call. Selection callbacks record the focused cell, and getFocus puts focus back on it
 * after a delay.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.QinZIVODAdapter;
import com.lanrivel.qinzi.tv.base.BaseFragment;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.MyActiviyCollectionBean;
import com.lanrivel.qinzi.tv.bean.MyCollection;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.mvp.contract.CollectionFragmentContract;
import com.lanrivel.qinzi.tv.mvp.presenter.CollectionFragmentPresenter;
import com.lanrivel.qinzi.tv.ui.activity.MoviesDetailsActivity;
import com.lanrivel.qinzi.tv.ui.activity.MyCollectionActivity;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

public class MovieCollectionFragment extends BaseFragment<CollectionFragmentContract.CollectionFragmentPresenter> implements CollectionFragmentContract.CollectionFragmentView, RecyclerViewTV.OnItemListener{

    private View have_no_data;
    private RecyclerViewVerticalCenter collection_fragment_reflect;
    private QinZIVODAdapter adapter;
    /**
     * The same list object is handed to the adapter in initRecyclerView; it is only cleared and
     * refilled, never reassigned, so the adapter keeps seeing current data.
     */
    private ArrayList<ContentBean> vod2s = new ArrayList<ContentBean>();
    private MyCollectionActivity activity;

    private RelativeLayout loading_rl;
    private ImageView app_list_iv;
    private AnimationDrawable mProgreeAnimation;

    /**
     * The last selected cell; onItemPreSelected uses it to remove the highlight and hide its title
     * before the next cell is highlighted.
     */
    private View oldView;
    /**
     * Cleared when selection starts to move and set again once a cell is selected, so getFocus
     * restores focus only to a cell that finished being selected.
     */
    private View focusView = null;
    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    /**
     * Set true while the list is settling and false once it is idle; drag state leaves it
     * unchanged.
     */
    private boolean isScrolling;
    private boolean canScrollToCenter;
    private int pageSize = 20;
    /**
     * One-based page index; requestData resets or advances it, and showError rolls back a failed
     * load-more.
     */
    private int pageNum = 1;
    /**
     * Total item count reported by the server, used to decide whether another page exists.
     */
    private int total;
    private boolean isLoadMore = false;
    /**
     * Grid column count; with five columns, positions 0 to 4 form the top row tested in
     * onItemSelected.
     */
    private int span_count = 5;
    private int position = 0;
    /**
     * Never changed in this class, so false is always passed to scrollToCenterVertical.
     */
    private boolean ifFromTabVisibleToGone = false;
    private TextView pre_tv;
    private View view;
    private Context mContext;
    /**
     * Equals the request code 91 used when opening details, and onActivityResult checks both
     * values.
     */
    public static final int MOVE_RESULT_CODE = 91;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collection, container, false);
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.collection_fragment));
        mContext = getActivity();
        // Casting means this fragment only works inside MyCollectionActivity, whose tab buttons it
        // toggles.
        activity = (MyCollectionActivity) getActivity();
        activity.movie_collection_bt.setClickable(true);
        activity.movie_collection_bt.setFocusable(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initRecyclerView uses the list and highlight views it
        // looks up; the request is sent only after listeners are attached.
        initView();
        initRecyclerView();
        setListener();
        requestData(false);
    }

    private void setListener() {
        collection_fragment_reflect.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent = new Intent(getActivity(), MoviesDetailsActivity.class);

                // A click position beyond the loaded items, or an item without an id, opens
                // nothing.
                if (vod2s != null && vod2s.size() > position) {
                    String id = vod2s.get(position).getId();
                    if (id != null) {
                        intent.putExtra("id", id);
                        intent.putExtra("questCode", 91);
                        startActivityForResult(intent, 91);
                        activity.overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                    }

                }
            }
        });
        collection_fragment_reflect.setPagingableListener(new RecyclerViewTV.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Loads another page only when the total is known and not yet reached; with a
                // total of 45 and pages of 20, it loads at 20 and 40 items and stops at 45.
                if (total != 0 && total != adapter.getItemCount()) {
                    requestData(true);
                }
            }

            @Override
            public void onLoadMoreEnd() {

            }

            @Override
            public void onAlert() {

            }
        });

        collection_fragment_reflect.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the focused cell is centred and paused Glide image
                // requests resume.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;

                    setCanScrollToCenterOrNot();

                    if (canScrollToCenter) {
                        collection_fragment_reflect.scrollToCenterVertical(focusView, ifFromTabVisibleToGone);
                    }

                    Glide.with(MovieCollectionFragment.this).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Image loading is paused while the list settles so fast flings don't start
                    // many requests.
                    isScrolling = true;

                    Glide.with(MovieCollectionFragment.this).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * recycler滚动时不居中焦点，停止滚动后才居中
     */
    private void setCanScrollToCenterOrNot() {
        // Only called right after isScrolling is set false, so in practice it always allows
        // centring.
        if (isScrolling) {
            canScrollToCenter = false;
        } else {
            canScrollToCenter = true;
        }
    }

    private void initView() {
        collection_fragment_reflect = (RecyclerViewVerticalCenter) view.findViewById(R.id.collection_fragment_reflect);
        // The grid stays hidden until haveData shows it after a successful response.
        collection_fragment_reflect.setVisibility(View.GONE);
        mainUpView = (MainUpView) view.findViewById(R.id.mainUpView);
        initMainupview();
        loading_rl = (RelativeLayout) view.findViewById(R.id.loading_rl);
        app_list_iv = (ImageView) view.findViewById(R.id.app_list_iv);
        // Assumes the spinner image holds an AnimationDrawable; it starts before any request is
        // sent.
        mProgreeAnimation = (AnimationDrawable) app_list_iv.getDrawable();
        mProgreeAnimation.start();
        have_no_data = view.findViewById(R.id.have_no_data);
    }

    private void initRecyclerView() {
        // The movie adapter is wrapped in GeneralAdapter for the TV list, and the bridge returned
        // by UIUtils.initRecyclerView replaces the field used for focus highlighting.
        adapter = new QinZIVODAdapter(this, getActivity(), 1);
        adapter.setMovieDatas(vod2s);
        GeneralAdapter mGeneralAdapter = new GeneralAdapter(adapter);
        collection_fragment_reflect.setAdapter(mGeneralAdapter);
        recyclerViewBridge = UIUtils.initRecyclerView(getActivity(), mainUpView, recyclerViewBridge, span_count, 0,
                collection_fragment_reflect,pageSize,null,this,null);
    }

    @Override
    protected CollectionFragmentContract.CollectionFragmentPresenter onCreatePresenter() {
        return new CollectionFragmentPresenter(this);
    }

    @Override
    public void showLoading(String msg) {
        loading_rl.setVisibility(View.VISIBLE);
        // Fetched again in case the animation reference was never set.
        if (mProgreeAnimation == null) {
            mProgreeAnimation = (AnimationDrawable) app_list_iv.getDrawable();
        }
        mProgreeAnimation.start();
    }

    @Override
    public void hideLoading() {

        loading_rl.setVisibility(View.GONE);
        if (mProgreeAnimation != null && mProgreeAnimation.isRunning()) {
            mProgreeAnimation.stop();
        }
    }

    @Override
    public void showError(String msg) {
        // With nothing loaded yet, the empty view is shown behind the error dialog.
        if (vod2s.size() == 0) {
            haveNoData();
        }
        if (isLoadMore) {
            // Undoes the increment made by requestData, so the failed page is requested again next
            // time instead of being skipped.
            pageNum--;
            collection_fragment_reflect.setOnLoadMoreComplete();
        }

        activity.setAlertDialogMsg("重试","取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always reloads from page 1, then closes the dialog.
                requestData(false);
                activity.cancle();
            }
        });

        activity.errorAlert(msg,false);

    }

    @Override
    public void onGetCollectionSuccess(MyCollection vodEntities) {
        if (vodEntities != null && vodEntities.getData()!= null) {
            // Shows the grid first; the empty check below hides it again if no items ended up
            // loaded.
            haveData();

            total = vodEntities.getTotal();
            if (!(vodEntities.getData().getContents()== null)) {
                List<ContentBean> contentsBeanList = vodEntities.getData().getContents();
                if (contentsBeanList.size() > 0) {
                    // Insertion starts at the old size: with 20 items loaded and 20 new ones, rows
                    // 20 to 39 are inserted.
                    int positionStart = vod2s.size();
                    if (isLoadMore) {
                        vod2s.addAll(contentsBeanList);
                        adapter.notifyItemRangeInserted(positionStart,contentsBeanList.size(),collection_fragment_reflect);
                    } else {
                        // Clears the list in place so the adapter's reference stays valid before
                        // page 1 is refilled.
                        vod2s.removeAll(vod2s);
                        vod2s.addAll(contentsBeanList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // An empty or null response keeps any items already shown and falls back to the empty view
        // only when nothing is loaded.
        if (vod2s.size() == 0) {
            haveNoData();
        }

        // Always ends the list's loading state so later pages can still be requested.
        collection_fragment_reflect.setOnLoadMoreComplete();

        getFocus();
    }

    /**
     * This contract callback is not used by this fragment.
     */
    @Override
    public void onGetActivityCollectionSuccess(MyActiviyCollectionBean vodEntities) {

    }

    private void haveNoData() {
        loading_rl.setVisibility(View.GONE);
        collection_fragment_reflect.setVisibility(View.GONE);
        have_no_data.setVisibility(View.VISIBLE);
    }

    private void haveData() {
        loading_rl.setVisibility(View.GONE);
        collection_fragment_reflect.setVisibility(View.VISIBLE);
        have_no_data.setVisibility(View.GONE);
    }

    private void initMainupview() {

        // The floating highlight starts hidden; the bridge actually used for highlighting comes
        // from initRecyclerView.
        mainUpView.setVisibility(View.GONE);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        focusView = null;
        // Removes the scale highlight, hides the title and stops its marquee on the cell losing
        // selection.
        recyclerViewBridge.setUnFocusView(oldView);
        pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            pre_tv.setVisibility(View.GONE);
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        Utils.setBorderWidth(itemView,false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // Top-row cells enable the activity's tab buttons and point Up at the movie tab; lower
        // rows disable them so Up stays inside the grid.
        if(position<5){
            activity.movie_collection_bt.setClickable(true);
            activity.movie_collection_bt.setFocusable(true);
            activity.action_collection_bt.setClickable(true);
            activity.action_collection_bt.setFocusable(true);
            itemView.setNextFocusUpId(R.id.movie_collection_bt);
        }else{
            activity.movie_collection_bt.setClickable(false);
            activity.movie_collection_bt.setFocusable(false);
            activity.action_collection_bt.setClickable(false);
            activity.action_collection_bt.setFocusable(false);
        }
        activity.playKeySound();
        // Scales the new cell, records it for the next pre-selection and for getFocus, and shows
        // its title as a scrolling marquee.
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        oldView = itemView;
        focusView = itemView;
        pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            pre_tv.setVisibility(View.VISIBLE);
        }
        Utils.setBorderWidth(itemView,true);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen puts focus back on the last selected cell.
        getFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the details screen returns with code 91, the collection is reloaded from page 1.
        if (resultCode==MOVE_RESULT_CODE&&requestCode==91) {
            requestData(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void requestData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // A fresh load restarts at page 1; load-more moves on, so after page 2 the request asks
        // for page 3 with size 20.
        if (!isLoadMore) {
            pageNum = 1;
        } else {
            pageNum ++;
        }
        mPresenter.getCollection(RequestBodyUtils.getCollections(""+pageSize,""+pageNum));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Scales the offset twice, with 0 for the left and right margins and 1 for the bottom margin,
     * then applies them to the title; the title must sit inside a FrameLayout for the cast to
     * hold.
     */
    private void Marquee(View itemView, int offset, TextUtils.TruncateAt truncateAt, int id) {
        if (activity == null) {
            activity = (MyCollectionActivity) getActivity();
        }
        int sideMargin = FitViewUtil.scaleValue(activity, offset, 0);
        offset = FitViewUtil.scaleValue(activity, offset, 1);
        if (itemView != null) {
            pre_tv = (TextView) itemView.findViewById(id);
            if (pre_tv != null) {
                pre_tv.setEllipsize(truncateAt);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pre_tv.getLayoutParams();
                layoutParams.leftMargin = sideMargin;
                layoutParams.rightMargin = sideMargin;
                layoutParams.bottomMargin = offset;
                pre_tv.setLayoutParams(layoutParams);
            }
        }
    }

    private void getFocus(){
        // The handler is bound to the calling thread's looper, and the 500 ms delay lets the list
        // finish laying out before focus is requested.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Does nothing if no cell has been selected yet; otherwise it also makes the movie
                // tab usable again.
                if(focusView!=null){
                    focusView.setClickable(true);
                    focusView.setFocusable(true);
                    focusView.requestFocus();
                    activity.movie_collection_bt.setClickable(true);
                    activity.movie_collection_bt.setFocusable(true);
                }
            }
        }, 500);
    }
}
