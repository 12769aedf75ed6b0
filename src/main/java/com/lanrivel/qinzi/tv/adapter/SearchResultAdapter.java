/*
 * Binds search results to cards in a TV recycler list. Each card first gets a placeholder, then a
 * network image loaded with Glide. Overlays on the NewAnd360CornerView show a score, a 360 corner
 * or an update count, and separate image views show a new corner and a book corner. The
 * GeneralAdapter passed to setAdapter is kept for all refresh calls, so it must be set before
 * notifyDataSetChanged or notifyItemRangeInserted. Every item uses the single view type 0.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends OpenPresenter {
    private GeneralAdapter mAdapter;
    private Activity mActivity;
    /**
     * getItemCount calls vods.size() with no null check, so the list passed to the constructor
     * must not be null.
     */
    private List<RecommendVOD> vods = new ArrayList<>();

    public SearchResultAdapter(Activity activity, List<RecommendVOD> vods) {
        this.vods = vods;
        this.mActivity = activity;
    }

    @Override
    public int getItemCount() {

        return vods.size();
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    public void notifyDataSetChanged() {
        this.mAdapter.notifyDataSetChanged();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount,
                                        RecyclerViewTV rv) {
        this.mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        int select = rv.getSelectPostion();
        rv.setDefaultSelect(select);
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        FitViewUtil.scaleContentView((ViewGroup) (view.findViewById(R.id.rl_item_search_result_root)));
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        SearchResultViewHolder sr_ViewHolder = (SearchResultViewHolder) viewHolder;
        final NewAnd360CornerView iv = sr_ViewHolder.iv;
        TextView tv_name = sr_ViewHolder.tv_name;
        final RecommendVOD vod = vods.get(position);
        // The placeholder is set first because a reused holder would otherwise keep showing an
        // earlier item's image until the network load finishes.
        iv.setImageResource(R.mipmap.loading_nomal);
        if (vod.getName() != null) {
            tv_name.setText(vod.getName());
        }
        // The name text is set but then hidden on every bind, so it is never shown here.
        tv_name.setVisibility(View.INVISIBLE);
        if ("1".equals(vod.getIsNew())) {
            sr_ViewHolder.new_corner.setVisibility(View.VISIBLE);
        } else {
            sr_ViewHolder.new_corner.setVisibility(View.GONE);
        }
        // srcType 4 draws the 360 corner and never a score. Any other type draws the score
        // followed by 分 when scores is non-null, so "8.5" is drawn as "8.5分"; otherwise no score
        // is drawn.
        if (4 == vod.getSrcType()) {
            iv.setIsDraw360Corner(1);
            iv.setIsDrawScores(0);
        } else {
            if (vod.getScores() != null) {
                iv.setIsDrawScores(1).setDrawScoresText(vod.getScores() + "分");
            } else {
                iv.setIsDrawScores(0);
            }
            iv.setIsDraw360Corner(0);
        }
        // Both counts are strings. A non-numeric value such as "12a" makes parseInt throw, and the
        // rest of this block is skipped. The badge is then cleared and turned off.
        if (vod.getContentSum() != null) {
            try {
                iv.setDrawUpdateJiText_number(Integer.parseInt(vod.getContentSum())).
                        setIsDrawUpdateJiType(1).
                        setDrawUpdateJiPosType(0);
                if (vod.getSumNum() != null) {
                    iv.setDrawUpdateJiText_all(Integer.parseInt(vod.getSumNum()));
                }
            } catch (Exception e) {
                iv.setDrawUpdateJiText_number(0);
                iv.setDrawUpdateJiText_all(0);
                iv.setIsDrawUpdateJiType(0);
            }
        } else {
            // With no contentSum, the number is zeroed. The total is reset only when sumNum is
            // also null, and the draw flag is left as it was.
            try {
                iv.setDrawUpdateJiText_number(0);
                if (vod.getSumNum() == null) {
                    iv.setDrawUpdateJiText_all(0);
                }
            } catch (Exception e) {

            }
        }
        // contentClassify picks the unit word for the count: "2" gives 集 and "3" gives 期. Any
        // other non-null value turns the count off, and null leaves the earlier setting unchanged.
        if (vod.getContentClassify() != null) {
            if ("2".equals(vod.getContentClassify())) {
                iv.setUpdate_ji_or_qi("集");
            } else if ("3".equals(vod.getContentClassify())) {
                iv.setUpdate_ji_or_qi("期");
            } else {
                iv.setIsDrawUpdateJiType(0);
            }
        }
        // Schedules a redraw of the card now that its overlay settings have changed.
        iv.invalidate();
        final String pic_url = vod.getLengthImg();
        if (pic_url != null && pic_url != null) {
            try {
                // The URL is stored as a tag on the view, so the Glide callback can check that the
                // view still belongs to this URL when the image arrives.
                iv.setTag(R.id.imageView, pic_url);
                GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_nomal, pic_url, iv, new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        // Returning false lets Glide go on to its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The image is applied when the item's URL equals the view's tag, or when
                        // the URL is now null; otherwise the result is dropped. Returning true
                        // tells Glide the listener has handled the resource, so the target does
                        // not set it again.
                        String now_pic = vod.getLengthImg();
                        // 视图已被复用到其他图片时不再设置
                        if (now_pic != null && !now_pic.equals(iv.getTag(R.id.imageView))) {

                        } else {
                            iv.setImageDrawable(resource.getCurrent());
                        }
                        return true;
                    }
                });
            } catch (Exception e) {

            }
        }
        Integer voClassify = vod.getVoClassify();
        // A null voClassify hides the book corner. Only the value
        // 2 shows it.
        if (voClassify != null) {
            if (2 == voClassify.intValue()) {
                sr_ViewHolder.bookCorner.setVisibility(View.VISIBLE);
            } else {
                sr_ViewHolder.bookCorner.setVisibility(View.GONE);
            }
        } else {
            sr_ViewHolder.bookCorner.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the card's child views, looked up once per inflated layout, so each bind does not
     * search the layout again.
     */
    class SearchResultViewHolder extends ViewHolder {
        private View item_view;
        private NewAnd360CornerView iv;
        private TextView tv_name;
        private ImageView bookCorner;
        private ImageView new_corner;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            item_view = itemView;
            iv = (NewAnd360CornerView) itemView.findViewById(R.id.vr_vod_item_iv);
            tv_name = (TextView) itemView.findViewById(R.id.vod_bottom_name);
            new_corner = (ImageView) itemView.findViewById(R.id.new_corner);
            bookCorner = (ImageView) itemView.findViewById(R.id.iv_item_search_result_corner);
        }
    }
}
