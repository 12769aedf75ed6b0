/*
 * Binds a list of WaterFall rows into a TV recycler view. Each row's type picks one of the
 * item_waterfall layouts: header types get a HeaderViewHolder, all others a ContentViewHolder, and
 * each Water in the row fills one child card of the row's container in order. onBindViewHolder
 * first sets the up-focus target on the first row, then writes the Water fields into view tags,
 * corner badges and GlideUtil-loaded pictures. The first slot of the first row can instead host a
 * live player registered with PlayerScaleUtil. Every refresh method delegates to the
 * GeneralAdapter given to setAdapter, which must be set before any of them is called.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.Water;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.MainActivity;
import com.lanrivel.qinzi.tv.ui.fragment.HomeCommonFragment;
import com.lanrivel.qinzi.tv.ui.fragment.MainCommonFragment;
import com.lanrivel.qinzi.tv.utils.PlayerScaleUtil;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.lanrivel.tvplayer.widget.TvVideoPlayerSimple;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.ReflectItemView;

import java.util.ArrayList;

public class WaterFallAdapter extends OpenPresenter {


    /**
     * Item type codes. VIDEO_PLAY_RECORD is compared with Water.getType() in setData to keep the
     * episode counter off for play-record cards.
     */
    public static final int RECOMMEND_TYPE = 1;
    public static final int SECTIONS_TYPE = 2;
    public static final int ADS_TYPE = 3;
    public static final int ACTIVITY_TYPE = 5;
    public static final int PERSON_CENTER_TYPE = 6;
    public static final int MY_WALLET_TYPE = 7;
    public static final int MY_SIGN_TYPE = 8;
    public static final int SORT_TYPE = 4;
    public static final int LOADING_MORE_TYPE = 100;
    public static final int CHANGE_SCORE_TYPE = 9;
    public static final int FULL_PIC_TYPE = 10;
    public static final int BOOK_SECTIONS_TYPE = 27;
    public static final int MOVIE_TYPE = 10;
    public static final int BOOK_DETAIL_TYPE = 17;
    public static final int LIVE_TYPE = 18;
    public static final int BOOK_LIST_TYPE = 20;
    public static final int VIDEO_PLAY_RECORD = 21;

    /**
     * Row view types, taken from WaterFall.getType() by getItemViewType. onCreateViewHolder maps
     * the two HEADER_ values to header layouts and each TEMPLATE_ value to its own layout; any
     * other value falls back to item_waterfall_01.
     */
    public static final int HEADER_GOODCHOICE = 1;
    public static final int HEADER_COMMON = 2;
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
    public static final int TEMPLATE_11 = 15;


    private Fragment mFragment;
    private MainActivity mainActivity;
    /**
     * Replaced by the caller's list in the constructor and kept by reference, so rows the caller
     * appends become visible once notifyDataAppended or refreshData runs.
     */
    private ArrayList<WaterFall> mWaterFalls = new ArrayList<>();
    private GeneralAdapter mAdapter;
    private View.OnFocusChangeListener onFocusChangeListener;
    private RecyclerViewVerticalCenter recyclerViewVerticalCenter;

    /**
     * Up-focus target for the leading children of the first row. -1 is View.NO_ID, which leaves
     * the default focus search in place.
     */
    private int nextFocusUpId = -1;
    /**
     * Set by setVideos. setData hands it to the player only when it is non-empty.
     */
    private String mLiveUrl = "";

    public WaterFallAdapter(MainActivity mainActivity, Fragment mFragment, ArrayList<WaterFall> mWaterFalls, View.OnFocusChangeListener onFocusChangeListener, int nextFocusUpId) {
        this.mWaterFalls = mWaterFalls;
        this.mFragment = mFragment;
        this.mainActivity = mainActivity;
        this.onFocusChangeListener = onFocusChangeListener;
        this.nextFocusUpId = nextFocusUpId;
    }

    /**
     * 新版首页（HomeActivity）用：点击交给 setOnItemClickListener 设置的监听
     */
    public WaterFallAdapter(Context context, Fragment mFragment, ArrayList<WaterFall> mWaterFalls, View.OnFocusChangeListener onFocusChangeListener, int nextFocusUpId) {
        // The context is not stored and mainActivity stays null. onItemClick therefore reaches
        // only the registered listener, and the MainCommonFragment live branch in setData, which
        // requires mainActivity, never runs for this adapter.
        this.mWaterFalls = mWaterFalls;
        this.mFragment = mFragment;
        this.onFocusChangeListener = onFocusChangeListener;
        this.nextFocusUpId = nextFocusUpId;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * 卡片点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置了监听时点击交给监听，否则交给 MainActivity
     */
    private void onItemClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v);
        } else if (mainActivity != null) {
            mainActivity.afterClick(v);
        }
    }

    /**
     * 已有的行数
     */
    public int getDataCount() {
        return mWaterFalls.size();
    }

    /**
     * 列表已在尾部加入 count 行：通知并恢复焦点
     */
    public void notifyDataAppended(int start, int count, RecyclerViewVerticalCenter recyclerView, View focusedView) {
        // The RecyclerViewVerticalCenter is passed where a RecyclerViewTV is expected. focusedView
        // must carry the row and slot tags written by setData or haveNoData for the selection to
        // be restored.
        notifyItemRangeInserted(start, count, recyclerView, focusedView);
    }

    /**
     * 列表整体换了数据
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * 刷新一行，payload 说明刷新的内容（如 "playrecord"）
     */
    public void refreshItem(int position, String payload) {
        // The payload string is handed unchanged to GeneralAdapter.notifyItemChanged.
        notifiyItemChanged(position, payload);
    }

    public void setRecyclerViewVerticalCenter(RecyclerViewVerticalCenter recyclerViewVerticalCenter) {
        this.recyclerViewVerticalCenter = recyclerViewVerticalCenter;
    }

    @Override
    public int getItemCount() {
        return mWaterFalls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type is the view type, so rows of the same type share recycled holders.
        return mWaterFalls.get(position).getType();
    }

    /**
     * mAdapter is null until setAdapter runs, so this and every other notify method need it set
     * first.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Notifies the inserted range and restores the selection to the item that held the focus.
     */
    public void notifyItemRangeInserted(int start, int count, RecyclerViewTV water_fall_rv, View view) {
        // The insert is announced before the focus is restored, so the recycler already knows the
        // new rows when setDefaultSelect runs.
        mAdapter.notifyItemRangeInserted(start, count);
        try {
            ViewParent viewParent = view.getParent();
            ViewGroup viewGroup = (ViewGroup) viewParent;
            // These are the row index and slot index stored on the card at bind time. A null view
            // or a card without these tags throws, and the empty catch below then skips the
            // restore.
            int item_pos = (int) view.getTag(R.id.waterfall_pos_tag_id);
            int item_view_pos = (int) view.getTag(R.id.waterfall_pos_vg_tag_id);
            // The fragment's focus listener is off while setDefaultSelect moves the focus and is
            // switched back on afterwards, so the fragment does not react to the programmatic
            // move.
            if (mFragment instanceof MainCommonFragment) {
                ((MainCommonFragment) mFragment).setCanFocusListener(false);
            }
            // Reselects slot item_view_pos of row item_pos inside the container with the parent's
            // id. For example, a card tagged row 3, slot 1 is selected again after rows are
            // appended below it.
            water_fall_rv.setDefaultSelect(item_pos, item_view_pos, viewGroup.getId());
            if (mFragment instanceof MainCommonFragment) {
                ((MainCommonFragment) mFragment).setCanFocusListener(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setAdapter(GeneralAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Set to true when a HEADER_GOODCHOICE holder is created and never reset. It gates both
     * live-player branches in setData and the recycle flag of later headers.
     */
    private boolean isPlayerItem = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        boolean isHeader = false;
        int layoutRes = -1;
        switch (viewType) {
            case TEMPLATE_1:
                layoutRes = R.layout.item_waterfall_01;
                break;
            case TEMPLATE_2:
                layoutRes = R.layout.item_waterfall_02;
                break;
            case TEMPLATE_3:
                layoutRes = R.layout.item_waterfall_03;
                break;
            case TEMPLATE_4:
                layoutRes = R.layout.item_waterfall_04;
                break;
            case TEMPLATE_5_1:
                layoutRes = R.layout.item_waterfall_05_1;
                break;
            case TEMPLATE_5_2:
                layoutRes = R.layout.item_waterfall_05_2;
                break;
            case TEMPLATE_6:
                layoutRes = R.layout.item_waterfall_06;
                break;
            case TEMPLATE_7:
                layoutRes = R.layout.item_waterfall_07;
                break;
            case TEMPLATE_8_1:
                layoutRes = R.layout.item_waterfall_08_1;
                break;
            case TEMPLATE_8_2:
                layoutRes = R.layout.item_waterfall_08_2;
                break;
            case TEMPLATE_9:
                layoutRes = R.layout.item_waterfall_09;
                break;
            case TEMPLATE_10:
                layoutRes = R.layout.item_waterfall_10;
                break;
            case TEMPLATE_11:
                layoutRes = R.layout.item_waterfall_11;
                break;
            case HEADER_GOODCHOICE:
                // This flag is shared by the whole adapter, not kept per holder.
                isPlayerItem = true;
                isHeader = true;
                layoutRes = R.layout.item_waterfall_header_goodchoice;
                break;
            case HEADER_COMMON:
                isHeader = true;
                layoutRes = R.layout.item_waterfall_header_common;
                break;

            default:
                // Unknown view types reuse the first template's layout, and they get a
                // ContentViewHolder.
                layoutRes = R.layout.item_waterfall_01;
                break;
        }
        view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.waterfall_main));

        if (isHeader) {
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view, viewType);
            // Any header created after a HEADER_GOODCHOICE holder is marked not recyclable, common
            // headers included, because isPlayerItem stays true.
            headerViewHolder.setRecycle(!isPlayerItem);
            return headerViewHolder;
        }
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        // Only the first row receives the up-focus target.
        if (position == 0) {
            setNextFocusUpId(vh, nextFocusUpId);
            // When PlayerScaleUtil reports the player scaled, the first row's up target is cleared
            // instead.
            if (PlayerScaleUtil.getInstance().isPlayerScaled()) {
                setNextFocusUpId(vh, -1);
            }
        } else {
            // Later rows are reset to -1, so a holder recycled from row 0 does not keep the up
            // target.
            setNextFocusUpId(vh, -1);
        }
        if (vh instanceof HeaderViewHolder) {
            setHeaderData(vh, position);
        } else if (vh instanceof ContentViewHolder) {
            setContentData((ContentViewHolder) vh, position);
        }
    }

    /**
     * Sets the up-focus target of the top row children, depending on the layout of the first item.
     */
    private void setNextFocusUpId(ViewHolder viewHolder, int nextFocusUpId) {
        if (viewHolder instanceof HeaderViewHolder) {
            ViewGroup viewGroup = ((HeaderViewHolder) viewHolder).waterfall_main;
            if (viewGroup != null) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    // The child limits come from the first row's type, not from the bound holder.
                    // HEADER_COMMON updates children 0 and 1, HEADER_GOODCHOICE children 0 to 2,
                    // and any other first-row type updates no header child here.
                    if (getItemViewType(0) == HEADER_COMMON) {
                        if (i == 0 || i == 1) {
                            viewGroup.getChildAt(i).setNextFocusUpId(nextFocusUpId);
                        }
                    } else if (getItemViewType(0) == HEADER_GOODCHOICE) {
                        if (i < 3) {
                            viewGroup.getChildAt(i).setNextFocusUpId(nextFocusUpId);
                        }
                    }
                }
            }
        } else if (viewHolder instanceof ContentViewHolder) {
            ViewGroup viewGroup = ((ContentViewHolder) viewHolder).waterfall_rl;
            // For content rows, the first row's template decides how many leading children are
            // updated. For example, a TEMPLATE_9 first row with six cards updates children 0 to 3
            // and leaves 4 and 5 as they were.
            switch (getItemViewType(0)) {
                case TEMPLATE_1:
                case TEMPLATE_2:
                case TEMPLATE_3:
                case TEMPLATE_4:
                case TEMPLATE_5_1:
                case TEMPLATE_11:
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        viewGroup.getChildAt(i).setNextFocusUpId(nextFocusUpId);
                    }
                    break;
                case TEMPLATE_5_2:
                case TEMPLATE_6:
                case TEMPLATE_7:
                case TEMPLATE_8_2:
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (i < 3) {
                            viewGroup.getChildAt(i).setNextFocusUpId(nextFocusUpId);
                        }
                    }
                    break;
                case TEMPLATE_8_1:
                case TEMPLATE_9:
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (i < 4) {
                            viewGroup.getChildAt(i).setNextFocusUpId(nextFocusUpId);
                        }
                    }
                    break;
                case TEMPLATE_10:
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (i < 5) {
                            viewGroup.getChildAt(i).setNextFocusUpId(nextFocusUpId);
                        }
                    }
                    break;
                default:
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        viewGroup.getChildAt(i).setNextFocusUpId(nextFocusUpId);
                    }
                    break;
            }
        }
    }


    /**
     * Holds a header row. Its cards are the direct children of waterfall_main, and type is the row
     * view type used during setup.
     */
    class HeaderViewHolder extends ViewHolder {

        private View item_view;
        private ViewGroup waterfall_main;
        private int type;
        /**
         * Set by onCreateViewHolder. It is false for every header created once isPlayerItem has
         * become true.
         */
        public boolean isRecycle;

        public HeaderViewHolder(View itemView, int type) {
            super(itemView);
            this.item_view = itemView;
            this.type = type;
            initView();
        }

        public boolean isRecycle() {
            return isRecycle;
        }

        public void setRecycle(boolean recycle) {
            isRecycle = recycle;
        }

        private void initView() {
            waterfall_main = (ViewGroup) item_view.findViewById(R.id.waterfall_main);
            for (int i = 0; i < waterfall_main.getChildCount(); i++) {
                View view = waterfall_main.getChildAt(i);
                // In common headers, children 2 to 6 that are groups get their first
                // NewAnd360CornerView tagged with the focusBorder string. Children 0, 1 and those
                // after 6 get no tag.
                if (HEADER_COMMON == type && i > 1 && i < 7 && view instanceof ViewGroup) {
                    ViewGroup vp_temp = (ViewGroup) view;
                    for (int k = 0; k < vp_temp.getChildCount(); k++) {
                        if (vp_temp.getChildAt(k) instanceof NewAnd360CornerView) {
                            vp_temp.getChildAt(k).setTag(R.id.focusBorder_tag_id, Application.getInstance().getResources().getString(R.string.focusBorder_tag));
                            break;
                        }
                    }
                }
                // Only direct ReflectItemView children get the shared focus listener and the click
                // routing; other children receive no listeners here.
                if (view instanceof ReflectItemView) {
                    ReflectItemView reflectItemView = (ReflectItemView) view;
                    reflectItemView.setOnFocusChangeListener(onFocusChangeListener);
                    reflectItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(v);
                        }
                    });
                }

            }
        }


    }

    /**
     * Holds a template row: waterfall_tv is the row title and waterfall_rl the container whose
     * direct children are the cards. The layout must contain waterfall_rl, because setListener
     * reads it inside the constructor.
     */
    class ContentViewHolder extends ViewHolder {
        private View item_view;
        private TextView waterfall_tv;
        private ViewGroup waterfall_rl;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.item_view = itemView;
            initView();
            // initView must run first, since setListener walks waterfall_rl.
            setListener();
        }

        private void setListener() {
            // Every direct child gets both listeners whatever its class, unlike header rows, where
            // only ReflectItemView children do.
            for (int i = 0; i < waterfall_rl.getChildCount(); i++) {
                waterfall_rl.getChildAt(i).setOnFocusChangeListener(onFocusChangeListener);
                waterfall_rl.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });
            }
        }

        private void initView() {
            waterfall_tv = (TextView) item_view.findViewById(R.id.waterfall_tv);
            waterfall_rl = (ViewGroup) item_view.findViewById(R.id.waterfall_rl);
        }
    }

    private void setContentData(ContentViewHolder contentViewHolder, int position) {
        // A position beyond the list skips the bind, and the holder keeps its previous content.
        if (mWaterFalls != null && mWaterFalls.size() > position) {
            WaterFall waterFall = mWaterFalls.get(position);
            TextView waterfall_tv = contentViewHolder.waterfall_tv;
            ViewGroup waterfall_rl = contentViewHolder.waterfall_rl;
            setData(waterFall, waterfall_tv, waterfall_rl, position);
        }
    }

    /**
     * Fills one row's cards in slot order: slot i shows waters[i], and cards past the end of the
     * list are hidden. A null row or an empty list goes to haveNoData. Header rows pass a null
     * title view.
     */
    private void setData(WaterFall waterFall, TextView waterfall_tv, ViewGroup waterfall_rl, int position) {
        if (waterFall == null) {
            haveNoData(waterfall_tv, waterfall_rl, position);
        } else {
            // The title is written before the empty check, so an empty row still shows its name.
            if (waterfall_tv != null && waterFall.getName() != null) {
                waterfall_tv.setText(waterFall.getName());
            }
            ArrayList<Water> waters = waterFall.getWaters();
            if (waters == null || waters.size() == 0) {
                haveNoData(waterfall_tv, waterfall_rl, position);
            } else {
                haveData(waterfall_tv, waterfall_rl);
                // For example, five cards and three waters: cards 0 to 2 are bound and shown, and
                // cards 3 and 4 are set GONE. Each card is made visible first, so one hidden by an
                // earlier shorter row comes back.
                for (int i = 0; i < waterfall_rl.getChildCount(); i++) {
                    waterfall_rl.getChildAt(i).setVisibility(View.VISIBLE);
                    if (waters.size() > i) {
                        Water water = waters.get(i);
                        // Children that are not ReflectItemView are made visible but receive no
                        // data.
                        if (waterfall_rl.getChildAt(i) instanceof ReflectItemView) {
                            // The first branch applies only to slot 0 of row 0 in a
                            // MainCommonFragment showing the first column of MyStorage.sorts,
                            // visible to the user, with a MainActivity and isPlayerItem set.
                            // MyStorage.sorts must hold at least one entry whenever a
                            // MainCommonFragment row is bound.
                            ReflectItemView reflectItemView = (ReflectItemView) waterfall_rl.getChildAt(i);
                            // 电视直播频道
                            if (mFragment instanceof MainCommonFragment && ((MainCommonFragment) mFragment).getColumnId().equals(MyStorage.sorts.get(0).getId()) && mFragment.getUserVisibleHint() && position == 0 && i == 0 && mainActivity != null && isPlayerItem) {
                                if (!TextUtils.isEmpty(mLiveUrl)) {
                                    reflectItemView.setTag(R.id.waterfall_player_url_tag_id, mLiveUrl);
                                    if (!(reflectItemView.getChildAt(0) instanceof TvVideoPlayerSimple)) {
                                        // If the card's first child is not the player, setData
                                        // returns at once, so the row's later cards are neither
                                        // bound nor hidden in this pass.
                                        return;
                                    }
                                    TvVideoPlayerSimple tvVideoPlayerSimple = ((TvVideoPlayerSimple) reflectItemView.getChildAt(0));
                                    // The player and the card's second child are registered with
                                    // PlayerScaleUtil before play(true) is called.
                                    PlayerScaleUtil.getInstance().setTvVideoPlayerSimple(reflectItemView, tvVideoPlayerSimple, reflectItemView.getChildAt(1));
                                    PlayerScaleUtil.getInstance().play(true);
                                }
                                // The cell is tagged as live even when no url is set yet. No
                                // position, id or picture tags are written for it.
                                reflectItemView.setTag(R.id.waterfall_live_item_id, true);
                            } else if (mFragment instanceof HomeCommonFragment && ((HomeCommonFragment) mFragment).isHomeColumn() && position == 0 && i == 0 && isPlayerItem) {
                                // 新版首页的直播格：播放器登记到 PlayerScaleUtil，节目单选中节目后在这里播放
                                if (reflectItemView.getChildAt(0) instanceof TvVideoPlayerSimple) {
                                    // This branch only registers the player; unlike the branch
                                    // above, nothing calls play here.
                                    PlayerScaleUtil.getInstance().setLivePlayer(reflectItemView, (TvVideoPlayerSimple) reflectItemView.getChildAt(0), reflectItemView.getChildAt(1));
                                }
                                reflectItemView.setTag(R.id.waterfall_live_item_id, true);
                                // Position tags are still written, so notifyItemRangeInserted can
                                // restore focus to this live cell.
                                reflectItemView.setTag(R.id.waterfall_pos_tag_id, position);
                                reflectItemView.setTag(R.id.waterfall_pos_vg_tag_id, i);
                            } else {
                                // The Water fields are copied into tags on the card, overwriting
                                // those from any earlier bind of a recycled view.
                                reflectItemView.setTag(R.id.waterfall_live_item_id, false);
                                reflectItemView.setTag(R.id.waterfall_pos_tag_id, position);
                                reflectItemView.setTag(R.id.waterfall_pos_vg_tag_id, i);
                                reflectItemView.setTag(R.id.waterfall_id_tag_id, water.getId());
                                reflectItemView.setTag(R.id.waterfall_name_tag_id, water.getName());
                                reflectItemView.setTag(R.id.waterfall_type_tag_id, water.getType());
                                reflectItemView.setTag(R.id.waterfall_bg_tag_id, water.getBg());
                                reflectItemView.setTag(R.id.waterfall_live_time_id, water.getLiveTime());
                                for (int j = 0; j < reflectItemView.getChildCount(); j++) {
                                    View view = reflectItemView.getChildAt(j);
                                    // The NewAnd360CornerView test comes first, so such a view is
                                    // never handled by the ImageView branch below.
                                    if (view instanceof NewAnd360CornerView) {
                                        NewAnd360CornerView drawCornerView_integer = ((NewAnd360CornerView) view);
                                        if ("1".equals(water.getIsNew())) {
                                            // 新.
                                            drawCornerView_integer.setIsDrawNewCorner02(1);
                                        } else {
                                            drawCornerView_integer.setIsDrawNewCorner02(0);
                                        }
                                        // A srcType of "4" draws the 360 corner and hides the
                                        // score. Any other srcType draws the score followed by 分
                                        // when scores is set, e.g. a score of 8.5 gives "8.5分".
                                        if ("4".equals(water.getSrcType())) {
                                            drawCornerView_integer.setIsDraw360Corner(1);
                                            drawCornerView_integer.setIsDrawScores(0);
                                        } else {
                                            // 评分.
                                            if (water.getScores() != null) {
                                                drawCornerView_integer.setIsDrawScores(1).setDrawScoresText(water.getScores() + "分");
                                            } else {
                                                drawCornerView_integer.setIsDrawScores(0);
                                            }
                                            drawCornerView_integer.setIsDraw360Corner(0);
                                        }

                                        // 更新到第几集;
                                        if (water.getContentSum() != null && water.getType() != VIDEO_PLAY_RECORD) {
                                            try {
                                                drawCornerView_integer.setDrawUpdateJiText_number(water.getContentSum()).setIsDrawUpdateJiType(1).setDrawUpdateJiPosType(0);
                                                if (water.getSumNum() != null) {
                                                    // A sumNum such as "12" sets the total to 12. A
                                                    // non-numeric value throws here, and the catch keeps
                                                    // the episode number already set while leaving the
                                                    // total unchanged.
                                                    drawCornerView_integer.setDrawUpdateJiText_all(Integer.parseInt(water.getSumNum()));
                                                }
                                            } catch (Exception e) {
                                            }

                                        } else {
                                            drawCornerView_integer.setIsDrawUpdateJiType(0);
                                        }

                                        // A classify of "2" sets the unit 集 and "3" sets 期. A null
                                        // or other value keeps whatever unit the view had from an
                                        // earlier bind.
                                        if (water.getContentClassify() != null) {
                                            if ("2".equals(water.getContentClassify())) {
                                                drawCornerView_integer.setUpdate_ji_or_qi("集");
                                            } else if ("3".equals(water.getContentClassify())) {
                                                drawCornerView_integer.setUpdate_ji_or_qi("期");
                                            }
                                        }


                                        // Requests a redraw so the corner flags and texts set
                                        // above appear on a reused view.
                                        drawCornerView_integer.invalidate();

                                        drawCornerView_integer.setTag(R.id.waterfall_iswaterfall_id, "1");
                                        drawCornerView_integer.setTag(R.id.waterfall_pos_tag_id, position);
                                        drawCornerView_integer.setTag(R.id.waterfall_pic_url_id, water.getPicUrl());
                                        // The picture url is also kept as a tag on the corner view
                                        // before GlideUtil loads it, with mFragment and the
                                        // loading_nomal resource passed along.
                                        GlideUtil.loadNetPic(null, mFragment, R.mipmap.loading_nomal, water.getPicUrl(), drawCornerView_integer, null);
                                    } else if (view instanceof TextView) {
                                        TextView textView = (TextView) view;
                                        // The name is written into the text view, but the text
                                        // view is kept INVISIBLE.
                                        textView.setVisibility(View.INVISIBLE);
                                        textView.setText(water.getName());
                                    } else if (view instanceof ImageView) {
                                        // The corner image is shown only when cornerUrl is set.
                                        // Otherwise it is GONE, so a recycled card loses an old
                                        // badge.
                                        if (water.getCornerUrl() != null) {
                                            view.setVisibility(View.VISIBLE);
                                            GlideUtil.loadNetPic(null, mFragment, -1, water.getCornerUrl(), (ImageView) view, null);
                                        } else {
                                            view.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }


                        }
                    } else {
                        // Cards beyond the last Water are hidden.
                        waterfall_rl.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void haveData(TextView waterfall_tv, ViewGroup waterfall_rl) {
        if (waterfall_tv != null)
            waterfall_tv.setVisibility(View.VISIBLE);
        if (waterfall_rl != null)
            waterfall_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a missing or empty row: the first card keeps its visibility but gets its row and
     * slot tags, and every other card is set GONE. The title and the container's visibility are
     * left untouched. Any exception, such as a first child that is not a ReflectItemView, is
     * swallowed and ends the loop.
     */
    private void haveNoData(TextView waterfall_tv, ViewGroup waterfall_rl, int pos) {
        try {
            for (int i = 0; i < waterfall_rl.getChildCount(); i++) {
                if (i == 0) {
                    ReflectItemView reflectItemView = (ReflectItemView) waterfall_rl.getChildAt(0);
                    reflectItemView.setTag(R.id.waterfall_pos_tag_id, pos);
                    reflectItemView.setTag(R.id.waterfall_pos_vg_tag_id, i);
                } else {
                    waterfall_rl.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Header rows have no title view, so setData receives null for it and binds the children of
     * waterfall_main as cards.
     */
    private void setHeaderData(ViewHolder vh, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) vh;
        if (mWaterFalls != null && mWaterFalls.size() > position) {
            WaterFall waterFall = mWaterFalls.get(position);
            setData(waterFall, null, headerViewHolder.waterfall_main, position);
        }
    }

    /**
     * Rebinds every row, so the live branch in setData picks up the new url on the first row.
     */
    public void setVideos(String liveUrl) {
        this.mLiveUrl = liveUrl;
        notifyDataSetChanged();
    }

    /**
     * Forwards the position and payload unchanged; mAdapter must already be set.
     */
    public void notifiyItemChanged(int position, Object value) {
        mAdapter.notifyItemChanged(position, value);
    }
}
