/*
 * Shows the items of one section, chosen by the "sectionId" extra, as a grid of names, and opens
 * the detail screen for the picked item. A successful reply sets the title and stores the list in
 * MyStorage.prefectureVODS. It also fills mVods and the adapter in step, so a grid position maps
 * to its item. No data or an error hides the grid and shows the empty text.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.mvp.contract.PrefectureContract;
import com.lanrivel.qinzi.tv.mvp.presenter.PrefecturePresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 专题（导播）页：按 sectionId 取专题下的影片，点击进入详情（图书进入图书详情）
 */
public class PrefectureGuideActivity extends BaseActivity<PrefectureContract.PrefecturePresenter> implements PrefectureContract.PrefectureView {

    private TextView mTitle;
    private TextView mEmpty;
    private GridView mGrid;
    /**
     * Index-aligned with the adapter rows; both are rebuilt together.
     */
    private ArrayList<RecommendVOD> mVods = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefecture_guide);
        mTitle = (TextView) findViewById(R.id.prefecture_title);
        mEmpty = (TextView) findViewById(R.id.prefecture_empty);
        mGrid = (GridView) findViewById(R.id.prefecture_grid);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendVOD vod = mVods.get(position);
                Intent intent;
                // The null check comes first because comparing a null classify with 2 would throw
                // on unboxing. Classify 2 opens BookDetailActivity, and any other or unset value
                // opens VRMovieDetailActivity. The two screens read the id under different extra
                // keys.
                if (vod.getVoClassify() != null && vod.getVoClassify() == 2) {
                    intent = new Intent(PrefectureGuideActivity.this, BookDetailActivity.class);
                    intent.putExtra("BOOK_ID", vod.getId());
                } else {
                    intent = new Intent(PrefectureGuideActivity.this, VRMovieDetailActivity.class);
                    intent.putExtra("id", vod.getId());
                }
                startActivity(intent);
            }
        });
        mPresenter.getPrefectureData(RequestBodyUtils.getPrefectureRequestBody(getIntent().getStringExtra("sectionId")));
    }

    @Override
    protected PrefectureContract.PrefecturePresenter onCreatePresenter() {
        return new PrefecturePresenter(this);
    }

    @Override
    public void onGetPrefectureDataSuccess(String serverCurrentTime, String prefectureName, ArrayList<RecommendVOD> list) {
        mTitle.setText(prefectureName);
        // 专区的推荐影片，图书专区页（BookPrefectureActivity）读它
        MyStorage.prefectureVODS = list;
        mVods.clear();
        mVods.addAll(list);
        mAdapter.clear();
        for (RecommendVOD vod : list) {
            mAdapter.add(vod.getName());
        }
        // Restores the grid in case an earlier empty or error reply hid it.
        mEmpty.setVisibility(View.GONE);
        mGrid.setVisibility(View.VISIBLE);
        mGrid.requestFocus();
    }

    @Override
    public void haveNoPrefectureData() {
        mGrid.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorGetPrefectureData(String errorMsg) {
        // The error path reuses the empty state before showing the alert.
        haveNoPrefectureData();
        errorAlert(errorMsg, true);
    }

    @Override
    public void showLoading(String msg) {
        loadingAlert(msg, true);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String errorMsg) {
        errorAlert(errorMsg, true);
    }
}
