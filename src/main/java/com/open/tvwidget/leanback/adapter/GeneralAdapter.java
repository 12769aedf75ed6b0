/*
 * RecyclerView adapter that forwards count, view type, creation and binding to one OpenPresenter
 * and hands itself to that presenter when constructed. Item ids are positions, and an optional
 * flag marks every created holder as not recyclable.
 */
package com.open.tvwidget.leanback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.open.tvwidget.leanback.mode.OpenPresenter;

/**
 * 把OpenPresenter包装成RecyclerView.Adapter
 */
public class GeneralAdapter extends RecyclerView.Adapter<OpenPresenter.ViewHolder> {

    private OpenPresenter mPresenter;
    private boolean mIsRecyclable = true;

    public GeneralAdapter(OpenPresenter presenter) {
        this.mPresenter = presenter;
        // The presenter must be non-null; it receives this adapter before any item is created.
        mPresenter.setAdapter(this);
    }

    /**
     * @param isRecyclable false 时创建的条目都不被回收复用
     */
    public GeneralAdapter(OpenPresenter presenter, boolean isRecyclable) {
        this(presenter);
        this.mIsRecyclable = isRecyclable;
    }

    public OpenPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public OpenPresenter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OpenPresenter.ViewHolder viewHolder = mPresenter.onCreateViewHolder(parent, viewType);
        // This only turns recycling off; the default of true leaves RecyclerView's normal reuse in
        // place.
        if (!mIsRecyclable) {
            viewHolder.setIsRecyclable(false);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OpenPresenter.ViewHolder holder, int position) {
        mPresenter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mPresenter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items move.
        return position;
    }

    @Override
    public int getItemCount() {
        return mPresenter.getItemCount();
    }
}
