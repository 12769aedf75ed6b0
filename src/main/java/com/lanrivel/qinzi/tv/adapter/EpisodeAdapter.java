/*
 * Only hosts the click callback used by the per-episode list.
 */
package com.lanrivel.qinzi.tv.adapter;

/**
 * 剧集（按集）列表的点击回调
 */
public class EpisodeAdapter {

    public interface OnContentItemClickListener {
        /**
         * @param position 点击的剧集位置
         */
        void onContentClick(int position);
    }
}
