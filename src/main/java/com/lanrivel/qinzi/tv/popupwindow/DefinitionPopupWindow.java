/*
 * Builds a focusable popup that lists quality names in a vertical RecyclerView and passes clicks
 * to the caller's OnItemClickListener. Each constructor stores its arguments and then calls
 * initPopupWindow. That method wraps every name in a Definition, builds the adapter, focuses the
 * item at select_pos, and sizes the window from the BaseUiController when one is given. Closing
 * the popup reports back to that controller.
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

public class DefinitionPopupWindow extends PopupWindow{

    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DramaDefinitionAdapter adapter;
    /**
     * The constructor replaces this list, and initPopupWindow iterates it. A null list throws
     * there, and an empty list gives an empty menu.
     */
    private List<String> lists = new ArrayList<String>();
    private int definition;
    /**
     * Index passed to adapter.setFocus. With the shorter constructor it stays 0, so the first
     * entry starts focused.
     */
    private int select_pos = 0;
    private BaseUiController baseUiController;

    public DefinitionPopupWindow(BaseUiController baseUiController, Context context, List<String> lists, int definition, DramaDefinitionAdapter.OnItemClickListener onItemClickListener){
        super(context);
        this.baseUiController = baseUiController;
        this.context = context;
        this.lists = lists;
        this.definition = definition;
        // Must run last because it reads lists, select_pos and baseUiController, which have to be
        // assigned first.
        initPopupWindow(context,onItemClickListener);
    }

    public DefinitionPopupWindow(BaseUiController baseUiController, Context context, List<String> lists, int definition, int select_pos, DramaDefinitionAdapter.OnItemClickListener onItemClickListener){
        super(context);
        this.baseUiController = baseUiController;
        this.context = context;
        this.lists = lists;
        this.definition = definition;
        this.select_pos = select_pos;
        initPopupWindow(context,onItemClickListener);
    }
    private void initPopupWindow(Context context,DramaDefinitionAdapter.OnItemClickListener onItemClickListener){
        view = LayoutInflater.from(context).inflate(R.layout.activity_pw_definition,null);
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.control_definition_root));
        recyclerView = (RecyclerView) view.findViewById(R.id.control_recycle_view_definition);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // 清晰度名称作为 Definition 的 tag 交给 DramaDefinitionAdapter
        List<Definition> definitions = new ArrayList<Definition>();
        // Order is kept, so adapter position i is lists.get(i), and select_pos indexes the same
        // list.
        for (String name : lists) {
            Definition item = new Definition();
            item.setTag(name);
            definitions.add(item);
        }
        adapter = new DramaDefinitionAdapter(definitions,context);
        recyclerView.setAdapter(adapter);
        adapter.setFocus(select_pos);
        adapter.setOnItemClickListener(onItemClickListener);
        setOutsideTouchable(false);
        setContentView(view);
        // The height is the controller's popup height, plus 10 when getVideoType() is 1. A result
        // of zero or less falls back to MATCH_PARENT. For example, 600 with type 1 gives 610,
        // while 0 with type 0 gives MATCH_PARENT.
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
        // Focusable so that key events reach the list inside the popup.
        setFocusable(true);
        // Fully transparent, so only the inflated layout shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.right_anim);
    }

    /**
     * Lets callers change focus or listen to the list after the window is built.
     */
    public DramaDefinitionAdapter getAdapter() {
        return adapter;
    }

    /**
     * Closes the window first, then tells the controller, if there is one, that its popup is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (baseUiController != null) {
            baseUiController.popupWindowDismiss();
        }
    }
}
