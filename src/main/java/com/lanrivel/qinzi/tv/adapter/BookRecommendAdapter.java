/*
 * Shows a list of BookRecommendBean.BookInfo entries as cover tiles in a TV RecyclerView, loading
 * each entry's picture URL into a NewAnd360CornerView through GlideUtil. setData refills the
 * constructor's list in place. notifyDataSetChanged forwards to the GeneralAdapter from
 * setAdapter, which must run before it.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;

import java.util.List;

public class BookRecommendAdapter extends OpenPresenter{
    private Context context;
    private List<BookRecommendBean.BookInfo> lists;

    public BookRecommendAdapter(Context context, List<BookRecommendBean.BookInfo> lists){
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        // Null counts as zero items; onBindViewHolder and setData still need a real list.
        if (lists == null){
            return 0;
        }
        return lists.size();
    }

    @Override
    public void setAdapter(GeneralAdapter parent) {
        this.mAdapter = parent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares its item layout with BookPrefectureAdapter; the root is scaled before the cover
        // view is looked up.
        View temp_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_recommend, parent, false);
        ViewGroup rl_book_detail_recommend_root = temp_view.findViewById(R.id.rl_book_detail_recommend_root);
        FitViewUtil.scaleContentView(rl_book_detail_recommend_root);
        BookRecommendViewHolder ccvh = new BookRecommendViewHolder(temp_view);
        return ccvh;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        BookRecommendViewHolder bookRecommendViewHolder = (BookRecommendViewHolder)vh;
        // A null picture URL shows the loading placeholder instead of a cover.
        String coverLandpic = lists.get(position).getPictureUrl();
        if (coverLandpic != null) {
            // The cast to Activity needs the adapter to be built with an Activity as its context.
            GlideUtil.loadNetPic((Activity)context,null,R.mipmap.loading_nomal,coverLandpic ,bookRecommendViewHolder.ivBookDetailItem ,null);
        } else {
            bookRecommendViewHolder.ivBookDetailItem.setImageResource(R.mipmap.loading_nomal);
        }

    }

    private GeneralAdapter mAdapter;
    public class BookRecommendViewHolder extends OpenPresenter.ViewHolder{
        public View itemView;
        public NewAnd360CornerView ivBookDetailItem;
        public BookRecommendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.ivBookDetailItem = (NewAnd360CornerView) itemView.findViewById(R.id.iv_book_detail_item);
        }
    }

    /**
     * clear runs before addAll, so passing the adapter's own list leaves it empty. The caller must
     * call notifyDataSetChanged afterwards.
     */
    public void setData(List<BookRecommendBean.BookInfo> bookRecommendBean) {
        lists.clear();
        lists.addAll(bookRecommendBean);
    }

    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }

}
