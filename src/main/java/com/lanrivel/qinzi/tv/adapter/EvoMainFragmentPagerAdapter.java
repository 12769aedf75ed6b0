/*
 * Pages come from a list of prebuilt fragments, and each title comes from the Sort at the same
 * index. The page count follows the fragment list alone.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrivel.qinzi.tv.bean.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页各栏目页：每个一级分类（Sort）对应一个已建好的 Fragment
 */
public class EvoMainFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Sort> sorts;
    private List<Fragment> fragments;

    public EvoMainFragmentPagerAdapter(FragmentManager fm, ArrayList<Sort> sorts, List<Fragment> fragments) {
        super(fm);
        this.sorts = sorts;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages; the sort list does not affect the count.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with 5 fragments and 4 sorts, page 4 gets a null title instead of an index
        // error.
        if (sorts != null && position < sorts.size()) {
            return sorts.get(position).getName();
        }
        return null;
    }
}
