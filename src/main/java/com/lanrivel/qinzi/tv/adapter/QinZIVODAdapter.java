/*
 * Shows poster tiles for one of two data sets in a TV RecyclerView: type 1 binds movieDatas and
 * type 2 binds activityDatas. The data lists come in through setters, and the host GeneralAdapter
 * through setAdapter, which must run before either notify method. Binding loads each poster
 * through bindCollectionListData. That method tags the ImageView with its URL so that an image
 * arriving late for a recycled view is dropped. Movie tiles also get VIP and hot/new/recommend
 * corner marks on the DrawCornerView. The up-focus target of each tile is chosen by type when its
 * holder is created.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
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
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.MyActiviyCollectionBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;

import java.util.ArrayList;

public class QinZIVODAdapter extends OpenPresenter {
    private GeneralAdapter mAdapter;
    private Fragment fragment;
    private int type;//1-电影，2-活动
    private Context mContext;
    private ArrayList<ContentBean> movieDatas;
    private ArrayList<MyActiviyCollectionBean.DataBean.ActivityCollectionApiVoBean> activityDatas;
    //标题位置判断
    private int title_id = -1;

    public QinZIVODAdapter(Fragment fragment, Context mContext, int type) {
        this.type = type;
        this.mContext = mContext;
        this.fragment = fragment;
    }

    public void setMovieDatas(ArrayList<ContentBean> movieDatas) {
        this.movieDatas = movieDatas;
    }

    public void setActivityDatas(ArrayList<MyActiviyCollectionBean.DataBean.ActivityCollectionApiVoBean> activityData) {
        activityDatas = activityData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    @Override
    public int getItemCount() {
        // movieDatas wins whenever it is non-empty, whatever the type; activityDatas is counted
        // only when movieDatas is null or empty. For example, 3 movies and 5 activities give a
        // count of 3.
        int count = 0;
        if (movieDatas != null && movieDatas.size() > 0) {
            count = movieDatas.size();
            return count;
        }
        if (activityDatas != null && activityDatas.size() > 0) {
            count = activityDatas.size();
            return count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;////0-表示一个视频
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount, RecyclerViewTV recyclerViewTV) {////刷新，并重新定位到上次焦点选中的位置
        // After the insert, the current selected position is set again as the default selection,
        // so focus returns to the same tile. A null view skips this step.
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
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.item_homepage_viewgroup_movie));
        return new NewMustViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        NewMustViewHolder itemHolder = (NewMustViewHolder) viewHolder;
        DrawCornerView iv = itemHolder.iv;
        TextView tv_name = itemHolder.tv_name;
        // A recycled holder is reset to the placeholder poster on each bind; the title text is
        // then overwritten in both branches.
        tv_name.setBackgroundDrawable(Utils.getGradientDrawable(mContext));
        itemHolder.iv.setImageResource(R.mipmap.load_vertical);
        if (type == 1) {
            // get(position) is called directly, so position must lie within movieDatas.
            if (movieDatas != null && movieDatas.size() > 0) {
                ContentBean contentBean = movieDatas.get(position);
                String lengthImgUrl = movieDatas.get(position).getLengthImg();
                if (lengthImgUrl != null) {
                    bindCollectionListData(lengthImgUrl, iv, position);
                } else {
                    iv.setImageResource(R.mipmap.load_vertical);
                }
                if (movieDatas.get(position).getName() != null) {
                    tv_name.setText(movieDatas.get(position).getName());
                } else {
                    tv_name.setText("");
                }
                // The VIP corner is drawn (1) only when isVip equals "1"; null, empty or any other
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
                // At most one badge is drawn, checked in the order hot (3), new (1), recommend
                // (2), otherwise 0. For example, isHot 0, isNew 1 and isRecommend 1 give badge 1.
                if (contentBean.getIsHot() == 1) {
                    iv.setIsDrawNewCorner02(3);
                } else if (contentBean.getIsNew() == 1) {
                    iv.setIsDrawNewCorner02(1);
                } else if (contentBean.getIsRecommend() == 1) {
                    iv.setIsDrawNewCorner02(2);
                } else {
                    iv.setIsDrawNewCorner02(0);
                }
            }
        } else if (type == 2) {
            // Activity tiles take their poster from getImageUrl and set no corner marks in this
            // branch.
            if (activityDatas != null && activityDatas.size() > 0) {
                String lengthImgUrl = activityDatas.get(position).getImageUrl();
                if (lengthImgUrl != null) {
                    bindCollectionListData(lengthImgUrl, iv, position);
                } else {
                    iv.setImageResource(R.mipmap.load_vertical);
                }
                // The label falls back from the activity name, if non-empty, to the classify name,
                // if non-null. An empty result clears the text.
                String name="";
                if(!TextUtils.isEmpty(activityDatas.get(position).getActivityName())){
                    name = activityDatas.get(position).getActivityName();
                }else {
                    if(activityDatas.get(position).getClassifyName()!=null){
                        name = activityDatas.get(position).getClassifyName();
                    }
                }
                if (!TextUtils.isEmpty(name)) {
                    tv_name.setText(name);
                } else {
                    tv_name.setText("");
                }
            }
        }
    }

    /**
     * The URL is stored as a view tag under the key item_homepage_hot_iv before the load starts.
     * The callback compares it against that tag to tell whether the view still wants this image.
     */
    public void bindCollectionListData(final String lengthUrl, final ImageView iv, int position) {
        if (lengthUrl != null) {
            iv.setTag(R.id.item_homepage_hot_iv, lengthUrl);
            // Loading is tied to the fragment (the activity argument is null), with load_vertical
            // as the placeholder.
            GlideUtil.loadNetPic(
                    null, fragment, null, R.mipmap.load_vertical,
                    lengthUrl, iv, new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide's normal target
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // skip the image if the view has been rebound to another URL meanwhile
                            try {
                                String now_pic = lengthUrl;
                                Object ada_pic = iv.getTag(R.id.item_homepage_hot_iv);
                                if (now_pic != null) {
                                    if (!now_pic.equals(ada_pic)) {
                                        // Returning true marks the result as consumed, so the
                                        // stale image never reaches the view, which now belongs to
                                        // another URL.
                                        return true;
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // The drawable is set by hand, and returning true keeps Glide's target
                            // from setting it a second time.
                            iv.setImageDrawable(resource.getCurrent());
                            return true;
                        }
                    });
        } else {
            iv.setImageResource(R.mipmap.load_vertical);
        }
    }


    /**
     * Caches the poster, title and new_corner views of the tile layout.
     */
    class NewMustViewHolder extends ViewHolder {
        private View item_view;
        private DrawCornerView iv;
        private TextView tv_name;
        private ImageView new_corner;

        public NewMustViewHolder(View itemView) {
            super(itemView);
            item_view = itemView;
            iv = (DrawCornerView) itemView.findViewById(R.id.item_homepage_iv);
            tv_name = (TextView) itemView.findViewById(R.id.item_homepage_title);
            new_corner = (ImageView) itemView.findViewById(R.id.new_corner);
            //--------顶部焦点管理
            if (type == 1) {////电影
                itemView.setNextFocusUpId(R.id.movie_collection_bt);
            } else if (type == 2) {///活动
                itemView.setNextFocusUpId(R.id.action_collection_bt);
            }
        }
    }
}
