/*
 * Lists display mode names, with one click listener shared by all rows: the adapter itself. Each
 * bind stores the row's position as the view's tag, and onClick reads that tag back to report the
 * position. setFocus records a row and refreshes everything, so that row asks for focus when it is
 * bound.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;

import java.util.List;

/**
 * 显示模式（全景、3D、2D）选择列表，点击经由本适配器按行位置回调
 */
public class DisplayModeAdapter extends RecyclerView.Adapter<DisplayModeAdapter.ModeViewHolder> implements View.OnClickListener {

    private List<String> list;
    private Context context;
    /**
     * -1 表示没有行需要获取焦点
     */
    private int focus = -1;
    private OnItemClickListener mOnItemClickListener;

    public DisplayModeAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The chosen row stays recorded, so every later rebind of that row requests focus again until
     * another value is set.
     */
    public void setFocus(int position) {
        this.focus = position;
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return position < list.size() ? list.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_recyclerview_display_mode, parent, false);
        FitViewUtil.scaleView(v);
        // Attached once per created view, not per bind; the tag is what tells rows apart.
        v.setOnClickListener(this);
        return new ModeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ModeViewHolder holder, int position) {
        // The tag holds the position from the most recent bind, and onClick reads it back.
        holder.itemView.setTag(position);
        holder.txtDisplayMode.setText(list.get(position));
        if (focus == position) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Views without a tag, which have not been bound yet, are ignored.
        if (mOnItemClickListener != null && v.getTag() != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ModeViewHolder extends RecyclerView.ViewHolder {
        TextView txtDisplayMode;

        ModeViewHolder(View itemView) {
            super(itemView);
            txtDisplayMode = (TextView) itemView.findViewById(R.id.txt_recycler_view_display_mode_item);
        }
    }
}
