/*
 * Shows one text label per string in `list`, with no images. `setAdapter` must be called before
 * the notify methods, since they forward to the stored `GeneralAdapter`. After an insert, the row
 * passed to the constructor gets its current selection set again as the default.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

import java.util.ArrayList;

public class LiveBraocatAdapter extends OpenPresenter {
	private ArrayList<String> list;
	private Context mContext;
	private GeneralAdapter mAdapter;
	private RecyclerViewTV recyclerViewTV;

	public LiveBraocatAdapter(Context mContext, ArrayList<String> list,
			RecyclerViewTV recyclerViewTV) {
		this.list = list;
		this.mContext = mContext;
		this.recyclerViewTV = recyclerViewTV;
	}

	/**
	 * The count always follows `list`, so the list must be non-null when the row asks for its
	 * size.
	 */
	public int getItemCount() {
		return list.size();
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Re-reads the selected position after the insert and applies it again, so focus stays where
	 * it was. `recyclerViewTV` is not null-checked here.
	 */
	public void notifyItemRangeInserted(int positionStart, int itemCount) {
		mAdapter.notifyItemRangeInserted(positionStart, itemCount);
		// 保持当前选中位置
		int selectPostion = recyclerViewTV.getSelectPostion();
		recyclerViewTV.setDefaultSelect(selectPostion);
	}

	public void setAdapter(GeneralAdapter adapter) {
		mAdapter = adapter;
	}

	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_live_broadcast_show, parent, false);
		// Scaling runs once per created view, not on every bind.
		FitViewUtil.scaleContentView((ViewGroup) view
				.findViewById(R.id.item_live_broadcast_rliv));
		return new ItemTenViewHolder(view);
	}

	class ItemTenViewHolder extends ViewHolder {
		private TextView tv_name;
		private View item_view;

		public ItemTenViewHolder(View itemView) {
			super(itemView);
			item_view = itemView;

			tv_name = (TextView) itemView.findViewById(R.id.item_live_broadcast_title);
		}
	}

	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		ItemTenViewHolder viewHolder1 = (ItemTenViewHolder) viewHolder;
		final TextView tv_name = viewHolder1.tv_name;
		// `position` indexes `list` directly, so binding relies on the count matching the list.
		tv_name.setText(list.get(position));
	}

}
