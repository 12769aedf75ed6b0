package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.m_base.base.BaseModel;
import com.lanrivel.m_base.base.BasePresenter;
import com.lanrivel.m_base.base.BaseView;

/**
 * @describe 小说专区
 */

public interface BookPrefectureContract {
    interface BookPrefectureModel extends BaseModel{

    }

    interface BookPrefectureView extends BaseView{

    }

    abstract class BookPrefecturePresenter extends BasePresenter<BookPrefectureView,BookPrefectureModel>{
    }
}
