/*
 * Presents recommended videos in a grid row. A single type value, fixed at construction, picks
 * both the cell size and which picture is loaded for every item. onCreateViewHolder sizes the
 * inflated cell for that type. onBindViewHolder sets the focus links, the new-item corner, the 360
 * corner and the picture. notifyDataSetChanged forwards to the GeneralAdapter handed in through
 * setAdapter, so setAdapter has to run first.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;

import java.util.ArrayList;
import java.util.List;

public class VRMovieAdapter
        extends OpenPresenter {

    private List<RecommendVOD> vods = new ArrayList<>();
    /**
     * Defaults to RECOMMEND_TYPE, which is the value the two-argument constructor leaves in place.
     */
    private int type = 0;
    private GeneralAdapter mAdapter;
    private Activity mActivity;
    public static final int FULL_PIC_RECOMMEND_TYPE = 2;

    private final int RECOMMEND_TYPE = 0;//横图
    private final int HOT_SEARCH_TYPE = 1;//竖图
    /**
     * -1 means the up focus target is left alone; any other value is applied to every item that
     * gets bound.
     */
    private int upId = -1;


    public VRMovieAdapter(Activity activity, int type, ArrayList<RecommendVOD> vods) {
        this.vods = vods;
        this.type = type;
        mActivity = activity;
    }

    public VRMovieAdapter(Activity activity, List<RecommendVOD> vods) {
        this.vods = vods;
        mActivity = activity;
    }

    @Override
    public int getItemCount() {
        return vods.size();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }




    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setUpId(int upId) {
        this.upId = upId;
    }

    class NewMustViewHolder extends ViewHolder {
        private NewAnd360CornerView iv;
        private ImageView item_iv_corner;
        private View itemView;

        public NewMustViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            item_iv_corner = (ImageView) itemView.findViewById(R.id.item_iv_corner);
            iv = (NewAnd360CornerView) itemView.findViewById(R.id.item_vr_detail_movie_recommedn_iv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vr_detail_movie_recommend, parent, false);


        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        GridLayoutManager.LayoutParams layoutParams1 = null;

        // The sizes below are applied only when the inflated params are GridLayoutManager params,
        // which depends on the parent passed in; with other params, or with a type outside 0, 1
        // and 2, the layout keeps its own size.
        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            layoutParams1 = (GridLayoutManager.LayoutParams) layoutParams;
        }

        if (layoutParams1 != null) {
            switch (this.type) {
                // Horizontal-picture cells are 518 by 346 with a right margin of 20, set before
                // scaling.
                case RECOMMEND_TYPE://横图
                    layoutParams1.width = 518;
                    layoutParams1.height = 346;
                    layoutParams1.rightMargin = 20;
                    break;
                case HOT_SEARCH_TYPE://竖图
                    // Vertical cells take their width and height from dimension resources instead
                    // of fixed numbers.
                    layoutParams1.width = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.vod_item_iv_width);
                    layoutParams1.height = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.vod_item_iv_height);
                    layoutParams1.rightMargin = 20;
                    break;
                case FULL_PIC_RECOMMEND_TYPE://占满图
                    layoutParams1.width = 604;
                    layoutParams1.height = 302;
                    layoutParams1.rightMargin = 50;
                    break;
            }
        }

        ViewGroup main_rl = (ViewGroup)view.findViewById(R.id.item_rl_main_recommend);
        // Scaling runs after the params are set, on the inner layout found by id rather than on
        // the root view.
        FitViewUtil.scaleContentView(main_rl);

        return new NewMustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        NewMustViewHolder viewHolder1 = (NewMustViewHolder) viewHolder;
        if(-1!=upId) {
            viewHolder1.itemView.setNextFocusUpId(upId);
        }

        final NewAnd360CornerView iv = viewHolder1.iv;
        // The placeholder goes in first, so a recycled cell does not show the previous item's
        // picture while loading; it stays when the URL is null.
        iv.setImageResource(R.mipmap.loading_nomal);

        RecommendVOD vod = vods.get(position);
        // In the vertical type the first item points left focus at itself, so pressing left there
        // stays on it; every other item is reset to NO_ID because a recycled view may still carry
        // that self link.
        if(HOT_SEARCH_TYPE==type && position==0){
            viewHolder1.itemView.setNextFocusLeftId(viewHolder1.itemView.getId());
        } else {
            viewHolder1.itemView.setNextFocusLeftId(View.NO_ID);
        }
        if ("1".equals(vod.getIsNew())) {
            viewHolder1.item_iv_corner.setVisibility(View.VISIBLE);
        } else {
            viewHolder1.item_iv_corner.setVisibility(View.GONE);
        }

        // A srcType of 4 turns the 360 corner on and any other value turns it off; invalidate
        // redraws the view with the new flag.
        if(4 == vod.getSrcType()){
            iv.setIsDraw360Corner(1).invalidate();
        }else{
            iv.setIsDraw360Corner(0).invalidate();
        }

        // Types 0 and 2 load the wide picture with the normal placeholder, while type 1 loads the
        // tall picture with the square placeholder.
        if (type == RECOMMEND_TYPE) {
            if (vod.getBreadthImg() != null) {
                GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_nomal, vod.getBreadthImg(), iv, null);
            }
        } else if (type == HOT_SEARCH_TYPE) {
            if (vod.getLengthImg() != null) {
                GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_suqare, vod.getLengthImg(), iv, null);
            }
        } else if (type == FULL_PIC_RECOMMEND_TYPE) {
            if (vod.getBreadthImg() != null) {
                GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_nomal, vod.getBreadthImg(), iv, null);
            }
        }
    }
}
