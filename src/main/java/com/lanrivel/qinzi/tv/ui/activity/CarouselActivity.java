/*
 * Plays a channel's video as if it were live, seeking to a position worked out from the current
 * time, and lists the channel's programs in a TV recycler view. onCreate binds the views, reads
 * the "id" extra, sets up the list and player, then requests channel data. The data arrives in
 * onSuccessChannelInfo, which swaps in the program list, starts playback, finds the airing program
 * with getTime and fills the header. The menu and centre keys toggle the list and header, and a
 * one-shot Timer hides both after five seconds. Clicking an item either jumps back to live,
 * replays a past program, or refuses a future one.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.CarouselListAdapter;
import com.lanrivel.qinzi.tv.bean.ChannelsApiVoBean;
import com.lanrivel.qinzi.tv.bean.ProgramInfoApiVoListBean;
import com.lanrivel.qinzi.tv.mvp.contract.WheelChannelsContract;
import com.lanrivel.qinzi.tv.mvp.presenter.WheelChannelsPresenter;
import com.lanrivel.qinzi.tv.utils.DateUtils;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.view.RoundVideoView;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.listener.OnCompletionListener;
import tv.danmaku.ijk.media.player.listener.OnInfoListener;
import tv.danmaku.ijk.media.player.listener.OnPreparedListener;

public class CarouselActivity extends BaseActivity<WheelChannelsContract.WheelChannelsPresenter>
        implements OnPreparedListener,
        OnCompletionListener,
        OnInfoListener,
        RecyclerViewTV.OnItemListener, WheelChannelsContract.WheelChannelsView,
        RecyclerViewTV.OnItemClickListener {


    private RoundVideoView mVideoView;
    private RecyclerViewTV mRecyclerView;
    private ProgressBar mProgress;
    private ImageView mLoadingPic;
    private MainUpView mainUpView;
    private RecyclerViewBridge mBridge;
    private CarouselListAdapter mAdapter;
    /**
     * onSuccessChannelInfo replaces this reference, so the adapter is handed the new list through
     * updateData.
     */
    List<ProgramInfoApiVoListBean> lists = new ArrayList<>();
    String playUrl = "http://cdn.mediahost.example/cms_asset/video/src/%E5%82%B2%E5%A8%87%E4%B8%8E%E5%81%8F%E8%A7%81.mp4";
    private RelativeLayout mHeadLayout;
    private TextView mCurrentName, mNextName;
    /**
     * Index highlighted and scrolled to when the menu key opens the list.
     */
    private int currentPos = 0;
    /**
     * -1 means playback follows the live program; otherwise it holds the index picked for replay.
     * It stays set until a click on the live item resets it.
     */
    private int selectPos = -1;
    private String mVideoId;

    /**
     * Loops without end, logging the focused view every five seconds; an interrupt is printed and
     * the loop carries on.
     */
    Runnable run2 = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                View rootview = getWindow().getDecorView();
                LogUtil.d("dev_test", rootview.findFocus().toString());
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carousel);
        initView();
        // Must run before requestWheelChannelsData, which sends mVideoId in the request body.
        receivingDataFromIntent();
        initRecyclerView();
        initMediaPlayer();
        requestWheelChannelsData();
    }

    private void requestWheelChannelsData() {
        // The request is tagged with this class name and carries the channel id plus the current
        // time in milliseconds as a string.
        mPresenter.queryWheelChannelsInfo(CarouselActivity.class.getSimpleName(), RequestBodyUtils.getChannelsInfo(mVideoId, System.currentTimeMillis() + ""));
    }


    @Override
    protected WheelChannelsContract.WheelChannelsPresenter onCreatePresenter() {
        return new WheelChannelsPresenter(this);
    }

    private void receivingDataFromIntent() {
        mVideoId = getIntent().getStringExtra("id");
    }


    private void initRecyclerView() {
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        // Reads the bridge back from MainUpView to get a typed reference, which the selection
        // callbacks use for focus effects.
        mBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
        // A span count of 1 with vertical orientation gives a single-column list.
        GridLayoutManagerTV manager = new GridLayoutManagerTV(this, 1);
        manager.setOrientation((GridLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CarouselListAdapter(this, lists);
        GeneralAdapter generalAdapter = new GeneralAdapter(mAdapter);
        mRecyclerView.setAdapter(generalAdapter);
        mRecyclerView.setOnItemListener(this);
        mRecyclerView.setOnItemClickListener(this);
    }

    private void initView() {
        mVideoView = findViewById(R.id.id_carousel_video);
        mRecyclerView = findViewById(R.id.id_carousel_recycler);
        mProgress = findViewById(R.id.id_carousel_progress);
        mLoadingPic = findViewById(R.id.id_wheel_channels_loading_pic);
        mainUpView = (MainUpView) findViewById(R.id.mainUpView1);
        mHeadLayout = findViewById(R.id.id_carousel_title_layout);
        mCurrentName = findViewById(R.id.id_carousel_title_name2);
        mNextName = findViewById(R.id.id_carousel_title_name3);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 初始化视频播放
     */
    private void initMediaPlayer() {
        mVideoView.init();
        mVideoView.setVideoStatus(0);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
    }

    /**
     * The spinner and loading picture stay visible until onPrepared, or a buffering-end event,
     * hides them. stopCallBack runs before the new source is set and prepared.
     */
    private void gotoPlay(String url) {
        mProgress.setVisibility(View.VISIBLE);
        mLoadingPic.setVisibility(View.VISIBLE);
        if (mVideoView != null) {
            mVideoView.stopCallBack();
            mVideoView.setDataSource(url);
            mVideoView.prepare();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mProgress.setVisibility(View.GONE);
        mLoadingPic.setVisibility(View.GONE);
        // getCurrentDateTimeSteam returns seconds, so it is multiplied by 1000 for the player's
        // millisecond seekTo.
        mVideoView.seekTo(getCurrentDateTimeSteam() * 1000);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
        switch (arg1) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                mProgress.setVisibility(View.VISIBLE);
                mLoadingPic.setVisibility(View.VISIBLE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                mProgress.setVisibility(View.GONE);
                mLoadingPic.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Every info code is reported as handled, not only the two buffering codes.
        return true;
    }

    private boolean mPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // mPaused is set only when onPause found a video view. Resuming after such a pause
        // re-requests channel data, which plays the stream again and seeks to the current time.
        if (mPaused) {
            mPaused = false;
            requestWheelChannelsData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view is paused here and reloaded on resume; it is released and nulled in onDestroy.
        if (mVideoView != null) {
            mVideoView.onPause();
            mPaused = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps a pending five-second task from calling hideHead after the
        // activity is gone.
        cancelHideCtlTimer();
        if (mVideoView != null) {
            mVideoView.onDestroy();
            mVideoView = null;
        }
    }

    private View oldView;

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Removes the focus effect and border from the previously selected item before the next
        // one takes focus.
        mBridge.setUnFocusView(oldView);
        UIUtils.setBorderWidth(itemView, false);

    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        oldView = itemView;
        // Enlarges the focused item by 10% and remembers it, so onItemPreSelected can clear it
        // next time.
        mBridge.setFocusView(itemView, 1.1f);
        UIUtils.setBorderWidth(itemView, true);
        // Moving through the list restarts the five-second timer, so the list stays up while the
        // user browses.
        showVideoList();
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        // If the list is hidden, the menu key hides the header, shows the list and opens it at
        // selectPos when replaying, otherwise at the live index. For example, selectPos 3 opens at
        // item 3. If the list is already showing, both are hidden. Either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mRecyclerView.getVisibility() != View.VISIBLE) {
                mHeadLayout.setVisibility(View.GONE);
                showVideoList();
                if (selectPos != -1) {
                    currentPos = selectPos;
                } else {
                    currentPos = getTime();
                }
                mRecyclerView.scrollToPosition(currentPos);
                mAdapter.notifyCurrectPlayChanged(currentPos);
            } else {
                hideHead();
            }
            ret = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (mHeadLayout.getVisibility() != View.VISIBLE) {
                showHead();
            } else {
                hideHead();
            }
        }
        return ret || super.onKeyUp(keyCode, event);
    }

    private void showHead() {
        cancelHideCtlTimer();
        mHeadLayout.setVisibility(View.VISIBLE);
        startHideCtlTimer();
    }

    private void showVideoList() {
        cancelHideCtlTimer();
        mRecyclerView.setVisibility(View.VISIBLE);
        startHideCtlTimer();
    }

    /**
     * Hides both the header and the list together and stops any pending auto-hide.
     */
    private void hideHead() {
        mHeadLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        cancelHideCtlTimer();
    }

    private Timer hideCtlTimer;
    private HideCtlTimerTask ctlTimerTask;

    public void startHideCtlTimer() {
        // A cancelled java.util.Timer cannot schedule again, so each start cancels the old one and
        // builds a fresh Timer for a single run after 5000 ms.
        cancelHideCtlTimer();
        hideCtlTimer = new Timer();
        ctlTimerTask = new HideCtlTimerTask();
        hideCtlTimer.schedule(ctlTimerTask, 5000);
    }

    public void cancelHideCtlTimer() {
        if (hideCtlTimer != null) {
            hideCtlTimer.cancel();
        }

        if (ctlTimerTask != null) {
            ctlTimerTask.cancel();
        }
    }

    /**
     * Timer tasks run on the timer's own thread, so hideHead is posted to the UI thread before it
     * touches views.
     */
    private class HideCtlTimerTask extends TimerTask {
        public void run() {
            CarouselActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideHead();
                }
            });
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onSuccessChannelInfo(ChannelsApiVoBean channelsApiVoBean, List<ProgramInfoApiVoListBean> beans) {
        // Empties the old list object before the field is pointed at the new beans.
        lists.clear();
        lists = beans;
        mAdapter.updateData(lists);
        // Without a channel or a URL, nothing plays and the header is not filled; only showError
        // is called.
        if ((channelsApiVoBean != null) && !TextUtils.isEmpty(channelsApiVoBean.getUrl())) {
            gotoPlay(channelsApiVoBean.getUrl());
            // currentPos must be computed after lists is replaced. An empty list shows "暂无" as
            // the current title.
            currentPos = getTime();
            mHeadLayout.setVisibility(View.VISIBLE);
            mCurrentName.setText(lists.isEmpty() ? "暂无" : lists.get(currentPos).getName());
            // The next title comes from the following entry; if the airing program is the last
            // one, "暂无" is shown instead.
            if (currentPos + 1 < lists.size()) {
                mNextName.setText(lists.get(currentPos + 1).getName());
            } else {
                mNextName.setText("暂无");
            }
            // The header shown above hides itself after five seconds.
            startHideCtlTimer();
        } else {
            showError("数据异常");
        }

    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        // Compares the clicked index with the live index. With live index 4: clicking 4 seeks to
        // the current time and clears selectPos; clicking 6 shows the not-yet-aired toast;
        // clicking 2 seeks to program 2's original start time (seconds times 1000) and sets
        // selectPos to 2.
        int realTime = getTime();
        if (position == realTime) {
            //直播
            mVideoView.seekTo(getCurrentDateTimeSteam() * 1000);
            selectPos = -1;
            hideHead();
        } else if (position > realTime) {
            //还未到播放时间
            Toast.makeText(this, "还未到播放时间", Toast.LENGTH_SHORT).show();
        } else {
            //回放
            long data = DateUtils.toTimeSteam(lists.get(position).getOriginalStartTime());
            mVideoView.seekTo(data * 1000);
            selectPos = position;
            hideHead();
        }
    }

    /**
     * The start is inclusive and the end exclusive, so a time on a boundary matches the program
     * starting there. With no match the result is 0, which treats the first program as airing.
     */
    private int getTime() {
        long currentTime = getCurrentDateTimeSteam();
        // Scans in list order, so if programs overlap, the first matching one wins.
        for (int i = 0; i < lists.size(); i++) {
            ProgramInfoApiVoListBean bean = lists.get(i);
            if ((currentTime >= bean.getStartTimeSteam()) && (currentTime < bean.getEndTimeSteam())) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Converts the current time to a seconds string, passes it through DateUtils.timeSteamToHours
     * and converts the result back with toTimeSteam. The value is compared with program start and
     * end times in getTime and used as a seek position.
     */
    private long getCurrentDateTimeSteam() {
        long total = System.currentTimeMillis();
        String data = DateUtils.timeSteamToHours(total / 1000 + "");

        return DateUtils.toTimeSteam(data);
    }


}
