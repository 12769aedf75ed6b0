/*
 * Groups the app's callback interfaces as nested types. Only NetCallback and TimeUpdateCallback
 * extend the marker BaseCallback, which is the type CallBackManager accepts. RequestCallback
 * receives the loading, success, error and data steps that CacheManager drives.
 */
package com.lanrivel.qinzi.tv.common.callback;

import com.lanrivel.m_base.bean.TextBean;

public class AllCallBack {


    public interface BaseCallback {}
    public interface NetCallback extends BaseCallback{
       void netstate(int type);
    }

    public interface TimeUpdateCallback extends BaseCallback{
        void onTimeChanged(String timeChanged);
    }


    public interface OnFileListener {

        void onDeleteSuccess(int position,boolean isSuccess);

        void onDeleteFail();
    }

    public interface IsUpdate {
        void canUpdate();

        void canNotUpdate();

        void complete();

        void cancel();
    }

    public interface RequestCallback {

        void showLoading();

        void hideLoading();

        void showSuccess();

        void showError(String errorMsg);

        public <T extends TextBean> void showData(T data);
    }


}
