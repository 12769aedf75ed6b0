/*
 * Binds a list of WaterFall rows to a TV RecyclerView. Each row's type picks a layout in
 * onCreateViewHolder, and setData fills that layout's tiles from the row's Water entries, one
 * Water per child of waterfall_rl starting at child 1. Row and tile data are stored on each tile
 * as view tags. Each tile forwards clicks to afterClick on whichever of the three host activities
 * was passed in, and that handler receives the tagged tile. Refreshes go through the
 * GeneralAdapter handed over by setAdapter, which must be set before any notify, setChannels or
 * setVideos call.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.LivePlayBean;
import com.lanrivel.qinzi.tv.bean.VideosBean;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.ui.activity.WaterFallColumnActivity;
import com.lanrivel.qinzi.tv.ui.activity.WaterFallFamilyActivity;
import com.lanrivel.qinzi.tv.ui.activity.WaterFallMainActivity;
import com.lanrivel.qinzi.tv.utils.PlayerScaleUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.tvplayer.widget.TvVideoPlayerSimple;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.open.tvwidget.view.DrawCornerView;
import com.open.tvwidget.view.ReflectItemView;
import com.open.tvwidget.view.RoundView;

import java.util.ArrayList;
import java.util.List;

public class WatereFallAdapter extends OpenPresenter {
    public static final int HEADER_GOODCHOICE = 1;
    public static final int HEADER_COMMON = 2;

    /**
     * Row type codes as returned by getItemViewType. Some share a value with a TEMPLATE_ constant
     * below: ADS_TYPE and TEMPLATE_1 are both 3, and PARENT_CHILD_TYPE and TEMPLATE_HOME_HEAD_11
     * are both 15, so rows carrying either code get the same layout.
     */
    public static final int VIDEO_DETAIL_TYPE = 1;
    public static final int SECTIONS_TYPE = 2;
    public static final int ADS_TYPE = 3;
    public static final int LEARN_SORT_TYPE = 4;
    public static final int ACTIVITY_TYPE = 5;
    public static final int PERSON_CENTER_TYPE = 6;
    public static final int MY_WALLET_TYPE = 7;
    public static final int MY_SIGN_TYPE = 8;
    public static final int CHANGE_SCORE_TYPE = 9;
    public static final int FULL_PIC_TYPE = 10;
    public static final int ACTIVITY_DETAIL_TYPE = 11;
    public static final int SORT_TYPE = 12;
    public static final int CHILD_MOVIE_TYPE = 13;
    public static final int LIST_TYPE = 14;
    public static final int PARENT_CHILD_TYPE = 15;//亲子标签的模板
    public static final int TEMPLATE_12 = 16;
    public static final int TEMPLATE_5_3 = 17;
    public static final int TEMPLATE_8_3 = 18;
    public static final int TEMPLATE_10_1 = 19;//10-1模板

    /**
     * onCreateViewHolder has its own case for every value from 3 to 19. Any other value, such as 1
     * or 2, falls through to the default item_waterfall_01 layout.
     */
    public static final int TEMPLATE_1 = 3;
    public static final int TEMPLATE_2 = 4;
    public static final int TEMPLATE_3 = 5;
    public static final int TEMPLATE_4 = 6;
    public static final int TEMPLATE_5_1 = 7;
    public static final int TEMPLATE_5_2 = 8;
    public static final int TEMPLATE_6 = 9;
    public static final int TEMPLATE_7 = 10;
    public static final int TEMPLATE_8_1 = 11;
    public static final int TEMPLATE_8_2 = 12;
    public static final int TEMPLATE_9 = 13;
    public static final int TEMPLATE_10 = 14;
    public static final int TEMPLATE_HOME_HEAD_11 = 15;
    /**
     * The constructor replaces this empty list with the caller's list by reference. Later changes
     * the caller makes to that list are picked up by getItemCount and binding after a notify call.
     */
    private ArrayList<WaterFall> mWaterFalls = new ArrayList<>();//内容模块
    /**
     * Null until setAdapter runs. Every notify method here dereferences it.
     */
    private GeneralAdapter mAdapter;
    /**
     * Set only in onCreateViewHolder, and true only while a TEMPLATE_10_1 holder is being built.
     */
    private boolean isPlayerItem = false;
    private int isShowFlag = 0;
    /**
     * Placeholder image resource for the next Glide load. setData recomputes it per tile before
     * each load, so a value left over from another row is not used.
     */
    private int pic;
    /**
     * The constructor sets at most one of these three, depending on the Activity's class. If the
     * Activity is of another class, all three stay null, images are not loaded and clicks do
     * nothing. Every use checks each of them for null.
     */
    private WaterFallMainActivity wallActivity;
    private WaterFallFamilyActivity fallFamilyActivity;
    private WaterFallColumnActivity fallColumnActivity;
    /**
     * Shared by every tile of every row. The constructor receives it and ContentViewHolder
     * attaches it.
     */
    private View.OnFocusChangeListener onFocusChangeListener;
    private Context _context;
    /**
     * Only the source URL of the first entry is read, for the player tile of row 0.
     */
    private List<VideosBean> videosBeans;

    /**
     * Keeps the activity both as a plain Context, which is used for the TextView gradient, and as
     * a typed reference when it matches one of the three known activity classes.
     */
    public WatereFallAdapter(Activity mContext, ArrayList<WaterFall> mWaterFalls, View.OnFocusChangeListener onFocusChangeListener, int next_focus_id) {
        _context = mContext;
        this.mWaterFalls = mWaterFalls;
        if (mContext instanceof WaterFallMainActivity) {
            this.wallActivity = (WaterFallMainActivity) mContext;
        } else if (mContext instanceof WaterFallFamilyActivity) {
            this.fallFamilyActivity = (WaterFallFamilyActivity) mContext;
        } else if (mContext instanceof WaterFallColumnActivity) {
            this.fallColumnActivity = (WaterFallColumnActivity) mContext;
        }
        this.onFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public int getItemCount() {
        return mWaterFalls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row's WaterFall type doubles as its view type, so rows sharing a type share recycled
        // holders. An out-of-range position throws from ArrayList.get.
        return mWaterFalls.get(position).getType();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 调用此方法来刷新RecyclerView的数据
     *
     * @param positionStart
     * @param itemCount
     */
    public void notifyItemRangeInserted(int positionStart, int itemCount, RecyclerViewTV water_fall_rv, View focus_view) {
        // After notifying the insertion, restores the default selection from the tags that setData
        // or haveNoData put on the focused tile.
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        // If focus_view is null, lacks either position tag, or has a parent that is not a
        // ViewGroup, the exception is swallowed. The insertion still applies but no default
        // selection is set.
        try {
            ViewParent parent = focus_view.getParent();
            ViewGroup item_vg_vg = (ViewGroup) parent;
            int item_pos = (int) focus_view.getTag(R.id.waterfall_pos_tag_id);
            int item_view_pos = (int) focus_view.getTag(R.id.waterfall_pos_vg_tag_id);
            // The restored selection is the row index, the tile's index inside waterfall_rl, and
            // the id of that waterfall_rl. For example, a tile tagged with row 2 and child 3
            // reselects child 3 of row 2.
            water_fall_rv.setDefaultSelect(item_pos, item_view_pos, item_vg_vg.getId());
        } catch (Exception e) {
        }
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        // Stores the adapter that every notify method in this class forwards to.
        mAdapter = adapter;
    }

    private ArrayList<LivePlayBean.DataBean.ChannelsBean> channels;

    /**
     * Stores the list and rebinds all rows, so setAdapter must have run first.
     */
    public void setChannels(ArrayList<LivePlayBean.DataBean.ChannelsBean> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows, so the first row's player tile can pick up the new first source URL.
     * setAdapter must have run first.
     */
    public void setVideos(List<VideosBean> videos) {
        this.videosBeans = videos;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout and default placeholder by view type. For example, type 7
        // (TEMPLATE_5_1) inflates item_waterfall_05_1 with load_vertical, and type 2 falls back to
        // item_waterfall_01 with load_horizontal.
        int layoutId;
        // isShowFlag and pic are fields of the whole adapter, not of the holder. setData sets them
        // again from each row's own type before setData and haveData read them at bind time.
        isShowFlag = viewType;
        // Reset on every call so a previously built TEMPLATE_10_1 holder does not mark this one as
        // a player holder.
        isPlayerItem = false;
        switch (viewType) {
            case TEMPLATE_1:
                layoutId = R.layout.item_waterfall_01;
                this.pic = R.mipmap.load_horizontal;
                break;
            case TEMPLATE_2:
                layoutId = R.layout.item_waterfall_02;
                this.pic = R.mipmap.load_horizontal;
                break;
            case TEMPLATE_3:
                layoutId = R.layout.item_waterfall_03;
                this.pic = R.mipmap.load_horizontal;
                break;
            case TEMPLATE_4:
                layoutId = R.layout.item_waterfall_04;
                this.pic = R.mipmap.load_horizontal;
                break;
            case TEMPLATE_5_1:
                layoutId = R.layout.item_waterfall_05_1;
                this.pic = R.mipmap.load_vertical;
                break;
            case TEMPLATE_5_2:
                layoutId = R.layout.item_waterfall_05_2;
                this.pic = R.mipmap.load_horizontal;
                break;
            case TEMPLATE_6:
                layoutId = R.layout.item_waterfall_06;
                this.pic = R.mipmap.load_horizontal;
                break;
            case TEMPLATE_7:
                layoutId = R.layout.item_waterfall_07;
                this.pic = R.mipmap.load_horizontal;
                break;
            case TEMPLATE_8_1:
                layoutId = R.layout.item_waterfall_08_1;
                this.pic = R.mipmap.load_horizontal;
                break;
            // TEMPLATE_8_2 and TEMPLATE_9 leave pic unchanged here because their tiles mix shapes,
            // and setData chooses the placeholder per tile instead.
            case TEMPLATE_8_2:
                layoutId = R.layout.item_waterfall_08_2;
                break;
            case TEMPLATE_9:
                layoutId = R.layout.item_waterfall_09;
                break;
            case TEMPLATE_10:
                layoutId = R.layout.item_waterfall_10;
                this.pic = R.mipmap.load_vertical;
                break;
            case PARENT_CHILD_TYPE:
                layoutId = R.layout.item_waterfall_11;
                this.pic = R.mipmap.load_vertical;
                break;
            case TEMPLATE_12:
                layoutId = R.layout.item_waterfall_12;
                this.pic = R.mipmap.load_vertical;
                break;
            case TEMPLATE_5_3:
                layoutId = R.layout.item_waterfall_05_3;
                this.pic = R.mipmap.load_horizontal;
                break;
            case TEMPLATE_8_3:
                layoutId = R.layout.item_waterfall_08_3;
                this.pic = R.mipmap.load_horizontal;
                break;
            // The only type that sets isPlayerItem, which turns off recycling for its holder
            // further down.
            case TEMPLATE_10_1:
                layoutId = R.layout.item_waterfall_10_1;
                this.pic = R.mipmap.load_vertical;
                isPlayerItem = true;
                break;
            default:
                layoutId = R.layout.item_waterfall_01;
                this.pic = R.mipmap.load_horizontal;
                break;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Scales the inflated waterfall_rl before the holder is created, so the holder's listeners
        // attach to the already scaled children.
        FitViewUtil.scaleContentView((ViewGroup) v.findViewById(R.id.waterfall_rl));
        ContentViewHolder vh = new ContentViewHolder(v);
        // Passes false to setRecycle for TEMPLATE_10_1 holders and true for all other types.
        vh.setRecycle(!isPlayerItem);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        // Every holder made by onCreateViewHolder is a ContentViewHolder, so this check passes for
        // all of them.
        if (vh instanceof ContentViewHolder) {
            setContentData((ContentViewHolder) vh, position);
        }
    }

    /**
     * 设置 up focus的 id
     */
    private void setNextFocusUpId(ViewHolder vh, int next_focus_id) {
        // Points the up-focus of the first tiles in waterfall_rl at next_focus_id. The number of
        // tiles depends on the layout: all children for TEMPLATE_1 to TEMPLATE_5_1, the first 3
        // for TEMPLATE_5_2, 6, 7 and 8_2, the first 4 for TEMPLATE_8_1 and 9, the first 5 for
        // TEMPLATE_10, and all children otherwise.
        if (vh instanceof ContentViewHolder) {
            ViewGroup waterfall_rl = ((ContentViewHolder) vh).waterfall_rl;
            if (waterfall_rl != null) {
                // The count comes from the type of row 0, not the holder's own row, and it needs
                // at least one row in mWaterFalls or get(0) throws.
                switch (getItemViewType(0)) {
                    case TEMPLATE_1:
                    case TEMPLATE_2:
                    case TEMPLATE_3:
                    case TEMPLATE_4:
                    case TEMPLATE_5_1:
                        for (int i = 0; i < waterfall_rl.getChildCount(); i++) {
                            waterfall_rl.getChildAt(i).setNextFocusUpId(next_focus_id);
                        }
                        break;
                    case TEMPLATE_5_2:
                    case TEMPLATE_6:
                    case TEMPLATE_7:
                    case TEMPLATE_8_2:
                        for (int i = 0; i < waterfall_rl.getChildCount(); i++) {
                            if (i < 3)
                                waterfall_rl.getChildAt(i).setNextFocusUpId(next_focus_id);
                        }
                        break;
                    case TEMPLATE_8_1:
                    case TEMPLATE_9:
                        for (int i = 0; i < waterfall_rl.getChildCount(); i++) {
                            if (i < 4)
                                waterfall_rl.getChildAt(i).setNextFocusUpId(next_focus_id);
                        }
                        break;
                    case TEMPLATE_10:
                        for (int i = 0; i < waterfall_rl.getChildCount(); i++) {
                            if (i < 5)
                                waterfall_rl.getChildAt(i).setNextFocusUpId(next_focus_id);
                        }
                        break;
                    default:
                        if (waterfall_rl != null) {
                            for (int i = 0; i < waterfall_rl.getChildCount(); i++) {
                                waterfall_rl.getChildAt(i).setNextFocusUpId(next_focus_id);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 配置数据
     *
     * @param vh
     * @param position
     */
    private void setContentData(ContentViewHolder vh, int position) {
        // Positions past the end of the list leave the holder's views as they were.
        if (mWaterFalls != null && mWaterFalls.size() > position) {
            WaterFall waterFall = mWaterFalls.get(position);
            TextView waterfall_tv = null;
            // waterfall_tv is found by id as a plain View. If it is not a TextView, it is treated
            // as absent and no title is set.
            if (vh.waterfall_tv instanceof TextView) {
                waterfall_tv = (TextView) vh.waterfall_tv;
            }
            ViewGroup waterfall_rl = vh.waterfall_rl;
            setData(waterFall, waterfall_tv, waterfall_rl, position);
        }
    }

    /**
     * Fills one row. A null row or a row with no waters goes to haveNoData. Otherwise the title
     * and container are shown, and each tile from child 1 on is bound to waters[pos - 1] or
     * hidden.
     */
    private void setData(WaterFall waterFall, TextView waterfall_tv, ViewGroup waterfall_rl, int posHor) {
        if (waterFall == null) {
            haveNoData(waterfall_tv, waterfall_rl, posHor);
            return;
        }
        if (waterfall_tv != null && waterFall.getName() != null) {
            waterfall_tv.setText(waterFall.getName());
        }
        ArrayList<WaterFall.Water> waters = waterFall.getWaters();
        // Both the name and the type are copied to shared fields. TemplateName is then written
        // onto each tile's tag, and isShowFlag is read by haveData and the placeholder choice.
        TemplateName = waterFall.getName();
        isShowFlag = waterFall.getType();
        if (waters == null || waters.size() == 0) {
            haveNoData(waterfall_tv, waterfall_rl, posHor);
        } else {
            haveData(waterfall_tv, waterfall_rl);
            if (waterfall_rl != null) {
                // Child 0 of waterfall_rl is skipped and keeps whatever it had. For example, with
                // 6 children and 3 waters, children 1 to 3 get waters 0 to 2, and children 4 and 5
                // are hidden.
                for (int pos = 1; pos < waterfall_rl.getChildCount(); pos++) {
                    // Visibility is restored first because a recycled holder may have hidden this
                    // child for a shorter row.
                    waterfall_rl.getChildAt(pos).setVisibility(View.VISIBLE);
                    if (waters.size() > pos - 1) {
                        WaterFall.Water water = waters.get(pos - 1);
                        if (waterfall_rl.getChildAt(pos) instanceof ReflectItemView) {
                            ReflectItemView reflectItemView = (ReflectItemView) waterfall_rl.getChildAt(pos);
                            // Only the first tile of row 0, and only in WaterFallMainActivity,
                            // gets the URL of the first entry in videosBeans and starts playback
                            // through PlayerScaleUtil. If the tile's child 0 is not a
                            // TvVideoPlayerSimple, playback is skipped and the tile is bound like
                            // the others.
                            if (posHor == 0 && pos == 1) {
                                if (wallActivity != null) {
                                    if (videosBeans != null && videosBeans.size() > 0) {
                                        String cosSourceUrl = videosBeans.get(0).getSourceUrl();
                                        if (!TextUtils.isEmpty(cosSourceUrl)) {
                                            // The URL tag is set before the player check, so it
                                            // stays on the tile whether or not playback starts.
                                            reflectItemView.setTag(R.id.waterfall_player_url_tag_id, cosSourceUrl);
                                            if (reflectItemView.getChildAt(0) instanceof TvVideoPlayerSimple) {
                                                TvVideoPlayerSimple tvVideoPlayerSimple = (TvVideoPlayerSimple) reflectItemView.getChildAt(0);
                                                PlayerScaleUtil.getInstance().setTvVideoPlayerSimple(reflectItemView, tvVideoPlayerSimple, reflectItemView.getChildAt(1));
                                                PlayerScaleUtil.getInstance().play(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // In row 0, tiles at child index 5 or higher are tagged "1" and all
                            // others "0". For example, row 0 child 5 gets "1", while row 1 child 5
                            // gets "0".
                            if (posHor == 0 && pos >= 5) {
                                reflectItemView.setTag(R.id.waterfall_is_need_scroll_to_top, "1");
                            } else {
                                reflectItemView.setTag(R.id.waterfall_is_need_scroll_to_top, "0");
                            }
                            // Every bound tile is tagged with its row's name, its row index, its
                            // index in waterfall_rl, and the Water's id, name, type and cospul.
                            // The click and focus handlers receive this same view.
                            reflectItemView.setTag(R.id.waterfall_templatename_tag_id, TemplateName);
                            reflectItemView.setTag(R.id.waterfall_pos_tag_id, posHor);
                            reflectItemView.setTag(R.id.waterfall_pos_vg_tag_id, pos);
                            reflectItemView.setTag(R.id.waterfall_id_tag_id, water.getId());
                            reflectItemView.setTag(R.id.waterfall_name_tag_id, water.getName());
                            reflectItemView.setTag(R.id.waterfall_type_tag_id, water.getType());
                            reflectItemView.setTag(R.id.waterfall_cospul_tag_id, water.getCospul());
                            // 设置角标与图片
                            int type = water.getType();
                            // Each child of the tile is handled by its class: a DrawCornerView
                            // gets corner flags and the image, a TextView gets the name, and a
                            // RoundView is left unchanged.
                            for (int k = 0; k < reflectItemView.getChildCount(); k++) {
                                View v = reflectItemView.getChildAt(k);
                                if (v instanceof DrawCornerView) {
                                    DrawCornerView drawCornerView = (DrawCornerView) v;
                                    // A non-empty corner URL wins and gives mode 2. Otherwise
                                    // isHot "1" gives 3, then isNew "1" gives 1, then isRecommend
                                    // "1" gives 2, and anything else gives 0.
                                    if (!TextUtils.isEmpty(water.getCornerUrl())) {
                                        drawCornerView.setIsDrawNewCorner02(2);
                                    } else {
                                        if ("1".equals(water.getIsHot())) {
                                            drawCornerView.setIsDrawNewCorner02(3);
                                        } else if ("1".equals(water.getIsNew())) {
                                            drawCornerView.setIsDrawNewCorner02(1);
                                        } else if ("1".equals(water.getIsRecommend())) {
                                            drawCornerView.setIsDrawNewCorner02(2);
                                        } else {
                                            drawCornerView.setIsDrawNewCorner02(0);
                                        }
                                    }
                                    // The VIP corner is drawn only when isVip is "1". An empty
                                    // value clears it like any other.
                                    if (!TextUtils.isEmpty(water.getIsVip())) {
                                        if ("1".equals(water.getIsVip())) {
                                            drawCornerView.setIsDrawVipCorner(1);
                                        } else {
                                            drawCornerView.setIsDrawVipCorner(0);
                                        }
                                    } else {
                                        drawCornerView.setIsDrawVipCorner(0);
                                    }
                                    drawCornerView.invalidate();
                                    // 展示图片
                                    if (isShowFlag == TEMPLATE_8_2) {
                                        if (pos < 3) {
                                            this.pic = R.mipmap.load_horizontal;
                                        } else {
                                            this.pic = R.mipmap.load_vertical;
                                        }
                                    } else if (isShowFlag == TEMPLATE_9) {

                                        if (pos < 4) {
                                            this.pic = R.mipmap.load_horizontal;
                                        } else {
                                            this.pic = R.mipmap.load_vertical;
                                        }
                                    } else {
                                        // The other types use the same vertical or horizontal
                                        // choice that onCreateViewHolder makes. It is recomputed
                                        // here because pic may still hold another row's value.
                                        this.pic = placeholderFor(isShowFlag);
                                    }

                                    // A Water of type 5 always gets the horizontal placeholder,
                                    // overriding the template's choice.
                                    if (type == 5) {
                                        this.pic = R.mipmap.load_horizontal;
                                    }

                                    // The image is loaded with whichever host activity is set.
                                    // With none set, the tile keeps its previous image.
                                    if (wallActivity != null)
                                        GlideUtil.loadNetPic(wallActivity, null, this.pic, water.getPicUrl(), drawCornerView, null);
                                    if (fallColumnActivity != null)
                                        GlideUtil.loadNetPic(fallColumnActivity, null, this.pic, water.getPicUrl(), drawCornerView, null);
                                    if (fallFamilyActivity != null)
                                        GlideUtil.loadNetPic(fallFamilyActivity, null, this.pic, water.getPicUrl(), drawCornerView, null);
                                } else if (v instanceof TextView) {
                                    // The TextView gets the name and a gradient background but
                                    // always ends up hidden.
                                    TextView textView = (TextView) v;
                                    textView.setText(water.getName());
                                    textView.setBackgroundDrawable(Utils.getGradientDrawable(_context));
                                    textView.setVisibility(View.GONE);
                                } else if (v instanceof RoundView) {

                                }
                            }

                        }
                    } else {
                        // Tiles beyond the number of waters are hidden.
                        waterfall_rl.getChildAt(pos).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Name of the row most recently bound by setData, copied onto each of its tiles as a tag.
     */
    private String TemplateName;

    /**
     * Vertical placeholder for the portrait-style templates TEMPLATE_5_1, TEMPLATE_10,
     * PARENT_CHILD_TYPE, TEMPLATE_12 and TEMPLATE_10_1. Every other type gets the horizontal one.
     */
    private int placeholderFor(int type) {
        switch (type) {
            case TEMPLATE_5_1:
            case TEMPLATE_10:
            case PARENT_CHILD_TYPE:
            case TEMPLATE_12:
            case TEMPLATE_10_1:
                return R.mipmap.load_vertical;
            default:
                return R.mipmap.load_horizontal;
        }
    }

    /**
     * Called only for rows with at least one Water. It does not touch individual tiles, because
     * setData's loop sets each tile's visibility itself.
     */
    private void haveData(TextView waterfall_tv, ViewGroup waterfall_rl) {
        // The row title stays hidden for TEMPLATE_12 and PARENT_CHILD_TYPE. isShowFlag holds this
        // row's type, set by setData.
        if (isShowFlag != TEMPLATE_12 && isShowFlag != PARENT_CHILD_TYPE) {
            if (waterfall_tv != null) {
                waterfall_tv.setVisibility(View.VISIBLE);
            }
        }
        if (waterfall_rl != null) {
            waterfall_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏布局 并 给第一个item 设置 本地焦点位置 posHor
     *
     * @param waterfall_tv
     * @param waterfall_rl
     * @param posHor
     */
    private void haveNoData(TextView waterfall_tv, ViewGroup waterfall_rl, int posHor) {
        // The title and waterfall_rl keep their visibility. Child 0 is tagged with the row index
        // and child index 0 so notifyItemRangeInserted can still find a position, and children 1
        // onward are hidden.
        try {
            for (int pos = 0; pos < waterfall_rl.getChildCount(); pos++) {
                // If waterfall_rl is null, or child 0 is not a ReflectItemView, the exception is
                // swallowed. In the second case the cast fails before any child is hidden.
                if (pos == 0) {
                    ((ReflectItemView) waterfall_rl.getChildAt(0)).setTag(R.id.waterfall_pos_tag_id, posHor);
                    ((ReflectItemView) waterfall_rl.getChildAt(pos)).setTag(R.id.waterfall_pos_vg_tag_id, pos);
                } else {
                    waterfall_rl.getChildAt(pos).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the row's title and tile container once, then wires every tile's focus and click
     * handling for the life of the holder.
     */
    class ContentViewHolder extends ViewHolder {
        private View waterfall_tv;//名称
        private ViewGroup waterfall_rl;//内容

        private View item_view;

        public ContentViewHolder(View view) {
            super(view);
            this.item_view = view;
            // initView must run first, because setListener reads waterfall_rl.
            initView();
            setListener();
        }

        private void setListener() {
            if (waterfall_rl != null) {
                // Covers child 0 too, which setData never binds, so its clicks also reach
                // afterClick.
                for (int i = 0; i < waterfall_rl.getChildCount(); i++) {
                    waterfall_rl.getChildAt(i).setOnFocusChangeListener(onFocusChangeListener);
                    waterfall_rl.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked tile is passed as is, so the host activity reads the
                            // tags setData or haveNoData put on it.
                            if (wallActivity != null) {
                                wallActivity.afterClick(v);
                            }
                            if (fallFamilyActivity != null) {
                                fallFamilyActivity.afterClick(v);
                            }
                            if (fallColumnActivity != null) {
                                fallColumnActivity.afterClick(v);
                            }
                        }
                    });
                }
            }
        }

        private void initView() {
            // Either view may be missing from a layout. Callers treat a null waterfall_rl or
            // non-TextView waterfall_tv as absent.
            waterfall_tv = item_view.findViewById(R.id.waterfall_tv);
            waterfall_rl = (ViewGroup) item_view.findViewById(R.id.waterfall_rl);

        }
    }

}
