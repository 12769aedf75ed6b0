/*
 * Declares an empty MVP contract for the novel zone: the model, view and presenter add nothing to
 * their base types.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;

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
