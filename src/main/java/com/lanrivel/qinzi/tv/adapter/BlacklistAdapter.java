/*
 * Shows blacklist entries from a list the adapter owns, which starts empty. appendItems adds a
 * page and reports the inserted range. removeItem deletes one row and refreshes the whole list.
 * Both rely on the GeneralAdapter given to setAdapter. Each bind stores the record id as a tag on
 * the main layout, where a delete click handler can read it.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.Blacklist;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表。每项的记录id放在 black_list_item_lyt_main 的 tag 上，点击删除时读取
 */
public class BlacklistAdapter extends OpenPresenter {

    private GeneralAdapter mAdapter;
    private Activity mActivity;
    /**
     * Owned by this adapter and never null, so getItemCount needs no null check.
     */
    private List<Blacklist> items = new ArrayList<>();

    public BlacklistAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * 追加一页数据
     */
    public void appendItems(List<Blacklist> blacklists) {
        // A null or empty page changes nothing and sends no notification.
        if (blacklists == null || blacklists.isEmpty()) {
            return;
        }
        // Example: with 12 entries and a page of 6, the new rows are inserted at positions 12 to
        // 17.
        int start = items.size();
        items.addAll(blacklists);
        mAdapter.notifyItemRangeInserted(start, blacklists.size());
    }

    public void removeItem(int position) {
        // Out-of-range positions, including negative ones, are ignored silently.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        // A full refresh rebinds every row, so the id tags and positions of the rows after the
        // removed one are updated too.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list, parent, false);
        FitViewUtil.scaleView(view);
        return new BlacklistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BlacklistViewHolder holder = (BlacklistViewHolder) viewHolder;
        Blacklist blacklist = items.get(position);
        // Set on every bind, so a recycled view always carries the id of the record it currently
        // shows.
        holder.lyt_main.setTag(blacklist.getId());
        holder.tv_name.setText(blacklist.getName());
        // The placeholder goes in first so an entry without a picture does not show a recycled
        // row's image.
        holder.iv_pic.setImageResource(R.mipmap.loading_nomal);
        if (!TextUtils.isEmpty(blacklist.getPicUrl())) {
            GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_nomal, blacklist.getPicUrl(), holder.iv_pic, null);
        }
    }

    class BlacklistViewHolder extends ViewHolder {
        View lyt_main;
        ImageView iv_pic;
        TextView tv_name;

        public BlacklistViewHolder(View itemView) {
            super(itemView);
            lyt_main = itemView.findViewById(R.id.black_list_item_lyt_main);
            iv_pic = (ImageView) itemView.findViewById(R.id.black_list_item_iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.black_list_item_tv_name);
        }
    }
}
