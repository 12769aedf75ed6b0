package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.m_base.base.BaseModel;
import com.lanrivel.m_base.base.BasePresenter;
import com.lanrivel.m_base.base.BaseView;

/**
 * Declares no methods; only the base view, model and presenter behaviour applies.
 */
public interface MyProhibitListContract {



    interface MyProhibitListView extends BaseView {

    }

    interface MyProhibitListModel extends BaseModel {

    }

    abstract class MyProhibitListPresenter extends BasePresenter<MyProhibitListView, MyProhibitListModel> {

    }
}
