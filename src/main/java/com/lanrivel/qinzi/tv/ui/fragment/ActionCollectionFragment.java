/*
 * Shows the user's collected activities in a five-column TV grid inside MyCollectionActivity,
 * loaded page by page through the presenter. onActivityCreated finds the views, builds the grid
 * over the shared vod2s list, installs the listeners and requests page 1.
 * onGetActivityCollectionSuccess replaces or appends to vod2s according to isLoadMore, and
 * showError rolls the page counter back. Selection callbacks move the focus highlight, switch the
 * title marquee and enable the host's tab buttons only for the top row. Clicking an item opens its
 * introduction for a result, and a matching result code reloads from page 1.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.QinZIVODAdapter;
import com.lanrivel.qinzi.tv.base.BaseFragment;
import com.lanrivel.qinzi.tv.bean.MyActiviyCollectionBean;
import com.lanrivel.qinzi.tv.bean.MyCollection;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.mvp.contract.CollectionFragmentContract;
import com.lanrivel.qinzi.tv.mvp.presenter.CollectionFragmentPresenter;
import com.lanrivel.qinzi.tv.ui.activity.ActivityIntroduceActivity;
import com.lanrivel.qinzi.tv.ui.activity.MyCollectionActivity;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

public class ActionCollectionFragment extends BaseFragment<CollectionFragmentContract.CollectionFragmentPresenter> implements CollectionFragmentContract.CollectionFragmentView, RecyclerViewTV.OnItemListener {
    private View view;
    private RecyclerViewVerticalCenter collection_fragment_reflect;
    private MainUpView mainUpView;
    private RecyclerViewBridge recyclerViewBridge;
    private View oldView;
    private TextView pre_tv;
    private RelativeLayout loading_rl;
    private ImageView app_list_iv;
    private AnimationDrawable mProgreeAnimation;
    private View have_no_data;
    private QinZIVODAdapter adapter;
    /**
     * This backing list is shared by reference with the adapter through setActivityDatas, so it is
     * only changed in place, never reassigned.
     */
    private ArrayList<MyActiviyCollectionBean.DataBean.ActivityCollectionApiVoBean> vod2s = new ArrayList<>();
    private MyCollectionActivity activity;
    /**
     * The last selected item, restored in onResume and used as the centering target once scrolling
     * stops.
     */
    private View focusView = null;
    private boolean isScrolling,canScrollToCenter;
    private int pageSize = 20;
    /**
     * pageNum is 1-based; total holds the server's total count and stays 0 until the first
     * success.
     */
    private int pageNum = 1;
    private int total;
    /**
     * Set by requestData and read by the success and error callbacks to tell an append from a
     * replace; only the latest request's mode is kept.
     */
    private boolean isLoadMore = false;
    private int span_count = 5;
    private boolean ifFromTabVisibleToGone = false;
    /**
     * Used as both the request code and the expected result code for the introduction screen.
     */
    public static final int ACTIVITY_RESULT_CODE = 92;

    @Override
    public void onResume() {
        super.onResume();
        // Returning from another screen, such as the introduction, puts focus back on the last
        // selected item.
        if (focusView != null) {
            focusView.requestFocusFromTouch();
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is any other activity; the public tab
        // buttons of MyCollectionActivity are toggled here and in onItemSelected.
        activity = (MyCollectionActivity) getActivity();

        view = inflater.inflate(R.layout.fragment_collection, container, false);
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.collection_fragment));

        activity.action_collection_bt.setClickable(true);
        activity.action_collection_bt.setFocusable(true);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View id = view.findViewById(R.id.collection_fragment_reflect);
        // initView must run before initRecyclerView and setListener, which use the grid it finds.
        // The request runs last so its callbacks find every view in place.
        initView();
        initRecyclerView();
        setListener();

        requestData(false);
    }

    private void initView() {
        collection_fragment_reflect = (RecyclerViewVerticalCenter) view.findViewById(R.id.collection_fragment_reflect);
        // The grid stays hidden until a non-empty page arrives and haveData shows it.
        collection_fragment_reflect.setVisibility(View.GONE);
        mainUpView = (MainUpView) view.findViewById(R.id.mainUpView);
        initMainupview();

        mainUpView = (MainUpView) view.findViewById(R.id.mainUpView);
        initMainupview();
        loading_rl = (RelativeLayout) view.findViewById(R.id.loading_rl);
        app_list_iv = (ImageView) view.findViewById(R.id.app_list_iv);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        mProgreeAnimation = (AnimationDrawable) app_list_iv.getDrawable();
        mProgreeAnimation.start();
        have_no_data = view.findViewById(R.id.have_no_data);
    }

    private void initRecyclerView() {
        collection_fragment_reflect.setPageSize(pageSize);
        collection_fragment_reflect.setSelectedItemOffset(111, 111);
        collection_fragment_reflect.setSpanCount(span_count);
        collection_fragment_reflect.setOnItemListener(this);
        // The five columns match span_count and the position < 5 first-row test in onItemSelected.
        GridLayoutManagerTV layoutManager = new GridLayoutManagerTV(getActivity(), 5);
        layoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        collection_fragment_reflect.setLayoutManager(layoutManager);
        adapter = new QinZIVODAdapter(this, getActivity(), 2);
        // The adapter holds the same list instance, so changes to vod2s appear once the adapter is
        // notified.
        adapter.setActivityDatas(vod2s);
        GeneralAdapter mGeneralAdapter = new GeneralAdapter(adapter);
        collection_fragment_reflect.setAdapter(mGeneralAdapter);
    }

    private void initMainupview() {
        // The highlight overlay starts hidden; recyclerViewBridge is the bridge that the selection
        // callbacks move between items.
        mainUpView.setVisibility(View.GONE);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
    }

    private void setListener() {
        collection_fragment_reflect.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent = new Intent(getActivity(), ActivityIntroduceActivity.class);
                // The clicked position indexes vod2s directly, and an item without an id opens
                // nothing.
                if (vod2s != null && vod2s.size() > 0) {
                    String id = vod2s.get(position).getId();
                    if (id != null) {

                        intent.putExtra("id", id);
                        intent.putExtra("questCode", ACTIVITY_RESULT_CODE);
                        // Started from the fragment so the result returns to this fragment's
                        // onActivityResult with the same request code.
                        startActivityForResult(intent, ACTIVITY_RESULT_CODE);
                        activity.overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);

                    }
                }
            }
        });

        collection_fragment_reflect.setPagingableListener(new RecyclerViewTV.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Asks for more only once total is known and the adapter count differs from it.
                // With total 45, an adapter reporting 40 items triggers page 3; at 45, requests
                // stop.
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
                // When scrolling stops, the focused item is centered and Glide resumes image
                // loads; while the list is settling after a fling, image loads are paused.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    setCanScrollToCenterOrNot();
                    if (canScrollToCenter) {
                        collection_fragment_reflect.scrollToCenterVertical(focusView, ifFromTabVisibleToGone);
                    }
                    Glide.with(ActionCollectionFragment.this).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(ActionCollectionFragment.this).pauseRequests();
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
     * 设置变量canScrollToCenter是否在scrollStateChange时能调用scrollToCenter
     * 如果在滑动则不调用scrollToCenter
     */
    private void setCanScrollToCenterOrNot() {
        // Only the idle branch of the scroll listener calls this, right after clearing
        // isScrolling.
        if (isScrolling) {
            canScrollToCenter = false;
        } else {
            canScrollToCenter = true;
        }
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {

        // Clears the highlight and hides the title of the previously selected item; oldView must
        // already have been set by an earlier onItemSelected.
        recyclerViewBridge.setUnFocusView(oldView);
        pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            pre_tv.setVisibility(View.GONE);
            pre_tv.setEllipsize(TextUtils.TruncateAt.END);
        }

        Utils.setBorderWidth(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {

        // Positions 0 to 4 form the first row of the five-column grid. Only there are the tab
        // buttons made focusable, with Up from the item aimed at the action tab; on deeper rows
        // they are made unfocusable so Up stays inside the grid.
        if (position < 5) {
            activity.action_collection_bt.setClickable(true);
            activity.action_collection_bt.setFocusable(true);

            activity.movie_collection_bt.setClickable(true);
            activity.movie_collection_bt.setFocusable(true);

            itemView.setNextFocusUpId(activity.action_collection_bt.getId());
        } else {
            activity.action_collection_bt.setClickable(false);
            activity.action_collection_bt.setFocusable(false);

            activity.movie_collection_bt.setClickable(false);
            activity.movie_collection_bt.setFocusable(false);


        }
        activity.playKeySound();
        // Moves the highlight to the new item with the shared scale factor, then records the item
        // both as the one to unfocus next and as the one to restore.
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        oldView = itemView;
        focusView = itemView;
        pre_tv = (TextView) oldView.findViewById(R.id.item_homepage_title);
        if (pre_tv != null) {
            // The title shows and scrolls as a marquee only while its item is selected;
            // onItemPreSelected reverts it to end-ellipsis and hides it.
            pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            pre_tv.setVisibility(View.VISIBLE);
        }
        Utils.setBorderWidth(itemView, true);


    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    protected CollectionFragmentContract.CollectionFragmentPresenter onCreatePresenter() {
        return new CollectionFragmentPresenter(this);
    }


    @Override
    public void showLoading(String msg) {
        loading_rl.setVisibility(View.VISIBLE);
        // The drawable is fetched again if the field is null, so the spinner can start in any
        // state.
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
        // With nothing loaded yet, the empty-state view replaces the grid.
        if (vod2s.size() <= 0) {
            haveNoData();
        }

        // A failed load-more gives back its page number and lets the grid ask for more again.
        if (isLoadMore) {
            pageNum--;
            collection_fragment_reflect.setOnLoadMoreComplete();
        }

        // Retry reloads from page 1 and closes the dialog, which the host activity owns and shows.
        activity.setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(false);
                activity.cancle();
            }
        });
        activity.errorAlert(msg, false);
    }

    @Override
    public void onGetCollectionSuccess(MyCollection vodEntities) {

    }

    @Override
    public void onGetActivityCollectionSuccess(MyActiviyCollectionBean vodEntities) {
        if (vodEntities != null) {
            total = vodEntities.getTotal();
            MyActiviyCollectionBean.DataBean data1 = vodEntities.getData();
            if (data1 != null) {
                List<MyActiviyCollectionBean.DataBean.ActivityCollectionApiVoBean> activityCollectionApiVo = data1.getActivityCollectionApiVo();
                if (activityCollectionApiVo != null && activityCollectionApiVo.size() > 0) {
                    haveData();
                    // positionStart is the old size, so appending 20 items to 40 reports an
                    // insertion at positions 40 to 59.
                    int positionStart = vod2s.size();
                    if (isLoadMore) {
                        vod2s.addAll(activityCollectionApiVo);
                        adapter.notifyItemRangeInserted(positionStart, activityCollectionApiVo.size(), collection_fragment_reflect);
                    } else {
                        // removeAll on the list itself empties it in place, keeping the adapter's
                        // reference valid before a first page or refresh fills it.
                        vod2s.removeAll(vod2s);
                        vod2s.addAll(activityCollectionApiVo);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // The empty state shows only when the list is still empty; an empty reply leaves any
        // earlier items in place.
        if (vod2s.size() <= 0) {
            haveNoData();
        }

        // Signalled on every success path so the grid can call onLoadMoreItems again.
        collection_fragment_reflect.setOnLoadMoreComplete();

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

    private void requestData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // A refresh resets to page 1, while load-more increments first, so successive calls ask
        // for pages 2, 3 and so on; showError steps back on failure.
        if (!isLoadMore) {
            pageNum = 1;
            mPresenter.getMyActivityCollection(RequestBodyUtils.getMyActivityCollection(pageSize, pageNum));
        } else {
            pageNum++;
            mPresenter.getMyActivityCollection(RequestBodyUtils.getMyActivityCollection(pageSize, pageNum));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the introduction screen returns ACTIVITY_RESULT_CODE as its result; a
        // plain back press yields RESULT_CANCELED instead.
        if (resultCode == ACTIVITY_RESULT_CODE && requestCode == ACTIVITY_RESULT_CODE) {
            requestData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
