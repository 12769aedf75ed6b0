/*
 * Two-level panorama browser built on VrVodPresenter. onCreate requests the city classifications
 * under title_id. onSucessClassify fills the city grid and then requests the first city's
 * pictures, or the title's own pictures when there are no cities. Picking a city requests that
 * city's pictures, and picking an image set shows its first image full screen. mImages and the
 * grid adapter are filled together so a grid position points to the same entry in both. Each
 * request asks for page 1 with PAGE_SIZE items and never sets isLoadMore, so every result replaces
 * the previous one.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.FullViewCityImageEntity;
import com.lanrivel.qinzi.tv.bean.FullViewClassifyEntity;
import com.lanrivel.qinzi.tv.bean.FullViewImageBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.Sort;
import com.lanrivel.qinzi.tv.mvp.contract.VrVodContract;
import com.lanrivel.qinzi.tv.mvp.presenter.VrVodPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

/**
 * 全景图集：title_id 下的城市分类（api/app/column/list），选中城市列出它的图集（api/app/imageVr/find），
 * 选中图集全屏查看图片，返回键回到列表；title_id 下没有城市时它本身就是城市
 */
public class FullViewPicListActivity extends BaseActivity<VrVodContract.VrVodPresenter> implements VrVodContract.VrVodView {

    /**
     * Items per request; only the first page of this size is ever requested.
     */
    private static final int PAGE_SIZE = 20;
    private TextView mTitle;
    private TextView mEmpty;
    private GridView mGrid;
    private GridView mCities;
    private ArrayAdapter<String> mCityAdapter;
    private ArrayList<Sort> mCityList = new ArrayList<>();
    private ImageView mImage;
    private ArrayAdapter<String> mAdapter;
    private ArrayList<FullViewImageBean> mImages = new ArrayList<>();
    private String mTitleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view_pic_list);
        mTitle = (TextView) findViewById(R.id.full_view_title);
        mEmpty = (TextView) findViewById(R.id.full_view_empty);
        mGrid = (GridView) findViewById(R.id.full_view_grid);
        mImage = (ImageView) findViewById(R.id.full_view_image);
        mCities = (GridView) findViewById(R.id.full_view_cities);
        mCityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mCities.setAdapter(mCityAdapter);
        mCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the city by position from mCityList, which is filled in step with the city
                // adapter.
                getCityPictures(mCityList.get(position).getId());
            }
        });
        mTitle.setText(getIntent().getStringExtra("name"));
        mTitleId = getIntent().getStringExtra("title_id");
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showImage(mImages.get(position));
            }
        });
        // Starts the flow; the picture request follows only once the classification result
        // arrives.
        mPresenter.getFullViewPicCityClassifys(mTitleId, RequestBodyUtils.getChildColumnIdRequestBody(mTitleId, "" + PAGE_SIZE, "1"));
    }

    private void getCityPictures(String cityId) {
        // Always a first-page load (isLoadMore false), so the grid is cleared and the loading
        // dialog is shown for each city.
        mPresenter.getFullViewPicCity(cityId, false, "", RequestBodyUtils.getFullViewPicCityRequestBody(cityId, "" + PAGE_SIZE, "1"));
    }

    @Override
    protected VrVodContract.VrVodPresenter onCreatePresenter() {
        return new VrVodPresenter(this);
    }

    private void showImage(FullViewImageBean bean) {
        // Image sets without any video entries are ignored; otherwise the first entry's sourceUrl
        // is loaded into the full-screen view.
        if (bean.getVideos() == null || bean.getVideos().size() == 0) return;
        mImage.setVisibility(View.VISIBLE);
        Glide.with(this).load(bean.getVideos().get(0).getSourceUrl()).into(mImage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an image is open, back closes it and returns focus to the grid instead of leaving
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mImage.getVisibility() == View.VISIBLE) {
            mImage.setVisibility(View.GONE);
            mGrid.requestFocus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccessCityImageVod(String serverCurrentTime, boolean isLoadMore, int page, FullViewCityImageEntity data) {
        // A first-page result replaces the grid, while a load-more result would append to it.
        if (!isLoadMore) {
            mImages.clear();
            mAdapter.clear();
        }
        if (data.getData() != null) {
            mImages.addAll(data.getData());
            for (FullViewImageBean bean : data.getData()) {
                mAdapter.add(bean.getName());
            }
        }
        // The empty text follows the final list, so a result whose data is null still shows it.
        mEmpty.setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
        mGrid.requestFocus();
    }

    @Override
    public void haveNoVODData(boolean isLoadMore) {
        // Only a first-page empty result shows the empty text. The grid and mImages are left as
        // they were.
        if (!isLoadMore) {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccessVrVod(String serverCurrentTime, boolean isLoadMore, int page, ArrayList<RecommendVOD> recommendArrayList) {

    }

    @Override
    public void onSucessClassify(FullViewClassifyEntity body) {
        // Both city lists are cleared before refilling so their positions stay aligned.
        mCityList.clear();
        mCityAdapter.clear();
        if (body.getData() != null) {
            mCityList.addAll(body.getData());
            for (Sort city : body.getData()) {
                mCityAdapter.add(city.getName());
            }
        }
        // 先列出第一个城市的图集
        getCityPictures(mCityList.isEmpty() ? mTitleId : mCityList.get(0).getId());
    }

    @Override
    public void onErrorClassify(String s) {
        // A classification failure goes through showError, so no picture request follows and the
        // empty text is shown.
        showError(s);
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
    public void showError(String error) {
        // Every error shows the empty text along with the alert.
        mEmpty.setVisibility(View.VISIBLE);
        errorAlert(error, true);
    }
}
