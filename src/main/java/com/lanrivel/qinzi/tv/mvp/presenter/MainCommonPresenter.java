/*
 * Loads the home page's waterfall columns through MainCommonModel and routes each outcome to a
 * view callback chosen by whether the request was a first page or a load-more page.
 * getWaterFallData tags loading indicators with the caller's type string and, when data arrives,
 * separates an empty list from a filled one. getLivePlayInfo forwards a playback lookup to the
 * model along with a data key. getData builds a fixed local sample of 20 columns with 10 items
 * each from the two picture arrays, without calling the model.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.Water;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.bean.WaterFallBean;
import com.lanrivel.qinzi.tv.mvp.contract.MainCommonConstant;
import com.lanrivel.qinzi.tv.mvp.model.MainCommonModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 首页加载瀑布流
 * Presenter
 */
public class MainCommonPresenter extends MainCommonConstant.MainCommonPresenter {
    /**
     * Cover pictures for sample items; getData picks one by (i + j) modulo the array length, so
     * column 2, item 5 uses index 7 % 6 = 1.
     */
    private String[] picUrl = {
            "http://images.example/cms/image/20171027154344109.jpg",
            "http://images.example/cms/image/20171027154343971.jpg",
            "http://images.example/cms/image/20171027154344339.jpg",
            "http://images.example/cms/image/20171027154343569.jpg",
            "http://images.example/cms/image/20171027154341155.jpg",
            "http://images.example/cms/image/20171027154338461.jpg",
    };

    /**
     * 做好精选的图片
     */
    private String[] goodChoicePicUrl = {
            "http://images.example/image/20170925202033110.png",
            "http://images.example/image/20170925202033316.png",
            "http://images.example/image/20170925202033364.png",
            "http://images.example/image/20170925202033252.png"
    };

    public MainCommonPresenter(MainCommonConstant.MainCommonView view) {
        mView = view;
        mModel = new MainCommonModel();
    }

    /**
     * 获取瀑布流数据
     *
     * @param type         类型
     * @param isLoadMore   是否加载更多
     * @param cacheKey     缓存的key
     * @param requestParam 请求的数据
     */
    @Override
    public void getWaterFallData(String cacheKey, boolean isLoadMore, String type, RequestBody requestParam) {
        // cacheKey and requestParam go to the model; isLoadMore and type are captured by the
        // callback to pick the view method that receives each outcome.
        mModel.getWaterFallData(cacheKey, requestParam, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {
                // The callbacks in this request check mView for null before every use.
                if (mView != null) {
                    mView.showLoading(type, "数据加载中");
                }
            }

            @Override
            public void hideLoading() {
                if (mView != null) {
                    mView.hideLoading(type);
                }
            }

            @Override
            public void showError(String msg) {
                if (mView != null) {
                    // The default text also covers the null sent from showData below when the
                    // result is not a WaterFallBean.
                    msg = msg == null ? "获取信息失败！" : msg;
                    // isLoadMore selects whether the load-more or the first-page error handler
                    // gets the message.
                    if (isLoadMore) {
                        mView.onErrorLoadMoreWaterFallData(msg);
                    } else {
                        mView.onErrorFirstGetWaterFallData(msg);
                    }
                }
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                if (mView != null) {
                    if (t instanceof WaterFallBean) {
                        WaterFallBean waterFallBean = (WaterFallBean) t;
                        LogUtil.d("TBG", waterFallBean.getmCreateTime() + "获取到的时间");
                        // The total is only forwarded for the first page, together with the list.
                        int total = waterFallBean.getTotal();//当前栏目下的数据总条数
                        // A missing data section and an empty list both lead to the no-data branch
                        // below.
                        ArrayList<WaterFall> temp = waterFallBean.getData() == null ? null : waterFallBean.getData().getWaterFalls();
                        if (temp == null || temp.size() == 0) {
                            if (isLoadMore) {
                                mView.haveNoLoadMoreWaterFallData();// 已经没有数据了（分页加载）
                            } else {
                                mView.haveNoWaterFallData();// 获取到的数据为空（第一页加载）
                            }
                        } else {
                            if (isLoadMore) {
                                mView.onLoadMoreWaterFallDataSuccess(temp);// 分页加载成功
                            } else {
                                // The first page also hands the response's creation time to the
                                // view.
                                mView.onFirstGetWaterFallDataSuccess(waterFallBean.getmCreateTime(), total, temp);// 第一页加载成功
                            }
                        }

                    } else {
                        showError(null);
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this);
    }

    /**
     * 查询要播放的数据
     *
     * @param requestBody param
     */
    @Override
    public void getLivePlayInfo(RequestBody requestBody, String dataKey) {
        // dataKey is passed to the model after the callback and the presenter.
        mModel.getLivePlayInfo(requestBody, new AllCallBack.RequestCallback() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {
                // The model's message is forwarded as is, with no default text.
                mView.getLivePlayInfoFaild(msg);
            }

            @Override
            public <T extends TextBean> void showData(T t) {
                // Only a MovieListEntity reaches the view; any other result type produces no view
                // call.
                if (t != null && t instanceof MovieListEntity) {
                    MovieListEntity data = (MovieListEntity) t;
                    if (data != null) {
                        mView.onLivePlayInfoSuccess(data);
                    } else {
                        mView.getLivePlayInfoFaild("没有数据");
                    }
                }
            }

            @Override
            public void showSuccess() {

            }
        }, this, dataKey);
    }

    /**
     * 模拟从网络获取数据
     */
    public ArrayList<WaterFall> getData() {
        // Each of the 20 columns gets type 2 for i = 0 and 18, type 1 for i = 6 and 17, otherwise
        // i % 13, so i = 13 gives type 0 and i = 14 gives type 1 as well.
        int MAX_COUNT = 20;
        ArrayList<WaterFall> waterFalls = new ArrayList<>();
        for (int i = 0; i < MAX_COUNT; i++) {
            WaterFall waterFall = new WaterFall();
            waterFall.setId(i + "");
            waterFall.setName("分类" + i);
            if (i == 0 || i == 18) {
                waterFall.setType(2);
            } else if (i == 6 || i == 17) {
                waterFall.setType(1);
            } else {
                waterFall.setType(i % 13);
            }
            ArrayList<Water> waters = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                Water water = new Water();
                // Item ids join i, j and a fixed suffix as text, so i = 1, j = 2 gives "121000".
                water.setId(i + "" + j + "1000");
                water.setName("分类" + i + "下的" + j);
                // In type-1 columns items 3 to 6 become type 4 with curated pictures; the other
                // items of those columns take the branches below.
                if (waterFall.getType() == 1 && j > 2 && j < 7) {
                    water.setType(4);
                    water.setPicUrl(goodChoicePicUrl[(j - 3) % goodChoicePicUrl.length]);
                } else {
                    // In type-2 columns items 2 to 6 become type 4 with no picture set here; the
                    // type-4 branch further down gives them one.
                    if (waterFall.getType() == 2 && j > 1 && j < 7) {
                        water.setType(4);
                    } else {
                        // Elsewhere item 4 is type 4 and the rest cycle through j % 3, so j = 5
                        // gives type 2 and j = 3 gives type 0.
                        if (j == 4) {
                            water.setType(4);
                        } else {
                            water.setType(j % 3);
                        }
                        water.setPicUrl(picUrl[(i + j) % picUrl.length]);
                    }
                }
                // Type-1 items are flagged new with source type "4"; type-4 items outside type-1
                // columns get a corner image and a fixed picture that overrides the (i + j)
                // choice.
                if (water.getType() == 1) {
                    water.setIsNew("1");
                    water.setSrcType("4");
                } else if (water.getType() == 4 && waterFall.getType() != 1) {
                    water.setCornerUrl("http://images.example/cms/image/20171103210304114.png");
                    water.setPicUrl("http://images.example/image/20170925202103239.png");
                }
                waters.add(water);
            }
            waterFall.setWaters(waters);
            waterFalls.add(waterFall);
        }
        return waterFalls;
    }
}
