/*
 * Hosts the program guide: it inflates a layout with a group column and an episode column,
 * attaches the two adapters from a ProgramListViewAdapter, and relays their clicks to its own
 * listeners. When the view itself gains focus, it passes focus to the row last focused in either
 * column, using each adapter's lastFocused flag and current position. Callers switch the episode
 * column to another group by index and mark the playing group or episode, and these calls rebind
 * the adapters. setAdapter must run before the listener setters and update calls, since those use
 * the adapters it stores.
 */
package com.lanrivel.qinzi.tv.view.programlistview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;

public class ProgramListView extends RelativeLayout implements View.OnFocusChangeListener {
    public static final String TAG = ProgramListView.class.getSimpleName();
    private ProgramEpisodeAdapter mChildrenAdapter;
    private ProgramListAdapter mParentAdapter;
    private ProgramListViewAdapter mEpisodeListAdapter;
    private RecyclerViewVerticalCenter mProgramEpisode;
    private RecyclerViewVerticalCenter mProgramList;
    private LinearLayoutManager mProgramEpisodeLayoutManager;
    private LinearLayoutManager mProgramListLayoutManager;
    private RelativeLayout mContentPanel;
    private boolean isUp;
    private boolean isDown;
    private TextView textView;
    private Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ProgramListView(Context context) {
        this(context, null);
    }

    public ProgramListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode inflation is skipped, so no child views or adapters exist.
        if (!isInEditMode()) {
            mContext = context;
            init();
        }
    }

    public ProgramListAdapter getParentAdapter() {
        return mParentAdapter;
    }

    private void init() {
        // Both columns use vertical linear layouts. The layout managers are kept so row views can
        // be looked up by position later.
        LayoutInflater.from(mContext).inflate(R.layout.program_list_layout, this, true);
        mProgramEpisode = (RecyclerViewVerticalCenter) findViewById(R.id.program_episode);
        mProgramList = (RecyclerViewVerticalCenter) findViewById(R.id.program_list);

        mProgramEpisodeLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mProgramListLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mProgramEpisode.setLayoutManager(mProgramEpisodeLayoutManager);
        mProgramList.setLayoutManager(mProgramListLayoutManager);

        mProgramEpisode.setItemAnimator(new DefaultItemAnimator());
        mProgramList.setItemAnimator(new DefaultItemAnimator());

        // One handler listens on both columns and on this view, but it acts only on focus gained
        // by this view.
        mProgramEpisode.setOnFocusChangeListener(this);
        mProgramList.setOnFocusChangeListener(this);
        this.setOnFocusChangeListener(this);
    }

    public void setParentViewHide() {
        mProgramList.setVisibility(GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void setAdapter(ProgramListViewAdapter adapter) {
        mEpisodeListAdapter = adapter;
        mChildrenAdapter = adapter.getChildrenAdapter();
        mParentAdapter = adapter.getParentAdapter();
        mProgramEpisode.setAdapter(mChildrenAdapter);
        mProgramList.setAdapter(mParentAdapter);
        // Group clicks go to programListItemClickListener, and episode clicks go, with content ID
        // and sequence, to episodeChildItemClickListener. If the target listener is unset, the
        // click is dropped.
        mParentAdapter.setOnItemClickListener(new ProgramListAdapter.OnItemClickListener() {
            @Override
            public void onGroupItemClick(View view, int position) {
                if (programListItemClickListener != null) {
                    programListItemClickListener.onProgramListItemClick(view, position);
                }
            }
        });
        mChildrenAdapter.setOnItemClickListener(new ProgramEpisodeAdapter.OnItemClickListener() {


            @Override
            public void onEpisodesItemClick(View view, int position, String contentId, int sequence) {
                if (episodeChildItemClickListener != null) {
                    episodeChildItemClickListener.onEpisodesItemClick(view, position, contentId, sequence);
                }
            }
        });
    }

    private EpisodeChildItemClickListener episodeChildItemClickListener;

    public interface EpisodeChildItemClickListener {
        void onEpisodesItemClick(View view, int position, String contentId, int sequence);

        void onScrollBottom(boolean isBottom);

        void onScrollTop();

        void onGroupItemFocus(View view, int position, boolean isFocus);
    }

    public void setEpisodeChildItemClickListener(EpisodeChildItemClickListener listener) {
        episodeChildItemClickListener = listener;
    }

    private ProgramListItemClickListener programListItemClickListener;

    public interface ProgramListItemClickListener {
        void onProgramListItemClick(View view, int position);
    }

    public void setProgramListItemClickListener(ProgramListItemClickListener listener) {
        programListItemClickListener = listener;
    }

    /**
     * Passes straight to the episode adapter, so it must come after setAdapter.
     */
    public void setLongFocusListener(ProgramEpisodeAdapter.OnItemLongFocusListener listener) {
        mChildrenAdapter.setOnItemLongFocusListener(listener);
    }

    public void setChildrenFocusListener(ProgramEpisodeAdapter.OnItemFocusListener listener) {
        mChildrenAdapter.setOnItemFocusListener(listener);
    }

    public void setParentFocusListener(ProgramListAdapter.OnItemFocusListener listener) {
        mParentAdapter.setOnItemFocusListener(listener);
    }

    /**
     * Sets the episode row that focus is restored to. ProgramEpisodeAdapter reads negatives as 0.
     */
    public void setEpisodePosition(int pos) {
        mChildrenAdapter.setCurrentPosition(pos);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus landing on this container is redirected. Focus moving straight into a column
        // is ignored here.
        if (v == this && hasFocus) {
            if (mChildrenAdapter != null) {
                // If the episode column had focus last, its saved row gets focus. If that row is
                // not laid out, the column scrolls to it and looks it up again. Scrolling applies
                // on the next layout pass, so the second lookup can still find nothing, and focus
                // then stays on this view.
                if (mChildrenAdapter.isLastFocused() && mChildrenAdapter != null) {
                    View child = mProgramEpisodeLayoutManager.findViewByPosition(mChildrenAdapter.getCurrentPosition());
                    if (child != null) {
                        child.requestFocus();
                    } else {
                        mProgramEpisodeLayoutManager.scrollToPosition(mChildrenAdapter.getCurrentPosition());
                        child = mProgramEpisodeLayoutManager.findViewByPosition(mChildrenAdapter.getCurrentPosition());
                        if (child != null) {
                            child.requestFocus();
                        }
                    }
                }
                // The group column is checked after the episode column. If both lastFocused flags
                // are set and the group row is shown, the group row ends up with focus.
                if (mParentAdapter.isLastFocused() && mParentAdapter != null) {
                    View child = mProgramList.getLayoutManager().findViewByPosition(mParentAdapter.getCurrentPosition());
                    if (child != null) {
                        child.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * setCurrentPlayPosition plus a full rebind makes the group row at this index request focus
     * when it binds.
     */
    public void showViewAndGetFocus(int selectPlayPosition) {
        mParentAdapter.setCurrentPlayPosition(selectPlayPosition);
        mParentAdapter.notifyDataSetChanged();
    }

    /**
     * Selecting a group shows its episodes and marks it as both focused and selected, so the play
     * indicator can appear there. pos must be a valid index into the group list.
     */
    public void updateChildDataSelect(int pos) {
        mChildrenAdapter.setChildrenList(mParentAdapter.getDatas().get(pos).getItems());
        mChildrenAdapter.setParentFocusSelectedPositions(pos);
        mChildrenAdapter.setParentSelectedPositions(pos);
        mChildrenAdapter.notifyDataSetChanged();
    }

    /**
     * Moving focus to a group only shows its episodes. The selected group stays the same, so the
     * play indicator shows only if this is that group.
     */
    public void updateChildDataFocusChange(int pos) {
        mChildrenAdapter.setChildrenList(mParentAdapter.getDatas().get(pos).getItems());
        mChildrenAdapter.setParentFocusSelectedPositions(pos);
        mChildrenAdapter.notifyDataSetChanged();
    }


    /**
     * Scrolls the episode column to the row, then moves the play indicator there.
     */
    public void programEpisodeScrollPosition(int pos) {
        mProgramEpisode.scrollToPosition(pos);
        updateCurrentPlayShow(pos);
    }

    public void updateCurrentPlayShow(int pos) {
        mChildrenAdapter.updateCurrentPlayShow(pos);
    }


}
