/*
 * Feeds a leanback-style RecyclerViewTV with one avatar, name and description per star, using a
 * single view type. The list belongs to the caller, who edits it and then calls notifyDataAppended
 * or refreshData. Both of those go through the GeneralAdapter saved by setAdapter, so that call
 * has to come first. Avatars use the CDN logo URL when present and show a placeholder in the
 * meantime.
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
import com.lanrivel.qinzi.tv.bean.AnimSuperStarListBean;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

import java.util.List;

/**
 * 动漫明星列表：明星头像、名称和简介
 */
public class AnimSuperStarListAdapter extends OpenPresenter {

    private GeneralAdapter mAdapter;
    private Activity mActivity;
    /**
     * Kept by reference and only read here; the caller appends to it before calling
     * notifyDataAppended.
     */
    private List<AnimSuperStarListBean> items;

    public AnimSuperStarListAdapter(Activity activity, List<AnimSuperStarListBean> items) {
        this.mActivity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so no rows are created.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        // Saves the wrapping adapter; notifyDataAppended and refreshData use it directly and fail
        // if it was never set.
        this.mAdapter = adapter;
    }

    /**
     * 加载更多：新加入 count 条后刷新，并保持列表当前的选中位置
     */
    public void notifyDataAppended(int start, int count, RecyclerViewTV recyclerView) {
        // Example: if 15 stars were shown and the caller added 5, notifyDataAppended(15, 5, rv)
        // inserts rows 15 to 19.
        mAdapter.notifyItemRangeInserted(start, count);
        if (recyclerView != null) {
            // Feeds the current selected position back as the default selection so the focused
            // star does not jump after new rows arrive.
            recyclerView.setDefaultSelect(recyclerView.getSelectPostion());
        }
    }

    /**
     * 数据整体替换后刷新
     */
    public void refreshData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anim_super_star_list, parent, false);
        FitViewUtil.scaleView(view);
        return new StarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        StarViewHolder holder = (StarViewHolder) viewHolder;
        AnimSuperStarListBean bean = items.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_info.setText(bean.getInfo());
        // Takes the CDN logo when non-empty, else the plain logo URL; with neither, the row keeps
        // the placeholder.
        String picUrl = !TextUtils.isEmpty(bean.getCdnSLogoImgUrl()) ? bean.getCdnSLogoImgUrl() : bean.getSLogoImgUrl();
        // Reset to the placeholder before loading so a reused row does not flash the previous
        // star's avatar.
        holder.iv_pic.setImageResource(R.mipmap.loading_nomal);
        if (!TextUtils.isEmpty(picUrl)) {
            GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_nomal, picUrl, holder.iv_pic, null);
        }
    }

    class StarViewHolder extends ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_info;

        public StarViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.item_anim_super_star_list_iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.item_anim_super_star_list_tv_name);
            tv_info = (TextView) itemView.findViewById(R.id.item_anim_super_star_list_tv_info);
        }
    }
}
