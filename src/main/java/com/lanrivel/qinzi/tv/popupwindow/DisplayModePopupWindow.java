/*
 * Shows a focusable popup with a vertical list of display-mode names and forwards clicks to the
 * caller's listener. The constructor stores the controller, list and current mode, then
 * initPopupWindow inflates the layout, binds a DisplayModeAdapter, and focuses the current mode.
 * The height comes from the BaseUiController when present. Dismissal is reported back to that
 * controller.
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
import com.lanrivel.qinzi.tv.adapter.DisplayModeAdapter;
import com.lanrivel.m_base.utils.FitViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DisplayModePopupWindow extends PopupWindow{
    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DisplayModeAdapter adapter;
    private List<String> lists = new ArrayList<String>();
    /**
     * Used directly as the focused adapter position, so it must be a valid index into lists.
     */
    private int displayMode;
    private BaseUiController baseUiController;
    public DisplayModePopupWindow(BaseUiController baseUiController, Context context, List<String> lists, int displayMode, DisplayModeAdapter.OnItemClickListener onItemClickListener){
        super(context);
        this.baseUiController = baseUiController;
        this.context = context;
        this.lists = lists;
        this.displayMode = displayMode;
        // Fields are set before this call because initPopupWindow reads lists, displayMode and
        // baseUiController.
        initPopupWindow(context,onItemClickListener);
    }
    private void initPopupWindow(Context context,DisplayModeAdapter.OnItemClickListener onItemClickListener){
        view = LayoutInflater.from(context).inflate(R.layout.activity_pw_display_mode,null);
        FitViewUtil.scaleContentView((ViewGroup) view.findViewById(R.id.control_display_mode_root));
        recyclerView = (RecyclerView) view.findViewById(R.id.control_recycle_view_display_mode);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The strings go to the adapter unchanged, in the given order.
        adapter = new DisplayModeAdapter(lists,context);
        recyclerView.setAdapter(adapter);
        adapter.setFocus(displayMode);
        adapter.setOnItemClickListener(onItemClickListener);
        setOutsideTouchable(false);
        setContentView(view);
        // Same sizing rule as the other popups. For example, a controller height of 500 with video
        // type 1 gives 510. Zero or a negative result means MATCH_PARENT, and with no controller
        // the height is also MATCH_PARENT.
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
        // Fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.right_anim);
    }

    public DisplayModeAdapter getAdapter() {
        return adapter;
    }


    /**
     * Calls super first so the window is closed before the controller is notified.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (baseUiController != null) {
            baseUiController.popupWindowDismiss();
        }
    }
}
