/*
 * Presents program entries in a TV recycler list, showing each entry's name and its start and end
 * time, and marks one entry as currently playing. The GeneralAdapter passed to setAdapter is
 * stored and used for every refresh. It must therefore be set before notifyDataSetChanged,
 * notifyCurrectPlayChanged, updateData or notifyItemRangeInserted is called. The list and the play
 * position are the state that onBindViewHolder reads on each bind.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ProgramInfoApiVoListBean;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

import java.util.List;

public class CarouselListAdapter extends OpenPresenter {
    private Context context;
    private GeneralAdapter mAdapter;
    private List<ProgramInfoApiVoListBean> lists;

    public CarouselListAdapter(
            Context context, List<ProgramInfoApiVoListBean> lists
    ) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the presenter can be built or updated with null without
        // failing here.
        return lists == null ? 0 : lists.size();
    }

    public void notifyDataSetChanged() {
        this.mAdapter.notifyDataSetChanged();
    }


    /**
     * -1 means nothing is playing; an index outside the list has the same effect, since no
     * position will match it.
     */
    private int currentPlayPos = -1;

    /**
     * Rebinds every row rather than just two, so both the row losing the mark and the row gaining
     * it are redrawn.
     */
    public void notifyCurrectPlayChanged(int currentPlayPos) {
        this.currentPlayPos = currentPlayPos;
        notifyDataSetChanged();
    }

    public void updateData(List<ProgramInfoApiVoListBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carousel_list, parent, false);
        // Scaling happens once per inflated row, not on every bind.
        FitViewUtil.scaleContentView((ViewGroup) (view.findViewById(R.id.rl_carousel_root)));
        return new CarouselListViewHolder(view);
    }

    public class CarouselListViewHolder extends ViewHolder {
        public TextView mName;
        public TextView mTime;
        public SuperTextView mPlayIcon;
        public View itemView;

        public CarouselListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.mName = (TextView) itemView.findViewById(R.id.id_carousel_list_item_name);
            this.mTime = (TextView) itemView.findViewById(R.id.id_carousel_list_item_time);
            this.mPlayIcon = (SuperTextView) itemView.findViewById(R.id.id_carousel_list_item_play);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        CarouselListViewHolder holder = (CarouselListViewHolder) viewHolder;

        // Only the row whose position equals currentPlayPos gets enabled text, a visible play icon
        // and focus. With currentPlayPos 3, row 3 is marked and every other row is dimmed. Both
        // branches set all three views, because holders are reused across rows.
        if (currentPlayPos == -1 || position != currentPlayPos) {
            holder.mTime.setEnabled(false);
            holder.mName.setEnabled(false);
            holder.mPlayIcon.setVisibility(View.GONE);
        } else {
            holder.mTime.setEnabled(true);
            holder.mName.setEnabled(true);
            holder.mPlayIcon.setVisibility(View.VISIBLE);
            holder.itemView.requestFocus();
            holder.itemView.requestFocusFromTouch();
        }
        holder.mName.setText(lists.get(position).getName());
        holder.mTime.setText(lists.get(position).getStartTime() + " - " + lists.get(position).getEndTime());
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount,
                                        RecyclerViewTV rv) {
        this.mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        // After the insert, the list's current selection is read back and applied again as its
        // default selection.
        int select = rv.getSelectPostion();
        rv.setDefaultSelect(select);
    }

}
