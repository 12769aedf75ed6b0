/*
 * Shows a list of episode titles in a grid and passes each click, as a position, to the host
 * activity. The host gives the beans through setList and the type through initEpisodeAdapter.
 * fillAdapter runs from both initEpisodeAdapter and onCreateView, and it skips until both the
 * adapter and the list exist, so those two calls can come in either order. Which callback a click
 * reaches depends on mType and on which listener interface the activity implements.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.Episode02Adapter;
import com.lanrivel.qinzi.tv.adapter.EpisodeAdapter;
import com.lanrivel.qinzi.tv.bean.ChildrenEpisodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的剧集列表。type 1 为按集数的剧集（回调 onContentClick），
 * type 2 为带描述的短片（回调 onContent02Click），点击回调给宿主 Activity
 */
@SuppressLint("ValidFragment")
public class EpisodeFragment extends Fragment {

    /**
     * Both the second constructor and onAttach set this field, and onAttach runs later, so clicks
     * go to the activity the fragment is attached to.
     */
    private Activity mActivity;
    private GridView mGrid;
    private ArrayAdapter<String> mAdapter;
    private List<ChildrenEpisodeBean> mList = new ArrayList<>();
    private int mType = 1;

    public EpisodeFragment() {
    }

    public EpisodeFragment(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_episode, container, false);
        mGrid = (GridView) v.findViewById(R.id.fragment_episode_lv);
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With type 2, if the activity lacks the 02 listener, the click falls through to
                // onContentClick when that interface is implemented; if neither interface matches,
                // the click does nothing.
                if (mType == 2 && mActivity instanceof Episode02Adapter.OnContentItem02ClickListener) {
                    ((Episode02Adapter.OnContentItem02ClickListener) mActivity).onContent02Click(position);
                } else if (mActivity instanceof EpisodeAdapter.OnContentItemClickListener) {
                    ((EpisodeAdapter.OnContentItemClickListener) mActivity).onContentClick(position);
                }
            }
        });
        fillAdapter();
        return v;
    }

    /**
     * Only stores the reference and does not redraw. A list set after the view exists shows only
     * on the next initEpisodeAdapter call.
     */
    public void setList(List<ChildrenEpisodeBean> list) {
        mList = list;
    }

    /**
     * @param type 1 剧集，2 短片
     */
    public void initEpisodeAdapter(int type) {
        mType = type;
        fillAdapter();
    }

    private void fillAdapter() {
        // Before onCreateView the adapter is still null. setList(null) also leaves the grid as it
        // is.
        if (mAdapter == null || mList == null) return;
        mAdapter.clear();
        for (int i = 0; i < mList.size(); i++) {
            String name = mList.get(i).getName();
            if (mType == 2) {
                // For short clips a null name becomes an empty row, so rows stay aligned with list
                // positions.
                mAdapter.add(name == null ? "" : name);
            } else {
                // An empty or null name gets a numbered label, for example index 2 shows "第3集"
                // because the label uses i + 1.
                mAdapter.add(TextUtils.isEmpty(name) ? "第" + (i + 1) + "集" : name);
            }
        }
    }
}
