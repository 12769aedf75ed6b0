/*
 * Declares empty view, model and presenter types whose only content is binding the presenter to
 * this view and model through BasePresenter's type parameters; the names match those in
 * MyAppBindingContract but are separate types.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;

public interface MyBorrowGuideContract {


    interface MyBorrowingGuideView extends BaseView {

    }

    interface MyBorrowingGuideModel extends BaseModel {

    }

    abstract class MyBorrowingGuidePresenter extends BasePresenter<MyBorrowingGuideView, MyBorrowingGuideModel> {

    }
}
