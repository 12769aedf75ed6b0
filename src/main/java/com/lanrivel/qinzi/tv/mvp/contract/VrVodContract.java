/*
 * Declares the VR/full-view listing contract with three requests: a partition's video list, the
 * classifications for a city, and the city image list for a type. Model methods take the
 * partition, city or type string with the RequestBody, a RequestCallback and the presenter. The
 * presenter adds paging flags where the view's success callbacks need them.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.FullViewCityImageEntity;
import com.lanrivel.qinzi.tv.bean.FullViewClassifyEntity;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * @packname com.lanrivel.qinzi.tv.mvp.contract
 */
public interface VrVodContract {
    interface VrVodView extends BaseView {

        /**
         * Both success callbacks carry an int page, which no presenter or model method here takes
         * as a parameter.
         */
        void onSuccessVrVod(String serverCurrentTime, boolean isLoadMore, int page, ArrayList<RecommendVOD> recommendArrayList);

        void haveNoVODData(boolean isLoadMore);
        void showLoading(String msg);
        void hideLoading();
        void showError(String error);
        void onErrorClassify(String s);

        void onSucessClassify(FullViewClassifyEntity body);

        void onSuccessCityImageVod(String serverCurrentTime, boolean isLoadMore, int page, FullViewCityImageEntity data);
    }

    interface VrVodModel extends BaseModel {
        void getVrVodList(String partitionCode, RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter vrVodPre);
        void getFullViewPicCityClassifys(String city, RequestBody requestBody,final AllCallBack.RequestCallback callback, BasePresenter vrVodPre);
        void getFullViewPicCity(String type, RequestBody requestBody,final AllCallBack.RequestCallback callback, BasePresenter vrVodPre);

    }

    abstract class VrVodPresenter extends BasePresenter<VrVodView, VrVodModel> {
        /**
         * Both paged presenter methods take isLoadMore and serverCurrentTime, which the matching
         * model methods lack; getFullViewPicCityClassifys is not paged.
         */
        public abstract void getVrVodList(String partitionCode, boolean isLoadMore, String serverCurrentTime, RequestBody requestBody);
        public abstract void getFullViewPicCityClassifys(String city, RequestBody requestBody);
        public abstract void getFullViewPicCity(String type, boolean isLoadMore, String serverCurrentTime, RequestBody requestBody);

    }
}
