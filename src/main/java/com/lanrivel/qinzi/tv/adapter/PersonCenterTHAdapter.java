/*
 * Supplies the tab headers for a tab bar, one view per title taken from the person_center_tabhost
 * string array. Each view gets a fixed id from a parallel id list, so focus rules and lookups can
 * target it. getView builds a tab only when no view is passed in. On every call it attaches a
 * focus listener that forwards the position and focus state to the listener set through
 * setOnTabFocusChangeListener.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.open.tvwidget.adapter.BaseTabTitleAdapter;
import com.open.tvwidget.view.TextViewWithTTF;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterTHAdapter extends BaseTabTitleAdapter {
    ArrayList<String> titles = new ArrayList<>();
    private TabHostAdapter.OnTabFocusChangeListener mListener;


    /**
     * Titles are read from the application's resources once, when the adapter is constructed, and
     * are never reloaded.
     */
    public PersonCenterTHAdapter() {
        String[] titles_array = Application.
                getInstance()
                .getResources()
                .getStringArray(R.array.person_center_tabhost);

        for (String item : titles_array) {
            titles.add(item);
        }
    }

    /**
     * ids is matched to titles by index, while getCount comes from titles. The string array must
     * therefore have no more than these six entries, or getTitleWidgetID and getView throw for the
     * extra positions.
     */
    private List<Integer> ids = new ArrayList<Integer>() {

        {
            add(R.id.personcenter_navigation_mymessage);
            add(R.id.personcenter_navigation_playrecord);
            add(R.id.personcenter_navigation_mycollection);
            add(R.id.personcenter_navigation_myindent);
            add(R.id.personcenter_navigation_four_k_test);
            add(R.id.personcenter_navigation_update);
        }

    };

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Integer getTitleWidgetID(int pos) {
        return ids.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        String title = titles.get(position);
        if (convertView == null) {
            convertView = newTabIndicator(Application.getInstance(), title, false);
            convertView.setId(ids.get(position));
            // 第一个和最后一个tab需要限定左右方向的聚焦
            if (position == titles.size() - 1) {//最后一个tab向右聚焦到自身
                convertView.setNextFocusRightId(convertView.getId());
            }
            if (position == 0) {//设置第一个tab的左侧。设置自己的聚焦
                convertView.setNextFocusLeftId(convertView.getId());
            }
        }


        // mListener is read when focus changes, not when the view is built, so a listener set
        // after the tabs exist still receives events.
        convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mListener != null) {
                    mListener.onTabFocusChange(position, hasFocus, v);
                }
            }
        });
        return convertView;
    }

    private View newTabIndicator(Context context, String tabName, boolean focused) {
        View viewC = View.inflate(context, R.layout.item_main_navigation_tab_host_indicator,
                null);
        TextViewWithTTF view = (TextViewWithTTF) viewC.findViewById(R.id.tv_tab_indicator);
        // Text size, the 301 by 145 box, the 70 px right margin and the 10 px top padding are all
        // set in raw pixels before FitViewUtil.scaleView runs on the same view.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 56);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(301, 145);
        view.setPadding(0, 10, 0, 0);
        int marginRight = 70;
        lp.setMargins(0, 0, marginRight, 0);
        view.setLayoutParams(lp);
        view.setText(tabName);

        FitViewUtil.scaleView(view);
        // getView always passes false, so this class never applies the selected color or the focus
        // request.
        if (focused == true) {
            view.setTextColor(context.getResources().getColor(R.color.navigation_textColor_selected));
            view.requestFocus();
        }
        return viewC;
    }

    public void setOnTabFocusChangeListener(TabHostAdapter.OnTabFocusChangeListener listener) {
        mListener = listener;
    }

}
