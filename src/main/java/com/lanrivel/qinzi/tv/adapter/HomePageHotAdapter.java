/*
 * Supplies cards for a TV list row, using one of three data sources: the string list, `contents`
 * or `movieBeanList`. `isMuch` and which of those lists are non-null decide both the item count
 * and what each bind draws. `setAdapter` must run before the notify methods, because they forward
 * to the `GeneralAdapter` it stores. Every bound item container is also collected into a shared
 * list that callers read through `getItem_homepage_viewgroup_hot_movie`. With `isNeedIf` set,
 * positions 4 and 5 get their own ids and focus rules.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyBaseActivity;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.view.RoundImageView3;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;

import java.util.ArrayList;
import java.util.List;

public class HomePageHotAdapter extends OpenPresenter {
	private MyBaseActivity activity;
	private ArrayList<String> list;
	private Context mContext;
	private GeneralAdapter mAdapter;
	/**
	 * Switches count and binding to `contents`, with `movieBeanList` as the next fallback; while
	 * false, the count comes from `list` alone.
	 */
	private boolean isMuch = false;
	private List<ContentBean> contents;
	/**
	 * Holds item containers in first-bind order. The getter returns this same instance, so views
	 * bound later keep appearing in a list a caller already holds.
	 */
	private List<RelativeLayout> item_homepage_viewgroup_hot_movie = new ArrayList<RelativeLayout>();
	private List<ContentBean> movieBeanList;
	private boolean isNeedIf = false;

	public HomePageHotAdapter(Context mContext, ArrayList<String> list) {
		this.activity = (MyBaseActivity) mContext;
		this.list = list;
		this.mContext = mContext;
	}

	public List<RelativeLayout> getItem_homepage_viewgroup_hot_movie() {
		return item_homepage_viewgroup_hot_movie;
	}

	public void setMovieBeanList(List<ContentBean> movieBeanList) {
		this.movieBeanList = movieBeanList;
	}

	public void setContents(List<ContentBean> contents) {
		this.contents = contents;
	}

	public void setMuch(boolean isMuch) {
		this.isMuch = isMuch;
	}

	public void setNeedIf(boolean isNeedIf) {
		this.isNeedIf = isNeedIf;// 少儿首页底部特殊处理
	}

	/**
	 * With `isMuch` off the count is always `list.size()`. With it on, the first non-null of
	 * `contents`, `movieBeanList` and `list` decides; for example `contents` null and
	 * `movieBeanList` holding 6 items gives 6, even if `list` is longer.
	 */
	public int getItemCount() {
		if (!isMuch) {
			return list.size();
		} else {
			if (contents != null)
				return contents.size();
			if (movieBeanList != null)
				return movieBeanList.size();
			return list.size();
		}
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * After forwarding the insert, it reads the row's current selection and sets it again as the
	 * default, so the insert does not move focus. A null `recyclerViewTV` skips this step.
	 */
	public void notifyItemRangeInserted(int positionStart, int itemCount,
			RecyclerViewTV recyclerViewTV) {
		mAdapter.notifyItemRangeInserted(positionStart, itemCount);
		if (recyclerViewTV != null) {
			// 保持当前选中位置
			int selectPostion = recyclerViewTV.getSelectPostion();
			recyclerViewTV.setDefaultSelect(selectPostion);
		}
	}

	public void setAdapter(GeneralAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_hompage_hot_show, parent, false);
		// Scaling happens once per inflated view, not on each bind, so recycled holders are not
		// scaled twice.
		FitViewUtil.scaleContentView((ViewGroup) view
				.findViewById(R.id.item_homepage_viewgroup_hot_movie));
		return new ItemTenViewHolder(view);
	}

	class ItemTenViewHolder extends ViewHolder {
		private TextView tv_name;
		private DrawCornerView iv;
		private RelativeLayout item_view;
		private RoundImageView3 homepage_hot_round_iv;
		private ImageView new_corner;

		public ItemTenViewHolder(View itemView) {
			super(itemView);

			iv = (DrawCornerView) itemView
					.findViewById(R.id.item_homepage_hot_iv);
			tv_name = (TextView) itemView
					.findViewById(R.id.item_homepage_hot_title);
			item_view = (RelativeLayout) itemView
					.findViewById(R.id.item_homepage_viewgroup_hot_movie);
			homepage_hot_round_iv = (RoundImageView3) itemView
					.findViewById(R.id.homepage_hot_round_iv);
			new_corner = (ImageView) itemView.findViewById(R.id.new_corner);

		}
	}

	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		ItemTenViewHolder viewHolder1 = (ItemTenViewHolder) viewHolder;
		// Positions 5 and 4 get fixed ids and point their left and right focus at themselves, so
		// D-pad left from 5 or right from 4 stays on the item. Other positions get the layout id
		// back and no fixed left or right focus.
		if (isNeedIf) {
			// The id and both focus targets are reset first because holders are recycled. A view
			// that last showed position 4 or 5 would otherwise keep that special id and
			// self-pointing focus at its new position.
			viewHolder1.item_view.setId(R.id.item_homepage_viewgroup_hot_movie);
			viewHolder1.item_view.setNextFocusLeftId(View.NO_ID);
			viewHolder1.item_view.setNextFocusRightId(View.NO_ID);
			if (position == 5) {
				// 少儿模块右下角最后一个item设置
				viewHolder1.item_view.setId(R.id.home_cartoon_position5);
				viewHolder1.item_view
						.setNextFocusLeftId(R.id.home_cartoon_position5);
			}
			if (position == 4) {
				// 少儿模块倒数第二个设置
				viewHolder1.item_view.setId(R.id.home_cartoon_position4);
				viewHolder1.item_view
						.setNextFocusRightId(R.id.home_cartoon_position4);
			}
		}
		// Each holder's view is added once, on its first bind.
		if (!item_homepage_viewgroup_hot_movie.contains(viewHolder1.item_view))
			item_homepage_viewgroup_hot_movie.add(viewHolder1.item_view);

		final RoundImageView3 iv2 = viewHolder1.homepage_hot_round_iv;
		final TextView tv_name = viewHolder1.tv_name;
		// `iv` only ever gets the placeholder here; pictures and titles go to `iv2` and `tv_name`.
		viewHolder1.iv.setImageResource(R.mipmap.load_vertical);

		// This branch runs when `isMuch` is off, or when it is on but `contents` is null. If
		// `movieBeanList` has 3 items, position 4 shows the placeholder and an empty title.
		if (!isMuch || contents == null) {
			// Positions beyond movieBeanList show the placeholder image and no title.
			if (movieBeanList != null && movieBeanList.size() > 0
					&& movieBeanList.size() > position) {
				String iamge_pic = movieBeanList.get(position).getLengthImg();
				if (iamge_pic != null) {
					GlideUtil.loadNetPic(activity, null,
							R.mipmap.load_vertical, iamge_pic, iv2, null);
				} else {
					iv2.setImageResource(R.mipmap.load_vertical);
				}

				tv_name.setText(movieBeanList.get(position).getName());
			} else {
				iv2.setImageResource(R.mipmap.load_vertical);
				tv_name.setText("");
			}
		}

		// The `contents` branch sets title and picture only for positions inside `contents`. For
		// example, with `contents` holding 4 items, position 5 gets nothing new from this branch.
		if (isMuch) {
			if (contents != null && contents.size() > 0
					&& contents.size() > position) {

				tv_name.setText(contents.get(position).getName());// 文字切换设置
				final String now_pic = contents.get(position).getLengthImg();// 图片url
				try {
					// 如果出错，就设置默认的图片

					if (now_pic != null) {

						// The tag records the URL this view should show now. If the holder is
						// rebound to another position before an older load finishes, the tag
						// already names the newer URL.
						iv2.setTag(R.id.item_homepage_hot_iv, now_pic);// 记录当前应显示的图片url
						GlideUtil.loadNetPic(activity, null,
								R.mipmap.load_vertical, now_pic, iv2,
								new RequestListener<String, GlideDrawable>() {
									@Override
									public boolean onException(Exception e,
											String model,
											Target<GlideDrawable> target,
											boolean isFirstResource) {
										// Returning `false` leaves failure handling to Glide's
										// normal path for the target.
										return false;
									}

									@Override
									public boolean onResourceReady(
											GlideDrawable resource, String model,
											Target<GlideDrawable> target,
											boolean isFromMemoryCache, boolean isFirstResource) {
										// Every path returns `true`, so Glide never applies the
										// drawable itself; this listener decides. The result is
										// dropped when the URL now at `position` in `contents`
										// differs from the view's tag, which means a stale load.
										// If that lookup throws, for example because `contents`
										// shrank, the image is applied anyway.
										try {
											String now_pic = contents.get(
													position).getLengthImg();
											// 只显示与当前tag一致的图片
											if (now_pic != null
													&& !now_pic.equals(iv2
															.getTag(R.id.item_homepage_hot_iv))) {
												return true;
											}
										} catch (Exception e) {
										}
										// `getCurrent()` is applied rather than `resource` itself.
										iv2.setImageDrawable(resource
												.getCurrent());
										return true;
									}
								});
					} else {
						iv2.setImageResource(R.mipmap.load_vertical);
					}
				} catch (Exception exception) {
					iv2.setImageResource(R.mipmap.load_vertical);
				}
			}
		}
	}
}
