/*
 * Fills the episode column of a two-column TV program guide: each row shows an episode name and a
 * time span, and tells listeners about clicks, focus, and focus held long enough to count as a
 * long focus. Row view IDs are 10000000 plus the row position. Left-key focus goes to the group
 * row ID taken from parentIds at the focused group index, which ties each row back to the group
 * column. The play indicator needs three values to agree: selectPos, the selected group and the
 * focused group. Each has its own setter and takes effect on the next rebind.
 */
package com.lanrivel.qinzi.tv.view.programlistview;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ProgramEpisodeBean;
import com.lanrivel.qinzi.tv.view.LoadingIndicatorView;

import java.util.List;

public class ProgramEpisodeAdapter extends RecyclerView.Adapter<ProgramEpisodeAdapter.MyViewHolder> {
    /**
     * Rows of the group currently shown. setChildrenList replaces the whole list and does not
     * notify the RecyclerView.
     */
    private List<ProgramEpisodeBean> mData;
    /**
     * Index of the group whose episodes are shown. Every bind uses it to index parentIds, so it
     * must hold a valid index before any row binds.
     */
    private int mSelectedFocusPositions = RecyclerView.NO_POSITION;
    /**
     * Index of the group that holds the playing episode. The play indicator shows only while this
     * equals the focused group index.
     */
    private int mParentSelectedPositions = RecyclerView.NO_POSITION;
    private int[] parentIds;
    /**
     * Milliseconds focus must stay on a row before a long focus is reported.
     */
    private static final int LONG_FOCUS_TIME = 200;
    private boolean lastFocused = true;
    private int itemWidth;
    private int parentWidth;
    private int mCurrentPosition = RecyclerView.NO_POSITION;
    /**
     * Row whose play indicator is shown within the selected group; it starts at row 0.
     */
    private int selectPos = 0;
    private int cancelSelectPos = -1;
    private TextView view;
    private boolean isShowVIP;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Base for row view IDs. ProgramListAdapter uses the same base to aim its right-key focus at
     * an episode row.
     */
    private int id = 10000000;
    public ProgramEpisodeAdapter(List<ProgramEpisodeBean> data, int[] ids) {
        mData = data;
        parentIds = ids;
    }

    public interface OnItemClickListener {
        /**
         * 当item被点击的时候回调
         */
        void onEpisodesItemClick(View view, int position,String contentId,int sequence);
    }


    public interface OnItemLongFocusListener {
        void onEpisodesItemLongFocus(View view, int position, boolean isLongFocus);
    }

    OnItemClickListener mClickListener;
    OnItemLongFocusListener mLongFocusListener;
    OnItemFocusListener mFocusListener;

    public interface OnItemFocusListener {
        void onEpisodesItemFocus(View view, int position, boolean isFocus);
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_program_episode_layout;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.rl_carousel_root));

        MyViewHolder holder = new MyViewHolder(view);
        // Marked not recyclable, so a row view is not handed to another position through the
        // recycle pool.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.itemview.setId(id + position);
        // Series items (classify 2) get the episode number appended after the name. Every other
        // classify value shows the name alone.
        if (mData.get(position).getClassify() == 2)
            holder.mName.setText(mData.get(position).getName() + " " + "第" + mData.get(position).getEpisode() + "集");
        else
            holder.mName.setText(mData.get(position).getName());

        // The end time is the next row's start time, and the last row ends at 24:00. For example,
        // times 08:00 and 08:30 give "08:00 - 08:30" for the first row and "08:30 - 24:00" for the
        // last.
        if (position + 1 == mData.size()) { //最后一个
            holder.mTime.setText(mData.get(position).getTime() + " - " + "24:00");
        } else {
            holder.mTime.setText(mData.get(position).getTime() + " - " + mData.get(position + 1).getTime());
        }
        // Left goes back to the focused group's row. Right points at the row itself, so the right
        // key keeps focus in place, and down on the last row does the same.
        holder.itemview.setNextFocusLeftId(parentIds[this.mSelectedFocusPositions]);
        holder.itemview.setNextFocusRightId(id + position);
        if (position + 1 == mData.size())
            holder.itemview.setNextFocusDownId(id + position);

        // With selectPos 2 and both the selected and focused group at 1, row 2 shows the playing
        // animation. After focusing group 3 without selecting it, no row shows the animation.
        if (selectPos != -1 && selectPos == position && mParentSelectedPositions != -1 && mParentSelectedPositions == mSelectedFocusPositions) {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mIcon.change_Status(true);
        } else {
            holder.mIcon.setVisibility(View.GONE);
            holder.mIcon.change_Status(false);
        }
        // The listener captures the position from this bind, so it stays correct only while rows
        // are rebound after each data change.
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onEpisodesItemClick(v, position,
                            mData.get(position).getContentId(),mData.get(position).getEpisode());
                }
            }
        });

        // Focus is copied into the name's selected state, then reported to the focus listener with
        // the bound position, then used for long-focus timing.
        holder.itemview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    holder.mName.setSelected(true);
                } else {
                    holder.mName.setSelected(false);
                }
                if (mFocusListener != null) {
                    mFocusListener.onEpisodesItemFocus(v, position, hasFocus);
                }
                // Focus held for LONG_FOCUS_TIME reports a long focus; losing it cancels and reports false.
                mHandler.removeCallbacksAndMessages(null);
                // All pending messages are cleared first, so only the latest focused row can
                // report a long focus. Moving from row 4 to row 5 within 200 ms drops row 4's
                // report.
                if (mLongFocusListener != null) {
                    if (hasFocus) {
                        mHandler.postDelayed(new LongFocusRunnable(v, position), LONG_FOCUS_TIME);
                    } else {
                        mLongFocusListener.onEpisodesItemLongFocus(v, position, false);
                    }
                }

            }
        });
    }

    /**
     * Stores the playing row and rebinds every row so the indicator moves. The indicator still
     * appears only while the selected and focused group indexes match.
     */
    public void updateCurrentPlayShow(int pos) {
        selectPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public boolean isLastFocused() {
        return lastFocused;
    }

    public void setLastFocused(boolean lastFocused) {
        this.lastFocused = lastFocused;
    }

    public int getCurrentPosition() {
        // NO_POSITION and any negative value read as 0, so callers always get a non-negative row
        // index.
        return mCurrentPosition > 0 ? mCurrentPosition : 0;
    }

    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LoadingIndicatorView mIcon;
        TextView mName,mTime;
        View itemview;

        public MyViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.id_program_episode_item_name);
            mTime = (TextView) view.findViewById(R.id.id_program_episode_item_time);
            mIcon = (LoadingIndicatorView) view.findViewById(R.id.id_program_episode_item_play);
            itemview = view;
        }

    }

    public int getItemWidth() {
        return itemWidth;
    }

    public List<ProgramEpisodeBean> getData() {
        return mData;
    }

    public int getParentSelectedPositions() {
        return mParentSelectedPositions;
    }

    /**
     * Set together with the focused index when a group is chosen, so the play indicator follows
     * that group.
     */
    public void setParentSelectedPositions(int mPositions) {
        this.mParentSelectedPositions = mPositions;
    }

    public int getParentFocusSelectedPositions() {
        return mSelectedFocusPositions;
    }

    /**
     * Also picks the group row that left-key focus returns to, through parentIds.
     */
    public void setParentFocusSelectedPositions(int mPositions) {
        this.mSelectedFocusPositions = mPositions;
    }

    /**
     * Callers must notify the adapter afterwards, as ProgramListView does.
     */
    public void setChildrenList(List<ProgramEpisodeBean> childrenList) {
        this.mData = childrenList;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongFocusListener(OnItemLongFocusListener listener) {
        mLongFocusListener = listener;
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        mFocusListener = listener;
    }


    /**
     * Runs on the main looper after the delay. It reports a long focus with the view and position
     * captured when focus arrived, and reads mLongFocusListener at run time.
     */
    class LongFocusRunnable implements Runnable {
        int position;
        View v;

        public LongFocusRunnable(View v, int pos) {
            this.v = v;
            this.position = pos;
        }

        @Override
        public void run() {
            mLongFocusListener.onEpisodesItemLongFocus(v, position, true);
        }
    }
}
