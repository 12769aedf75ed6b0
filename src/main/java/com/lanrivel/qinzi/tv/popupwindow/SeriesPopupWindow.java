/*
 * Shows an episode-picker popup whose RecyclerView is either a single column or a three-column
 * grid, depending on showType. The constructor stores the episodes, the selected position and
 * showType, then initPopupWindow chooses the layout manager, binds a SeriesAdapter, and marks the
 * selected episode. The window always fills the parent height and takes its width from the layout.
 */
package com.lanrivel.qinzi.tv.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.SeriesAdapter;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.utils.DividerItemDecoration;
import com.lanrivel.tvplayer.bean.Drama;

import java.util.ArrayList;
import java.util.List;

public class SeriesPopupWindow extends PopupWindow{

    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private SeriesAdapter adapter;
    private List<Drama> dramas = new ArrayList<>();

    private int position = 0;
    /**
     * Passed to both the layout choice and the SeriesAdapter, so the same value controls the grid
     * and the item views.
     */
    private int showType = 0;

    public SeriesPopupWindow(Context context,List<Drama> dramas, int position, int showType, SeriesAdapter.OnItemClickListener lis){
        super(context);
        this.context = context;
        this.dramas = dramas;
        this.position = position;
        this.showType = showType;
        initPopupWindow(context,lis);
    }

    private void initPopupWindow(Context context, SeriesAdapter.OnItemClickListener lis){
        view = LayoutInflater.from(context).inflate(R.layout.activity_pw_series,null);
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.control_series_root));
        recyclerView = (RecyclerView) view.findViewById(R.id.control_series_recycle_view);
        recyclerView.setHasFixedSize(true);
        // show type 3 lists episodes in a single column
        if (showType == Integer.parseInt("3")) {
            layoutManager = new GridLayoutManager(context,1,GridLayoutManager.VERTICAL,false);
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 0,33,0));
        } else {
            layoutManager = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
        }

        recyclerView.setLayoutManager(layoutManager);
        adapter = new SeriesAdapter(dramas,context,showType);
        recyclerView.setAdapter(adapter);

        // Marks the episode at position as selected. It is applied after setAdapter so the adapter
        // exists.
        adapter.setSelected(position);

        adapter.setOnItemClickListener(lis);
        setOutsideTouchable(false);
        setContentView(view);
        // There is no controller here, so the height is always MATCH_PARENT.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.right_anim);
    }
    public SeriesAdapter getAdapter() {
        return adapter;
    }
}
