/*
 * Feeds a list of WaterFall rows to a TV RecyclerView through the OpenPresenter and GeneralAdapter
 * pair, and picks one layout per row from the row's type. Header types get a HeaderViewHolder and
 * all other types get a ContentViewHolder. Both kinds bind through setData, which walks the row
 * container's children, pairs child i with the row's i-th Water, hides surplus children and stores
 * position, index and Water fields as view tags. Focus and click listeners are attached when a
 * holder is created, and each click goes to the AttentionClickListener that is set at click time.
 * setAdapter must run before either notify method, since mAdapter stays null until then.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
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
import com.open.tvwidget.view.NewAnd360CornerView;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.ReflectItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流 Adapter
 */
public class BookListAdapter    extends OpenPresenter {
    private Context context;
    /**
     * Row list held by reference; each WaterFall's type picks its layout and its Waters fill the
     * row's cells.
     */
    private List<WaterFall> mWaterFalls;
    /**
     * Shared by every cell that gets listeners in either holder kind.
     */
    private View.OnFocusChangeListener onFocusChangeListener;
    /**
     * Set only by setAdapter; both notify methods forward to it.
     */
    private GeneralAdapter mAdapter;
    private RecyclerViewVerticalCenter recyclerViewVerticalCenter;
    /**
     * Keeps the caller's list itself, so changes to it show up once a notify method runs;
     * getItemCount needs it to be non-null.
     */
    public BookListAdapter(Context context, ArrayList<WaterFall> mWaterFalls, View.OnFocusChangeListener onFocusChangeListener) {
        this.context = context;
        this.mWaterFalls = mWaterFalls;
        this.onFocusChangeListener = onFocusChangeListener;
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
        // The row type becomes the view type, which onCreateViewHolder matches against the HEADER_
        // and TEMPLATE_ constants; rows of one type share recycled holders.
        return mWaterFalls.get(position).getType();
    }

    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Announces the insert, then asks the RecyclerViewTV to select the cell that held focus. The
     * row position and cell index come from the tags that setData or haveNoData stored, and the
     * parent's id names the container. If focusView is null, its parent is not a ViewGroup or a
     * tag is missing, the exception is swallowed and only the insert notice takes effect.
     */
    public void notifyItemRangeInserted(int positionStart, int itemCount, RecyclerViewTV water_fall_rv, View focusView){
        mAdapter.notifyItemRangeInserted(positionStart,itemCount);
        try {
            ViewParent temp_vp = focusView.getParent();
            ViewGroup temp_vg = (ViewGroup) temp_vp;
            int item_pos = (Integer) focusView.getTag(R.id.waterfall_pos_tag_id);
            int item_view_pos = (Integer) focusView.getTag(R.id.waterfall_pos_vg_tag_id);
            water_fall_rv.setDefaultSelect(item_pos,item_view_pos,temp_vg.getId());
        }catch (Exception e) {
        }
    }

    @Override
    public void setAdapter(GeneralAdapter parent) {
        this.mAdapter = parent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type not listed falls to default and gets item_waterfall_01, the same layout as
        // TEMPLATE_1, with a content holder. For example, type 2 (HEADER_COMMON) picks the common
        // header layout and sets isHeader, while type 16 gets the default layout.
        int temp_layoutID = R.layout.item_waterfall_01;
        boolean isHeader = false;
        switch (viewType) {
            case HEADER_GOODCHOICE :
                temp_layoutID = R.layout.item_waterfall_header_goodchoice;
                isHeader = true;
                break;
            case HEADER_COMMON :
                temp_layoutID = R.layout.item_waterfall_header_common;
                isHeader = true;
                break;
            case TEMPLATE_1 :
                temp_layoutID = R.layout.item_waterfall_01;
                break;
            case TEMPLATE_2 :
                temp_layoutID = R.layout.item_waterfall_02;
                break;
            case TEMPLATE_3 :
                temp_layoutID = R.layout.item_waterfall_03;
                break;
            case TEMPLATE_4 :
                temp_layoutID = R.layout.item_waterfall_04;
                break;
            case TEMPLATE_5_1 :
                temp_layoutID = R.layout.item_waterfall_05_1;
                break;
            case TEMPLATE_5_2 :
                temp_layoutID = R.layout.item_waterfall_05_2;
                break;
            case TEMPLATE_6 :
                temp_layoutID = R.layout.item_waterfall_06;
                break;
            case TEMPLATE_7 :
                temp_layoutID = R.layout.item_waterfall_07;
                break;
            case TEMPLATE_8_1 :
                temp_layoutID = R.layout.item_waterfall_08_1;
                break;
            case TEMPLATE_8_2 :
                temp_layoutID = R.layout.item_waterfall_08_2;
                break;
            case TEMPLATE_9 :
                temp_layoutID = R.layout.item_waterfall_09;
                break;
            case TEMPLATE_10 :
                temp_layoutID = R.layout.item_waterfall_10;
                break;
            case TEMPLATE_11 :
                temp_layoutID = R.layout.item_waterfall_11;
                break;
            default:
                break;

        }

        // Inflated without attaching so the RecyclerView can add it; every layout here must
        // contain a waterfall_main group, which is scaled to the screen.
        View temp_view = LayoutInflater.from(parent.getContext()).inflate(temp_layoutID, parent, false);
        ViewGroup temp_vg = temp_view.findViewById(R.id.waterfall_main);
        FitViewUtil.scaleContentView(temp_vg);

        // isHeader decides the holder class, and onBindViewHolder dispatches on that class later.
        if (isHeader) {
            HeaderViewHolder hvh = new HeaderViewHolder(temp_view,viewType);
            return hvh;
        }else {
            ContentViewHolder cvh = new ContentViewHolder(temp_view);
            return cvh;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        // Holders of any other class are left unbound.
        if (vh instanceof HeaderViewHolder) {
            setHeaderData(vh,position);
        }else if (vh instanceof ContentViewHolder) {
            setContentData((ContentViewHolder)vh,position);
        }
    }

    /**
     * A position at or beyond the list size is skipped silently, and the holder keeps its old
     * content.
     */
    private void setContentData(ContentViewHolder vh, int position) {
        if (mWaterFalls == null ) {
            return;
        }
        if (mWaterFalls.size() > position) {
            WaterFall temp_wf = mWaterFalls.get(position);
            TextView temp_tv = vh.waterfall_tv;
            ViewGroup temp_vg = vh.waterfall_rl;
            setData(temp_wf,temp_tv,temp_vg,position);
        }
    }

    /**
     * Shared by both holder kinds; headers pass a null TextView, which skips only the title text
     * and title visibility. A null row, or a row with no Waters, goes to haveNoData; otherwise the
     * container is shown and each direct child i is paired with Water i.
     */
    private void setData(WaterFall water_fall , TextView temp_tv, ViewGroup temp_rl, int pos) {

        if ( water_fall  == null ) {
            haveNoData(temp_tv,temp_rl,pos);
            return;
        }

        if ( ( temp_tv != null ) && ( water_fall.getName() != null ) ) {
            temp_tv.setText(water_fall.getName());
        }
        ArrayList<Water> temp_w = water_fall .getWaters();
        if (( temp_w == null )||( temp_w .size() == 0 )) {
            haveNoData(temp_tv,temp_rl,pos);
            return;
        }else {
            haveData(temp_tv,temp_rl);
        }

        // Each child is made visible first because a recycled holder may carry children hidden by
        // an earlier bind. With 5 children and 3 Waters, children 0 to 2 are filled and children 3
        // and 4 are set GONE.
        for ( int i = 0 ; i < temp_rl.getChildCount() ; i++) {
            temp_rl.getChildAt(i).setVisibility(View.VISIBLE);
            if ( temp_w.size() <= i) {
                temp_rl.getChildAt(i).setVisibility(View.GONE);
                continue;
            }

            Water now_water = temp_w.get(i);
            // Only ReflectItemView children receive tags and content; any other child is just made
            // visible.
            if ( temp_rl.getChildAt(i) instanceof ReflectItemView ) {
                ReflectItemView now_item_view = (ReflectItemView) temp_rl.getChildAt(i);
                // These tags travel with the cell; notifyItemRangeInserted reads the position and
                // index tags back to restore focus.
                now_item_view.setTag(R.id.waterfall_live_item_id,false);
                now_item_view.setTag(R.id.waterfall_pos_tag_id,pos);
                now_item_view.setTag(R.id.waterfall_pos_vg_tag_id,i);
                now_item_view.setTag(R.id.waterfall_id_tag_id,now_water.getId());
                now_item_view.setTag(R.id.waterfall_name_tag_id,now_water.getName());
                now_item_view.setTag(R.id.waterfall_type_tag_id,now_water.getType());
                now_item_view.setTag(R.id.waterfall_bg_tag_id,now_water.getBg());
                now_item_view.setTag(R.id.waterfall_live_time_id,now_water.getLiveTime());
                // Each inner child is handled by its class: the corner view gets badges and the
                // cover, a TextView gets the name, and an ImageView gets the corner image.
                for (int k=0;k<now_item_view.getChildCount();k++ ){
                    View temp_view = now_item_view.getChildAt(k);
                    if ( temp_view instanceof NewAnd360CornerView) {
                        NewAnd360CornerView temp_dccv = (NewAnd360CornerView) temp_view;
                        // Only the string "1" turns on the new-item corner; null or any other
                        // value clears it.
                        if ("1".equals(now_water.getIsNew())){
                            temp_dccv.setIsDrawNewCorner02(1);
                        }else {
                            temp_dccv.setIsDrawNewCorner02(0);
                        }
                        String temp_src = now_water.getSrcType();// 判断是否是360云 直播源
                        // Source type "4" draws the 360 corner and hides scores. Other sources
                        // show the score with 分 appended when one is present, so "8.5" becomes
                        // "8.5分".
                        if ( "4".equals(temp_src)) {
                            temp_dccv.setIsDraw360Corner(1);
                            temp_dccv.setIsDrawScores(0);
                        }else {
                            if (now_water.getScores() != null ) {
                                temp_dccv.setIsDrawScores(1).setDrawScoresText(now_water.getScores()+"分");
                            }else {
                                temp_dccv.setIsDrawScores(0);
                            }
                            temp_dccv.setIsDraw360Corner(0);
                        }
                        // sumNum must parse as an int; a bad value throws, and the catch leaves the
                        // total unset. Without contentSum the update badge is turned off.
                        if ( now_water .getContentSum() != null ) {
                            try{
                                temp_dccv.setDrawUpdateJiText_number(now_water.getContentSum()).
                                        setIsDrawUpdateJiType(1).
                                        setDrawUpdateJiPosType(0);
                                if ( now_water.getSumNum() != null ) {
                                    temp_dccv.setDrawUpdateJiText_all(Integer.parseInt(now_water.getSumNum()));
                                }
                            }catch (Exception e){}
                        } else {
                            temp_dccv.setIsDrawUpdateJiType(0);
                        }
                        // "2" labels counts with 集 and "3" labels them with 期; null or any other
                        // value leaves whatever label the view already holds.
                        if ( now_water.getContentClassify() != null ) {
                            if ( "2".equals(now_water.getContentClassify())) {
                                temp_dccv.setUpdate_ji_or_qi("集");
                            }else if ( "3".equals(now_water.getContentClassify())){
                                temp_dccv.setUpdate_ji_or_qi("期");
                            }
                        }
                        // Redraws so that the badge flags set above take effect on a recycled
                        // view.
                        temp_dccv.invalidate();
                        temp_dccv.setTag(R.id.waterfall_iswaterfall_id,"1");
                        temp_dccv.setTag(R.id.waterfall_pos_tag_id,pos);
                        temp_dccv.setTag(R.id.waterfall_pic_url_id,now_water.getPicUrl());
                        // Loads the cover with loading_nomal as the placeholder.
                        GlideUtil.loadNetPic(null,null, R.mipmap.loading_nomal,now_water.getPicUrl(),temp_dccv ,null);
                    }else if ((temp_view instanceof TextView)){
                        TextView now_tv = (TextView) temp_view;
                        // The name is set but kept INVISIBLE, so the view still takes up its space
                        // and holds the text.
                        now_tv.setVisibility(View.INVISIBLE);
                        now_tv.setText(now_water.getName());
                    }else if ( temp_view instanceof ImageView) {
                        ImageView temp_iv = (ImageView) temp_view;
                        // The corner image is shown only when a corner URL exists, and it loads
                        // with -1 as the placeholder argument.
                        if ( now_water.getCornerUrl() != null) {
                            temp_iv.setVisibility(View.VISIBLE);
                            GlideUtil.loadNetPic(null,null,-1,now_water.getCornerUrl(), temp_iv,null);
                        }else{
                            temp_iv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tolerates nulls because header rows pass no title view.
     */
    private void haveData(TextView temp_tv, ViewGroup temp_rl) {
        if ( temp_tv != null) {
            temp_tv.setVisibility(View.VISIBLE);
        }
        if ( temp_rl != null) {
            temp_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps child 0 as the only cell of an empty row and tags it with this position and index 0,
     * so focus restoring still works; every later child is hidden. With 4 children, children 1 to
     * 3 go GONE. Child 0's visibility and content stay as they were. If child 0 is not a
     * ReflectItemView or the container is null, the exception is swallowed and no child is hidden.
     */
    private void haveNoData(TextView temp_tv,ViewGroup temp_rl,int pos) {
        try{
            for ( int i = 0 ; i < temp_rl.getChildCount(); i ++) {
                if ( i == 0 ){
                    ReflectItemView temp_view = (ReflectItemView) temp_rl.getChildAt(0);
                    temp_view.setTag(R.id.waterfall_pos_tag_id,pos);
                    temp_view.setTag(R.id.waterfall_pos_vg_tag_id,i);
                }else
                    temp_rl.getChildAt(i).setVisibility(View.GONE);
            }
        }catch (Exception e) {}
    }

    /**
     * Headers have no title view, so null is passed and setData fills only the cells under
     * waterfall_main.
     */
    private void setHeaderData(ViewHolder vh, int position) {
        HeaderViewHolder hvh = (HeaderViewHolder) vh;
        if (mWaterFalls == null ) {
            return;
        }
        if (mWaterFalls.size() > position) {
            WaterFall temp_wf = mWaterFalls.get(position);
            ViewGroup temp_vg = hvh.waterfall_main;
            setData(temp_wf,null,temp_vg,position);
        }
    }

    /**
     * Listeners are attached once here rather than at bind, so recycling keeps them. The click
     * listener reads mAttentionClickListener when clicked, so that listener may be set after
     * holders exist.
     */
    class ContentViewHolder extends OpenPresenter.ViewHolder {
        private View item_view;
        private TextView waterfall_tv;
        private ViewGroup waterfall_rl;
        public ContentViewHolder(View itemView) {
            super(itemView);
            item_view = itemView;
            initView();
            setListener();
        }
        private void setListener() {
            // Every direct child of waterfall_rl gets both listeners, whatever its class.
            for (int i = 0 ; i < waterfall_rl.getChildCount() ; i++ ) {
                waterfall_rl.getChildAt(i).setOnFocusChangeListener(onFocusChangeListener);
                waterfall_rl.getChildAt(i).setOnClickListener(  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAttentionClickListener != null){
                            mAttentionClickListener.onClick(v);
                        }
                    }
                });
            }
        }
        private void initView() {
            waterfall_tv = (TextView) item_view.findViewById(R.id.waterfall_tv);
            waterfall_rl = (ViewGroup) item_view.findViewById(R.id.waterfall_rl);
        }
    }

    /**
     * type is kept only for the tagging in initView; isRecycle is only stored and returned by its
     * accessors.
     */
    class HeaderViewHolder extends OpenPresenter.ViewHolder {
        private int type;
        private View item_view;
        private ViewGroup waterfall_main;
        public  boolean isRecycle;

        public HeaderViewHolder(View itemView,int type) {
            super(itemView);
            item_view = itemView;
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
            for (int i = 0; i<waterfall_main.getChildCount();i++) {
                View item_view = waterfall_main.getChildAt(i);
                // For HEADER_COMMON, only children at indexes 2 to 6 qualify. In each of them, the
                // first NewAnd360CornerView found is tagged with the focusBorder string and the
                // search stops. Indexes 0, 1 and 7 onward are skipped.
                if ((HEADER_COMMON == type)&&( i > 1 )&&( i < 7)){
                    if ( item_view instanceof  ViewGroup) {
                        ViewGroup temp_vp = (ViewGroup) item_view;
                        for ( int k = 0; k< temp_vp.getChildCount();k++) {
                            if ( temp_vp.getChildAt(k) instanceof NewAnd360CornerView) {
                                temp_vp.getChildAt(k).setTag(R.id.focusBorder_tag_id,
                                        Application.getInstance().getResources().getString(R.string.focusBorder_tag));
                                break;
                            }
                        }
                    }
                }
                // Only ReflectItemView children get focus and click listeners here, whereas
                // content rows give listeners to every child.
                if ( item_view instanceof ReflectItemView) {
                    ReflectItemView temp_vg = (ReflectItemView)item_view;
                    temp_vg.setOnFocusChangeListener(onFocusChangeListener);
                    temp_vg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAttentionClickListener != null){
                                mAttentionClickListener.onClick(v);
                            }
                        }
                    });
                }
            }
        }
    }

    //=================================Click Interface=============================================
    private AttentionClickListener mAttentionClickListener;
    /**
     * Can be called before or after holders are created, since clicks read the field at click
     * time; null makes clicks do nothing.
     */
    public void setAttentionClickListener(AttentionClickListener attentionClickListener) {
        mAttentionClickListener = attentionClickListener;
    }
    /**
     * Receives the clicked cell view, whose tags setData filled.
     */
    public interface AttentionClickListener{
        public void onClick(View view);
    }

    public static final int SORT_TYPE = 4;
    public static final int PERSON_CENTER_TYPE = 6;
    public static final int MY_WALLET_TYPE = 7;
    public static final int MY_SIGN_TYPE = 8 ;
    public static final int ACTIVITY_TYPE = 5;
    public static final int RECOMMEND_TYPE = 1;
    public static final int ADS_TYPE = 3;
    public static final int SECTIONS_TYPE = 2;
    public static final int MOVIE_TYPE = 10;
    public static final int LIVE_TYPE = 18;
    public static final int CHANGE_SCORE_TYPE = 9;
    public static final int FULL_PIC_TYPE = 10;
    public static final int BOOK_DETAIL_TYPE = 17;
    public static final int BOOK_LIST_TYPE = 20;
    public static final int LOADING_MORE_TYPE = 100;
    /**
     * These header and template values, 1 to 15, are the ones onCreateViewHolder matches. They
     * must stay distinct from each other for the switch to compile, and a row type outside them
     * gets the default layout.
     */
    public static final int HEADER_COMMON = 2;
    public static final int HEADER_GOODCHOICE = 1;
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



}
