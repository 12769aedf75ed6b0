/*
 * Declares the MVP roles for reading collections. The presenter takes a collection type and an
 * isOpen flag besides the body, but the model receives only the body with a RequestCallback and a
 * BasePresenter, so the type and the flag stay in the presenter. Results come back with the query
 * type, whether more entries exist and a total count, and a view may also take VOD2 entries
 * through a default no-op overload.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.VODEntity;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface MyCollectionContract {

    interface MyCollectionView extends BaseView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String errorMsg);
        void haveNoCollectionData();

        /**
         * isExistMore and totalNum come with each list, which lets the view decide whether to ask
         * for more; queryType echoes the collectionType that was requested.
         */
        void onGetCollectionSuccess(String queryType, boolean isExistMore, ArrayList<RecommendVOD> collections, int totalNum);

        /**
         * 收藏的影片列表（VOD2）；收藏页自己处理，其它实现不用
         */
        default void onGetCollectionSuccess(ArrayList<VODEntity.VOD2> vodEntities) {
        }

    }

    interface MyCollectionModel extends BaseModel {
        void getCollection(RequestBody phone_pwd, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);
    }

    abstract class MyCollectionPresenter extends BasePresenter<MyCollectionView, MyCollectionModel> {
        public abstract void getCollection(String collectionType, boolean isOpen, RequestBody phone_pwd);
    }
}
