/*
 * Builds the tab title views for a TV tab bar from two parallel lists, titles and view ids, both
 * indexed by tab position. getView inflates a new indicator only when no view is recycled and
 * gives it the id for its position. On every call it also attaches a focus listener that reports
 * the position and focus state to whatever listener was set through setOnTabFocusChangeListener.
 * newTabIndicator sizes each tab by the length of its title. It turns on a corner image when
 * MyStorage.sorts holds an entry at the same position with a corner URL.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.view.CornerTextView;
import com.open.tvwidget.adapter.BaseTabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabHostAdapter extends BaseTabTitleAdapter {

    private List<String> titleList = new ArrayList<>();
    private List<Integer> ids = new ArrayList<>();

    private OnTabFocusChangeListener mListener;
    /**
     * Read once per adapter from an integer resource through the Application singleton, so that
     * instance must exist before the adapter is built; every text tab uses this height.
     */
    private int tabHeight= Application.getInstance().getResources().getInteger(R.integer.tabHeight);

    /**
     * Keeps the caller's lists themselves rather than copies; ids must be at least as long as
     * titleList, or getTitleWidgetID and getView fail for the extra positions.
     */
    public TabHostAdapter(ArrayList<String> titleList,ArrayList<Integer> ids){
        this.ids=ids;
        this.titleList=titleList;
    }

    public int getCount() {
        return titleList.size();
    }

    @Override
    public Integer getTitleWidgetID(int pos) {
        return ids.get(pos);
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        parent.getContext();
        String title = titleList.get(position);
        View tabIndicator = convertview;
        // A recycled view keeps its old id, text and sizes; only a fresh view is built and given
        // the id for this position.
        if (convertview == null) {
            tabIndicator = newTabIndicator(position,parent.getContext(),title,false);
            tabIndicator.setId(ids.get(position));
        }

        // Set on each call, recycled or not, so the callback reports the position the view is
        // bound to now; mListener is checked only when focus changes, so it may be set after the
        // views exist.
        tabIndicator.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mListener!=null) {
                    mListener.onTabFocusChange(position,hasFocus,v);
                }
            }
        });
        return tabIndicator;
    }

    private View newTabIndicator(int position, Context context, String tabName,boolean focused) {
        View viewC = View.inflate(context, R.layout.item_main_navigation_tab_host_indicator, null);
        CornerTextView cornerTextView= (CornerTextView)viewC.findViewById(R.id.tv_tab_indicator);
        LinearLayout.LayoutParams lp=null;
        String name=tabName;

        // This one title literal gets a fixed 66 by 66 box with the search image as background, no
        // text and no corner.
        if ("搜索".equals(name)) {
              lp=new LinearLayout.LayoutParams(66,66);
              lp.setMargins(10,0,60,15);
              cornerTextView.setIsDrawCorner(0);
              cornerTextView.setBackgroundResource(R.drawable.selector_search_img);
        }else {
            int marginRight = (int) context.getResources().getDimension(R.dimen.main_tab_host_text_view_marginRight);
            // Width follows title length: a two-character title gets 268, a four-character one
            // 350, and a seven-character or null title wraps its content with 48 of padding on
            // each side.
            if (name != null && name.length() <= 2) {
                lp = new LinearLayout.LayoutParams(268, tabHeight);
            } else if (name != null && name.length() <= 4) {
                lp = new LinearLayout.LayoutParams(350, tabHeight);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tabHeight);
                cornerTextView.setPadding(48,0,48,0);
            }
            cornerTextView.setText(name);
            cornerTextView.setIsDrawCorner(0);
            if (MyStorage.sorts != null) {
                // The tab position is used directly as an index into MyStorage.sorts, so tabs past
                // its size, or with a null corner URL, draw no corner.
                if (MyStorage.sorts.size() > position && MyStorage.sorts.get(position).getCornerUrl() != null) {
                    cornerTextView.setCornerImagePath(MyStorage.sorts.get(position).getCornerUrl());
                    cornerTextView.setIsDrawCorner(1);
                }
            }
        }

        // The fixed pixel sizes above are set on the view before FitViewUtil.scaleView is called
        // on it.
        cornerTextView.setLayoutParams(lp);
        FitViewUtil.scaleView(cornerTextView);

        return viewC;
    }

    public void setOnTabFocusChangeListener(OnTabFocusChangeListener listener) {
        mListener=listener;
    }


    public interface OnTabFocusChangeListener{
        void onTabFocusChange(int index,boolean hasFocus,View view);
    }
}
