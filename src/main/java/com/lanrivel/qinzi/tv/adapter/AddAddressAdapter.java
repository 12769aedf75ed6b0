/*
 * Lists region names for choosing an address level. addData swaps in the whole list and refreshes
 * every row. Each bind attaches a click handler that reports the row's current adapter position to
 * the listener.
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
import com.lanrivel.qinzi.tv.bean.Region;

import java.util.ArrayList;

/**
 * 添加地区：省、市、区县、街道的名称列表，点击一项回调所在位置
 */
public class AddAddressAdapter extends RecyclerView.Adapter<AddAddressAdapter.RegionViewHolder> {

    private Context mContext;
    /**
     * Never null: addData replaces a null argument with an empty list, so getItemCount can always
     * call size().
     */
    private ArrayList<Region> regions = new ArrayList<>();
    private OnContentItemClickListener contentListener;

    public AddAddressAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 显示传入的地区列表（替换当前显示的列表）
     */
    public void addData(ArrayList<Region> list) {
        // The caller's list is kept by reference; any changes the caller makes later only show
        // after another notify.
        regions = list != null ? list : new ArrayList<Region>();
        notifyDataSetChanged();
    }

    public void setContentListener(OnContentItemClickListener listener) {
        this.contentListener = listener;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_address, parent, false);
        FitViewUtil.scaleView(view);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RegionViewHolder holder, int position) {
        holder.tv_name.setText(regions.get(position).getName());
        // A new handler is attached on every bind. It reads getAdapterPosition() at click time,
        // not the bound position, so it stays correct after inserts or removals. During pending
        // updates this can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (contentListener != null) {
                    contentListener.onContentClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        RegionViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_add_address_tv_name);
        }
    }

    public interface OnContentItemClickListener {
        void onContentClick(int position);
    }
}
