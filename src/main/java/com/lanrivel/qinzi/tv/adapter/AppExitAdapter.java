/*
 * Turns a list of WaterFall.Water entries into picture tiles for a TV recycler row. Each tile is a
 * DrawCornerView that loads its picture from a URL and draws a badge chosen from the hot, new and
 * recommended flags, plus a separate VIP corner. The caller passes the list to setContents and
 * then the GeneralAdapter to setAdapter, which also refreshes the row. The notify methods only
 * forward to that GeneralAdapter, so setAdapter must run before them.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;

import java.util.ArrayList;

public class AppExitAdapter extends OpenPresenter {

    private GeneralAdapter mAdapter;
    private MyBaseActivity activity;
    private ArrayList<WaterFall.Water> contents;
    private Context mContext;
    private RecyclerViewTV recyclerViewTV;

    public AppExitAdapter(Context context) {
        // The cast means the context must be a MyBaseActivity; any other Context throws
        // ClassCastException here.
        activity = (MyBaseActivity) context;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero tiles, so the row stays empty until setContents has run and a
        // refresh follows.
        return contents != null ? contents.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        if (recyclerViewTV != null) {
            int selectPostion = recyclerViewTV.getSelectPostion();
            // After the insert, the current selection position is set again as the default
            // selection so focus stays on the same tile; this runs only when recyclerViewTV is
            // non-null.
            recyclerViewTV.setDefaultSelect(selectPostion);
        }
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    public void setContents(ArrayList<WaterFall.Water> contents) {
        // Keeps the list reference without refreshing; call notifyDataSetChanged afterwards so the
        // tiles show it.
        this.contents = contents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_exit, parent, false);
        ViewGroup view_frameLayout = (ViewGroup) view.findViewById(R.id.fl_item_app_exit);
        // Resizes the tile frame with FitViewUtil before the holder looks up its child views.
        FitViewUtil.scaleContentView(view_frameLayout);
        return new ItemTenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        ItemTenViewHolder itemTenViewHolder = (ItemTenViewHolder) viewHolder;
        // 这里获取drawcornerview
        DrawCornerView iv = itemTenViewHolder.iv;
        if (contents != null && contents.size() > 0) {
            WaterFall.Water water = contents.get(position);
            if (water != null) {
                String picUrl = water.getPicUrl();
                if (!TextUtils.isEmpty(picUrl)) {
                    // An empty or null URL starts no load and leaves the view's current image in
                    // place.
                    GlideUtil.loadNetPic(activity, null, R.mipmap.load_vertical, picUrl, iv, null);
                }
            }
            if (water == null) {
                return;
            }
            // Badge priority is hot, then new, then recommended. A tile flagged "1" for both hot
            // and new gets code 2 (hot), and a tile with no flag set gets 0, which clears the
            // badge. equals is called on each getter result, so these flags must be non-null
            // strings.
            if (water.getIsHot().equals("1")) {
                iv.setIsDrawNewCorner02(2);
            } else if (water.getIsNew().equals("1")) {
                iv.setIsDrawNewCorner02(1);
            } else if (water.getIsRecommend().equals("1")) {
                iv.setIsDrawNewCorner02(3);
            } else {
                iv.setIsDrawNewCorner02(0);
            }

            // An empty VIP flag clears the VIP corner.
            if (!TextUtils.isEmpty(water.getIsVip())) {
                if (water.getIsVip().equals("1")) {
                    iv.setIsDrawVipCorner(1);
                } else {
                    iv.setIsDrawVipCorner(0);
                }
            } else {
                iv.setIsDrawVipCorner(0);
            }
        }
    }

    class ItemTenViewHolder extends ViewHolder {
        private DrawCornerView iv;
        private View item_view;

        public ItemTenViewHolder(View itemView) {
            super(itemView);
            item_view = itemView;
            iv = (DrawCornerView) itemView.findViewById(R.id.item_drawCornerView);
        }
    }
}
