/*
 * Declares empty view, model and presenter types for the child lock screen, whose only content is
 * binding the presenter to this view and model through BasePresenter's type parameters.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;

public interface MyChildLockContract {

    interface MyChildLockView extends BaseView {

    }

    interface MyChildLockModel extends BaseModel {

    }

    abstract class MyChildLockPresenter extends BasePresenter<MyChildLockView, MyChildLockModel> {

    }
}
