/*
 * Displays a focusable popup that lists ready-made Definition items vertically and hands clicks to
 * the given listener. The constructor saves the list, focused position and controller, then
 * initPopupWindow builds the RecyclerView and adapter and applies the controller-based height.
 * Unlike the name-based popup, the caller builds the Definition objects.
 */
package com.lanrivel.qinzi.tv.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanrivel.player.vrlib.BaseUiController;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.DramaDefinitionAdapter;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.tvplayer.bean.Definition;

import java.util.ArrayList;
import java.util.List;

public class DramaDefinitionPopupWindow extends PopupWindow{

    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DramaDefinitionAdapter adapter;
    private List<Definition> lists = new ArrayList<Definition>();
    /**
     * Index given to adapter.setFocus, so it should fall within lists.
     */
    private int position;
    private BaseUiController baseUiController;

    public DramaDefinitionPopupWindow(BaseUiController baseUiController, Context context, List<Definition> lists, int position, DramaDefinitionAdapter.OnItemClickListener lis){
        super(context);
        this.context = context;
        this.lists = lists;
        this.position = position;
        this.baseUiController = baseUiController;
        // Runs after every field is assigned because it reads all of them.
        initPopupWindow(context,lis);
    }

    private void initPopupWindow(Context context,DramaDefinitionAdapter.OnItemClickListener lis){
        view = LayoutInflater.from(context).inflate(R.layout.activity_pw_definition,null);
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.control_definition_root));
        recyclerView = (RecyclerView) view.findViewById(R.id.control_recycle_view_definition);
        // Lets RecyclerView skip relayout of itself when only item contents change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The list is handed to the adapter as is, with no copy made here.
        adapter = new DramaDefinitionAdapter(lists,context);
        recyclerView.setAdapter(adapter);
        adapter.setFocus(position);
        adapter.setOnItemClickListener(lis);
        setOutsideTouchable(false);
        setContentView(view);
        // If getVideoType() is 1, 10 is added to the controller height, so 400 becomes 410. Any
        // result of zero or less means MATCH_PARENT.
        if(baseUiController != null){
            int width = baseUiController.getVideoType();
            int height = baseUiController.getPopupWindowHeight();
            // video type 1 needs a slightly taller popup
            if(1 == width){
                height += 10;
            }
            if(height > 0){
                setHeight(height);
            }else{
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }else {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.right_anim);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public DramaDefinitionAdapter getAdapter() {
        return adapter;
    }
}
