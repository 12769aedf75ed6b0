/*
 * Loads the signed-in user's collected videos through a presenter, shows their names in a grid,
 * and opens the detail activity for the clicked item. onCreateView builds the views and the
 * presenter, then calls updateData. The presenter answers through onGetCollectionSuccess,
 * haveNoCollectionData or showError, which switch between the grid and the empty text. mVods and
 * the adapter rows are filled in the same order, so a grid position indexes straight into mVods.
 * onResume reloads only when the shared refresh flag in MyStorage is set.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.mvp.contract.MyCollectionContract;
import com.lanrivel.qinzi.tv.mvp.presenter.MyCollectionPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.VRMovieDetailActivity;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 个人中心的“我的收藏”页：收藏的影片，点击进入详情
 */
public class MyCollectionFragment extends Fragment implements MyCollectionContract.MyCollectionView {

    /**
     * Only one page is requested, and updateData always asks for page "1", so at most this many
     * collections are shown; isExistMore is ignored.
     */
    private static final String PAGE_SIZE = "100";
    private MyCollectionContract.MyCollectionPresenter mPresenter;
    private GridView mGrid;
    private TextView mEmpty;
    private ArrayAdapter<String> mAdapter;
    private ArrayList<RecommendVOD> mVods = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_collection, container, false);
        mGrid = (GridView) v.findViewById(R.id.my_collection_grid);
        mEmpty = (TextView) v.findViewById(R.id.my_collection_empty);
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VRMovieDetailActivity.class);
                // The position is valid for mVods because both lists are rebuilt together in each
                // callback.
                intent.putExtra("id", mVods.get(position).getId());
                startActivity(intent);
            }
        });
        mPresenter = new MyCollectionPresenter(this);
        updateData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyStorage.isRefreshMyCollection) {
            // The flag is cleared before reloading, so one set of the flag causes exactly one
            // reload.
            MyStorage.isRefreshMyCollection = false;
            updateData();
        }
    }

    /**
     * 重新加载收藏（登录后由 PersonCenterActivity 调用）
     */
    public void updateData() {
        // A call from the host before onCreateView does nothing, because the presenter is created
        // there.
        if (mPresenter == null) return;
        // When logged out, no request is sent and the empty state is shown directly.
        if (MyStorage.user == null) {
            haveNoCollectionData();
            return;
        }
        mPresenter.getCollection("vod", true, RequestBodyUtils.getCollections(PAGE_SIZE, "1"));
    }

    @Override
    public void onGetCollectionSuccess(String queryType, boolean isExistMore, ArrayList<RecommendVOD> collections, int totalNum) {
        // Each success replaces the list and does not append to it.
        mVods.clear();
        mVods.addAll(collections);
        mAdapter.clear();
        for (RecommendVOD vod : collections) {
            mAdapter.add(vod.getName());
        }
        mEmpty.setVisibility(View.GONE);
        mGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void haveNoCollectionData() {
        mVods.clear();
        mAdapter.clear();
        mGrid.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {
        // Only the empty text is changed and made visible; the grid's visibility is left as it
        // was.
        mEmpty.setText(errorMsg);
        mEmpty.setVisibility(View.VISIBLE);
    }
}
