/*
 * Declares the view, presenter and model types for one request, queryLearningGuidance. The model's
 * version also takes an AllCallBack.RequestCallback and a BasePresenter and is void, so results
 * come back through that callback. The view receives a SubColumnsEntitty, and it has a
 * success/error pair that carries an int type with the message.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;

import okhttp3.RequestBody;

public interface LearningGuidanceContract {



    interface LearningGuidanceView extends BaseView{
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onSucessGetHomeData(SubColumnsEntitty entity);
        void onSuccessGetData(int type, String msg);
        void onErrorGetData(int type, String msg);

    }
    abstract class LearningGuidancePresenter extends BasePresenter<LearningGuidanceView,LearningGuidanceModel>{
        public abstract void queryLearningGuidance(RequestBody body);
    }
    interface LearningGuidanceModel extends BaseModel{
        void queryLearningGuidance(RequestBody body, AllCallBack.RequestCallback callback,BasePresenter basePresenter);

    }
}
