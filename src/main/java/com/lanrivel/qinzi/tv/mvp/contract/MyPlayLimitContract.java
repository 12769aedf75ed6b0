/*
 * Declares empty view, model and presenter types for the play limit screen, whose only content is
 * binding the presenter to this view and model through BasePresenter's type parameters.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;

public interface MyPlayLimitContract {


    interface MyPlayLimitView extends BaseView {

    }

    interface MyPlayLimitModel extends BaseModel {

    }

    abstract class MyPlayLimitPresenter extends BasePresenter<MyPlayLimitView, MyPlayLimitModel> {

    }
}
