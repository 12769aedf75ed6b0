/*
 * Abstract source of list items: subclasses give the item count and create and bind holders,
 * optionally with several view types. GeneralAdapter wraps it and calls setAdapter once, which
 * does nothing here.
 */
package com.open.tvwidget.leanback.mode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.open.tvwidget.leanback.adapter.GeneralAdapter;

/**
 * 列表数据的Presenter：负责条目数量、类型、创建和绑定，由GeneralAdapter包装后交给RecyclerViewTV
 */
public abstract class OpenPresenter {

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        // A single view type unless overridden.
        return 0;
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    /**
     * GeneralAdapter创建时回调，子类保存它以便刷新数据
     */
    public void setAdapter(GeneralAdapter adapter) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same object as itemView, exposed under a shorter name.
         */
        public final View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }

        /**
         * false 时该条目不被回收复用（例如含有播放器的条目）
         */
        public void setRecycle(boolean recycle) {
            // Forwards straight to setIsRecyclable.
            setIsRecyclable(recycle);
        }
    }
}
