/*
 * Fills a fixed grid of seven tiles. Each tile's local drawable comes from the `images`
 * resource-id list, optionally replaced by a network image, and it can carry a corner badge. Both
 * network lists come from `setImageUrls`. Every path, including the error fallback, reads
 * `images.get(position)`, so `images` needs at least seven entries. Notify calls forward to the
 * `GeneralAdapter` given to `setAdapter`.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.view.DrawCornerView;

import java.util.ArrayList;

public class Learning_Small_Adapter extends OpenPresenter {
	private MyBaseActivity activity;

	private Context mContext;
	/**
	 * Holds resource ids indexed by position. They serve as the shown image when no URL is given
	 * and as the default passed with a network load.
	 */
	private ArrayList<Integer> images = new ArrayList<Integer>();
	private GeneralAdapter mAdapter;
	private ArrayList<String> imageUrls;
	private ArrayList<String> imageCorners;

	public Learning_Small_Adapter(Context mContext,
			ArrayList<Integer> images) {
		this.activity = (MyBaseActivity) mContext;
		this.mContext = mContext;
		this.images = images;
	}

	public int getItemCount() {
		// The count is fixed at seven, whatever the lengths of `images`, `imageUrls` or
		// `imageCorners`.
		return 7;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	public void notifyItemRangeInserted(int positionStart, int itemCount) {
		mAdapter.notifyItemRangeInserted(positionStart, itemCount);
	}

	public void setAdapter(GeneralAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * Both lists are read by the same position as `images`. Either one may be null, and a null or
	 * empty list means that kind of network image is skipped.
	 */
	public void setImageUrls(ArrayList<String> imageUrls,
			ArrayList<String> imageCorners) {
		this.imageUrls = imageUrls;
		this.imageCorners = imageCorners;
	}

	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_learning_grade_show, parent, false);
		FitViewUtil.scaleContentView((ViewGroup) view
				.findViewById(R.id.item_learning_small_viewgroup_movie));
		return new ItemTenViewHolder(view);
	}

	class ItemTenViewHolder extends ViewHolder {
		private TextView tv_name;
		private DrawCornerView iv;
		private View item_view;
		private ImageView iv_corner;

		public ItemTenViewHolder(View itemView) {
			super(itemView);
			item_view = itemView;
			iv = (DrawCornerView) itemView
					.findViewById(R.id.item_learning_small_iv);
			iv_corner = (ImageView) itemView.findViewById(R.id.iv_corner);
		}
	}

	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		ItemTenViewHolder viewHolder1 = (ItemTenViewHolder) viewHolder;
		final DrawCornerView iv = viewHolder1.iv;
		// The try also covers short lists. If `imageUrls` has 5 entries, position 6 throws on
		// `get`, and the catch shows the local drawable instead.
		try {
			if (imageUrls != null && imageUrls.size() > 0) {
				String url = imageUrls.get(position);
				if (!TextUtils.isEmpty(url)) {
					// The tile's own resource id is passed as the default for its network load.
					loadColumnLogo(images.get(position), url, iv);
				} else {
					iv.setImageDrawable(mContext.getResources()
							.getDrawable(images.get(position)));
				}
			} else {
				iv.setImageDrawable(mContext.getResources().getDrawable(
						images.get(position)));
			}
			// Only an empty or absent corner URL skips the badge. This method never sets the badge
			// back to hidden.
			if (imageCorners != null && imageCorners.size() > 0) {
				String url = imageCorners.get(position);
				if (!TextUtils.isEmpty(url)) {
					viewHolder1.iv_corner.setVisibility(View.VISIBLE);
					loadColumnLogo(R.mipmap.recommend, url,
							viewHolder1.iv_corner);
				}
			}
		} catch (Exception e) {
			iv.setImageDrawable(mContext.getResources().getDrawable(
					images.get(position)));
		}

	}

	/**
	 * Used for both tile images and badges; `defaultId` goes to `GlideUtil` along with the URL and
	 * target view.
	 */
	private void loadColumnLogo(int defaultId, String url, ImageView iv) {
		GlideUtil.loadNetPic(activity, null, defaultId, url, iv, null);
	}
}
