/*
 * Keeps, in one shared instance, the player of a home-page list item and enlarges or restores it
 * in place. sclaePlayer picks up the player, progress view and URL from the item view. toScale
 * then removes the top bar and tab title, and saves and zeroes the item margins and the list
 * padding. recoverPlayer puts them back and animates the view to its saved size. play loads
 * playUrl into the current player, and updateData with setLivePlayer let a program list choose the
 * URL and start offset. initData must run before scaling, because toScale and recover use the
 * views it stores.
 */
package com.lanrivel.qinzi.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.andview.refreshview.utils.LogUtils;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ProgramEpisodeBean;
import com.lanrivel.tvplayer.controller.IPlayerImpl;
import com.lanrivel.tvplayer.widget.TvVideoPlayerSimple;

import java.util.List;

public class PlayerScaleUtil {
    private ViewGroup mainGroup;
    private Context mContext;
    private ViewGroup water_fall_top_view, tabLayout, tabTitle;
    /**
     * Saved margins of the item view inside the list, in left, top, right, bottom order, written
     * by toScale and restored by recover.
     */
    private int[] pvMargins = new int[4];
    /**
     * Saved padding of the RecyclerView, in the same order.
     */
    private int[] rvPaddings = new int[4];
    private int[] viewMargins = new int[4];
    /**
     * Width and height of the view before scaling; recoverPlayer animates back to this size.
     */
    private int[] beginSize = new int[2];
    private View view;
    private ViewGroup parentView;
    private TvVideoPlayerSimple tvVideoPlayerSimple;

    private Activity activity;
    /**
     * isRecovered and isScaled are flipped together by recover and toScale, so neither step runs
     * twice in a row.
     */
    private boolean isRecovered = false;
    private boolean isScaled = false;
    private boolean isPlayerScaled = false;
    /**
     * Stays true until play reaches loadAndStartVideo; before that, onResumePlay does nothing.
     */
    private boolean isFirstPlay = true;


    private String playUrl;
    /**
     * 节目单播放时要从节目开头往后跳过的毫秒数，开始播放后清零
     */
    private long startPosition = 0;
    private View app_list_pb;
    private View SecondItemView;

    private static PlayerScaleUtil instance;

    private PlayerScaleUtil() {

    }

    public boolean isPlayerScaled() {
        return isPlayerScaled;
    }

    public void recoverPlayer() {

        recover();
        Utils.marginValueAnimatorShow(beginSize, (ViewGroup) view);
        isPlayerScaled = false;
    }

    public void play(boolean isPlayerController) {
        // Without a URL, only a toast is shown and the current player is left as it is.
        if (TextUtils.isEmpty(playUrl)) {
            Toast.makeText(mContext, "播放地址为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (tvVideoPlayerSimple != null) {
                // The previous stream is stopped before the new URL is loaded into the same
                // player.
                tvVideoPlayerSimple.stopPlay();
                tvVideoPlayerSimple.setLoop(true);
                if (isPlayerController) {
                    IPlayerImpl controller = new IPlayerImpl() {
                        @Override
                        public void beginToLoad() {
                            app_list_pb.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoading() {

                        }


                        @Override
                        public void beginToPlay() {
                            app_list_pb.setVisibility(View.GONE);
                        }

                        @Override
                        public void onPrepared(long duration) {
                            // Seeks only when the offset falls inside the video. 30000 ms into a
                            // 1800000 ms program jumps to 0:30, while an offset of 0 or one past
                            // the end starts from the beginning.
                            if (startPosition > 0 && startPosition < duration) {
                                tvVideoPlayerSimple.getmVv().seekTo((int) startPosition);
                            }
                            // Cleared either way, so later loads start from the beginning unless
                            // updateData sets a new offset.
                            startPosition = 0;
                        }
                    };
                    tvVideoPlayerSimple.setPlayerController(controller);
                }
                tvVideoPlayerSimple.loadAndStartVideo(activity, playUrl);
                // Set as soon as loading is requested, without waiting for the player to start.
                isFirstPlay = false;
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * 播放节目单中的一个节目（地址为 playUrl），从 updateData 给出的位置开始
     */
    public void play(boolean isPlayerController, String playUrl) {
        this.playUrl = playUrl;
        play(isPlayerController);
    }

    /**
     * 节目单：items 中第 position 个节目正在播出，已播出 startPosition 毫秒
     */
    public void updateData(List<ProgramEpisodeBean> items, int position, long startPosition) {
        // Nothing is played here; setLivePlayer uses these values when a player is registered.
        this.startPosition = startPosition;
        this.programItems = items;
        this.programPosition = position;
    }

    /**
     * 节目单正在播出的节目（updateData 给出）
     */
    private List<ProgramEpisodeBean> programItems;
    private int programPosition;

    /**
     * 新版首页的直播格登记它的播放器（列表绑定时）：节目单先选好了节目时，接着在这个播放器上播出
     */
    public void setLivePlayer(View view, TvVideoPlayerSimple tvVideoPlayerSimple, View app_list_pb) {
        // Registering the same player again is ignored, so a rebind does not restart playback.
        if (tvVideoPlayerSimple == this.tvVideoPlayerSimple) {
            return;
        }
        if (this.tvVideoPlayerSimple != null) {
            this.tvVideoPlayerSimple.stopPlay();
        }
        // This takes playUrl from the view's tag. When a program list is set, the next step
        // replaces it with the entry at programPosition, which must be a valid index.
        setTvVideoPlayerSimple(view, tvVideoPlayerSimple, app_list_pb);
        if (programItems != null) {
            play(true, programItems.get(programPosition).getVideoUrl());
        }
    }

    public void onResumePlay() {
        if (!isFirstPlay && null != tvVideoPlayerSimple){
            // Playback is restarted from playUrl unless the player reports state 2.
            if(tvVideoPlayerSimple.getCurrectPlayState() != 2)
            {
                play(true);
            }
        }
    }

    public void onPausePlay() {
        if (tvVideoPlayerSimple != null) {
            // The progress view is hidden first so it does not stay visible over a stopped player.
            if (app_list_pb != null) {
                app_list_pb.setVisibility(View.GONE);
            }
            tvVideoPlayerSimple.stopPlay();
        }
    }

    public void onDestroyPlay() {
        if (tvVideoPlayerSimple != null) {
            tvVideoPlayerSimple.stopPlay();
        }
    }

    public void onReleasePlayer() {
        if (tvVideoPlayerSimple != null) {
            tvVideoPlayerSimple.onReleasePlayer();
            // Dropped so the other lifecycle methods skip the released player.
            tvVideoPlayerSimple = null;
        }
    }


    public void sclaePlayer(View view) {
        if (!isPlayerScaled) {
            this.view = view;
            // The view must be a ViewGroup with the player as child 0 and the progress view as
            // child 1. It must sit in a list item whose parent is a RecyclerView, because toScale
            // casts to these types.
            parentView = (ViewGroup) view.getParent();
            playUrl = (String) view.getTag(R.id.waterfall_player_url_tag_id);
            tvVideoPlayerSimple = (TvVideoPlayerSimple) ((ViewGroup) view).getChildAt(0);
            app_list_pb = ((ViewGroup) view).getChildAt(1);
            toScale();

            // The hide animation runs only after toScale has saved beginSize and the margins.
            Utils.marginValueAnimatorHide((ViewGroup) view);
            isPlayerScaled = true;
        }

    }

    public void initData(ViewGroup mainGroup, @NonNull Context context, ViewGroup water_fall_top_view,
                         Activity activity, ViewGroup tabLayout, ViewGroup tabTitle) {
        this.activity = activity;
        this.mainGroup = mainGroup;
        this.mContext = context;
        this.water_fall_top_view = water_fall_top_view;
        this.tabLayout = tabLayout;
        this.tabTitle = tabTitle;
    }


    /**
     * 没有分类栏的页面：只有主布局和顶部栏
     */
    public void initData(ViewGroup mainGroup, @NonNull Context context, ViewGroup water_fall_top_view, Activity activity) {
        // Passing null tab views makes toScale and recover skip the tab title.
        initData(mainGroup, context, water_fall_top_view, activity, null, null);
    }

    /**
     * Sets only the context and activity, which is enough for play; scaling still needs the longer
     * overload.
     */
    public void initData(Activity activity) {
        this.mContext = activity;
        this.activity = activity;
    }

    public static PlayerScaleUtil getInstance() {
        // Created on first use and shared afterwards, so all callers see the same player and saved
        // layout state.
        if (instance == null) {
            instance = new PlayerScaleUtil();
        }
        return instance;
    }

    /**
     * 恢复
     */

    public void recover() {
        // Must follow toScale, because it reads parentView, view and the arrays that toScale
        // fills.
        if (!isRecovered) {
            // The top view is appended as the last child of mainGroup, not at its former index.
            mainGroup.addView(water_fall_top_view);
            if (tabLayout != null) {
                tabLayout.addView(tabTitle);
            }
            // Restores the corner radius and stroke width that toScale set to 0.
            tvVideoPlayerSimple.getmVv().setRoundSize(20).setmStrokeWidth(8);
            ((RecyclerView.LayoutParams) parentView.getLayoutParams()).setMargins(pvMargins[0], pvMargins[1], pvMargins[2], pvMargins[3]);
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(viewMargins[0], viewMargins[1], viewMargins[2], viewMargins[3]);
            RecyclerView recyclerView = (RecyclerView) parentView.getParent();
            recyclerView.setPadding(rvPaddings[0], rvPaddings[1], rvPaddings[2], rvPaddings[3]);
            isRecovered = true;
            isScaled = false;
        }
    }

    public void toScale() {
        if (!isScaled) {
            mainGroup.removeView(water_fall_top_view);
            if (tabLayout != null) {
                tabLayout.removeView(tabTitle);
            }
            view.bringToFront();
            tvVideoPlayerSimple.getmVv().setRoundSize(0).setmStrokeWidth(0);
            // On API 19 and below, the parent is laid out and redrawn right away after
            // bringToFront.
            if (Build.VERSION.SDK_INT <= 19) {
                parentView.requestLayout();
                parentView.invalidate();
            }

            // The size is measured before the margins below are zeroed.
            beginSize[0] = FitViewUtil.getViewWidth(view);
            beginSize[1] = FitViewUtil.getViewHeight(view);

            RelativeLayout.LayoutParams imageLayoutParaams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            viewMargins[0] = imageLayoutParaams.leftMargin;
            viewMargins[1] = imageLayoutParaams.topMargin;
            viewMargins[2] = imageLayoutParaams.rightMargin;
            viewMargins[3] = imageLayoutParaams.bottomMargin;
            imageLayoutParaams.setMargins(0, 0, 0, 0);


            ViewParent recyclerView = parentView.getParent();
            //获取parentView Margin的值
            ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
            pvMargins[0] = ((RecyclerView.LayoutParams) layoutParams).leftMargin;
            pvMargins[1] = ((RecyclerView.LayoutParams) layoutParams).topMargin;
            pvMargins[2] = ((RecyclerView.LayoutParams) layoutParams).rightMargin;
            pvMargins[3] = ((RecyclerView.LayoutParams) layoutParams).bottomMargin;
            ((RecyclerView.LayoutParams) layoutParams).leftMargin = 0;
            ((RecyclerView.LayoutParams) layoutParams).topMargin = 0;
            ((RecyclerView.LayoutParams) layoutParams).rightMargin = 0;
            ((RecyclerView.LayoutParams) layoutParams).bottomMargin = 0;
            // Setting the params again makes the list item apply the zeroed margins.
            parentView.setLayoutParams(layoutParams);

            //获取RecyclerView Padding的值
            RecyclerView rv = (RecyclerView) recyclerView;
            rvPaddings[0] = rv.getPaddingLeft();
            rvPaddings[1] = rv.getPaddingTop();
            rvPaddings[2] = rv.getPaddingRight();
            rvPaddings[3] = rv.getPaddingBottom();
            rv.setPadding(0, 0, 0, 0);

            isScaled = true;
            isRecovered = false;
        }
    }

    public void setTvVideoPlayerSimple(View view, TvVideoPlayerSimple tvVideoPlayerSimple, View app_list_pb) {
        this.view = view;
        // Reads the URL from the same view tag that sclaePlayer uses.
        playUrl = (String) view.getTag(R.id.waterfall_player_url_tag_id);
        this.tvVideoPlayerSimple = tvVideoPlayerSimple;
        this.app_list_pb = app_list_pb;

    }


}
