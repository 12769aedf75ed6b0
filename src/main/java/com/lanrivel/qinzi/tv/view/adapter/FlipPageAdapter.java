/*
 * List adapter over the pages of a digital picture book. Each position is one page, its view shows
 * only the page number out of the total, and getPageItems hands a page's item list to the caller.
 */
package com.lanrivel.qinzi.tv.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.book.NumberBookItemBean;
import com.lanrivel.qinzi.tv.bean.book.NumberBookPagesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字绘本的翻页适配器：每页一个视图，页内的音频项由 getPageItems 取得
 */
public class FlipPageAdapter extends BaseAdapter {

    private Context mContext;
    private List<NumberBookPagesBean> pages;

    public FlipPageAdapter(Context context, List<NumberBookPagesBean> pages, String digitalBookId) {
        this.mContext = context;
        // A null page list becomes an empty one, so getCount returns 0 instead of failing.
        this.pages = pages != null ? pages : new ArrayList<NumberBookPagesBean>();
    }

    /**
     * 第 pageIndex 页的音频项，没有时返回空列表
     */
    public List<NumberBookItemBean> getPageItems(int pageIndex) {
        // pageIndex must lie between 0 and getCount() - 1, because the list lookup throws
        // otherwise.
        List<NumberBookItemBean> items = pages.get(pageIndex).getItem();
        return items != null ? items : new ArrayList<NumberBookItemBean>();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public NumberBookPagesBean getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flip_page, parent, false);
            // Scaling happens only when a row is first inflated, so a recycled view is not scaled
            // again.
            FitViewUtil.scaleView(convertView);
        }
        TextView tvPage = (TextView) convertView.findViewById(R.id.item_flip_page_tv_num);
        // 页码从 1 开始显示
        tvPage.setText((position + 1) + "/" + pages.size());
        return convertView;
    }
}
