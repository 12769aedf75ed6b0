/*
 * Supplies poster-and-name rows to an OpenPresenter-based list: each VideoListBean becomes one row
 * showing its name and a poster loaded through GlideUtil. Every row has view type 0, so each
 * holder made here is a VideoViewHolder, and the cast in onBindViewHolder holds for every bound
 * row.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.VideoListBean;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;

import java.util.List;

/**
 * 视频列表：海报和名称
 */
public class VideoListAdapter extends OpenPresenter {

    private GeneralAdapter mAdapter;
    private Activity mActivity;
    private List<VideoListBean> items;

    public VideoListAdapter(Activity activity, List<VideoListBean> items) {
        this.mActivity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means any recycled holder can serve any position.
        return 0;
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        FitViewUtil.scaleView(view);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        VideoListBean bean = items.get(position);
        holder.tv_name.setText(bean.getName());
        // The CDN image wins when it is set and the plain image is the fallback. When both are
        // empty, no load is started.
        String picUrl = !TextUtils.isEmpty(bean.getCdnLengthImg()) ? bean.getCdnLengthImg() : bean.getLengthImg();
        // The placeholder is set before any load, so a recycled row never keeps the previous
        // video's poster. It stays as the final image when there is no URL.
        holder.iv_pic.setImageResource(R.mipmap.loading_nomal);
        if (!TextUtils.isEmpty(picUrl)) {
            // The load is tied to the Activity given to the constructor and falls back to the same
            // placeholder image.
            GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_nomal, picUrl, holder.iv_pic, null);
        }
    }

    class VideoViewHolder extends ViewHolder {
        ImageView iv_pic;
        TextView tv_name;

        public VideoViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.item_video_list_iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.item_video_list_tv_name);
        }
    }
}
