/*
 * Lists the Definition choices as text rows for the player controls, built on BaseRecyclerAdapter.
 * Each bound item view carries its position as a tag. The adapter is set as every item's click
 * listener, reads that tag and reports the position to the OnItemClickListener. setFocus marks one
 * position whose text view asks for focus the next time it binds.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.tvplayer.bean.Definition;

import java.util.List;

public class DramaDefinitionAdapter extends BaseRecyclerAdapter<DramaDefinitionAdapter.AdapterViewHolder> implements View.OnClickListener {
    private List<Definition> list;
    private Context context;
    /**
     * -1 means no row requests focus.
     */
    private int focus = -1;

    public DramaDefinitionAdapter(List<Definition> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position, boolean isItem) {
        Definition bean = list.get(position);
        // onClick reads this back as the clicked position; it is set on every bind so that
        // recycled views report their new position.
        holder.itemView.setTag(position);
        // Focus is requested only while the marked row is being bound, so it takes effect once the
        // refresh from setFocus rebinds that row.
        if (focus == position) {
            holder.txtDefinition.requestFocus();
        }
        holder.txtDefinition.setText(bean.getTag());
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public AdapterViewHolder getViewHolder(View view) {
        // Holders built here skip the text-view lookup, so txtDefinition stays null.
        return new AdapterViewHolder(view, false);
    }

    /**
     * Replaces the list reference instead of copying into it, then redraws all rows.
     */
    public void setData(List<Definition> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setFocus(int position) {
        this.focus = position;
        this.notifyDataSetChanged();
    }


    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_recyclerview_defination, parent, false);
        FitViewUtil.scaleView(v);
        // The adapter is the single click listener for all rows.
        v.setOnClickListener(this);
        AdapterViewHolder vh = new AdapterViewHolder(v, true);
        return vh;
    }

    private OnItemClickListener mOnItemClickListener = null;


    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public Definition getItem(int position) {
        // Returns null for a position at or past the end, such as 3 on a three-item list; a
        // negative position still throws.
        return position < list.size() ? list.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public class AdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDefinition;

        public AdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                txtDefinition = itemView.findViewById(R.id.txt_recycler_view_definition_item);

            }
        }
    }

}
