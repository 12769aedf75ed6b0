/*
 * Hosts a ProgramListFragment and fetches the program list each time the activity resumes, handing
 * the results to the fragment. onCreate attaches the fragment once, onResume sends the request,
 * and onSuccessChannelInfo passes the list to the fragment before asking it to build its episode
 * adapter. Errors are only logged.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.EpisodeAdapter;
import com.lanrivel.qinzi.tv.bean.ProgramListBean;
import com.lanrivel.qinzi.tv.mvp.contract.ProgramListContract;
import com.lanrivel.qinzi.tv.mvp.presenter.ProgramListPresenter;
import com.lanrivel.qinzi.tv.ui.fragment.ProgramListFragment;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;
import java.util.List;

public class TestProgramActivity extends BaseActivity<ProgramListContract.ProgramListPresenter> implements EpisodeAdapter.OnContentItemClickListener, ProgramListContract.ProgramListView {



    private FragmentManager fragmentManager;
    private ProgramListFragment mProgramListFrameLayout;


    List<ProgramListBean> listBeans = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test_program);
        fragmentManager = getSupportFragmentManager();

        // Reuse a fragment restored by the fragment manager; add a new one only when none exists.
        mProgramListFrameLayout = (ProgramListFragment) fragmentManager.findFragmentById(R.id.id_test_program_frame);
        if (mProgramListFrameLayout == null) {
            mProgramListFrameLayout = new ProgramListFragment();
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the transaction may then be lost on restore.
            fragmentManager.beginTransaction().add(R.id.id_test_program_frame, mProgramListFrameLayout).show(mProgramListFrameLayout).commitAllowingStateLoss();
        }

    }

    @Override
    protected ProgramListContract.ProgramListPresenter onCreatePresenter() {
        return new ProgramListPresenter(this);
    }

    @Override
    public void onContentClick(int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning to the activity fetches the list
        // again.
        mPresenter.queryProgramListInfo(TestProgramActivity.class.getSimpleName(), RequestBodyUtils.getProgramList());
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

        Log.d("dev_test", "showError: " + msg);
    }

    @Override
    public void onSuccessChannelInfo(List<ProgramListBean> beans) {
        // Empties the old list object before the field is pointed at the new beans.
        listBeans.clear();
        listBeans= beans;
        Log.d("dev_test", "onSuccessChannelInfo: "+beans);
        // The fragment is assigned in onCreate, so it exists by the time results arrive. setList
        // has to come before initEpisodeAdapter so the adapter is built from the new data.
        mProgramListFrameLayout.setList(listBeans);
        mProgramListFrameLayout.initEpisodeAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loops without end, logging the focused view every five seconds; an interrupt is printed and
     * the loop continues.
     */
    Runnable run2 = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                View rootview = getWindow().getDecorView();
                LogUtil.d("dev_test", rootview.findFocus().toString());
            }

        }
    };
}
