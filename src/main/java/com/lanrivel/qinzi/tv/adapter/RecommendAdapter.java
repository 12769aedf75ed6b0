/*
 * Binds poster cells for a TV grid, taking each cell's data from one of several sources handed in
 * through setters. When isMuch is set, each cell comes from a ContentBean: hot, new, recommend and
 * VIP corners are drawn on the poster, and bindMushData loads the image. Otherwise show0, show1
 * and show2 entries at the same position are merged, with later lists overriding earlier ones. The
 * result may then be replaced by a pictureUrles picture or a trailing "more" tile. Both async
 * loaders tag the view with the requested URL and drop a finished load whose URL no longer
 * matches. setAdapter must run before any notify method, since those forward to the stored
 * GeneralAdapter.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.bean.ActivityDetailsEntity;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.ShowBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.ui.activity.AnimationStarActivity;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for one view type only; each setter changes what later binds show, so callers pair
 * setter changes with a notify call.
 */
public class RecommendAdapter extends OpenPresenter{

    /**
     * Source for every cell when isMuch is true; onBindViewHolder indexes it directly on that
     * path.
     */
    private List<ContentBean> contents;
    private RecyclerViewTV recyclerViewTV;
    private RecyclerViewVerticalCenter recyclerViewVerticalCenter;
    private MyBaseActivity activity;
    private AnimationStarActivity starActivity;
    /**
     * Fallback item count when neither isMuch nor pictureUrles applies; with isMore its last index
     * marks the "more" tile, so it must be non-null in those cases.
     */
    private ArrayList<String> mData;
    /**
     * Selects the ContentBean path in both getItemCount and onBindViewHolder.
     */
    private boolean isMuch = false;
    private boolean isNeedTag = true;
    /**
     * When true, show0 is limited to the first nine positions and uses a flat tag priority, and
     * the last mData position becomes the "more" tile.
     */
    private boolean isMore = false;
    /**
     * Read by position; show1 and show2 only for positions 0 to 8, and each later list overwrites
     * the name, image URL and tag an earlier one set at that position.
     */
    private ShowBean show0,show1,show2;
    private Context mContext;
    /**
     * Per-position picture ids; when non-null this list sets the item count unless isMuch applies,
     * and a non-null id replaces the show poster at that position.
     */
    private List<ActivityDetailsEntity.DataBean.ActivityApiVoBean.PictureUrlesBean> pictureUrles;

    public RecommendAdapter(MyBaseActivity activity, Context mContext, ArrayList<String> mData) {
        this.mData = mData;
        this.mContext = mContext;
        this.activity = activity;
        // Holds the same object as activity, cast once here; onBindViewHolder and the loaders
        // choose between the two references when calling GlideUtil.
        if(activity instanceof AnimationStarActivity){
            starActivity = (AnimationStarActivity)activity;
        }
    }

    public void setRecyclerViewTV(RecyclerViewTV recyclerViewTV) {
        this.recyclerViewTV = recyclerViewTV;
    }

    public void setRecyclerViewVerticalCenter(RecyclerViewVerticalCenter recyclerView){
        recyclerViewVerticalCenter = recyclerView;
    }

    public void setShow0(ShowBean show0) {
        this.show0 = show0;
    }

    public void setShow1(ShowBean show1) {
        this.show1 = show1;
    }

    public void setShow2(ShowBean show2) {
        this.show2 = show2;
    }

    public void setContents(List<ContentBean> contents) {
        this.contents = contents;
    }

    public void setMuch(boolean is) {
        isMuch = is;
    }

    public void setIsNeedTag(boolean is) {
        isNeedTag = is;
    }

    public void setPictureUrles(List<ActivityDetailsEntity.DataBean.ActivityApiVoBean.PictureUrlesBean> pictureUrles) {
        this.pictureUrles = pictureUrles;
    }

    @Override
    public int getItemCount() {
        // Example: isMuch true with contents null falls through, so pictureUrles or, if that is
        // null too, mData gives the count; the show lists never set it.
        if(isMuch && contents != null)
            return contents.size();
        if(pictureUrles != null)
            return pictureUrles.size();
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type matches the single layout inflated in onCreateViewHolder.
        return 0;
    }

    /**
     * Set through setAdapter; both notify methods dereference it, so calling them before
     * setAdapter throws NullPointerException.
     */
    private GeneralAdapter mAdapter;
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * After inserting, re-applies each given list's current selected position as its default
     * selection; either list may be null and is then skipped.
     */
    public void notifyItemRangeInserted(int positionStart, int itemCount,RecyclerViewTV recyclerViewTV,RecyclerViewVerticalCenter recyclerViewVerticalCenter) {
        mAdapter.notifyItemRangeInserted(positionStart,itemCount);
        if(null != recyclerViewTV){
            int selectPostion = recyclerViewTV.getSelectPostion();
            recyclerViewTV.setDefaultSelect(selectPostion);
        }
        if(null != recyclerViewVerticalCenter){
            int selectPostion = recyclerViewVerticalCenter.getSelectPostion();
            recyclerViewVerticalCenter.setDefaultSelect(selectPostion);
        }
    }

    public void notifyItemRangeInserted(int positionStart,int itemCount){
        mAdapter.notifyItemRangeInserted(positionStart,itemCount);
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public OpenPresenter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vr_show, parent, false);
        // Scaling happens once per created holder, so recycled holders are not scaled again on
        // rebind.
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.item_viewgroup_movie));
        ItemTenViewHolder viewHolder = new ItemTenViewHolder(view);

        return viewHolder;
    }

    /**
     * Shows a tag drawable on a plain ImageView, making it visible first in case an earlier bind
     * hid it.
     */
    private void showTag(int id,ImageView iv){
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(id);
    }

    /**
     * Passes a corner code rather than a drawable; the ContentBean path reaches this overload
     * because vHolder.iv is declared as DrawCornerView.
     */
    private void showTag(int id,DrawCornerView iv){
        iv.setIsDrawNewCorner02(id);
    }

    @Override
    public void onBindViewHolder(OpenPresenter.ViewHolder viewHolder, final int position) {
        ItemTenViewHolder vHolder = (ItemTenViewHolder) viewHolder;

        // Reset to the placeholder first so a recycled view does not keep the previous cell's
        // poster while the new one loads.
        vHolder.iv.setImageResource(R.mipmap.load_vertical);
        vHolder.tv_name.setBackgroundDrawable(Utils.getGradientDrawable(mContext));

        if(!isMuch){
            String lengthUrl = null;
            String name = null;
            // show0 is read for any position in range when isMore is false, but only for positions
            // below 9 when it is true.
            if(show0 != null && show0.getData() != null && show0.getData().size() > position){
                if(!isMore){
                    if(show0.getData().get(position) != null){
                        ShowBean.DataBean data = show0.getData().get(position);
                        if(data != null){
                            if(data.getLengthImg() != null){
                                lengthUrl = data.getLengthImg();
                            }else{
                                vHolder.iv.setImageResource(R.mipmap.load_vertical);
                            }
                            if(data.getName() != null){
                                name = data.getName();
                            }

                            if(isNeedTag){
                                // Priority is hot, then new, then recommend: any non-zero isHot
                                // shows hot; isHot 0 with isNew 2 shows new; only isRecommend 1
                                // shows recommend; otherwise the corner is removed from layout.
                                if(data.getIsHot() == 0){
                                    if(data.getIsNew() == 0){
                                        if(data.getIsRecommend() == 1){
                                            showTag(R.mipmap.recommend,vHolder.new_corner);
                                        }else{
                                            vHolder.new_corner.setVisibility(View.GONE);
                                        }
                                    }else{
                                        showTag(R.mipmap.new_corner,vHolder.new_corner);
                                    }
                                }else{
                                    showTag(R.mipmap.hot,vHolder.new_corner);
                                }
                            }
                        }
                    }
                }else{
                    if(position < 9){
                        if(show0.getData().get(position) != null){
                            ShowBean.DataBean data = show0.getData().get(position);
                            if(data != null){
                                if(data.getLengthImg() != null){
                                    lengthUrl = data.getLengthImg();
                                }else{
                                    vHolder.iv.setImageResource(R.mipmap.load_vertical);
                                }
                                if(data.getName() != null){
                                    name = data.getName();
                                }
                                if(isNeedTag){
                                    // This branch tests for exactly 1 and hides with INVISIBLE, so
                                    // isHot 2 with isNew 1 shows new here but hot in the branch
                                    // above.
                                    if(data.getIsHot() == 1)
                                        showTag(R.mipmap.hot,vHolder.new_corner);
                                    else if(data.getIsNew() == 1)
                                        showTag(R.mipmap.new_corner,vHolder.new_corner);
                                    else if(data.getIsRecommend() == 1)
                                        showTag(R.mipmap.recommend,vHolder.new_corner);
                                    else
                                        vHolder.new_corner.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            // Same tag rules as the non-isMore show0 branch, limited to positions 0 to 8; a
            // non-null name or image here overwrites what show0 set.
            if(show1 != null && show1.getData() != null && show1.getData().size() > position){
                if(position < 9){
                    if(show1.getData().get(position) != null){
                        ShowBean.DataBean data = show1.getData().get(position);
                        if(data != null){
                            if(data.getLengthImg() != null){
                                lengthUrl = data.getLengthImg();
                            }else{
                                vHolder.iv.setImageResource(R.mipmap.load_vertical);
                            }
                            if(data.getName() != null){
                                name = data.getName();
                            }

                            if(isNeedTag){
                                if(data.getIsHot() == 0){
                                    if(data.getIsNew() == 0){
                                        if(data.getIsRecommend() == 1){
                                            showTag(R.mipmap.recommend,vHolder.new_corner);
                                        }else{
                                            vHolder.new_corner.setVisibility(View.GONE);
                                        }
                                    }else{
                                        showTag(R.mipmap.new_corner,vHolder.new_corner);
                                    }
                                }else{
                                    showTag(R.mipmap.hot,vHolder.new_corner);
                                }
                            }
                        }
                    }
                }
            }

            // show2 is applied last, so its non-null name and image URL win at positions 0 to 8.
            if(show2 != null && show2.getData() != null && show2.getData().size() > position){
                if(position < 9){
                    if(show2.getData().get(position) != null){
                        ShowBean.DataBean data = show2.getData().get(position);
                        if(data != null){
                            if(data.getLengthImg() != null){
                                lengthUrl = data.getLengthImg();
                            }else{
                                vHolder.iv.setImageResource(R.mipmap.load_vertical);
                            }
                            if(data.getName() != null){
                                name = data.getName();
                            }

                            if(isNeedTag){
                                if(data.getIsHot() == 0){
                                    if(data.getIsNew() == 0){
                                        if(data.getIsRecommend() == 1){
                                            showTag(R.mipmap.recommend,vHolder.new_corner);
                                        }else{
                                            vHolder.new_corner.setVisibility(View.GONE);
                                        }
                                    }else{
                                        showTag(R.mipmap.new_corner,vHolder.new_corner);
                                    }
                                }else{
                                    showTag(R.mipmap.hot,vHolder.new_corner);
                                }
                            }
                        }
                    }
                }
            }


            // The starActivity reference is non-null only when activity is an
            // AnimationStarActivity, and then both refer to one object; with no URL from any
            // source the placeholder stays.
            if(lengthUrl != null){
                if(starActivity != null){
                    GlideUtil.loadNetPic(starActivity, null,
                            R.mipmap.load_vertical, lengthUrl, vHolder.iv, null);
                }else{
                    GlideUtil.loadNetPic(activity, null,
                            R.mipmap.load_vertical, lengthUrl, vHolder.iv, null);
                }
            }else{
                vHolder.iv.setImageResource(R.mipmap.load_vertical);
            }
            vHolder.tv_name.setVisibility(View.VISIBLE);
            if(name != null)
                vHolder.tv_name.setText(name);

            // Any position within pictureUrles hides the title even when its id is null; a
            // non-null id also loads that picture into the same poster view through
            // bindMushData_Activity.
            if((pictureUrles != null && pictureUrles.size() > 0)) {
                if (position < pictureUrles.size()) {
                    vHolder.tv_name.setVisibility(View.GONE);
                    if ((pictureUrles.get(position) != null && pictureUrles.get(position).getPicturedId() != null)) {
                        vHolder.tv_name.setVisibility(View.GONE);
                        bindMushData_Activity(vHolder.iv, position);
                    }

                }
            }

            // With isMore, the last mData index shows the "more" image without a title, whatever
            // the show lists put at that position.
            if(isMore){
                if(position == mData.size() - 1){
                    vHolder.iv.setImageResource(R.mipmap.more);
                    vHolder.tv_name.setVisibility(View.GONE);
                }
            }
        }else{
            // No bound check here; on this path getItemCount returned contents.size(), so position
            // is in range while the list is unchanged.
            final ContentBean curent_data = contents.get(position);
            if (curent_data != null) {
                if(isNeedTag){
                    // Same hot, new, recommend priority, sent as corner codes: 3 for hot, 1 for
                    // new, 2 for recommend, 0 for none.
                    if(curent_data.getIsHot() == 0){
                        if(curent_data.getIsNew() == 0){
                            if(curent_data.getIsRecommend() == 1){
                                showTag(2,vHolder.iv);
                            }else{
                                showTag(0,vHolder.iv);
                            }
                        }else{
                            showTag(1,vHolder.iv);
                        }
                    }else{
                        showTag(3,vHolder.iv);
                    }
                }

                // Only the value "1" turns the VIP corner on. Any other value, null or empty too,
                // turns it off.
                if (!TextUtils.isEmpty(curent_data.getIsVip())) {
                    if (curent_data.getIsVip().equals("1")) {
                        vHolder.iv.setIsDrawVipCorner(1);
                    } else {
                        vHolder.iv.setIsDrawVipCorner(0);
                    }
                } else {
                    vHolder.iv.setIsDrawVipCorner(0);
                }

                // bindMushData rechecks the list bounds itself before reading.
                bindMushData(vHolder.iv, vHolder.tv_name, vHolder.new_corner, position);
            }
        }
    }

    /**
     * Sets the title and loads the content poster for position, tagging iv with the URL so the
     * listener can tell whether the view was rebound before the load finished. A null URL, or any
     * exception while starting the load, leaves the placeholder image.
     */
    public void bindMushData(final ImageView iv, final TextView tv_name, final ImageView new_corner, final int position) {
        if (contents != null && contents.size() > 0) {
            if (contents.size() > position) {
                if (contents.get(position).getName() != null) {
                    tv_name.setText(contents.get(position).getName());
                }

                String lengthUrl = null;

                if (contents.get(position).getLengthImg() != null) {
                    lengthUrl = contents.get(position).getLengthImg();
                }

                try {
                    if (lengthUrl != null) {
                        // Each bind overwrites this tag, so it always holds the URL of the newest
                        // bind for this view.
                        iv.setTag(R.id.item_homepage_hot_iv, lengthUrl);

                        if (activity instanceof AnimationStarActivity) {
                            activity = starActivity;
                        }
                        GlideUtil.loadNetPic(activity, null,
                                R.mipmap.load_vertical, lengthUrl, iv, new RequestListener<String, GlideDrawable>() {

                                    @Override
                                    public boolean onException(Exception e, String model,
                                                               Target<GlideDrawable> target, boolean isFirstResource) {
                                        // Returning false leaves failure handling to Glide's
                                        // normal path for the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable drawable, String model,
                                                                   Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                        // skip the image if the view has since been bound to another url
                                        try {
                                            // Example: a view bound to position 4 with URL A is
                                            // rebound to position 7 with URL B, so the tag is B;
                                            // when A finishes, entry 4 still has A, A differs from
                                            // B, and the drawable is dropped. If the lookup
                                            // throws, the check is skipped and the image is set.
                                            String now_pic = contents.get(position).getLengthImg();
                                            if (now_pic != null && !now_pic.equals(iv.getTag(R.id.item_homepage_hot_iv))) {
                                                return true;
                                            }
                                        } catch (Exception e) {
                                        }

                                        // Setting the drawable here and returning true stops Glide
                                        // from also delivering it to the target.
                                        iv.setImageDrawable(drawable.getCurrent());
                                        return true;
                                    }
                                });
                    } else {
                        iv.setImageResource(R.mipmap.load_vertical);
                    }
                } catch (Exception e) {
                    iv.setImageResource(R.mipmap.load_vertical);
                }

            }
        }
    }


    /**
     * Same tag-and-check loading as bindMushData, keyed on the picture id in pictureUrles instead
     * of a content image, and leaving the title untouched.
     */
    public void bindMushData_Activity(final DrawCornerView iv,final  int position) {
        if (pictureUrles != null && pictureUrles.size() > 0) {
            if (pictureUrles.size() > position) {

                String lengthUrl = null;

                if (pictureUrles.get(position).getPicturedId() != null) {
                    lengthUrl = pictureUrles.get(position).getPicturedId();
                }

                try {
                    if (lengthUrl != null) {
                        iv.setTag(R.id.item_homepage_hot_iv, lengthUrl);

                        if (activity instanceof AnimationStarActivity) {
                            activity = starActivity;
                        }
                        GlideUtil.loadNetPic(activity, null,
                                R.mipmap.load_vertical, lengthUrl, iv, new RequestListener<String, GlideDrawable>() {

                                    @Override
                                    public boolean onException(Exception e, String model,
                                                               Target<GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable drawable, String model,
                                                                   Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                        // skip the image if the view has since been bound to another url
                                        try {
                                            // Compares against the id now stored at this position,
                                            // so a view rebound to another id keeps its newer
                                            // image.
                                            String now_pic = pictureUrles.get(position).getPicturedId();
                                            if (now_pic != null && !now_pic.equals(iv.getTag(R.id.item_homepage_hot_iv))) {
                                                return true;
                                            }
                                        } catch (Exception e) {
                                        }

                                        iv.setImageDrawable(drawable.getCurrent());
                                        return true;
                                    }
                                });
                    } else {
                        iv.setImageResource(R.mipmap.load_vertical);
                    }
                } catch (Exception e) {
                    iv.setImageResource(R.mipmap.load_vertical);
                }

            }
        }
    }

    /**
     * Takes effect only on later binds; cells already on screen change after a notify call.
     */
    public void setIsMore(boolean is){
        this.isMore = is;
    }
    /**
     * Holds the views of item_vr_show: iv is a DrawCornerView so corner codes and the VIP corner
     * are drawn on the poster itself, while new_corner is a separate ImageView used for the
     * show-list tags.
     */
    class ItemTenViewHolder extends OpenPresenter.ViewHolder {
        private View item_view;
        private DrawCornerView iv;
        private TextView tv_name;
        private ImageView new_corner;

        public ItemTenViewHolder(View itemView) {
            super(itemView);
            item_view = itemView;
            iv = (DrawCornerView) itemView.findViewById(R.id.item_movie_iv);
            tv_name = (TextView) itemView.findViewById(R.id.item_movie_title);
            new_corner = (ImageView) itemView.findViewById(R.id.new_corner);
        }
    }
}
