/*
 * Shows one anim super-star column. onCreate reads the id, name and info extras from the launching
 * intent and puts the name and info into two text views. It then attaches the column fragment and
 * asks the presenter for data built from the id with the value 1. The fragment calls back through
 * onBackgroundChanged with an image address, which is loaded into the background image view.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.mvp.contract.AnimSuperStarContract;
import com.lanrivel.qinzi.tv.mvp.presenter.AnimSuperStarPresenter;
import com.lanrivel.qinzi.tv.util.ParamUtils;
import com.lanrivel.qinzi.tv.ui.fragment.AnimSuperStarColumnFragment;

public class AnimSuperStarColumnActivity extends BaseActivity implements AnimSuperStarContract.View, AnimSuperStarColumnFragment.OnBackgroundListener {

    private String columnId;
    private String columnName;
    private String columnInfo;
    private AnimSuperStarColumnFragment columnFragment;
    private TextView titleView;
    private TextView infoView;
    private ImageView bgView;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter, so a subclass can supply another presenter by overriding
        // that one method. onCreate later casts the inherited presenter to
        // AnimSuperStarContract.Presenter, so whatever is returned must implement it.
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anim_super_star_column);
        columnId = getIntent().getStringExtra("id");
        columnName = getIntent().getStringExtra("name");
        columnInfo = getIntent().getStringExtra("info");
        titleView = (TextView) findViewById(R.id.id_anim_super_star_column_title);
        titleView.setText(columnName);
        infoView = (TextView) findViewById(R.id.id_anim_super_star_column_info);
        infoView.setText(columnInfo);
        bgView = (ImageView) findViewById(R.id.id_anim_super_star_column_bg);
        // The fragment is attached before the presenter request, so it is in place with its
        // background listener set by the time data is asked for.
        initFragment();
        ((AnimSuperStarContract.Presenter) presenter).requestData(ParamUtils.buildParams(columnId, 1));
    }

    /**
     * The null check keeps one fragment per activity instance, and the background listener is
     * attached both when that fragment is first built and when a restored one is found.
     */
    private void initFragment() {
        if (columnFragment == null) {
            columnFragment = (AnimSuperStarColumnFragment) getSupportFragmentManager().findFragmentById(R.id.id_anim_super_star_column_list_view);
            if (columnFragment != null) {
                columnFragment.setOnBackgroundListener(this);
                return;
            }
            columnFragment = AnimSuperStarColumnFragment.newInstance(columnId);
            columnFragment.setOnBackgroundListener(this);
        }
        // On the onCreate path this runs only for a newly built fragment, since a restored
        // fragment returned above and is already in the container.
        getSupportFragmentManager().beginTransaction().add(R.id.id_anim_super_star_column_list_view, columnFragment).show(columnFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the field; the fragment itself stays under the fragment manager, which owns
        // its lifecycle.
        if (columnFragment != null) columnFragment = null;
    }

    protected AnimSuperStarContract.Presenter buildPresenter() {
        return new AnimSuperStarPresenter(this);
    }

    @Override
    public void onBackgroundChanged(String bg) {
        // Loads the address handed over by the fragment into bgView through GlideUtil; the address
        // is passed on as received, with no null or empty check here.
        com.lanrivel.qinzi.tv.common.glide.GlideUtil.loadNetPic(this, null, -1, bg, bgView, null);
    }

    /**
     * Required by AnimSuperStarContract.View; the body is empty, so a result delivered here
     * changes nothing on screen.
     */
    @Override
    public void onResult(String bg) {

    }
}
