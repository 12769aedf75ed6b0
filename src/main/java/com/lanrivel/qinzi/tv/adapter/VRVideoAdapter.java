/*
 * Lists video entries, each with a thumbnail, a name and a check icon. The adapter keeps its own
 * list, which replaceData and addData change before a full refresh. The isShow flag, set through
 * setShow, shows or hides the check icon on every row at once, and each VideoInfo's checked state
 * picks which icon is drawn. Each refresh goes through the GeneralAdapter given to setAdapter, so
 * that must be called first.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.m_base.bean.VideoInfo;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;

import java.util.ArrayList;

public class VRVideoAdapter extends OpenPresenter {

    /**
     * Owned by the adapter; callers change it only through replaceData and addData.
     */
    private ArrayList<VideoInfo> videoes = new ArrayList<>();
    private GeneralAdapter mAdapter;
    private Context mContext;
    private boolean isShow;


    public VRVideoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return videoes.size();
    }

    /**
     * The row is rebound from the list's own element at that position; videoInfo is sent only as
     * the change payload and does not replace that element.
     */
    public void updateItem(int position, VideoInfo videoInfo) {

        mAdapter.notifyItemChanged(position, videoInfo);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void replaceData(ArrayList<VideoInfo> videoes) {
        // Empties the list first, so a null or empty argument leaves the adapter with no rows.
        this.videoes.removeAll(this.videoes);
        if (videoes != null && videoes.size() > 0) {
            this.videoes.addAll(videoes);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void addData(ArrayList<VideoInfo> videoes) {
        // Null or empty input adds nothing but still triggers a full refresh.
        if (videoes != null && videoes.size() > 0) {
            this.videoes.addAll(videoes);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter = adapter;
    }

    class NewMustViewHolder extends ViewHolder {
        private ImageView iv01;
        private ImageView iv02;
        private TextView tv;

        public NewMustViewHolder(View itemView) {
            super(itemView);
            iv01 = (ImageView) itemView.findViewById(R.id.item_media_list_iv01);
            iv02 = (ImageView) itemView.findViewById(R.id.item_media_list_iv02);
            tv = (TextView) itemView.findViewById(R.id.item_media_list_tv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_list, parent, false);
        ViewGroup main_rl = (ViewGroup)view.findViewById(R.id.item_media_list_main_rl);
        FitViewUtil.scaleContentView(main_rl);

        return new NewMustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        NewMustViewHolder viewHolder1 = (NewMustViewHolder) viewHolder;
        final ImageView iv01 = viewHolder1.iv01;
        final ImageView iv02 = viewHolder1.iv02;
        final TextView tv = viewHolder1.tv;

        if (isShow) {
            iv02.setVisibility(View.VISIBLE);
        } else {
            iv02.setVisibility(View.GONE);
        }

        VideoInfo videoInfo = videoes.get(position);

        if (videoInfo.getThumbnail() != null) {
            iv01.setImageBitmap(videoInfo.getThumbnail());
        } else {
            // Cleared when there is no thumbnail, so a recycled row does not keep the previous
            // bitmap.
            iv01.setImageDrawable(null);
        }

        // The checked state picks the check icon or the uncheck icon, both in their unfocused
        // form.
        if (videoInfo.isChecked()) {
            iv02.setImageResource(R.mipmap.circle_check_unfocused);
        } else {
            iv02.setImageResource(R.mipmap.circle_uncheck_unfocused);
        }

        if (videoInfo.getName() != null) {
            tv.setText(videoInfo.getName());
        } else {
            // Empty text for a null name, so a recycled row shows no stale name.
            tv.setText("");
        }
    }
}
