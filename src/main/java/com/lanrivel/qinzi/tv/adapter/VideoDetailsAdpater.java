/*
 * Shows a list of ContentBean items as poster cards in a TV grid, working as the presenter behind
 * a GeneralAdapter. setAdapter must run before any notify call, because notifyDataSetChanged,
 * notifyItemRangeInserted and setNextFocusId all forward to the stored GeneralAdapter. setContents
 * supplies the list that getItemCount and onBindViewHolder read. Each bind gives the card a view
 * id derived from its position, an optional focus-up target, a corner badge, a VIP corner and a
 * network image. bindMushData is a separate loader that tags an ImageView with its URL and ignores
 * Glide results that no longer match that tag.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.view.RoundImageView3;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;
import com.open.tvwidget.view.ReflectItemView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsAdpater extends OpenPresenter {
    private List<ContentBean> contents;
    private ArrayList<String> mData;
    private Context mContext;
    private GeneralAdapter mAdapter;
    private MyBaseActivity activity;

    private int upId = -1;
    private boolean isCanNoti = false;
    /**
     * Base for the per-position view ids. Position 5 gets 100000005, so each card in the list has
     * a distinct id that other views' focus rules can point at.
     */
    private int id = 100000000;
    /**
     * Stays null unless set. While it is null, notifyItemRangeInserted only forwards to the
     * adapter.
     */
    private RecyclerViewTV recyclerViewTV;

    private void setRecyclerViewTV(RecyclerViewTV recyclerViewTV) {
        this.recyclerViewTV = recyclerViewTV;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setContents supplies a non-null list, so nothing is bound before then.
        return null != contents ? contents.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * After the insert is forwarded, the RecyclerViewTV's current selected position is read and
     * passed back to it as the default selection.
     */
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        if (null != recyclerViewTV) {
            int selectPostion = recyclerViewTV.getSelectPostion();
            recyclerViewTV.setDefaultSelect(selectPostion);

        }
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter = adapter;
        mAdapter.setHasStableIds(true);
    }

    public VideoDetailsAdpater(Context context, ArrayList<String> data) {
        mData = data;
        mContext = context;
        // The cast requires the context to be a MyBaseActivity; any other Context throws
        // ClassCastException here, at construction.
        activity = (MyBaseActivity) mContext;
    }

    public void setContents(List<ContentBean> contents) {
        this.contents = contents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_details, parent, false);
        ViewGroup item_details = (ViewGroup) view.findViewById(R.id.item_details);
        // Scaling is applied once, when the view is inflated, so rebinding a recycled holder does
        // not scale it again.
        FitViewUtil.scaleContentView(item_details);
        return new ItemTenViewHolder(view);
    }

    /**
     * Stores the focus target and flag, then rebinds every item so that visible cards pick them
     * up.
     */
    public void setNextFocusId(int upId, boolean isCanNoti) {
        this.upId = upId;
        this.isCanNoti = isCanNoti;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ItemTenViewHolder itemHolder = (ItemTenViewHolder) viewHolder;
        itemHolder.item_details.setId(id + position);
        // When isCanNoti is false or upId is -1, the view keeps whatever nextFocusUpId it already
        // had.
        if (isCanNoti) {
            if (upId != -1) {
                // While isCanNoti is true, a bind also sets the focus-up target.
                itemHolder.item_details.setNextFocusUpId(upId);
            }
        }
        final DrawCornerView iv = itemHolder.iv;
        // The placeholder is set first, so a recycled view shows it instead of the previous item's
        // image when getBreadthImg is empty or the load has not finished yet.
        iv.setImageResource(R.mipmap.load_horizontal);
        if (null != contents && contents.size() > 0) {
            ContentBean contentBean = contents.get(position);
            if (null != contentBean) {
                // Badge priority is hot, then new, then recommended. For example, an item with
                // isHot=1 and isNew=1 draws code 3. The badge view is hidden only when none of the
                // three applies.
                itemHolder.new_corner.setVisibility(View.VISIBLE);
                if (contentBean.getIsHot() == 1) {
                    iv.setIsDrawNewCorner02(3);
                } else if (contentBean.getIsNew() == 1) {
                    iv.setIsDrawNewCorner02(1);
                } else if (contentBean.getIsRecommend() == 1) {
                    iv.setIsDrawNewCorner02(2);
                } else {
                    iv.setIsDrawNewCorner02(0);
                    itemHolder.new_corner.setVisibility(View.INVISIBLE);
                }
                // The VIP corner is drawn only when isVip is exactly "1"; a null, empty or other
                // string gives 0.
                if (!TextUtils.isEmpty(contentBean.getIsVip())) {
                    if (contentBean.getIsVip().equals("1")) {
                        iv.setIsDrawVipCorner(1);
                    } else {
                        iv.setIsDrawVipCorner(0);
                    }
                } else {
                    iv.setIsDrawVipCorner(0);
                }
                if (!TextUtils.isEmpty(contentBean.getBreadthImg())) {
                    GlideUtil.loadNetPic(activity, null
                            , R.mipmap.load_horizontal
                            , contentBean.getBreadthImg()
                            , iv
                            , null);
                }
            }
        }
    }

    public void bindMushData(final ImageView iv, final int position) {
        String lengthUrl = null;
        // Loads nothing when contents is null or empty, or when position is past its end.
        if (null != contents && contents.size() > 0 && contents.size() > position) {
            if (contents.get(position).getBreadthImg() != null) {
                lengthUrl = contents.get(position).getBreadthImg();
            }
            if (null != lengthUrl) {
                try {
                    // The tag records which URL this view currently wants, so onResourceReady can
                    // compare against it.
                    iv.setTag(R.id.item_movie_iv, lengthUrl);

                    GlideUtil.loadNetPic(activity, null
                            , R.mipmap.load_horizontal
                            , lengthUrl
                            , iv
                            , new RequestListener<String, GlideDrawable>() {

                                @Override
                                public boolean onException(Exception e, String url, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide handle the failure in its default
                                    // way.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable res, String url, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                    try {
                                        // Ignore the result if the view is now tagged with a different image
                                        String now_pic = contents.get(position).getBreadthImg();
                                        if (null != now_pic) {
                                            if (!now_pic.equals(iv.getTag(R.id.item_movie_iv))) {
                                                return true;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Reached when the URLs match, when now_pic is null, or when
                                    // the lookup threw. The current frame is set directly, and
                                    // returning true stops Glide from also setting the resource on
                                    // the target.
                                    iv.setImageDrawable(res.getCurrent());
                                    return true;
                                }

                            });
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Looks up the card's child views once per inflated layout, so binds do not repeat
     * findViewById.
     */
    class ItemTenViewHolder extends ViewHolder {

        private View item_view;
        private ReflectItemView item_details;
        private DrawCornerView iv;
        private RoundImageView3 item_movie_round_iv;
        private ImageView new_corner;


        public ItemTenViewHolder(View itemView) {
            super(itemView);
            item_view = itemView;
            item_details = (ReflectItemView) itemView.findViewById(R.id.item_details);
            iv = (DrawCornerView) itemView.findViewById(R.id.item_movie_iv);
            item_movie_round_iv = (RoundImageView3) itemView.findViewById(R.id.item_movie_round_iv);
            new_corner = (ImageView) itemView.findViewById(R.id.new_corner);
        }
    }
}
