/*
 * Shows promotion scheme pictures in a list with a single view type. Each bind sets a placeholder,
 * tags the image view with the URL it is about to load, and starts a Glide load. The load's
 * callback sets the picture only when that tag still matches, so a view rebound to another scheme
 * keeps its newer picture. The notify methods forward to the GeneralAdapter given to setAdapter,
 * which must be set before they are called.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ActivePromotion;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;

import java.util.ArrayList;

public class VRPromotionSchemeAdapter extends OpenPresenter {

    private ArrayList<ActivePromotion.PromotionScheme> promotionSchemes = new ArrayList<>();
    private GeneralAdapter mAdapter;
    private Activity mActivity;
    public VRPromotionSchemeAdapter(Activity activity,ArrayList< ActivePromotion.PromotionScheme> promotionSchemes) {
        // Keeps the caller's list rather than a copy, so the caller changes the items and then
        // calls one of the notify methods.
        this.promotionSchemes=promotionSchemes;
        this.mActivity=activity;

    }

    @Override
    public int getItemCount() {
        return promotionSchemes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        // Meant for items appended to the shared list; positionStart is the index of the first new
        // item.
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter=adapter;
    }

    class NewMustViewHolder extends ViewHolder {
        private NewAnd360CornerView iv;

        public NewMustViewHolder(View itemView) {
            super(itemView);
            iv = (NewAnd360CornerView) itemView.findViewById(R.id.item_promotion_scheme_iv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_scheme, parent, false);
        ViewGroup main_rl = (ViewGroup)view.findViewById(R.id.item_promotion_scheme);
        FitViewUtil.scaleContentView(main_rl);

        return new NewMustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        NewMustViewHolder viewHolder1 = (NewMustViewHolder) viewHolder;
        final NewAnd360CornerView iv = viewHolder1.iv;

        final ActivePromotion.PromotionScheme promotionScheme=promotionSchemes.get(position);

        // Placeholder first, so a recycled view shows no old picture while loading, and keeps the
        // placeholder when the URL is null or the load fails.
        iv.setImageResource(R.mipmap.loading_suqare);
        final String pic_url=promotionScheme.getSchemeImageUrl();
        if( pic_url !=null && pic_url!=null){
            try {
                // The callback compares against this tag, so it must be set before the load
                // starts.
                iv.setTag(R.id.imageView, pic_url);
                GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_suqare, pic_url, iv, new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Only apply the image if the view still shows the same URL
                        String now_pic=promotionScheme.getSchemeImageUrl();
                        // When the scheme's current URL is null, the picture is applied without
                        // the tag check.
                        if(now_pic==null || now_pic.equals(iv.getTag(R.id.imageView))) {
                            iv.setImageDrawable(resource.getCurrent());
                        }
                        // Returning true tells Glide the result was handled, so Glide does not set
                        // the drawable on the view itself; the check above is then the only path
                        // that shows it.
                        return true;
                    }
                });
            }catch (Exception e) { }
        }
    }
}
