/*
 * Binds video-on-demand posters in a list with a single view type. The custom image view draws a
 * 360 corner, a score badge and an episode-count badge, each worked out from the item's string
 * fields. Pictures load through Glide, tagged with their URL. The callback applies a picture only
 * while the tag matches, so a recycled view does not take a late picture meant for its earlier
 * item. notifyItemRangeInserted also takes the RecyclerViewTV so the selection can be re-applied
 * after inserting, and every notify method needs setAdapter to have run.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

import java.util.ArrayList;

public class VRVODAdapter extends OpenPresenter {

    private ArrayList<RecommendVOD> vods = new ArrayList<>();
    private GeneralAdapter mAdapter;
    private Activity mActivity;
    public VRVODAdapter(Activity activity,ArrayList<RecommendVOD> vods) {
        this.vods = vods;
        this.mActivity=activity;

    }

    @Override
    public int getItemCount() {
        return vods.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * After the insert, the list's current selected position is read back and set again as its
     * default selection.
     */
    public void notifyItemRangeInserted(int positionStart, int itemCount, RecyclerViewTV recyclerViewTV) {
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        int selectPostion=recyclerViewTV.getSelectPostion();
        recyclerViewTV.setDefaultSelect(selectPostion);
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter=adapter;
    }

    class NewMustViewHolder extends ViewHolder {
        private NewAnd360CornerView iv;
        private TextView tv_name;
        private View item_view;
        private ImageView new_corner;

        public NewMustViewHolder(View itemView) {
            super(itemView);
            item_view=itemView;
            iv = (NewAnd360CornerView) itemView.findViewById(R.id.vr_vod_item_iv);
            tv_name = (TextView) itemView.findViewById(R.id.vod_bottom_name);
            new_corner = (ImageView) itemView.findViewById(R.id.new_corner);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vr_show, parent, false);

        ViewGroup main_rl = (ViewGroup)view.findViewById(R.id.item_vr_show_main_rl);
        FitViewUtil.scaleContentView(main_rl);

        return new NewMustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        NewMustViewHolder viewHolder1 = (NewMustViewHolder) viewHolder;
        final NewAnd360CornerView iv = viewHolder1.iv;
        TextView tv_name= viewHolder1.tv_name;

        final RecommendVOD vod =vods.get(position);

        iv.setImageResource(R.mipmap.loading_suqare);

        if (vod.getName() != null) {
            tv_name.setText(vod.getName());
        }
        // The name is written, but the label is always hidden; INVISIBLE keeps its space in the
        // layout.
        tv_name.setVisibility(View.INVISIBLE);
        if ("1".equals(vod.getIsNew())) {
            viewHolder1.new_corner.setVisibility(View.VISIBLE);
        } else {
            viewHolder1.new_corner.setVisibility(View.GONE);
        }


        // A srcType of 4 shows the 360 corner and never a score; other items clear the 360 corner
        // and show the score with a suffix character when getScores is non-null.
        if(4 == vod.getSrcType()){
            iv.setIsDraw360Corner(1);
            iv.setIsDrawScores(0);
        }else{
            if (vod.getScores()!=null) {
                iv.setIsDrawScores(1).setDrawScoresText(vod.getScores()+"分");
            }else{
                iv.setIsDrawScores(0);
            }
            iv.setIsDraw360Corner(0);
        }

        if (vod.getContentSum()!=null) {

            // If getContentSum or getSumNum is not an integer, parseInt throws and the badge is
            // cleared and turned off.
            try {
                // Example: contentSum "12" with sumNum "40" sets a count of 12 out of 40, turns
                // the badge on and sets position type 0, while contentSum "12a" or sumNum "x" goes
                // to the catch block.
                iv.setDrawUpdateJiText_number(Integer.parseInt(vod.getContentSum())).setIsDrawUpdateJiType(1).setDrawUpdateJiPosType(0);
                // With a null sumNum the total keeps whatever the view held before this bind.
                if(vod.getSumNum()!=null){
                    iv.setDrawUpdateJiText_all(Integer.parseInt(vod.getSumNum()));
                }
            }catch (Exception e){
                iv.setDrawUpdateJiText_number(0);
                iv.setDrawUpdateJiText_all(0);
                iv.setIsDrawUpdateJiType(0);
            }

        }else{

            try {
                // With no contentSum the count goes to 0, and the total is reset only when sumNum
                // is also null; the badge on or off flag is not changed here.
                iv.setDrawUpdateJiText_number(0);
                if(vod.getSumNum()==null){
                    iv.setDrawUpdateJiText_all(0);
                }
            }catch (Exception e){

            }
        }
        // Classify "2" and "3" pick one of two unit labels for the badge, any other non-null value
        // turns the badge off, and null leaves it as set above.
        if (vod.getContentClassify()!=null) {
            if("2".equals(vod.getContentClassify())){
                iv.setUpdate_ji_or_qi("集");
            }else if("3".equals(vod.getContentClassify())){
                iv.setUpdate_ji_or_qi("期");
            }else{
                iv.setIsDrawUpdateJiType(0);
            }
        }

        // A single redraw after all the flags and numbers above are set.
        iv.invalidate();

        final String pic_url=vod.getLengthImg();
        // Only the tall picture is used; when it is null the square placeholder set earlier stays.
        if( pic_url !=null && pic_url!=null){

            try {
                // The callback compares against this tag, so it is set before the load starts.
                iv.setTag(R.id.imageView, pic_url);
                GlideUtil.loadNetPic(mActivity, null, R.mipmap.loading_suqare, pic_url, iv, new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Only apply the image if the view still shows the same URL
                        String now_pic=vod.getLengthImg();
                        if(now_pic==null || now_pic.equals(iv.getTag(R.id.imageView))) {
                            iv.setImageDrawable(resource.getCurrent());
                        }
                        // Returning true stops Glide from setting the drawable itself, so the
                        // picture appears only through the tag check.
                        return true;
                    }
                });

            }catch (Exception e) {

            }
        }

    }
}
