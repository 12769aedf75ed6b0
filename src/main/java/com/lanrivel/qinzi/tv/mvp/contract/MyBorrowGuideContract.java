package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.m_base.base.BaseModel;
import com.lanrivel.m_base.base.BasePresenter;
import com.lanrivel.m_base.base.BaseView;

/**
 * Declares no methods; the screen gets only what BaseView, BaseModel and BasePresenter provide.
 */
public interface MyBorrowGuideContract {


    interface MyBorrowingGuideView extends BaseView {

    }

    interface MyBorrowingGuideModel extends BaseModel {

    }

    abstract class MyBorrowingGuidePresenter extends BasePresenter<MyBorrowingGuideView, MyBorrowingGuideModel> {

    }
}
