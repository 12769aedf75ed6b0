/*
 * Loads and deletes the signed-in user's blacklist entries. The user id is read from MyStorage
 * once, when the presenter is built, and both requests reuse it, so a login after construction is
 * not seen by this instance. Local checks report failures with code "1", and server or parsing
 * failures use "-1", which lets the view tell the two apart. Deletion takes its ids from the
 * view's current selection.
 */
package com.lanrivel.qinzi.tv.mvp.presenter;

import android.text.TextUtils;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.TextBean;
import com.lanrivel.qinzi.tv.common.callback.AllCallBack;
import com.lanrivel.qinzi.tv.bean.BlacklistBean;
import com.lanrivel.qinzi.tv.mvp.contract.BlacklistContract;
import com.lanrivel.qinzi.tv.mvp.model.BlacklistModel;
import com.lanrivel.qinzi.tv.storage.MyStorage;

/**
 * 黑名单
 */

public class BlacklistPresenter extends BlacklistContract.BlacklistPresenter {

    /**
     * Holds an empty string rather than null when no user is stored, and TextUtils.isEmpty treats
     * both the same, so a missing user and a missing id are both refused.
     */
    private String userId;

    public BlacklistPresenter(BlacklistContract.BlacklistView view) {
        mView = view;
        mModel = new BlacklistModel();
        userId = MyStorage.user==null?"":MyStorage.user.getId();
    }

    @Override
    public void loadBlacklists(final int pageNo, int pageSize) {
        // No request is sent for a logged-out user, and the view gets code "1" immediately.
        if(TextUtils.isEmpty(userId)){
            mView.onLoadBlacklistFailed("1","未登陆用户，无法查看黑名单列表！");
        }else {
            // The page number goes into the request tag, so page 3 is tagged QDD_BLACKLIST_3 and
            // each page's request carries its own tag.
            String tag = "QDD_BLACKLIST_"+pageNo;
            mModel.getBlacklists(tag, userId, pageNo, pageSize, new AllCallBack.RequestCallback() {
                @Override
                public void showLoading() {
                    mView.showLoading();
                }

                @Override
                public void hideLoading() {
                    mView.hideLoading();
                }

                @Override
                public void showError(String msg) {
                    mView.onLoadBlacklistFailed("-1",msg);
                }

                @Override
                public <T extends TextBean> void showData(T model) {
                    BlacklistBean dataModel = (BlacklistBean) model;
                    // A null data section throws inside this try and reaches the view as a "-1"
                    // failure carrying the exception message, instead of escaping the callback.
                    try {
                        mView.onLoadBlacklistSuccess(dataModel.getData().getBlacklists());
                    }catch (Exception e){
                        mView.onLoadBlacklistFailed("-1","获取数据发生异常: "+e.getMessage());
                    }
                }

                // Hides the loading state again on success, in addition to the separate
                // hideLoading callback.
                @Override
                public void showSuccess() {
                    mView.hideLoading();
                }
            },this);
        }
    }

    @Override
    public void delBlacklist() {
        String ids = mView.getSelectIds();

        // An empty or null selection is rejected locally with code "1", and the model is not
        // called.
        if(TextUtils.isEmpty(ids)){
            mView.onDelBlacklistFailed("1","未选中任何数据");
        }else{
            mModel.delBlacklist(userId, mView.getSelectIds(), new AllCallBack.RequestCallback() {
                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void showError(String msg) {
                    mView.onDelBlacklistFailed("-1",msg);
                }

                @Override
                public <T extends TextBean> void showData(T model) {
                    ReSultState dataModel = (ReSultState) model;

                    // A server return code of "0" means the entries were removed, and any other
                    // code passes the server's retMsg to the view as the failure text.
                    if("0".equals(dataModel.getData().getRetCode())){
                        mView.onDelBlacklistSuccess();
                    }else {
                        mView.onDelBlacklistFailed("-1",dataModel.getData().getRetMsg());
                    }
                }

                @Override
                public void showSuccess() {

                }
            },this);
        }

    }
}
