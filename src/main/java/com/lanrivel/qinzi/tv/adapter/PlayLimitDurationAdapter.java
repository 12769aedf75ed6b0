/*
 * Lists the play-limit choices held in a SparseArray, one row per entry in index order, and
 * reports a click as the row position plus that entry's key in minutes. Row text comes from
 * valueAt and the reported duration from keyAt at the same index, so the label and the duration a
 * click reports come from one entry.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;

/**
 * 播放限时时长列表。durations 的 key 是时长（分钟，0 为不限），value 是显示的文字
 */
public class PlayLimitDurationAdapter extends RecyclerView.Adapter<PlayLimitDurationAdapter.DurationViewHolder> {

    private Context mContext;
    /**
     * Kept as given, not copied. SparseArray holds its keys in ascending order, so keys {0, 30,
     * 60} put the 0 entry in the first row, and a click on row 2 reports 60.
     */
    private SparseArray<String> durations;
    private OnItemClickListener mOnItemClickListener;

    public PlayLimitDurationAdapter(Context context, SparseArray<String> durations) {
        this.mContext = context;
        this.durations = durations;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public DurationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_play_limit_duration, parent, false);
        // Scaling runs once for each created view, not on every rebind.
        FitViewUtil.scaleView(view);
        return new DurationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DurationViewHolder holder, int position) {
        holder.tv_duration.setText(durations.valueAt(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row that moved since binding reports
                // where it is now. NO_POSITION means the row has no current position, and the
                // click is dropped.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onPlayDurationClick(v, pos, durations.keyAt(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so no row is ever bound from it.
        return durations != null ? durations.size() : 0;
    }

    class DurationViewHolder extends RecyclerView.ViewHolder {
        TextView tv_duration;

        DurationViewHolder(View itemView) {
            super(itemView);
            tv_duration = (TextView) itemView.findViewById(R.id.item_play_limit_duration_tv);
        }
    }

    public interface OnItemClickListener {
        /**
         * @param duration 时长（分钟），0 为不限
         */
        void onPlayDurationClick(View view, int position, int duration);
    }
}
