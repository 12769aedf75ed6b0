/*
 * Fills the group column of the program guide with one row per group name, and passes clicks and
 * gains of focus to listeners. Each row's view ID comes from parentIds at its position, the same
 * ID the episode column sends left-key focus to. Right-key focus targets the episode row with ID
 * 10000000 plus the chosen child position. Marking a group as playing through
 * setCurrentPlayPosition makes its row take focus and show as selected on the next bind.
 */
package com.lanrivel.qinzi.tv.view.programlistview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ProgramListBean;

import java.util.List;

public class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.MyViewHolder> {
    /**
     * Groups in display order. parentIds must have an entry for every index in this list.
     */
    private List<ProgramListBean> mDatas;
    private static final int GROUPS_COLUMN_COUNT = 10;
    private int[] parentIds;

    public ProgramListAdapter(List<ProgramListBean> datas, int[] ids) {
        mDatas = datas;
        parentIds = ids;
    }

    private boolean lastFocused = false;
    private int mCurrentPosition = RecyclerView.NO_POSITION;
    private int mRightFocuseId = -1;
    private int currentPlayPos = -1;

    /**
     * Same ID base that ProgramEpisodeAdapter gives its rows, so base plus child position names an
     * episode row view.
     */
    private int mChildId = 10000000;
    /**
     * Episode row that right-key focus aims at. While it is NO_POSITION the target ID is 9999999,
     * which no episode row is given.
     */
    private int mChildSelectedPositions = RecyclerView.NO_POSITION;

    public interface OnItemClickListener {
        void onGroupItemClick(View view, int position);
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemFocusListener {
        void onParentItemFocus(View view, int position, boolean isFocus);
    }

    private OnItemFocusListener mItemFocusListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_list_layout, parent, false);
        FitViewUtil.scaleView(view);
        MyViewHolder holder = new MyViewHolder(view);
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The selected state is cleared first, so a row that is no longer playing loses it on
        // rebind.
        holder.textView.setSelected(false);
        // Binding the playing group also pulls focus to it, so a full rebind after
        // setCurrentPlayPosition moves focus there, once the row is in the shown list.
        if (currentPlayPos != -1 && position == currentPlayPos) {
            // Focus is requested in a posted runnable, so it runs after the current bind and
            // layout work rather than during it.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    holder.itemView.requestFocusFromTouch();
                }
            });
            holder.textView.setSelected(true);
        }
        holder.textView.setId(parentIds[position]);

        // For child position 4, the right key targets view ID 10000004, the episode row at
        // position 4.
        holder.textView.setNextFocusRightId(mChildId + mChildSelectedPositions);
        // Down from the last row stays on it. The check is against the data size, not the
        // length of parentIds.
        if (position + 1 == mDatas.size())
            holder.textView.setNextFocusDownId(parentIds[position]);

        holder.textView.setText(mDatas.get(position).getName());

        // The click listener is called without a null check, so setOnItemClickListener must run
        // before any click. ProgramListView.setAdapter does this.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onGroupItemClick(v, position);
            }
        });

        holder.textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The position is recorded only when a focus listener is set. Without one,
                // getCurrentPosition stays at 0 and ProgramListView restores focus to row 0.
                if (hasFocus && mItemFocusListener != null) {
                    mItemFocusListener.onParentItemFocus(v, position, hasFocus);
                    mCurrentPosition = position;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.item_program_list_tv);
            itemView = view;
        }
    }

    public List<ProgramListBean> getDatas() {
        return mDatas;
    }

    public boolean isLastFocused() {
        return lastFocused;
    }

    public void setRightChildFocusId(int childFocusId) {
        mRightFocuseId = childFocusId;
    }

    private int getRightChildFocusId() {
        return mRightFocuseId;
    }

    public void setLastFocused(boolean lastFocused) {
        this.lastFocused = lastFocused;
    }

    public int getCurrentPosition() {
        // Clamps NO_POSITION to 0, for example before any row has taken focus.
        if (mCurrentPosition > 0) {
            return mCurrentPosition;
        } else {
            return 0;
        }
    }

    /**
     * Rows pick this up only when they rebind.
     */
    public void setChildSelectedPlayPositions(int mPositions) {
        this.mChildSelectedPositions = mPositions;
    }

    /**
     * Rows act on this only at their next bind. ProgramListView.showViewAndGetFocus follows it
     * with a full rebind.
     */
    public void setCurrentPlayPosition(int pos) {
        currentPlayPos = pos;
    }

    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
    }


    public void setOnItemFocusListener(OnItemFocusListener listener) {
        mItemFocusListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
