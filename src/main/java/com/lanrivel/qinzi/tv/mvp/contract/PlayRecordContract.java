/*
 * Declares the play-record screen's MVP contract: a view of callbacks, a model whose fetch and
 * delete calls both take a RequestBody, a RequestCallback and the calling presenter, and an
 * abstract presenter tied to that view and model through BasePresenter's type parameters.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.PlayRecordVOD;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * @packname com.lanrivel.qinzi.tv.mvp.contract
 */
public interface PlayRecordContract {
    interface MyPlayRecordView extends BaseView {
        void haveNoPlayRecordData(boolean isLoadMore);

        void onErrorDeletePlayRecord(String errorMsg);

        void onDeletePlayRecordSuccess();

        /**
         * The presenter's getPlayRecordData receives isLoadMore and serverCurrentTime, but the
         * model's fetch does not, so this callback is where they meet the fetched list; totalPage
         * is passed alongside the list for paging.
         */
        void onGetPlayRecordSuccess(boolean isLoadMore, String serverCurrentTime, ArrayList<PlayRecordVOD> recordArrayList, int totalPage);

        void showLoading(String msg);

        void hideLoading();

        void showError(String errorMsg);
    }

    interface MyPlayRecordModel extends BaseModel {
        //获取播放记录的数据
        void getPlayRecordData(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);
        //删除播放记录的数据
        void deleteRecordData(RequestBody requestBody, final AllCallBack.RequestCallback callback, BasePresenter presenter);

    }

    abstract class MyPlayRecordPresenter extends BasePresenter<MyPlayRecordView, MyPlayRecordModel> {
        public abstract void getPlayRecordData(String serverCurrentTime, boolean isLoadMore, RequestBody requestBody);

        public abstract void deletePlayRecordData(RequestBody requestBody);
    }
}
