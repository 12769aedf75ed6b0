/*
 * Shows a two-level list of channels and their programs, works out which program is airing now
 * from today's time of day, and hands that program's URL and elapsed offset to PlayerScaleUtil.
 * setList must run before initEpisodeAdapter, which restores the last channel index from ACache,
 * builds the adapter and starts playback. Later switches from list clicks or switchProgram all
 * pass through clickSwitchProgramByPosition and getPlayAddForPositionAndPlay. One Timer runs a
 * one-shot 5-second task that hides either the list or the channel info banner, chosen by the
 * shared isHideProgramList flag. The timer is rebuilt on every focus change or switch.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ProgramEpisodeBean;
import com.lanrivel.qinzi.tv.bean.ProgramListBean;
import com.lanrivel.qinzi.tv.ui.activity.VideoDetailActivity;
import com.lanrivel.qinzi.tv.utils.DateUtils;
import com.lanrivel.qinzi.tv.utils.PlayerScaleUtil;
import com.lanrivel.qinzi.tv.view.programlistview.ProgramEpisodeAdapter;
import com.lanrivel.qinzi.tv.view.programlistview.ProgramListAdapter;
import com.lanrivel.qinzi.tv.view.programlistview.ProgramListView;
import com.lanrivel.qinzi.tv.view.programlistview.ProgramListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.afinal.simplecache.ACache;

/**
 * 页面 节目单列表模块 ProgramListFragment
 */
public class ProgramListFragment extends Fragment implements ProgramListView.EpisodeChildItemClickListener,
        ProgramListAdapter.OnItemFocusListener, ProgramEpisodeAdapter.OnItemFocusListener,
        ProgramListView.ProgramListItemClickListener {
    //存放播放记录从什么节目开始的 缓存key
    private final String EVO_HOME_PLAY_RECORD_DATA = "evo_home_play_record_data";
    /**
     * Index into list of the playing channel; the adapter's getChildrenList reads it live, so it
     * must stay within 0..list.size()-1.
     */
    int selectedPositions;//节目单进入默认播放节目列表位置
    private ProgramListView mProgramLv;
    /**
     * Set to null on cancel and recreated in startHideCtlTimer, because a cancelled Timer or
     * TimerTask cannot be scheduled again.
     */
    private Timer hideCtlTimer;
    private HideCtlTimerTask ctlTimerTask;
    private List<ProgramListBean> list = new ArrayList<>();
    private ACache mCache;
    private TextView mProgramListId;
    private TextView mPlayName;
    private TextView mPlayTime;
    private RelativeLayout programHintLayout;
    private ProgramListViewAdapter mProgramListViewAdapter;
    /**
     * Read by HideCtlTimerTask on the UI thread: true hides the program list, false hides the
     * channel info banner.
     */
    boolean isHideProgramList = false;
    /**
     * One id per channel, filled by initEpisodeData and returned by the adapter's getIds.
     */
    public int[] parentIds = null;//二级列表显示的id记录

    public ProgramListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_program_list, container, false);
        //自适应全屏状况
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.fragment_program_rl_main));
        mProgramLv = (ProgramListView) view.findViewById(R.id.fragment_program_lv);
        programHintLayout = (RelativeLayout) view.findViewById(R.id.program_hint);
        mProgramListId = (TextView) view.findViewById(R.id.program_list_id);
        mPlayName = (TextView) view.findViewById(R.id.program_list_name);
        mPlayTime = (TextView) view.findViewById(R.id.program_list_time);
        // Clicks in both list levels are routed back to this fragment, so onCreateView must have
        // run before any other method touches mProgramLv.
        mProgramLv.setEpisodeChildItemClickListener(this);
        mProgramLv.setProgramListItemClickListener(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it refocuses the current channel and restarts
        // auto-hide in list mode.
        if (!hidden) {
            //开启显示节目列表
            mProgramLv.showViewAndGetFocus(selectedPositions);
            startHideCtlTimer(true);
        }
    }

    /**
     * item 选中回调
     */
    @Override
    public void onEpisodesItemClick(View view, int position, String contentId, int episode) {
        // Only contentId is forwarded, under the "id" extra; position and episode are not passed
        // to the detail page.
        Intent intent = new Intent();
        intent.setClass(getActivity(), VideoDetailActivity.class);
        //跳转到原有的视频详情页
        intent.putExtra("id", contentId);
        startActivity(intent);
    }

    @Override
    public void onScrollTop() {


    }

    @Override
    public void onScrollBottom(boolean b) {


    }

    @Override
    public void onGroupItemFocus(View v, int position, boolean b) {
        // On gaining focus, the channel column is marked last-focused and the episode column is
        // not, so the two adapters agree on which column was active.
        if (b) {//选中
            mProgramListViewAdapter.getParentAdapter().setLastFocused(b);
            mProgramListViewAdapter.getChildrenAdapter().setLastFocused(!b);
        }
    }

    public void setList(List<ProgramListBean> list) {
        this.list = list;
    }

    public void setEpisodePlayNum(int episodePlayNum) {
        this.mProgramLv.setEpisodePosition(episodePlayNum);
    }

    private void initEpisodeData() {
        // For example, a list of 3 channels gives {110000, 110001, 110002}.
        parentIds = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            parentIds[i] = 110000 + i;
        }
    }

    public void initEpisodeAdapter() {
        // The cached value is an Integer written by getPlayAddForPositionAndPlay; if nothing is
        // cached, unboxing null throws, and the catch falls back to channel 0.
        try {
            selectedPositions = (int) getCache().getAsObject(EVO_HOME_PLAY_RECORD_DATA);
        } catch (Exception e) {
            selectedPositions = 0;
        }
        initEpisodeData();
        // The anonymous adapter reads list and selectedPositions at call time, so its children
        // always follow the current channel; positions map to themselves.
        mProgramListViewAdapter = new ProgramListViewAdapter<String>() {
            @Override
            public List<ProgramEpisodeBean> getChildrenList() {
                return list.get(selectedPositions).getItems();
            }

            @Override
            public List<ProgramListBean> getParentList() {
                return list;
            }

            @Override
            public int[] getIds() {
                return parentIds;
            }

            @Override
            public int getChildrenPosition(int orginChildId) {
                return orginChildId;
            }

            @Override
            public int getParentPosition(int orginParentId) {
                return orginParentId;
            }
        };
        mProgramListViewAdapter.setSelectedPositions(selectedPositions);
        mProgramLv.setAdapter(mProgramListViewAdapter);
        mProgramLv.setParentFocusListener(this);
        mProgramLv.setChildrenFocusListener(this);
        // Playback starts right away on the restored channel, which also writes the index back to
        // the cache.
        getPlayAddForPositionAndPlay(selectedPositions);
    }

    /**
     * Returns the index of the episode whose start lies before now and whose successor starts
     * after now; the last episode counts as running to day's end. With starts 08:00, 12:00 and
     * 20:00 and now 13:00, i=0 fails and i=1 matches, giving 1. Before the first start, on an
     * empty list, or at a time exactly equal to a start that isn't past the last one, the result
     * stays 0.
     */
    private int getTime(int selectedPositions) {
        long currentTime = getCurrentDateTimeSteam();
        List<ProgramEpisodeBean> beanList = list.get(selectedPositions).getItems();
        int a = 0;
        for (int i = 0; i < beanList.size(); i++) {
            ProgramEpisodeBean bean = beanList.get(i);
            //最后一个节目播放到当天结束
            if (i + 1 == beanList.size()) {
                if (currentTime > bean.getTimeSteam()) {
                    a = i;
                }
                break;
            }
            ProgramEpisodeBean bean1 = beanList.get(i + 1);
            if (currentTime > bean.getTimeSteam() && currentTime < bean1.getTimeSteam()) {
                a = i;
                break;
            }
        }
        return a;
    }

    /**
     * 获取当前的时间（时间戳）
     * (时、分、秒相加)
     */
    private long getCurrentDateTimeSteam() {
        // Converts now to a seconds string, formats it through DateUtils and parses it back, so
        // the result sits on the same time-of-day scale as the episode stamps compared in getTime.
        long currentTimeMillis = System.currentTimeMillis();
        String currentTimeHours = DateUtils.timeSteamToHours(currentTimeMillis / 1000 + "");
        return DateUtils.toTimeSteam(currentTimeHours);
    }

    /**
     * 打开列表
     */
    public void showViewAndGetFocus() {
        updateShowProgramList();
    }

    /**
     * 刷新展示列表并且展示
     */
    public void updateShowProgramList() {
        // Focuses the current channel, refreshes its episodes, scrolls to and marks the airing
        // one, shows the list, hides the info banner and restarts the timer in list mode.
        mProgramLv.showViewAndGetFocus(selectedPositions);
        mProgramLv.updateChildDataSelect(selectedPositions);
        int position = getTime(selectedPositions);
        //指定选中项的位置
        mProgramLv.programEpisodeScrollPosition(position);
        mProgramListViewAdapter.setSelectedPlayTimePositions(selectedPositions, position);
        showOrHideProgramList(true);
        showOrHideProgramInfo(false);
        startHideCtlTimer(true);
    }

    /**
     * 更新当前播放item 的位置
     *
     * @param child 子类位置索引
     */
    public void updateCurrentPlayShow(int child) {
        mProgramLv.updateCurrentPlayShow(child);
    }

    @Override
    public void onProgramListItemClick(View view, int position) {
        //点击具体某个item进行播放
        clickSwitchProgramByPosition(position);
    }


    /**
     * 缓存当前播放位置 并且进行播放
     *
     * @param position
     */
    public void getPlayAddForPositionAndPlay(int position) {
        //记录播放位置
        getCache().put(EVO_HOME_PLAY_RECORD_DATA, position);
        mProgramLv.showViewAndGetFocus(position);

        // Unlike the other callers, this uses the one-argument setSelectedPlayTimePositions,
        // passing only the episode index.
        int childrenPosition = getTime(position);
        mProgramListViewAdapter.setSelectedPlayTimePositions(childrenPosition);
        //当前播放选中 子位置坐标
        mProgramLv.programEpisodeScrollPosition(childrenPosition);

        ProgramListBean bean = list.get(position);
        ProgramEpisodeBean childbean = bean.getItems().get(childrenPosition);
        String playUrl = childbean.getVideoUrl();
        long currentDateTimeSteam = getCurrentDateTimeSteam();//当前播放时间
        long childrenBeanTimeSteam = DateUtils.toTimeSteam(childbean.getTime());//当前节目开播时间


        // Channel numbers are shown as two digits: position 0 gives "01", 8 gives "09" and 9 gives
        // "10".
        if (position < 9) {
            mProgramListId.setText("0" + (position + 1));
        } else {
            mProgramListId.setText("" + (position + 1));
        }
        //剧集节目 展示集数
        if (childbean.getClassify() == 2) {
            mPlayName.setText(childbean.getName() + " " + "第" + childbean.getEpisode() + "集");
        } else {
            mPlayName.setText(childbean.getName());
        }
        //最后一个结束时间 23:59:59
        if ((childrenPosition + 1) == bean.getItems().size()) {
            mPlayTime.setText(childbean.getTime() + "-" + "23:59:59");
        } else {
            ProgramEpisodeBean childbean_ = bean.getItems().get(childrenPosition + 1);
            mPlayTime.setText(childbean.getTime() + "-" + childbean_.getTime());
        }
        // Elapsed time since the episode's start; with stamps in seconds, a 12:00 start and a
        // 12:30 now give 1800, passed to the player as 1800000.
        long pos = currentDateTimeSteam - childrenBeanTimeSteam;

        //播放操作  第二参数：当前播放片源的位置
        PlayerScaleUtil.getInstance().updateData(bean.getItems(), childrenPosition, pos * 1000);
        // updateData runs first so the player has the episode list and seek offset before play
        // starts the URL.
        PlayerScaleUtil.getInstance().play(true, playUrl);
    }


    @Override
    public void onEpisodesItemFocus(View v, int position, boolean b) {
        // Focus moving between episodes keeps the list open for another 5 seconds.
        if (b) {//选中
            startHideCtlTimer(true);
        }
    }


    @Override
    public void onParentItemFocus(View v, int groupPosition, boolean b) {
        // Moving focus to another channel previews its episodes and highlights the one airing,
        // without changing selectedPositions or playback.
        if (b) {//选中
            mProgramLv.updateChildDataFocusChange(groupPosition);
            startHideCtlTimer(true);
            //未避免去请求哪一项有焦点 （这里返回当前有焦点的项的子类id 位置）
            int childrenPosition = getTime(groupPosition);
            mProgramListViewAdapter.setSelectedPlayTimePositions(groupPosition, childrenPosition);
            //当前播放选中 子位置坐标
            mProgramLv.programEpisodeScrollPosition(childrenPosition);
        }

    }

    /**
     * 自动隐藏切台信息或者节目列表
     */
    public void startHideCtlTimer(boolean isHideProgramList) {
        // cancelHideCtlTimer nulls both fields, so the checks below always create a fresh Timer
        // and task.
        this.isHideProgramList = isHideProgramList;
        //重置定时器
        cancelHideCtlTimer();

        if (hideCtlTimer == null) {
            hideCtlTimer = new Timer();
        }
        if (null == ctlTimerTask) {
            ctlTimerTask = new HideCtlTimerTask();
        }
        // One-shot run after 5000 ms; it does not repeat.
        hideCtlTimer.schedule(ctlTimerTask, 5000);
    }

    /**
     * 取消自动隐藏定时器
     */
    public void cancelHideCtlTimer() {
        if (null != hideCtlTimer) {
            hideCtlTimer.cancel();
            hideCtlTimer = null;
        }

        if (null != ctlTimerTask) {
            ctlTimerTask.cancel();
            ctlTimerTask = null;
        }
    }

    public boolean getProgramListVisibility() {
        return mProgramLv.getVisibility() == View.VISIBLE;
    }

    public void hideAndCancelTimerProgramList() {
        //取消定时器 列表消失
        cancelHideCtlTimer();
        showOrHideProgramList(false);
    }

    public void showOrHideProgramList(boolean isHide) {
        // Despite the parameter name, true makes the list VISIBLE and false makes it GONE.
        mProgramLv.setVisibility(isHide ? View.VISIBLE : View.GONE);
    }

    public void showOrHideProgramInfo(boolean isHide) {
        programHintLayout.setVisibility(isHide ? View.VISIBLE : View.GONE);
    }

    public void switchProgram(boolean upOrDown) {
        //上下切换
        int changeValue;
        // true moves up and wraps from the first channel to the last; false moves down and wraps
        // from the last to the first. With 5 channels, up from 0 gives 4 and down from 4 gives 0.
        if (upOrDown) {
            if (selectedPositions == 0) {
                changeValue = list.size() - 1;
            } else {
                changeValue = selectedPositions - 1;
            }
        } else {
            if ((selectedPositions + 1) == list.size()) {
                changeValue = 0;
            } else {
                changeValue = selectedPositions + 1;
            }
        }
        clickSwitchProgramByPosition(changeValue);
    }

    /**
     * 通过位置进行切台操作
     *
     * @param changeValue 切换的位置
     */
    private void clickSwitchProgramByPosition(int changeValue) {
        // Updates the index first, because getPlayAddForPositionAndPlay and the adapter both read
        // it. Then the list is hidden, the info banner is shown, and the timer is set to hide the
        // banner.
        selectedPositions = changeValue;
        mProgramLv.updateChildDataSelect(selectedPositions);
        getPlayAddForPositionAndPlay(selectedPositions);
        //取消定时器 列表消失
        cancelHideCtlTimer();
        showOrHideProgramList(false);
        //取消定时器 展示切台信息
        showOrHideProgramInfo(true);
        startHideCtlTimer(false);
    }

    private ACache getCache() {
        // Created lazily from the host activity, so calls need the fragment to be attached.
        if (mCache == null) {
            mCache = ACache.get(getActivity());
        }
        return mCache;
    }

    /**
     * 隐藏指定控制条信息
     */
    private class HideCtlTimerTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer thread; a detached fragment has no activity, and nothing is
            // hidden.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Visibility changes must happen on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //当前展示节目列表
                    if (isHideProgramList) {
                        showOrHideProgramList(false);
                    } else {
                        showOrHideProgramInfo(false);
                    }
                    //重置定时器
                    cancelHideCtlTimer();
                }
            });
        }
    }
}
