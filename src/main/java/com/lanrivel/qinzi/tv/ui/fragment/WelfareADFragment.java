/*
 * Shows a reward image in a WelfareDialog and lets the user claim it, reporting progress to a
 * WelfareStateListener as an int state. Info given through setWelfareInfo or showWelfare is kept,
 * so onResume shows the dialog again. receiveWelfare either reports a reward already used up or
 * asks the presenter to claim it, and the presenter answers through onReceiveResult or
 * onReceiveError, which close the dialog and report 0 or 1.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseFragment;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.util.ScreenUtils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;
import com.lanrivel.qinzi.tv.dialog.WelfareDialog;
import com.lanrivel.qinzi.tv.mvp.contract.WelfareContract;
import com.lanrivel.qinzi.tv.mvp.presenter.WelfarePresenter;
import com.lanrivel.qinzi.tv.util.ApiParams;

/**
 * 福利图片界面
 */

public class WelfareADFragment extends BaseFragment implements WelfareContract.View{

    /**
     * Created on demand in showWelfare; dismissDialog sets it to null, so the next show builds a
     * fresh dialog.
     */
    private WelfareDialog welfareDialog;
    private String welfareId;
    /**
     * Kept so onResume can show the dialog again; receiveWelfare reads it, so it must be set
     * before a claim.
     */
    private WelfareSchemeApiVoListBean welfareInfo;

    @Override
    protected BasePresenter createBasePresenter() {
        return createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare_ad, container, false);
        ScreenUtils.adaptLayout((ViewGroup) view.findViewById(R.id.welfare_ad_main_rl));
        initView(view);
        return view;
    }



    private void initView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the dialog again after a pause, for example once the user returns from another
        // screen.
        if (welfareInfo != null) {
            showWelfare(welfareInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    protected WelfareContract.Presenter createPresenter() {
        return new WelfarePresenter(this);
    }

    public void showWelfare(WelfareSchemeApiVoListBean welfareSchemeApiVoListBean) {
        welfareInfo = welfareSchemeApiVoListBean;
        welfareId = welfareSchemeApiVoListBean.getId();
        if(welfareDialog == null){
            welfareDialog = new WelfareDialog(this);
        }
        String info = welfareSchemeApiVoListBean.getSchemelmageUrl();
        // Without an image URL no dialog is shown, although the info and id are still stored.
        if (!TextUtils.isEmpty(info)) {
            welfareDialog.setImageUrl(info);
            // A count that has reached the sum means claimed: 3 of 3 sets the claimed label with
            // false, while 2 of 3 sets the claim label with true.
            if (welfareInfo.getCountNow() >= welfareInfo.getCountSum()) {
                welfareDialog.setButton("已领取", false);
                welfareDialog.show();
            }else {
                welfareDialog.setButton("领取", true);
                welfareDialog.show();
            }
        }
    }

    public void receiveWelfare() {

        // A reward already used up closes the dialog and reports -1. Otherwise, with a non-empty
        // id, the presenter sends the claim request.
        if(welfareInfo.getCountNow() >= welfareInfo.getCountSum()){
            Toast.makeText(getActivity(),"已领取福利",Toast.LENGTH_SHORT).show();
            dismissDialog();
            if (listener != null) {
                listener.onStateChanged(-1);
            }
        } else if(!TextUtils.isEmpty(welfareId)){
            ((WelfareContract.Presenter)presenter).receiveWelfare(ApiParams.buildReceiveWelfareParams(welfareId));
        }
    }


    public void notifyStateLoading() {
        if (listener != null) {
            // Reports state 1 to the listener.
            listener.onStateChanged(1);
        }
    }

    @Override
    public void onReceiveResult(String result) {
        // The dialog closes before the server's message is shown, and success is reported as 0.
        dismissDialog();
        Toast.makeText(getActivity(),result,Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    @Override
    public void onReceiveError(String result) {
        // Errors also close the dialog, show the message and report state 1.
        dismissDialog();
        Toast.makeText(getActivity(),result,Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onStateChanged(1);
        }
    }

    public void dismissDialog() {
        if(welfareDialog != null){
            // The dialog is cancelled and dismissed, then dropped, so it is not shown again.
            welfareDialog.cancel();
            welfareDialog.dismiss();
            welfareDialog = null;
        }
    }

    public void setWelfareInfo(WelfareSchemeApiVoListBean welfareSchemeApiVoListBean){
        // Stores the info without showing it; the dialog appears at the next onResume.
        welfareInfo = welfareSchemeApiVoListBean;
    }

    public void setListener(WelfareStateListener listener) {
        this.listener = listener;
    }

    /**
     * Values used here: -1 for an already-claimed reward, 0 after a successful claim, and 1 from
     * notifyStateLoading and after a failed claim.
     */
    public interface WelfareStateListener{
        void onStateChanged(int state);
    }
    WelfareStateListener listener = null;
}
