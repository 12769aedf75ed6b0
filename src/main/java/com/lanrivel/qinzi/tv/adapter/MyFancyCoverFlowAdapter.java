/*
 * Feeds a carousel of promotion-scheme images. It reports `Integer.MAX_VALUE` items whenever the
 * list is non-empty and maps each position back onto the list with modulo, so scrolling wraps
 * around. Item and image sizes are scaled once in the constructor and applied when a view is first
 * inflated. Reused views carry a holder in their tag. `setSelected` flags one scheme as selected
 * and refreshes. Image loading casts the context to `MemberOrderActivity`, so the adapter must be
 * built with that activity.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.ui.activity.MemberOrderActivity;
import com.open.tvwidget.francyconverflow.FancyCoverFlow;
import com.open.tvwidget.francyconverflow.FancyCoverFlowAdapter;
import com.open.tvwidget.view.DrawCornerView;

import java.util.List;

public class MyFancyCoverFlowAdapter extends FancyCoverFlowAdapter {

    private List<ActivePromotionEntitty.DataBean.ActivePromotionBean.PromotionSchemeBean> promotionScheme;
    /**
     * Width, height and margin start as layout values and are replaced by `FitViewUtil`-scaled
     * values in the constructor.
     */
    private int width = 680;
    private int height = 416;
    private int margin = 60;
    private Context mContext;

    public MyFancyCoverFlowAdapter(Context context,
            List<ActivePromotionEntitty.DataBean.ActivePromotionBean.PromotionSchemeBean> promotionScheme) {
        mContext = context;
        this.promotionScheme = promotionScheme;
        width = FitViewUtil.scaleValue(mContext, width, 0);
        height = FitViewUtil.scaleValue(mContext, height, 1);
        margin = FitViewUtil.scaleValue(mContext, margin, 2);
    }

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fancycoverflow, null);
            FitViewUtil.scaleContentView((ViewGroup) convertView.findViewById(R.id.ll_item));

            // Each item is sized `height + margin` tall, while the image inside is sized `height`
            // with `margin / 2` above and below. A scaled margin of 60 gives 30 above and 30
            // below, which fills the item exactly.
            FancyCoverFlow.LayoutParams fl = new FancyCoverFlow.LayoutParams(width, height + margin);
            convertView.setLayoutParams(fl);

            holder = new ViewHolder();
            holder.iv = (DrawCornerView) convertView.findViewById(R.id.drawCornerView);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, height);
            ll.topMargin = margin / 2;
            ll.bottomMargin = margin / 2;
            holder.iv.setLayoutParams(ll);
            // The holder is kept in the tag, so reused views skip inflation, scaling and lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivePromotionEntitty.DataBean.ActivePromotionBean.PromotionSchemeBean item = getItem(position);
        if (item != null) {
            String imageUrl = item.getSchemeImageUrl();
            // An empty URL starts no load, so a reused view keeps the image it already had.
            if (!TextUtils.isEmpty(imageUrl))
                GlideUtil.loadNetPic((MemberOrderActivity) mContext, null,
                        R.mipmap.load_horizontal, imageUrl,holder.iv,null);
        }
        return convertView;

    }

    public void setSelected(int position) {
        // Wraps the carousel position onto the list. With 4 schemes, position 10 gives index 2;
        // index 2 is then flagged selected and the others cleared.
        int i = position % promotionScheme.size();
        if (promotionScheme != null) {
            for (int i1 = 0; i1 < promotionScheme.size(); i1++) {
                if (i1 == i) {
                    promotionScheme.get(i1).setSelected(true);
                } else {
                    promotionScheme.get(i1).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A non-empty list reports a practically endless count, so the carousel can scroll in both
        // directions without reaching an end.
        return promotionScheme == null || promotionScheme.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public ActivePromotionEntitty.DataBean.ActivePromotionBean.PromotionSchemeBean getItem(int i) {
        // Maps any position onto the list with modulo; for example, position 9 in a 4-item list
        // returns item 1.
        return promotionScheme.get(i % promotionScheme.size());
    }

    @Override
    public long getItemId(int i) {
        // The id is the raw position, not the wrapped index, so positions 1 and 5 in a 4-item list
        // get different ids for the same scheme.
        return i;
    }

    static class ViewHolder {
        DrawCornerView iv;
    }
}
