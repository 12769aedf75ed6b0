/*
 * Shows one anim super-star column as a list. onCreate reads the id and name extras, sets the
 * title, attaches an AnimSuperStarListFragment for that id, then asks the presenter for data built
 * from the id with the value 1. Unlike the column variant, it registers no background listener,
 * and its onResult does nothing.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.mvp.contract.AnimSuperStarContract;
import com.lanrivel.qinzi.tv.mvp.presenter.AnimSuperStarPresenter;
import com.lanrivel.qinzi.tv.util.ParamUtils;
import com.lanrivel.qinzi.tv.ui.fragment.AnimSuperStarListFragment;

public class AnimSuperStarListActivity extends BaseActivity implements AnimSuperStarContract.View {

    private String columnId;
    private String columnName;
    private AnimSuperStarListFragment listFragment;
    private TextView titleView;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);
        columnId = getIntent().getStringExtra("id");
        columnName = getIntent().getStringExtra("name");
        titleView = (TextView) findViewById(R.id.id_column_title);
        titleView.setText(columnName);
        initFragment();
        ((AnimSuperStarContract.Presenter) presenter).requestData(ParamUtils.buildParams(columnId, 1));
    }

    private void initFragment() {
        // A fragment restored into the container is reused, so the second check builds and adds
        // one only when none exists, and the container never gets a second copy from here.
        if (listFragment == null) {
            listFragment = (AnimSuperStarListFragment) getSupportFragmentManager().findFragmentById(R.id.id_home_list_view);
        }
        if (listFragment == null) {
            listFragment = AnimSuperStarListFragment.newInstance(columnId);
            getSupportFragmentManager().beginTransaction().add(R.id.id_home_list_view, listFragment).show(listFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the field; the fragment itself stays under the fragment manager.
        if (listFragment != null) listFragment = null;
    }

    protected AnimSuperStarContract.Presenter buildPresenter() {
        return new AnimSuperStarPresenter(this);
    }

    @Override
    public void onResult(String bg) {

    }
}
