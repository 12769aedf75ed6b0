/*
 * Shows recommended items, each with an image and a name, in a fixed row of five slots filled from
 * the constructor's list. Slots past the end of the list are not bound. The notify methods and
 * `setShow` forward to the `GeneralAdapter` from `setAdapter`, so it must be set first. The row
 * passed to the constructor is used to restore the selected position after inserts.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;

import java.util.List;

public class LearningRecommendAdapter extends OpenPresenter {
	private MyBaseActivity activity;
	private List<SubColumnsEntitty.DataBeanXX.RecommendBean> list;
	private Context mContext;
	private GeneralAdapter mAdapter;
	private RecyclerViewTV recyclerViewTV;
	private boolean isShow;

	private OnContentItemClickListener contentListener;

	public LearningRecommendAdapter(Context mContext, List<SubColumnsEntitty.DataBeanXX.RecommendBean> list,
			RecyclerViewTV recyclerViewTV) {
		this.activity = (MyBaseActivity) mContext;
		this.list = list;
		this.mContext = mContext;
		this.recyclerViewTV = recyclerViewTV;
	}

	/**
	 * The count is always 5, whatever the list size. With 3 items, slots 3 and 4 still exist, but
	 * `onBindViewHolder` returns early for them.
	 */
	public int getItemCount() {
		return 5;

	}

	public int getItemViewType(int position) {
		return 0;
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * There is no null check on `recyclerViewTV`, so the constructor must receive a non-null row
	 * before any insert is notified.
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
				R.layout.item_hompage_show, parent, false);
		FitViewUtil.scaleContentView((ViewGroup) view
				.findViewById(R.id.item_homepage_viewgroup_movie));
		return new ItemTenViewHolder(view);
	}

	class ItemTenViewHolder extends ViewHolder implements
			View.OnClickListener {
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
			iv_circle.setImageDrawable(mContext.getResources().getDrawable(
					R.mipmap.circle_uncheck_focused));
		}
	}

	public void setContentListener(
			OnContentItemClickListener contentListener) {
		this.contentListener = contentListener;
	}

	public interface OnContentItemClickListener {
		public void onContentClick(int position);

	}

	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		// This guard also covers a null list. An early-returning slot keeps whatever an earlier
		// bind or the layout left in it.
		if (list == null || list.size() <= position) {
			return;
		}
		ItemTenViewHolder viewHolder1 = (ItemTenViewHolder) viewHolder;
		final DrawCornerView iv = viewHolder1.iv;
		final TextView tv_name = viewHolder1.tv_name;
		// A gradient from `Utils` is set as the title background on every bind.
		tv_name.setBackgroundDrawable(Utils.getGradientDrawable(mContext));
		// `iv` is reset to the placeholder before the network load, so a recycled view never
		// briefly shows its previous item's picture.
		viewHolder1.iv.setImageResource(R.mipmap.load_vertical);

		if (list != null && list.size() > 0) {
			final String pre_pic = list.get(position).getWangxiangImageURL();;
			if (pre_pic != null) {
				GlideUtil.loadNetPic(activity, null, R.mipmap.load_vertical,
						pre_pic, iv, null);
			} else {
				String CdnImageURL = list.get(position).getWangxiangImageURL();
				if (CdnImageURL != null) {
					GlideUtil.loadNetPic(activity, null, R.mipmap.load_vertical,
							CdnImageURL, iv, null);
				} else {
					iv.setImageResource(R.mipmap.load_vertical);
				}

			}

			// The title is set only for a non-null name; otherwise a recycled view keeps its
			// previous text.
			if (list.get(position).getName() != null)
				tv_name.setText(list.get(position).getName());// 文字切换设置
		}

	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * Storing the flag also refreshes the whole row through `mAdapter`.
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
		notifyDataSetChanged();
	}

}
