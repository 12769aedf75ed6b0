/*
 * Declares the MVP contract for an album's detail screen. The presenter looks up one VOD by id and
 * fetches its recommendation list, each from a RequestBody. The model reports through a
 * RequestCallback bound to the presenter, and the view handles loading, the VODDetail result, the
 * recommendation list, and a separate no-data case for recommendations.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.VODDetail;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * @describe 专辑的详细信息
 */

public interface DetailFullPicContract {

    interface DetailFullPicModel extends BaseModel {
        void queryVODById(RequestBody id, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        /**
         * Takes the same id body as queryVODById, so one body can drive both requests.
         */
        void getRecommendList(RequestBody id, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    interface DetailFullPicView extends BaseView {
        //显示加载
        void showLoading(String msg);

        //隐藏加载
        void hideLoading();

        //获取电影详情
        void onSucessQueryVODById(VODDetail _vodDetail);

        //获取电影详情错误
        void onErrorQueryVODById(String string);

        //获取推荐电影
        void onSuccessGetRecommend(ArrayList<RecommendVOD> recommends);

        //获取不到电影数据
        void haveNoRecommendData();

        //获取推荐电影错误
        void onErrorGetRecommend(String string);
    }

    /**
     * Both methods take only the id body, and the presenter supplies the callback and itself to
     * the model.
     */
    abstract class DetailFullPicPresenter extends BasePresenter<DetailFullPicView, DetailFullPicModel> {
        public abstract void queryVODById(RequestBody id);

        public abstract void getRecommendList(RequestBody id);
    }
}
