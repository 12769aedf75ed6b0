/*
 * Adapts ProgramListView's two columns to an EpisodeListViewAdapter: groups on the left, the
 * focused group's episodes on the right. setAdapter installs the converted adapter and two focus
 * listeners. These forward group focus and episode focus to the listener stored by
 * setEpisodeChildItemClickListener. Because the listeners read mListener when they fire, that
 * listener may be set before or after setAdapter. The long-focus wrapper reads mAdapter when it
 * fires, so setAdapter must have run before any long focus happens.
 */
package com.lanrivel.qinzi.tv.episodelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrivel.qinzi.tv.view.programlistview.ProgramEpisodeAdapter;
import com.lanrivel.qinzi.tv.view.programlistview.ProgramListAdapter;
import com.lanrivel.qinzi.tv.view.programlistview.ProgramListView;

/**
 * 剧集列表: 左列分组, 右列该组的剧集(ProgramListView)。回调里的剧集序号都是在全部剧集中的序号。
 */
public class EpisodeListView extends ProgramListView {
    private EpisodeListViewAdapter mAdapter;
    private ProgramListView.EpisodeChildItemClickListener mListener;

    /**
     * Callers implement only the two-argument click. The inherited four-argument form is routed to
     * it by the default method, so an instance fits anywhere
     * ProgramListView.EpisodeChildItemClickListener is expected.
     */
    public interface EpisodeChildItemClickListener extends ProgramListView.EpisodeChildItemClickListener {
        void onEpisodesItemClick(View view, int position);

        /** ProgramListView 报告的 sequence 即剧集序号 */
        @Override
        default void onEpisodesItemClick(View view, int position, String contentId, int sequence) {
            onEpisodesItemClick(view, sequence);
        }
    }

    public EpisodeListView(Context context) {
        super(context);
    }

    public EpisodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEpisodeChildItemClickListener(ProgramListView.EpisodeChildItemClickListener listener) {
        // Stored here as well as passed up, because the focus listeners installed in setAdapter
        // call onGroupItemFocus and onScrollBottom on it directly.
        mListener = listener;
        super.setEpisodeChildItemClickListener(listener);
    }

    public void setAdapter(EpisodeListViewAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter.getProgramListViewAdapter());
        // 分组获得焦点时右列换成该组的剧集
        setParentFocusListener(new ProgramListAdapter.OnItemFocusListener() {
            @Override
            public void onParentItemFocus(View view, int position, boolean isFocus) {
                if (isFocus) {
                    // Only gaining focus swaps the right column; losing focus leaves the last
                    // group's episodes shown.
                    updateChildDataFocusChange(position);
                }
                if (mListener != null) {
                    mListener.onGroupItemFocus(view, position, isFocus);
                }
            }
        });
        setChildrenFocusListener(new ProgramEpisodeAdapter.OnItemFocusListener() {
            @Override
            public void onEpisodesItemFocus(View view, int position, boolean isFocus) {
                if (mListener != null) {
                    // An episode focus change is reported only as onScrollBottom with the focus
                    // flag; the episode position is not passed on.
                    mListener.onScrollBottom(isFocus);
                }
            }
        });
    }

    /**
     * 回调的序号换算成在全部剧集中的序号
     */
    @Override
    public void setLongFocusListener(final ProgramEpisodeAdapter.OnItemLongFocusListener listener) {
        super.setLongFocusListener(new ProgramEpisodeAdapter.OnItemLongFocusListener() {
            @Override
            public void onEpisodesItemLongFocus(View view, int position, boolean isLongFocus) {
                // A negative group index is clamped to 0. For example, with groups starting at 0,
                // 10 and 20 and group 1 focused, a long focus on right-column position 3 reports
                // 10 + 3 = 13.
                int group = mAdapter.getProgramListViewAdapter().getChildrenAdapter().getParentFocusSelectedPositions();
                listener.onEpisodesItemLongFocus(view, mAdapter.getChildrenPosition(Math.max(group, 0)) + position, isLongFocus);
            }
        });
    }
}
