/*
 * Fills a fixed block of ten poster tiles from a list of ShowBean.DataBean, showing each item's
 * long image and name and leaving tiles past the end of the list blank. A flag value set by the
 * caller gives chosen positions fixed view ids and points their left or right focus at themselves,
 * so D-pad presses there keep focus in place. The GeneralAdapter must be supplied through
 * setAdapter before any notify call or setShow, because those forward to it.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ShowBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;

import java.util.List;

public class BlockBodyAdapter extends OpenPresenter {
    private int flag = 0;
    private Context mContext;
    private GeneralAdapter mAdapter;
    private Activity activity;
    private boolean isShow;
    private OnContentItemClickListener contentListener;
    private List<ShowBean.DataBean> list;
    private RecyclerViewTV recyclerViewTV;


    /**
     * The context must be an Activity or the cast throws. The list and recycler are kept by
     * reference, so later edits to the list appear after the next refresh.
     */
    public BlockBodyAdapter(Context mContext, List<ShowBean.DataBean> list, RecyclerViewTV recyclerViewTV) {
        this.activity = (Activity) mContext;
        this.list = list;
        this.mContext = mContext;
        this.recyclerViewTV = recyclerViewTV;
    }

    @Override
    public int getItemCount() {
        // The tile count is fixed at ten whatever the list size. With six items, positions 6 to 9
        // go through the blank branch at the end of onBindViewHolder.
        return 10;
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
        // Sets the current selection again as the default selection so focus stays put after the
        // insert.
        recyclerViewTV.setDefaultSelect(selectPostion);
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hompage_show, parent, false);
        ViewGroup view_frameLayout = (ViewGroup) view.findViewById(R.id.item_homepage_viewgroup_movie);
        FitViewUtil.scaleContentView(view_frameLayout);
        return new ItemTenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        ItemTenViewHolder viewHolder1 = (ItemTenViewHolder) viewHolder;
        // Ids and focus targets are reset first because holders are recycled. Without the reset, a
        // view bound as tile 0 under flag 1 would keep home_movie_position1 when rebound to
        // another position.
        viewHolder1.item_view.setId(View.NO_ID);
        viewHolder1.item_view.setNextFocusLeftId(View.NO_ID);
        viewHolder1.item_view.setNextFocusRightId(View.NO_ID);
        // Under flag 1, tiles 0 and 5 each get an id that their own left-focus target also uses,
        // so pressing left on them keeps focus where it is. Tile 4 does the same for right.
        if (flag == 1) {
            if (position == 0) {
                viewHolder1.item_view.setId(R.id.home_movie_position1);
                viewHolder1.item_view.setNextFocusLeftId(R.id.home_movie_position1);
            }
            if (position == 5) {
                viewHolder1.item_view.setId(R.id.home_movie_position5);
                viewHolder1.item_view.setNextFocusLeftId(R.id.home_movie_position5);
            }
            if (position == 4) {
                viewHolder1.item_view.setId(R.id.home_cartoon_position1);
                viewHolder1.item_view.setNextFocusRightId(R.id.home_cartoon_position1);
            }
        }
        // Flag 2 repeats this with the activity ids at tiles 0 and 5 and a different id at tile 4.
        // Any other value, including the default 0, leaves every tile with no id and the default
        // focus search.
        if (flag == 2) {
            if (position == 0) {
                viewHolder1.item_view.setId(R.id.home_activity_position1);
                viewHolder1.item_view.setNextFocusLeftId(R.id.home_activity_position1);
            }
            if (position == 5) {
                viewHolder1.item_view.setId(R.id.home_activity_position5);
                viewHolder1.item_view.setNextFocusLeftId(R.id.home_activity_position5);
            }
            if (position == 4) {
                viewHolder1.item_view.setId(R.id.home_cartoon_position5);
                viewHolder1.item_view.setNextFocusRightId(R.id.home_cartoon_position5);
            }
        }
        if (list.size() > position) {
            // 这里获取drawcornerview
            DrawCornerView iv = viewHolder1.iv;
            TextView tv_name = viewHolder1.tv_name;
            // The gradient and the placeholder are set on every bind, before the network load, so
            // a recycled tile shows the placeholder instead of its previous poster while the new
            // image loads.
            tv_name.setBackgroundDrawable(Utils.getGradientDrawable(mContext));
            viewHolder1.iv.setImageResource(R.mipmap.load_vertical);
            if (list != null && list.size() > 0) {
                String lengthImgUrl = list.get(position).getLengthImg();
                // Only null skips the load and keeps the placeholder; an empty string still
                // reaches GlideUtil.
                if (lengthImgUrl != null) {
                    GlideUtil.loadNetPic(activity, null, R.mipmap.load_vertical, lengthImgUrl, iv, null);
                }
                if (!TextUtils.isEmpty(list.get(position).getName())) {
                    tv_name.setText(list.get(position).getName());
                } else {
                    // The title is cleared explicitly so a recycled tile doesn't keep the previous
                    // name.
                    tv_name.setText("");
                }
            }
        } else {
            // Tiles past the end of the list lose both image and text.
            viewHolder1.iv.setImageDrawable(null);
            viewHolder1.tv_name.setText("");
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
            // Switches the circle indicator to the unchecked-focused picture.
            iv_circle.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.circle_uncheck_focused));
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Stores the value and refreshes every tile through the GeneralAdapter, so setAdapter must
     * have run first.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Doesn't refresh; the new flag applies when tiles are next bound.
     */
    public void setFlag(int flag) {
        this.flag = flag;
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
