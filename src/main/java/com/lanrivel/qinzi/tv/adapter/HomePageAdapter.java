/*
 * Binds a row of poster tiles whose count follows a list of strings, while each tile's content
 * comes from one of three sources chosen per position: movie beans, then activity beans, then a
 * general contents list. Movie tiles also carry a hot, new or recommended corner image, activity
 * tiles show the activity name, and contents tiles show a circle marker when isShow is on. When
 * isNeedIf is set, a flag value gives chosen positions fixed ids with self-pointing focus.
 * setContents, setShow and setShowTitle refresh through the GeneralAdapter, so setAdapter must run
 * before them.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.ParentChildBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends OpenPresenter {
    private int flag = 0;
    private Context mContext;
    private GeneralAdapter mAdapter;
    private MyBaseActivity activity;
    private ArrayList<String> list;
    private boolean isShow;
    private boolean isExit;
    private OnContentItemClickListener contentListener;
    private RecyclerViewTV recyclerViewTV;
    private List<ContentBean> movieBeanList;
    private List<ParentChildBean.DataBean.Obj1Bean.ActivitiesBeanX> activityBeanList;
    private List<ContentBean> contents = new ArrayList<>();
    private boolean isNeedIf = false;
    /**
     * The context must be a MyBaseActivity or the cast throws. The string list only decides how
     * many tiles exist.
     */
    public HomePageAdapter(Context mContext, ArrayList<String> list, RecyclerViewTV recyclerViewTV) {
        this.activity = (MyBaseActivity) mContext;
        this.list = list;
        this.mContext = mContext;
        this.recyclerViewTV = recyclerViewTV;
    }

    /**
     * Keeps the reference without refreshing. While it is non-empty it takes priority over the
     * other sources for each position it covers.
     */
    public void setMovieBeanList(List<ContentBean> movieBeanList) {
        this.movieBeanList = movieBeanList;
    }

    /**
     * Keeps the reference without refreshing. It is used only at positions the movie list doesn't
     * reach.
     */
    public void activityBeanList(List<ParentChildBean.DataBean.Obj1Bean.ActivitiesBeanX> activityBeanList) {
        this.activityBeanList = activityBeanList;
    }

    public void setContents(List<ContentBean> contents)
    {
        // Replaces the fallback source and refreshes at once, so mAdapter must already be set.
        this.contents=contents;
        notifyDataSetChanged();
    }

    public void setNeedIf(boolean  needIf){
        isNeedIf = needIf;
    }
    @Override
    public int getItemCount() {
        // The count comes from the string list, not from any bean list, so that list must be
        // non-null. For example, 8 strings with 5 movies sends positions 5 to 7 on to the activity
        // or contents sources.
        return list.size();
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
        int selectPostion = recyclerViewTV.getSelectPostion();
        recyclerViewTV.setDefaultSelect(selectPostion);
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The same item layout is inflated whatever isExit holds, because the fallback below fills
        // view whenever the first branch is skipped.
        if (!isExit) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hompage_show, parent, false);
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hompage_show, parent, false);
        }
        ViewGroup view_frameLayout = (ViewGroup) view.findViewById(R.id.item_homepage_viewgroup_movie);
        FitViewUtil.scaleContentView(view_frameLayout);
        return new ItemTenViewHolder(view);
    }

    boolean isShowTitle = false;

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        ItemTenViewHolder viewHolder1 = (ItemTenViewHolder) viewHolder;
        // When isNeedIf is false, no id or focus target is touched during binding.
        if (isNeedIf) {
            viewHolder1.item_view.setId(View.NO_ID);
            viewHolder1.item_view.setNextFocusLeftId(View.NO_ID);
            viewHolder1.item_view.setNextFocusRightId(View.NO_ID);
            // Under flag 1, only tile 0 gets an id that its own left-focus also names, so pressing
            // left there keeps focus in place.
            if (flag == 1) {
                if (position == 0) {
                    viewHolder1.item_view.setId(R.id.home_movie_position1);
                    viewHolder1.item_view.setNextFocusLeftId(R.id.home_movie_position1);
                }
            }
            // Under flag 2, tile 0 holds left focus and tile 4 holds right focus the same way,
            // both with activity ids.
            if (flag == 2) {
                if (position == 0) {
                    viewHolder1.item_view.setId(R.id.home_activity_position1);
                    viewHolder1.item_view.setNextFocusLeftId(R.id.home_activity_position1);
                }
                if (position == 4) {
                    viewHolder1.item_view.setId(R.id.home_activity_position5);
                    viewHolder1.item_view.setNextFocusRightId(R.id.home_activity_position5);
                }
            }
        }

        // 这里获取drawcornerview
        DrawCornerView iv = viewHolder1.iv;
        TextView tv_name = viewHolder1.tv_name;
        // Title, image and corner are reset before a source is chosen so a recycled holder keeps
        // nothing from its last item.
        tv_name.setBackgroundDrawable(Utils.getGradientDrawable(mContext));
        viewHolder1.iv.setImageResource(R.mipmap.load_vertical);
        tv_name.setText("");
        viewHolder1.new_corner.setVisibility(View.INVISIBLE);
            // Each source is indexed by the tile position itself. With 3 movies and 10 activities,
            // position 4 shows activity 4, not activity 1.
            if (movieBeanList != null && movieBeanList.size() > 0 && movieBeanList.size() > position) {
                // Corner priority is hot, then new, then recommended, each compared as the int 1.
                // If none is set, the corner stays hidden.
                if (movieBeanList.get(position).getIsHot() == 1){
                    viewHolder1.new_corner.setVisibility(View.VISIBLE);
                    viewHolder1.new_corner.setImageResource(R.mipmap.hot);
                }else if (movieBeanList.get(position).getIsNew() == 1){
                    viewHolder1.new_corner.setVisibility(View.VISIBLE);
                    viewHolder1.new_corner.setImageResource(R.mipmap.new_corner);
                }else if (movieBeanList.get(position).getIsRecommend() == 1){
                    viewHolder1.new_corner.setVisibility(View.VISIBLE);
                    viewHolder1.new_corner.setImageResource(R.mipmap.recommend);
                }else {
                    viewHolder1.new_corner.setVisibility(View.INVISIBLE);
                }
                String lengthImgUrl = movieBeanList.get(position).getLengthImg();
                // A null URL keeps the placeholder set earlier in this method.
                if (lengthImgUrl != null) {
                    GlideUtil.loadNetPic(activity, null, R.mipmap.load_vertical, lengthImgUrl, iv, null);
                }
                if (!TextUtils.isEmpty(movieBeanList.get(position).getName())) {
                    tv_name.setText(movieBeanList.get(position).getName());
                }
            } else if (activityBeanList != null && activityBeanList.size() > 0 && activityBeanList.size() > position) {
                String lengthImgUrl = activityBeanList.get(position).getImageUrl();
                if (lengthImgUrl != null) {
                    GlideUtil.loadNetPic(activity, null, R.mipmap.load_vertical, lengthImgUrl, iv, null);
                } else {
                    iv.setImageResource(R.mipmap.load_vertical);
                }
                if (!TextUtils.isEmpty(activityBeanList.get(position).getActivityName())) {
                    // The title is made visible only for activities that have a name.
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(activityBeanList.get(position).getActivityName());
                }
            } else {
                // Tiles covered by neither bean list use contents at the same position. Whenever
                // contents is non-empty it must hold at least getItemCount entries, because get is
                // not bounds-checked here.
                if (contents != null && contents.size() > 0) {
                    ContentBean contentBean = contents.get(position);
                    if (contentBean != null) {
                        if (!TextUtils.isEmpty(contentBean.getLengthImg()))
                        {
                            GlideUtil.loadNetPic(activity, null, R.mipmap.load_vertical,contentBean.getLengthImg(), iv, null);
                        }
                        if (!TextUtils.isEmpty(contentBean.getName())) {
                            tv_name.setText(contentBean.getName());
                        }
                    }
                }
                //  圆圈是否显示
                ImageView iv02 = ((ItemTenViewHolder) viewHolder).iv_circle;
                // Only tiles bound through this fallback branch set the circle's visibility.
                if (isShow) {
                    iv02.setVisibility(View.VISIBLE);
                } else {
                    iv02.setVisibility(View.GONE);
                }
            }
    }

    class ItemTenViewHolder extends ViewHolder implements View.OnClickListener {

        private TextView tv_name;
        private DrawCornerView iv;
        private View item_view;
        private ImageView iv_circle;
        private ImageView new_corner;

        public ItemTenViewHolder(View itemView) {
            super(itemView);
            item_view = itemView;
            iv = (DrawCornerView) itemView.findViewById(R.id.item_homepage_iv);
            tv_name = (TextView) itemView.findViewById(R.id.item_homepage_title);
            iv_circle = (ImageView) itemView.findViewById(R.id.iv_circle);
            new_corner = (ImageView) itemView.findViewById(R.id.new_corner);
        }

        @Override
        public void onClick(View v) {
            iv_circle.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.circle_uncheck_focused));
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
        // Stores the value and refreshes all tiles, so the circle changes on every contents-backed
        // tile.
        notifyDataSetChanged();
    }

    public void setFlag(int flag) {
        // Doesn't refresh, and it has effect only while isNeedIf is true.
        this.flag = flag;
    }

    public void setExit(boolean isExit) {
        // Doesn't refresh; the value is read only when holders are created.
        this.isExit = isExit;
    }

    public interface OnContentItemClickListener
    {
        void onContentClick(int position);
    }

    public void setContentListener(OnContentItemClickListener listener)
    {
        this.contentListener=listener;
    }

}
