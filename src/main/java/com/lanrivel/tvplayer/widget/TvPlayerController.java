/*
 * Builds a bottom control bar in code: a hidden horizontal episode strip sits above a row with the
 * current time, a seek bar, the total time and a "next episode" button. The hosting TvVideoPlayer
 * pushes position, duration and buffer percentage in through updateProgress, and user drags on the
 * seek bar go back to it through seek. Episode changes from setData, the episode buttons, the next
 * button, playPreMovie and playNextMovie all end in switchSeries. That method stores the new
 * number in the DramaData and asks the activity callback to play the new URL. Calls that need the
 * player or the activity skip that step while the reference is still null.
 */
package com.lanrivel.tvplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.utils.DramaDataUtil;
import com.lanrivel.tvplayer.bean.Definition;
import com.lanrivel.tvplayer.bean.Drama;
import com.lanrivel.tvplayer.bean.DramaData;
import com.lanrivel.tvplayer.controller.IBasePlayerControler;
import com.lanrivel.tvplayer.controller.IControllerCallActivityImpl;
import com.lanrivel.tvplayer.controller.IPlayControlerImpl;

import java.util.List;

/**
 * 2D 播放器控制界面: 底部为选集栏和进度条(当前时间 / 进度 / 总时长)
 */
public class TvPlayerController extends IBasePlayerControler {
    /** 遥控器左右键每次快进快退的毫秒数 */
    private static final int KEY_SEEK_STEP = 10 * 1000;

    private LinearLayout mControlBottom;
    private HorizontalScrollView mSeriesScroll;
    private LinearLayout mSeriesLayout;
    private SeekBar mSeekBar;
    private TextView mCurrentTime;
    private TextView mTotalTime;

    private DramaData mDramaData;
    /**
     * Index of the highlighted episode button, or -1 for none. It is kept so that setDramas can
     * restore the highlight after it rebuilds the buttons.
     */
    private int mSeriesSelect = -1;
    private int mPlayState;
    private TvVideoPlayer mControllerCallPlayer;
    private IControllerCallActivityImpl mControlerCallActivity;
    /**
     * Receives the pause and play icon callbacks. setmControlerCallActivity also assigns it, so
     * whichever of that method and setiPlayImpl runs last decides the receiver.
     */
    private IPlayControlerImpl iPlayImpl;
    /**
     * When set, it takes over episode-button clicks and the next button, and the built-in
     * switchSeries path is skipped.
     */
    private SeriesOnItemClick mSeriesOnItemClick;

    /**
     * 选集点击回调
     */
    public interface SeriesOnItemClick {
        void onItemClick(View view, int position);

        void nextPlay();
    }

    public TvPlayerController(Context context) {
        super(context);
        initView(context);
    }

    public TvPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TvPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        mControlBottom = new LinearLayout(context);
        mControlBottom.setOrientation(LinearLayout.VERTICAL);
        // ARGB black with alpha 0x99 (about 60% opaque), so the video stays visible behind the
        // bar.
        mControlBottom.setBackgroundColor(0x99000000);

        mSeriesScroll = new HorizontalScrollView(context);
        mSeriesLayout = new LinearLayout(context);
        mSeriesLayout.setOrientation(LinearLayout.HORIZONTAL);
        mSeriesScroll.addView(mSeriesLayout);
        // The strip starts hidden; switchSelect with container type 1 toggles it once it has
        // buttons.
        mSeriesScroll.setVisibility(View.GONE);
        mControlBottom.addView(mSeriesScroll);

        LinearLayout progressLayout = new LinearLayout(context);
        progressLayout.setOrientation(LinearLayout.HORIZONTAL);
        progressLayout.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTime = newTimeText(context);
        mTotalTime = newTimeText(context);
        mSeekBar = new SeekBar(context);
        mSeekBar.setFocusable(true);
        // The seek bar's max is set to the duration in milliseconds, so each D-pad left or right
        // press moves 10 000 ms (10 s).
        mSeekBar.setKeyProgressIncrement(KEY_SEEK_STEP);
        progressLayout.addView(mCurrentTime);
        // Zero width with weight 1 lets the seek bar fill whatever width the time labels and the
        // next button leave.
        progressLayout.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progressLayout.addView(mTotalTime);
        TextView next = newTimeText(context);
        next.setFocusable(true);
        next.setText("下一集");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A registered SeriesOnItemClick handles "next". Without one, the controller
                // advances by itself through playNextMovie.
                if (mSeriesOnItemClick != null) {
                    mSeriesOnItemClick.nextPlay();
                } else {
                    playNextMovie();
                }
            }
        });
        progressLayout.addView(next);
        mControlBottom.addView(progressLayout);

        addView(mControlBottom, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateProgress calls setProgress every second, and that also fires this listener
                // with fromUser false. The check keeps those refreshes from seeking the player to
                // where it already is.
                if (fromUser) {
                    mCurrentTime.setText(formatPlayTime(progress));
                    if (mControllerCallPlayer != null) {
                        mControllerCallPlayer.seek(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mCurrentTime.setText(formatPlayTime(0));
        mTotalTime.setText(formatPlayTime(0));
    }

    private TextView newTimeText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(20, 0, 20, 0);
        return textView;
    }

    @Override
    public void updateProgress(int curPosition, int duration, int bufferPercentage) {
        // TvVideoView reports -1 before preparation, so the max and the total-time label keep
        // their old values until a real duration arrives. For example, duration 120000 with 50%
        // buffered gives a secondary progress of 60000.
        if (duration > 0) {
            mSeekBar.setMax(duration);
            mTotalTime.setText(formatPlayTime(duration));
        }
        mSeekBar.setProgress(curPosition);
        mSeekBar.setSecondaryProgress(duration * bufferPercentage / 100);
        mCurrentTime.setText(formatPlayTime(curPosition));
    }

    @Override
    public void setPlayState(int playState) {
        mPlayState = playState;
    }

    @Override
    public void setData(Object data) {
        // Data of any other type is ignored and leaves the current DramaData in place.
        if (data instanceof DramaData) {
            mDramaData = (DramaData) data;
            List<Drama> dramas = DramaDataUtil.getDramaList(mDramaData);
            // Buttons are built only when there are two or more episodes. A single episode leaves
            // the strip empty, so switchSelect returns false for it.
            if (dramas != null && dramas.size() > 1) {
                setDramas(dramas);
            }
            // Highlights the saved episode, then starts it right away through switchSeries, which
            // reaches the activity's onSwitchPlayUrl.
            setSeriesSelect(mDramaData.getPlayNum());
            // 交给 Activity 取当前集的播放地址，开始播放
            switchSeries(mDramaData.getPlayNum());
        }
    }

    @Override
    public void setmControlerCallActivity(Object mControlerCallActivity) {
        // Objects that do not implement IControllerCallActivityImpl are ignored, and the previous
        // callback stays.
        if (mControlerCallActivity instanceof IControllerCallActivityImpl) {
            this.mControlerCallActivity = (IControllerCallActivityImpl) mControlerCallActivity;
            this.iPlayImpl = this.mControlerCallActivity;
        }
    }

    public void setiPlayImpl(IPlayControlerImpl iPlayImpl) {
        this.iPlayImpl = iPlayImpl;
    }

    @Override
    public void setmControllerCallPlayer(Object mControllerCallPlayer) {
        // Only a TvVideoPlayer is accepted; TvVideoPlayer.setmController passes itself here.
        if (mControllerCallPlayer instanceof TvVideoPlayer) {
            this.mControllerCallPlayer = (TvVideoPlayer) mControllerCallPlayer;
        }
    }

    @Override
    public boolean playPreMovie() {
        // At the first episode the number becomes -1. switchSeries then returns false and nothing
        // changes.
        return switchSeries(DramaDataUtil.getCurPlayNum(mDramaData) - 1);
    }

    @Override
    public boolean playNextMovie() {
        return switchSeries(DramaDataUtil.getCurPlayNum(mDramaData) + 1);
    }

    /**
     * 切换到第 number 集, 由 Activity 取播放地址
     */
    private boolean switchSeries(int number) {
        List<Drama> dramas = DramaDataUtil.getDramaList(mDramaData);
        // Valid numbers run from 0 to size-1. For example, with 5 episodes, 5 or -1 return false
        // without touching the data, the highlight or the activity.
        if (dramas == null || number < 0 || number >= dramas.size()) {
            return false;
        }
        // The new number is stored before the URL, vod id and definition are read from the same
        // DramaData and passed on.
        DramaDataUtil.updateCurPlayNum(mDramaData, number);
        setSeriesSelect(number);
        if (mControlerCallActivity != null) {
            Definition definition = DramaDataUtil.getCurDefinition(mDramaData);
            // If no current Definition is available, the definition value kept on the DramaData
            // itself is sent instead.
            int type = definition != null ? definition.getType() : mDramaData.getDefinition();
            mControlerCallActivity.onSwitchPlayUrl(DramaDataUtil.getPlayURL(mDramaData),
                    DramaDataUtil.getVodId(mDramaData), number, type);
        }
        // Returns true even when no activity callback is set. In that case only the stored number
        // and the highlight change.
        return true;
    }

    @Override
    public boolean switchSelect(int containerType, int clarityType) {
        // 1: 选集列表
        if (containerType == 1 && mSeriesLayout.getChildCount() > 0) {
            setTvMovieSeriesVisibilty(mSeriesScroll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void hidePopWindow() {
        mSeriesScroll.setVisibility(View.GONE);
    }

    @Override
    public boolean getPopWindowShowOrHide() {
        return mSeriesScroll.getVisibility() == View.VISIBLE;
    }

    @Override
    public void seekBarRequestFocus() {
        mSeekBar.requestFocus();
    }

    /**
     * 确认键播放/暂停; 焦点在选集或"下一集"按钮上时不处理, 交给按钮
     */
    @Override
    public boolean playOrPauseByKeyEvent() {
        // findFocus finds the focused view inside this controller. If that is an episode button or
        // the next button, false is returned so that the key goes on to the button's click
        // handler. Without a player, false is returned as well.
        View focused = findFocus();
        if (mControllerCallPlayer == null || (focused != null && focused != mSeekBar)) {
            return false;
        }
        // If it is playing, the player pauses. Otherwise startOrRestartPlay either resumes from
        // pause or reloads the URL after completion, stop or error, and the icon callback follows
        // either way.
        if (mControllerCallPlayer.isPlaying()) {
            mControllerCallPlayer.pausePlay();
            if (iPlayImpl != null) {
                iPlayImpl.onPauseImg();
            }
        } else {
            mControllerCallPlayer.startOrRestartPlay();
            if (iPlayImpl != null) {
                iPlayImpl.onPlayImg();
            }
        }
        return true;
    }

    public void setControlBottomVisibility(int visibility) {
        mControlBottom.setVisibility(visibility);
    }

    public void setSeriesOnItemClick(SeriesOnItemClick seriesOnItemClick) {
        mSeriesOnItemClick = seriesOnItemClick;
    }

    /**
     * 选集栏: 每集一个按钮
     */
    public void setDramas(List<Drama> dramas) {
        // Old buttons are removed first, so calling this again replaces the strip rather than
        // appending to it. A null list leaves the strip empty.
        mSeriesLayout.removeAllViews();
        if (dramas == null) {
            return;
        }
        for (int i = 0; i < dramas.size(); i++) {
            // A final copy of the loop index for the click listener to capture.
            final int position = i;
            TextView item = newTimeText(getContext());
            item.setFocusable(true);
            // Labels are 1-based: position 0 shows "1".
            item.setText(String.valueOf(i + 1));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeriesSelect(position);
                    if (mSeriesOnItemClick != null) {
                        mSeriesOnItemClick.onItemClick(v, position);
                    } else if (mDramaData != null) {
                        switchSeries(position);
                    }
                }
            });
            mSeriesLayout.addView(item);
        }
        // Reapplies the previous highlight to the new buttons. An index at or past the new count
        // leaves none highlighted.
        setSeriesSelect(mSeriesSelect);
    }

    public void setSeriesSelect(int position) {
        mSeriesSelect = position;
        for (int i = 0; i < mSeriesLayout.getChildCount(); i++) {
            // At most one button is selected. A position of -1 or one out of range clears them
            // all.
            mSeriesLayout.getChildAt(i).setSelected(i == position);
        }
    }

    public void setTvMovieSeriesVisibilty(int visibility) {
        mSeriesScroll.setVisibility(visibility);
    }

    /**
     * Drops the three callback references without stopping playback. Afterwards seek drags and the
     * OK key do nothing, and switchSeries only updates the data and the highlight.
     */
    public void onDestroy() {
        mControllerCallPlayer = null;
        mControlerCallActivity = null;
        iPlayImpl = null;
    }
}
