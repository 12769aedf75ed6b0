/*
 * Declares empty view, model and presenter types for the prohibit list screen, whose only content
 * is binding the presenter to this view and model through BasePresenter's type parameters.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;

public interface MyProhibitListContract {



    interface MyProhibitListView extends BaseView {

    }

    interface MyProhibitListModel extends BaseModel {

    }

    abstract class MyProhibitListPresenter extends BasePresenter<MyProhibitListView, MyProhibitListModel> {

    }
}
