/*
 * Feeds a leanback-style RecyclerViewTV with one poster and name per item, using a single view
 * type. The caller owns the item list: it changes the list, then calls notifyDataAppended or
 * refreshData. Both forward to the GeneralAdapter that setAdapter stored, so setAdapter must run
 * before either of them. Posters prefer the CDN image URL and show a placeholder first.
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
import com.lanrivel.qinzi.tv.bean.AnimSuperStarColumnBean;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

import java.util.List;

/**
 * 动漫明星栏目：横向的影片海报和名称
 */
public class AnimSuperStarColumnAdapter extends OpenPresenter {

    private GeneralAdapter mAdapter;
    private Activity mActivity;
    /**
     * Held by reference and never changed here; new items must already be in this list before the
     * notify calls.
     */
    private List<AnimSuperStarColumnBean> items;

    public AnimSuperStarColumnAdapter(Activity activity, List<AnimSuperStarColumnBean> items) {
        this.mActivity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, though onBindViewHolder is never reached then.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        // Stores the wrapping adapter; the notify methods below dereference it without a null
        // check.
        this.mAdapter = adapter;
    }

    /**
     * 加载更多：新加入 count 条后刷新，并保持列表当前的选中位置
     */
    public void notifyDataAppended(int start, int count, RecyclerViewTV recyclerView) {
        // Example: with 20 items shown and 10 appended by the caller, notifyDataAppended(20, 10,
        // rv) inserts positions 20 to 29.
        mAdapter.notifyItemRangeInserted(start, count);
        if (recyclerView != null) {
            // Passes the list's current selection back as its default selection, so focus stays on
            // the same item after the insert.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anim_super_star_column, parent, false);
        FitViewUtil.scaleView(view);
        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ColumnViewHolder holder = (ColumnViewHolder) viewHolder;
        AnimSuperStarColumnBean bean = items.get(position);
        holder.tv_name.setText(bean.getName());
        // Uses the CDN image when it is non-empty, otherwise the original image; if both are empty
        // only the placeholder shows.
        String picUrl = !TextUtils.isEmpty(bean.getCdnLengthImg()) ? bean.getCdnLengthImg() : bean.getLengthImg();
        // The placeholder is set first so a recycled holder never keeps the previous item's poster
        // while loading or when there is no URL.
        holder.iv_pic.setImageResource(R.mipmap.loading_nomal);
        if (!TextUtils.isEmpty(picUrl)) {
            GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_nomal, picUrl, holder.iv_pic, null);
        }
    }

    class ColumnViewHolder extends ViewHolder {
        ImageView iv_pic;
        TextView tv_name;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.item_anim_super_star_column_iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.item_anim_super_star_column_tv_name);
        }
    }
}
