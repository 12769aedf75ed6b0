/*
 * Only hosts the click callback used by the per-issue list.
 */
package com.lanrivel.qinzi.tv.adapter;

/**
 * 分期（按期）列表的点击回调
 */
public class Episode02Adapter {

    public interface OnContentItem02ClickListener {
        /**
         * @param position 点击的分期位置
         */
        void onContent02Click(int position);
    }
}
