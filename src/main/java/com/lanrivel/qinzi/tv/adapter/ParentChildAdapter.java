/*
 * Shows a list of activity entries as poster tiles in a TV RecyclerView, through the OpenPresenter
 * contract of the tvwidget leanback library. The hosting GeneralAdapter arrives through
 * setAdapter, and it must be set before either notify method runs, because both forward to it.
 * Each bind first resets the tile to the placeholder poster with a hidden title. It then fills in
 * the image and name from the matching list entry, but only when type is 1.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.bean.ActivityDetailsEntity;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;

import java.util.List;

public class ParentChildAdapter extends OpenPresenter {
    private GeneralAdapter mAdapter;
    private MyBaseActivity activity;
    private List<ActivityDetailsEntity.DataBean.ActivityApiVoBean> list;
    private Context mContext;
    private int type;
    /**
     * The context must be a MyBaseActivity or the cast throws ClassCastException. The list is kept
     * by reference, so changes made to it later appear after a notify call.
     */
    public ParentChildAdapter(Context mContext, List<ActivityDetailsEntity.DataBean.ActivityApiVoBean> list,int type ) {
        activity=(MyBaseActivity) mContext;
        this.list = list;
        this.mContext=mContext;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 tiles; otherwise the count equals the list size.
        int count = 0;
        if (list != null && list.size() > 0) {
            count = list.size();
            return count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every tile uses view type 0, so onCreateViewHolder ignores viewType.
        return 0;////0-表示一个视频
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount, RecyclerViewTV recyclerViewTV) {////刷新，并重新定位到上次焦点选中的位置
        // After the insert, the RecyclerViewTV's current selected position is set again as its
        // default selection, so focus comes back to the same tile. A null view skips this step.
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        if (recyclerViewTV != null) {
            int selectPostion = recyclerViewTV.getSelectPostion();
            recyclerViewTV.setDefaultSelect(selectPostion);
        }
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hompage_show, parent, false);
        // The inner movie view group is scaled through FitViewUtil before the holder looks up its
        // child views.
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.item_homepage_viewgroup_movie));
            return new ItemTenViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ItemTenViewHolder itemHolder = (ItemTenViewHolder) viewHolder;
        DrawCornerView iv = itemHolder.iv;
        TextView tv_name = itemHolder.tv_name;
        // Holders are recycled, so the title is hidden and the placeholder restored on every bind.
        // Without this, a tile whose entry has no name or image would keep the previous entry's
        // text or picture.
        tv_name.setBackgroundDrawable(Utils.getGradientDrawable(mContext));
        tv_name.setVisibility(View.GONE);

        itemHolder.iv.setImageResource(R.mipmap.load_vertical);
        // For any type other than 1, the tile keeps the placeholder and a hidden title. The size
        // check skips positions past the end of the list.
        if(list != null&&type==1) {
            if (list != null && list.size() > position && list.get(position) != null) {
                if (list.get(position).getImageUrl() != null) {
                    String lengthImgUrl = list.get(position).getImageUrl();
                    if (lengthImgUrl != null) {
                        // The image is loaded through GlideUtil with the activity, load_vertical
                        // as the placeholder and no listener.
                        GlideUtil.loadNetPic(
                                activity, null, R.mipmap.load_vertical,lengthImgUrl ,iv, null);
                    } else {
                        iv.setImageResource(R.mipmap.load_vertical);
                    }
                }
                if (list.get(position).getActivityName() != null) {
                    // The title is shown only when the entry has a non-null activity name.
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(list.get(position).getActivityName());
                }
            }
        }
    }

    /**
     * Caches the poster and title views of the item_hompage_show layout once per holder.
     */
    class ItemTenViewHolder extends ViewHolder {
        private DrawCornerView iv;
        private TextView tv_name;
        private View item_view;
        public ItemTenViewHolder(View itemView) {
            super(itemView);
            item_view = itemView;
            iv = (DrawCornerView) itemView.findViewById(R.id.item_homepage_iv);
            tv_name = (TextView) itemView.findViewById(R.id.item_homepage_title);
        }
    }
}
