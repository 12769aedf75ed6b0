/*
 * Lists the episodes of a Drama list, labels each row by name or by episode number depending on
 * showType, and marks one row as the one playing. All clicks go through one listener, the adapter
 * itself, which reads the row position from the view tag written at bind time. setSelected rebinds
 * every row, so the highlight and the focus move to the new position.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.tvplayer.bean.Drama;

import java.util.List;

/**
 * 选集列表。showType 为 3 时按期显示名称（单列），其余按集显示集数（三列）
 */
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> implements View.OnClickListener {

    private List<Drama> dramas;
    private Context context;
    /**
     * Only the value 3 switches the labels to names; every other value labels rows by sort text.
     */
    private int showType;
    /**
     * 当前播放的一集，-1 表示没有
     */
    private int selected = -1;
    private OnItemClickListener mOnItemClickListener;

    public SeriesAdapter(List<Drama> dramas, Context context, int showType) {
        this.dramas = dramas;
        this.context = context;
        this.showType = showType;
    }

    /**
     * 标记当前播放的一集，并让它获取焦点
     */
    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_recyclerview_series, parent, false);
        FitViewUtil.scaleView(v);
        // One listener is shared by all rows, and it tells rows apart by their tag, not by their
        // holder.
        v.setOnClickListener(this);
        return new SeriesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        Drama drama = dramas.get(position);
        // The tag is the position at bind time. It stays right only while the list isn't changed
        // without a rebind.
        holder.itemView.setTag(position);
        if (showType == 3) {
            holder.txtSeries.setText(drama.getName());
        } else {
            String sort = drama.getSort();
            // An empty sort falls back to a one-based count, so the row at position 4 shows "5".
            holder.txtSeries.setText(TextUtils.isEmpty(sort) ? String.valueOf(position + 1) : sort);
        }
        // Every row is set or cleared here, so a recycled view never keeps an old highlight. With
        // selected at -1 no position matches, and every row is cleared.
        holder.itemView.setSelected(position == selected);
        if (position == selected) {
            // Focus moves only when the selected row is bound. A selected row that is off screen
            // takes focus once it is scrolled into view and bound.
            holder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return dramas != null ? dramas.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // A view that was created but never bound has no tag and is ignored.
        if (mOnItemClickListener != null && v.getTag() != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder {
        TextView txtSeries;

        SeriesViewHolder(View itemView) {
            super(itemView);
            txtSeries = (TextView) itemView.findViewById(R.id.txt_recycler_view_series_item);
        }
    }
}
