/*
 * Inflates the fixed layout for the 4K test page and holds no state, listeners or logic of its
 * own.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivel.qinzi.tv.R;

/**
 * 个人中心的 4K 测试页：只有提示，按确定键由 PersonCenterActivity 打开 TestPlayerActivity
 */
public class My4KTestPlayerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_4k_test_player, container, false);
    }
}
