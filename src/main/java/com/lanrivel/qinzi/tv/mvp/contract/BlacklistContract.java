/*
 * Declares the blacklist screen's MVP contract. The presenter loads a page of entries and deletes
 * the selected ones, the model sends token-bearing requests that report through a RequestCallback
 * tied to the presenter, and the view shows loading state and results. The presenter's delete
 * takes no arguments, while the view exposes getSelectIds as a String that matches the model's ids
 * parameter.
 */
package com.lanrivel.qinzi.tv.mvp.contract;

import com.lanrivel.qinzi.tv.base.BaseModel;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.base.BaseView;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.Blacklist;

import java.util.List;

/**
 * @describe 黑名单的View层
 */

public interface BlacklistContract {

    interface BlacklistModel extends BaseModel {
        /**
         * start and total describe the page to fetch, and the presenter's loadBlacklists takes the
         * same pair.
         */
        void getBlacklists(String token, String body, int start, int total, AllCallBack.RequestCallback requestCallback, BasePresenter presenter);

        void delBlacklist(String token,String ids,AllCallBack.RequestCallback requestCallback,BasePresenter presenter);
    }

    interface BlacklistView extends BaseView {
        /**
         * 显示加载页面
         *
         */
        void showLoading();

        /**
         * 隐藏加载页面
         *
         */
        void hideLoading();

        /**
         * 显示加载黑名单数据成功
         */
        void onLoadBlacklistSuccess(List<Blacklist> blacklists);

        /**
         * 显示加载黑名单数据失败
         */
        void onLoadBlacklistFailed(String requestId, String failReason);

        /**
         * 删除黑名单成功
         */
        void onDelBlacklistSuccess();

        /**
         * 删除黑名单失败
         */
        void onDelBlacklistFailed(String requestId, String failReason);

        /**
         * 获取选中的黑名单
         * @return
         */
        String getSelectIds();
    }

    /**
     * Each load or delete has a success callback and a failure callback on the view, and each
     * failure carries a request id and a reason.
     */
    abstract class BlacklistPresenter extends BasePresenter<BlacklistView, BlacklistModel> {
        public abstract void loadBlacklists(int start, int total);

        public abstract void delBlacklist();
    }
}
