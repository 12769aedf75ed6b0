/*
 * Runs the TV home screen, which shows one tab and one MainCommonFragment page for each entry in
 * MyStorage.sorts and keeps the tab host, the ViewPager, the background picture and the tab
 * colours in step through showFragment. D-pad focus on the tabs, not swiping, decides the page,
 * and dispatchKeyEvent steers focus between the tab row, the page content, an enlarged live player
 * and the exit dialog. On start it also checks for a new app version, asks for location so it can
 * show weather, and starts a clock. Each time the minutes reach 00 it refreshes the weather and
 * the user info. The presenter's quit-recommend and detail-page-ad data are cached in static
 * fields, and EventBus messages and waterfall item clicks open other activities. Call order
 * matters: views are looked up first, tabs are built before the pages (each page takes a tab title
 * view id), and the default tab is shown last.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.m_base.base.BaseFragmentActivity;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.EvoMainFragmentPagerAdapter;
import com.lanrivel.qinzi.tv.adapter.TabHostAdapter;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.bean.Sort;
import com.lanrivel.qinzi.tv.common.glide.GlideCacheUtil;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.dialog.IsOutDialog;
import com.lanrivel.qinzi.tv.dialog.UpdateDialog;
import com.lanrivel.qinzi.tv.mvp.contract.MainWaterFallContract;
import com.lanrivel.qinzi.tv.mvp.presenter.WaterFallMainPresenter;
import com.lanrivel.qinzi.tv.service.NetAndTimeService;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.fragment.MainCommonFragment;
import com.lanrivel.qinzi.tv.utils.LocationUtils;
import com.lanrivel.qinzi.tv.utils.PlayerScaleUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UpdateUtils;
import com.lanrivel.qinzi.tv.utils.WeatherRequestUtils;
import com.lanrivel.qinzi.tv.view.EvoNoScrollViewPager;
import com.lanrivel.qinzi.tv.view.EvoViewPagerScroller;
import com.open.tvwidget.view.OpenTabHost;
import com.open.tvwidget.view.SmoothHorizontalScrollView;
import com.open.tvwidget.view.TextViewWithTTF;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import net.robinx.lib.blurview.BlurBehindView;

/**
 * Serves as the view for the waterfall presenter, the tab host's select listener and the exit
 * dialog's listener. It also handles clicks on the play-record button.
 */
public class MainActivity extends BaseFragmentActivity<MainWaterFallContract.WaterfallMainPresenter> implements OpenTabHost.OnTabSelectListener,
        IsOutDialog.IsOutListener, View.OnClickListener, MainWaterFallContract.WaterFallMainView {

    private static final String TAG = MainActivity.class.getSimpleName();
    private IsOutDialog isOutDialog;
    private UpdateDialog updateDialog;
    private Button detail_print_record;
    private RelativeLayout hk_tv_main_top_layout;
    private OpenTabHost openTabHost;
    private ImageView main_bg;
    private BlurBehindView blur_behind_view;
    public String colume_id;
    private RelativeLayout mainLayout;
    private RelativeLayout mContentLayout;
    private SmoothHorizontalScrollView mScrollView;

    private TabHostAdapter tabHostAdapter;
    private EvoMainFragmentPagerAdapter mAdapter;
    private EvoNoScrollViewPager mViewPager;

    private PlayerScaleUtil playerScaleUtil;

    private TextView hk_tv_main_weather;

    private LocationClient mLocationClient;

    private String bgPicUrl;

    /**
     * Index of the tab that switchTabHost last styled as selected. The key handling uses it to
     * find the current page's fragment and the tab that should get focus back.
     */
    private int selected_pos = 0;

    private final int LEFT = 0;

    private final int RIGHT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        init();
        initDetailPageAd();
    }
    /**
     * Set by initTabHost. It stays 0 when there are no sorts, so the focus-search loops in the tab
     * listeners then run no iterations.
     */
    private int sorts_count;

    /**
     * initTabHost must run before setViewPagerContent, because createFragments reads each tab
     * title view by index. initData comes after both so that showFragment can move a filled pager.
     * initFocusBorder comes after the tabs so that the tab title widget ids are in its list.
     */
    private void init() {
        playerScaleUtil = PlayerScaleUtil.getInstance();
        // Hands the layouts to the shared scale helper, which enlarges a live item's player (see
        // afterClick) and restores it on BACK.
        playerScaleUtil.initData(mainLayout, this, hk_tv_main_top_layout, this,mContentLayout,mScrollView);
        initTabHost();
        // setViewPagerContent calls sorts.size() without a check, so MyStorage.sorts must already
        // be loaded here.
        setViewPagerContent(MyStorage.sorts);
        initData();
        initFocusBorder();
        initUpdate();
        initLocation();
        EventBus.getDefault().register(this);
        // Starts the base class clock for the title time view. Later ticks arrive in
        // onTimeChanged.
        super.initTime(this, (TextView)findViewById(R.id.inclue_title_tv_time));

    }

    private void initUpdate() {
        // Uses request code 2, so that when the permission flow returns to onActivityResult the
        // same check runs again.
        UpdateUtils.checkToUpdate(UPDATE_PEMISSION_REQUESTCODE, this);
    }

    private void initLocation() {
        mLocationClient = new LocationClient(Application.getInstance());
        // The permission outcome comes back to onActivityResult with request code 0, and that is
        // where location is actually started.
        LocationUtils.requestLocationPermission(mLocationClient, this, hk_tv_main_weather);
    }

    /**
     * Builds one MainCommonFragment per sort and installs it as the pager content.
     */
    private void setViewPagerContent(ArrayList<Sort> sorts) {
        mAdapter = new EvoMainFragmentPagerAdapter(getSupportFragmentManager(), sorts, createFragments(sorts.size()));
        mViewPager.setAdapter(mAdapter);
        // Swiping is switched off, so pages change only through setCurrentItem calls made by
        // showFragment.
        mViewPager.setNoScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Keeps the tab host's current tab equal to the pager page, including when
            // showFragment moves the pager.
            @Override
            public void onPageSelected(int i) {
                //切换到ViewPager的页切换tabhost
                openTabHost.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Attaches the custom scroller to the pager through initViewPagerScroll.
        EvoViewPagerScroller viewPagerScroller = new EvoViewPagerScroller(this);
        viewPagerScroller.initViewPagerScroll(mViewPager);
    }

    /**
     * Each tab gets the synthetic id 100000 plus its index, for example 100002 for the third tab.
     * The list goes to TabHostAdapter together with the titles.
     */
    public ArrayList<Integer> ids = new ArrayList<>();
    /**
     * Tab shown at startup. It is 1 when the search tab sits at index 0, so the first content tab
     * opens instead. Otherwise it is 0, including when there is no search tab at all (searchPos
     * -1).
     */
    private int defalt_tab_pos = 0;
    /**
     * Returns early when there are no sorts. tabHostAdapter then stays null, searchPos stays -1
     * and no focus listeners are set.
     */
    private void initTabHost() {
        if (MyStorage.sorts == null || MyStorage.sorts.size() <=0) return;
        sorts_count = MyStorage.sorts.size();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < sorts_count; i++) {
            String name = MyStorage.sorts.get(i).getName();
            titles.add(name);
            int id = 100000;
            ids.add((id+i));
        }
        tabHostAdapter = new TabHostAdapter(titles,ids);
        openTabHost.setOnTabSelectListener(this);
        openTabHost.setAdapter(tabHostAdapter);
        for (int i = 0; i < MyStorage.sorts.size(); i++) {
            // Only the first tab whose name is 搜索 is taken as the search tab.
            if ("搜索".equals(MyStorage.sorts.get(i).getName())) {
                searchPos = i;
                break;
            }
        }

        if (searchPos == 0) {
            defalt_tab_pos = 1;
        } else {
            defalt_tab_pos = 0;
        }

        if (searchPos >= 0) {
            // When the search title loses focus, the loop finds whichever title took focus and
            // shows that page, then shrinks the search title back. When it gains focus it is
            // enlarged to 1.1 and page 0 is shown.
            openTabHost.getTitleViewIdAt(searchPos).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(!b){
                        for (int j = 0; j < sorts_count; j++) {
                            if (openTabHost.getTitleViewIndexAt(j).hasFocus()) {
                                showFragment(j);
                                break;
                            }
                        }
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                    } else{
                        // Page 0 is shown only once a page has been shown (prePos is no longer -1)
                        // or when the default tab is 0. With search at index 0 and default tab 1,
                        // focus landing on search during startup does not show page 0.
                        if (prePos != -1 || defalt_tab_pos == 0) { //非初始状态或默认tab为0时才显示
                            showFragment(0);
                        }
                        view.setScaleY(1.1f);
                        view.setScaleX(1.1f);
                    }
                }
            });
        }

        // The adapter's focus callback repeats the search tab handling. For every other tab,
        // gaining focus calls onTabSelect, so moving focus along the tab row switches pages.
        tabHostAdapter.setOnTabFocusChangeListener(new TabHostAdapter.OnTabFocusChangeListener() {
            @Override
            public void onTabFocusChange(int position, boolean hasFocus, View v) {
                if(searchPos == position){
                    if(!hasFocus){
                        for (int j = 0; j < sorts_count; j++) {
                            if (openTabHost.getTitleViewIndexAt(j).hasFocus()) {
                                showFragment(j);
                                break;
                            }
                        }
                        v.setScaleX(1.0f);
                        v.setScaleY(1.0f);
                    }else{
                        if (prePos != -1 || defalt_tab_pos == 0) { //非初始状态或默认tab为0时才显示
                            showFragment(0);
                        }
                        v.setScaleY(1.1f);
                        v.setScaleX(1.1f);
                    }
                }else {
                    if (hasFocus) {
                        onTabSelect(openTabHost, v, position);
                    }
                }
            }
        });
    }

    /**
     * Index of the 搜索 tab. It is -1 when there is none, and it must be known before defalt_tab_pos
     * is derived.
     */
    private int searchPos = -1;

    /**
     * Selects the default tab at startup by setting colume_id, focusing its title and showing its
     * page. The city read from shared preferences is used later for the hourly weather request.
     */
    private void initData() {
        //默认选中defalt_tab_pos对应的tab
        if(MyStorage.sorts!=null&&MyStorage.sorts.size()>defalt_tab_pos) {
            colume_id = MyStorage.sorts.get(defalt_tab_pos).getId();
            try {
                // A failure to focus the title is swallowed so that showFragment still runs.
                openTabHost.getTitleViewIdAt(defalt_tab_pos).requestFocusFromTouch();
            } catch (Exception e) {
            }
            showFragment(defalt_tab_pos);
        }
        city = Utils.getSharedValue(this, null, "city");
    }

    /**
     * Used by onClickMySignin. A result code of 200 then opens the sign-in screen.
     */
    public final int MY_SIGN_IN_REQUEST_CODE = 1000;

    /**
     * Matched in onActivityResult, where a result code of 200 opens the wallet screen.
     */
    public final int MY_WALLET_IN_REQUEST_CODE = 1001;

    /**
     * Passed to UpdateUtils.checkToUpdate and matched in onActivityResult, so that the update
     * check repeats after the permission flow.
     */
    private final int UPDATE_PEMISSION_REQUESTCODE = 2;

    /**
     * Set by onGetNewVersion when the server's version code is higher. It is passed to the
     * settings screen in afterClick type 6.
     */
    private boolean isVersionNeedUpdate = false;

    /**
     * True when the server marks the update as enforced. It is handed to UpdateUtils.goToUpdate
     * when the update button is clicked.
     */
    private boolean isEnforce = false;

    @Override
    protected MainWaterFallContract.WaterfallMainPresenter onCreatePresenter() {
        return new WaterFallMainPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        initQuitRecommend();
    }

    private void initFocusBorder() {
        // This local list shadows the field of the same name. It gathers the view ids that get the
        // focus border, including each tab title widget when tabs exist.
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.tv_search);
        ids.add(R.id.bt_cancel);
        ids.add(R.id.bt_out);
        ids.add(R.id.detail_print_record);
        ids.add(R.id.vr_main_common_rv);
        ids.add(R.id.vr_search_rv);
        if(tabHostAdapter!=null){
            for (int i = 0; i < tabHostAdapter.getCount(); i++) {
                ids.add(tabHostAdapter.getTitleWidgetID(i));
            }
        }

        // A separate id list that is passed to openFocusBorder alongside the main ids.
        ArrayList<Integer> idsOfScaleLittle = new ArrayList<Integer>();
        idsOfScaleLittle.add(R.id.inclue_waterfall01);
        idsOfScaleLittle.add(R.id.vr_goodchoice_item_1);

        scaleValue = 1.1f;
        openFocusBorder(true, null, ids, idsOfScaleLittle);
    }

    private void initQuitRecommend() {
        // The reply arrives in onSuccessQuitRecommend and is cached in gQuitRecommend for the exit
        // dialog.
        mPresenter.getQuitRecommend(RequestBodyUtils.getQuitRecommendRequestBody(1,100,""));
    }

    /**
     * Static, so the value outlives this activity instance. It is null until the first reply and
     * is handed to the exit dialog on BACK.
     */
    protected static QuitRecommend gQuitRecommend = null;
    /**
     * Static holder for the detail-page ad data, filled by onSuccessDetailPageAd after
     * initDetailPageAd runs in onCreate.
     */
    protected static QuitRecommend mDetailPageAd = null;
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        if(playerScaleUtil!=null){
            playerScaleUtil.onDestroyPlay();
            playerScaleUtil.onReleasePlayer();
        }
        super.removeTimeListener(this);
        if (isOutDialog != null) {
            isOutDialog.dismiss();
            isOutDialog = null;
        }
        stopService(new Intent(getApplicationContext(),NetAndTimeService.class));
        LocationUtils.removeLocationListener(mLocationClient);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_print_record:
                startActivity(new Intent(this, PlayRecordActivity.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == 0) {
                    // Location starts only after the permission flow reports 0. Weather text is
                    // then written to hk_tv_main_weather.
                    LocationUtils.initBaiDuLocation(mLocationClient, this, hk_tv_main_weather);
                } else if (resultCode == 1) {
                    errorAlert("未获取到定位所需的权限，将影响定位功能的使用！", true);
                }
                break;
            case UPDATE_PEMISSION_REQUESTCODE:
                if (resultCode == 0) {
                    UpdateUtils.checkToUpdate(UPDATE_PEMISSION_REQUESTCODE, this);
                } else if (resultCode == 1) {
                    errorAlert("未获取到更新所需的权限，将影响更新的使用！", true);
                }
                break;
            case MY_SIGN_IN_REQUEST_CODE:
                if (resultCode == 200) {
                    startActivity(new Intent(this, MySignInActivity.class));
                }
                break;
            case MY_WALLET_IN_REQUEST_CODE:
                if (resultCode == 200) {
                    startActivity(new Intent(this, MyWalletActivity.class));
                }
                break;
        }
    }

    @Override
    public void onTabSelect(OpenTabHost openTabHost, View titleWidget, int position) {
        openTabHost.setCurrentTab(position);
        String id = null;
        if(MyStorage.sorts != null && MyStorage.sorts.size() > 0) {id = MyStorage.sorts.get(position).getId();
            colume_id = id;
        }
        //禁止展示两次第一个Fragment
        if(prePos != -1 || defalt_tab_pos==0 || position != 0) {
            showFragment(position);
        }
    }

    /**
     * Marks the given tab as selected and styles every title. The selected tab uses the highlight
     * colour only while it is not focused and the normal colour while focused. All other tabs use
     * the normal colour. Each title view must be a TextViewWithTTF or the cast fails.
     */
    public void switchTabHost(OpenTabHost openTabHost, int position) {
        selected_pos = position;
        List<View> viewList = openTabHost.getAllTitleView();
        for (int i = 0; i < viewList.size(); i++) {
            TextViewWithTTF view = (TextViewWithTTF) openTabHost.getTitleViewIndexAt(i);
            if (view != null) {
                Resources res = view.getResources();
                if (res != null) {
                    if (i == position) {
                        if (view.isFocused()) {
                            view.setTextColor(res.getColor(R.color.navigation_textColor_unselected));
                        } else {
                            view.setTextColor(res.getColor(R.color.video_detail_page_btn_bg_focus));
                        }
                        view.setSelected(true);
                    } else {
                        view.setTextColor(res.getColor(R.color.navigation_textColor_unselected));
                        view.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Must run before init, which uses every view and dialog assigned here. The exit dialog gets
     * this activity as its IsOutListener.
     */
    private void initView() {
        openTabHost = (OpenTabHost) findViewById(R.id.hk_tv_main_open_tab_host);
        hk_tv_main_weather = (TextView) findViewById(R.id.hk_tv_main_weather);

        isOutDialog = new IsOutDialog(this, this);
        updateDialog = new UpdateDialog(this);
        detail_print_record = (Button) findViewById(R.id.detail_print_record);
        detail_print_record.setOnClickListener(this);

        hk_tv_main_top_layout = (RelativeLayout) findViewById(R.id.hk_tv_main_top_layout);
        blur_behind_view = (BlurBehindView) findViewById(R.id.blur_behind_view);
        mViewPager = (EvoNoScrollViewPager) findViewById(R.id.act_main_viewpager);
        main_bg = (ImageView) findViewById(R.id.main_bg);
        mainLayout = (RelativeLayout) findViewById(R.id.hk_tv_main_layout);
        mContentLayout = (RelativeLayout) findViewById(R.id.hk_tv_main_content_layout);
        mScrollView = (SmoothHorizontalScrollView) findViewById(R.id.scrollView);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onOut() {

        MyStorage.user = null;
        isOutDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                outHandler.removeCallbacks(outRunnable);
                //延时300毫秒后退出
                outHandler.postDelayed(outRunnable, 300);
            }
        });
        isOutDialog.cancel();
    }

    /**
     * Created during field initialisation on the thread that builds the activity, so it posts to
     * that thread's looper.
     */
    public Handler outHandler = new Handler();
    /**
     * Reports the process kill to the analytics agent, finishes the activity and then ends the
     * whole process.
     */
    public Runnable outRunnable = new Runnable() {

        @Override
        public void run() {
            MobclickAgent.onKillProcess(MainActivity.this);
            finish();
            System.exit(0);
        }
    };


    @Override
    public void onCancel() {
        blur_behind_view.setVisibility(View.GONE);
    }


    @Override
    public void onQueryUsereInfoSuccess(User user) {
        MyStorage.login_minute = 0;
        if (user != null) {
            MyStorage.user = user;
        }
    }

    @Override
    public void onGetNewVersion(AppMsg appMsg) {
        if (appMsg.getVersionCode() > Utils.getVersionCode()) {
            isVersionNeedUpdate = true;
            isEnforce = false;
            if (1 == appMsg.getIsEnforce()) {
                isEnforce = true;
                updateDialog.isCancelable(false);
            } else {
                isEnforce = false;
                updateDialog.isCancelable(true);
            }
            updateDialog.setVersionName(appMsg.getVersionName());
            updateDialog.setUpdateOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateUtils.goToUpdate(isEnforce, updateDialog, appMsg, MainActivity.this);
                }
            });
            updateDialog.show();
        }
    }

    @Override
    public void showLoading(int requestcode, String msg) {

    }

    @Override
    public void hideLoading(int requestcode) {

    }

    @Override
    public void onCollectSuccess(String mag) {

    }

    @Override
    public void onErrorCollect(String mag) {

    }

    @Override
    public void onCancleCollectSuccess(String mag) {

    }

    @Override
    public void onErrorCancleCollect(String msg) {

    }

    @Override
    public void onSuccessQuitRecommend(QuitRecommend data) {
        LogUtil.d("TAG", "onSuccessQuitRecommend");
        gQuitRecommend = data;
    }

    @Override
    public void onErrorQuitRecommend() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Time of the last accepted DPAD_UP press, used to throttle repeats.
     */
    private long upTime = 0;
    private long leftTime = 0;
    private long rightTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //播放器放大时屏蔽上下左右键
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                && playerScaleUtil.isPlayerScaled()){
            return true;

        } else {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Stores the current page's fragment in the field, which
                        // openTabHostViewRequestFocus also reads.
                        fragment = mAdapter.getItem(selected_pos);
                        if (fragment instanceof MainCommonFragment) {
                            MainCommonFragment mainCommonFragment = (MainCommonFragment) fragment;
                            // Returns early only when the fragment reports that it handled the
                            // key.
                            boolean isCurrent = mainCommonFragment.exeuteKeyEvent();
                            if(isCurrent){
                                return true;
                            }
                        }
                        break;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    // BACK checks are tried in this order: restore an enlarged player; otherwise
                    // move focus back to the selected tab, scroll its page to the top and show the
                    // tab bar; otherwise open the exit dialog.
                    case KeyEvent.KEYCODE_BACK: {

                        if (playerScaleUtil.isPlayerScaled()) {

                            playerScaleUtil.recoverPlayer();
                            return true;
                        }
                        // Any exception while reaching the tab title is swallowed, and the code
                        // falls through to the exit dialog.
                        try{
                            //当前焦点不在tab上，点击BACK时焦点移动到tab上
                            if(!openTabHost.getTitleViewIdAt(selected_pos).isFocused()) {
                                View view = openTabHost.getTitleViewIdAt(selected_pos);
                                view.requestFocusFromTouch();
                                fragment = mAdapter.getItem(selected_pos);
                                if (fragment instanceof MainCommonFragment) {
                                    MainCommonFragment mainCommonFragment = (MainCommonFragment)fragment;
                                    mainCommonFragment.scrollTo0();
                                }
                                setTabShowOrHide(true);
                                return true;
                            }
                        }catch (Exception e){

                        }
                        // Shows the blur layer, focuses the cancel button and passes in the last
                        // cached recommendation. It then fetches fresh data for the next time the
                        // dialog opens.
                        if (!isOutDialog.isShowing()) {
                            blur_behind_view.setVisibility(View.VISIBLE);
                            isOutDialog.findViewById(R.id.bt_cancel).requestFocusFromTouch();
                            isOutDialog.setQuitRecommend(gQuitRecommend);
                            isOutDialog.show();
                            initQuitRecommend();
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: {

                        // Drops DPAD_UP presses that come within 200 ms of the last accepted one.
                        // For example, presses at 0, 150 and 250 ms give accept, drop, accept,
                        // because upTime moves only on accepted presses.
                        if(System.currentTimeMillis() - upTime > 200){
                            upTime = System.currentTimeMillis();
                        }else {
                            return true;
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    {
                        // While a tab has focus on the first tab, LEFT is consumed so focus cannot
                        // leave the tab row to the left.
                        if(openTabHost.getFocusedChild() != null && selected_pos == 0)
                            return true;

                        // On the first page with focus inside the content, the fragment gets first
                        // chance to handle LEFT.
                        if(selected_pos == 0) {
                            fragment = mAdapter.getItem(selected_pos);
                            if (fragment instanceof MainCommonFragment) {
                                MainCommonFragment mainCommonFragment = (MainCommonFragment) fragment;
                                boolean isCurrent = mainCommonFragment.exeuteKeyLeftEvent();
                                if (isCurrent) {
                                    return true;
                                }
                            }
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    {
                        // While a tab has focus on the last tab, RIGHT is consumed for the same
                        // reason.
                        if(openTabHost.getFocusedChild() != null && selected_pos == (MyStorage.sorts.size()-1))
                            return true;
                        break;
                    }
                }
            }
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Shows a confirm dialog. Its confirm button closes the dialog and then clears the Glide
     * cache.
     */
    private void isClearCache() {
        setDialogBackGround(false);
        setAlertDialogMsg("清理", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancle();
                GlideCacheUtil.clearCache(MainActivity.this);
            }
        });
        alertAlert("确定清理缓存吗？", false);
    }

    @Override
    public void onTimeChanged(String nowTime) {
        TextView textView = (TextView) findViewById(R.id.inclue_title_tv_time);
        String[] strs = nowTime.split(":");
        //每到整点请求一次天气并更新用户信息
        if ("00".equals(strs[1])) {
            WeatherRequestUtils.requestWeather(city, mLocationClient, this, hk_tv_main_weather);
            // Calls the EventBus handler directly instead of posting an event, so the refresh runs
            // right away on this thread.
            onEventBusCallBack("update_user_info");
        }
        super.setTime(textView, nowTime);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBusCallBack(String type) {
        switch (type) {
            case "update_user_info":
                if (MyStorage.user != null) {
                    mPresenter.queryUserInfoByPhone(RequestBodyUtils.queryUserInfoReqestBody(MyStorage.user.getPhone()));
                }
            break;
            case "go_to_buyvip":
                startActivity(new Intent(this, BuyVIPActivity.class));
                break;
            case "go_to_more_goods":
                startActivity(new Intent(this, MoreGoodsActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBusCallBack(Bundle bundle) {
        if (bundle == null) return;
        String bundle_type = bundle.getString("bundle_name");
        if (bundle_type == null) return;
        switch (bundle_type) {
            case "to_collect_vod":
                String id01 = bundle.getString("id");
                if (id01 != null) {
                    mPresenter.addCollect(RequestBodyUtils.getCollectRequestBody(id01, MyStorage.user.getId()));
                }
                break;
            case "to_uncollect_vod":
                String id02 = bundle.getString("id");
                if (id02 != null) {
                    mPresenter.delCollect(RequestBodyUtils.getCollectRequestBody(id02, MyStorage.user.getId()));
                }
                break;
            case "go_to_vod_detail":
                String id03 = bundle.getString("id");
                if (id03 != null) {
                    Intent intent1 = new Intent(this, VRMovieDetailActivity.class);
                    intent1.putExtra("id", id03);
                    startActivity(intent1);
                }
                break;
        }
    }


    /**
     * The tab host and the top layout are always shown or hidden together. Nothing happens when
     * they are already in the requested state.
     */
    public void setTabShowOrHide(boolean isShow) {
        if (isShow && openTabHost.getVisibility() != View.VISIBLE) {
            openTabHost.setVisibility(View.VISIBLE);
            hk_tv_main_top_layout.setVisibility(View.VISIBLE);
        } else if (!isShow && openTabHost.getVisibility() == View.VISIBLE) {
            openTabHost.setVisibility(View.GONE);
            hk_tv_main_top_layout.setVisibility(View.GONE);
        }
    }

    public boolean isTabShowOrNot() {
        return openTabHost.getVisibility() == View.VISIBLE;
    }

    /**
     * Acts on the tags set on a waterfall item view. Live items enlarge the player in place and
     * are remembered in firstView. Other items open a screen chosen by the type tag, and a
     * non-Integer type shows a toast. Types not listed are ignored.
     */
    public void afterClick(View view) {
        String id = null;
        if (view == null)
            return;
        // The cast needs the live-item tag to be set as a Boolean on every clicked item view.
        boolean isLiveItem = (boolean) view.getTag(R.id.waterfall_live_item_id);
        if (isLiveItem) {
            playerScaleUtil.sclaePlayer(view);
            firstView = view;
        } else {
            Object objType = view.getTag(R.id.waterfall_type_tag_id);
            if (!(objType instanceof Integer)) {
                Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
                return;
            }
            int type = (int) objType;
            Object obj_id = view.getTag(R.id.waterfall_id_tag_id);
            Object name = view.getTag(R.id.waterfall_name_tag_id);
            LogUtil.i(TAG, "afterClick - type ==> " + type);
            switch (type) {
                case 1://影片
                    // Concatenating with an empty string turns a missing id tag into the text
                    // "null", not a null extra.
                    id = "" + obj_id;
                    Intent afterClickIntent = new Intent(this, VRMovieDetailActivity.class);
                    afterClickIntent.putExtra("id", id);
                    startActivity(afterClickIntent);

                    break;
                case 21://我的浏览记录
                    afterClickIntent = new Intent(this, PlayRecordActivity.class);
                    startActivity(afterClickIntent);

                    break;
                case 2:
                case 27://导播页面
                    id = "" + obj_id;
                    afterClickIntent = new Intent(this, PrefectureGuideActivity.class);
                    afterClickIntent.putExtra("sectionId", id);
                    startActivity(afterClickIntent);

                    break;
                // Lists take the current tab's colume_id as id and the item's id as title_id,
                // along with its name and background tag text.
                case 4:
                case 20://影片列表
                    id = "" + obj_id;
                    Object obj_bg = view.getTag(R.id.waterfall_bg_tag_id);
                    afterClickIntent = new Intent(this, VRVODActivity.class);
                    afterClickIntent.putExtra("id", colume_id);
                    afterClickIntent.putExtra("title_id", id);
                    afterClickIntent.putExtra("name", name + "");
                    afterClickIntent.putExtra("sort_bg",obj_bg+"");
                    startActivity(afterClickIntent);

                    break;
                case 5:
                    afterClickIntent = new Intent(this, BuyVIPActivity.class);
                    startActivity(afterClickIntent);

                    break;
                case 6:
                    afterClickIntent = new Intent(this, SecuritySettingActivity.class);
                    afterClickIntent.putExtra("version_need_update", isVersionNeedUpdate);
                    startActivity(afterClickIntent);

                    break;
                case 7:
                    onClickMyWallet();

                    break;
                case 8:
                    onClickMySignin();

                    break;
                case 9:
                    afterClickIntent = new Intent(this, MoreGoodsActivity.class);
                    startActivity(afterClickIntent);

                    break;
                case 10:
                    //图集
                    Intent intent = new Intent(this, FullViewPicListActivity.class);
                    intent.putExtra("id", colume_id);
                    intent.putExtra("title_id", "" + obj_id);
                    intent.putExtra("name", name + "");
                    startActivity(intent);
                    break;
                case 17:
                    //图书
                    Intent Intent1 = new Intent(this, BookDetailActivity.class);
                    Intent1.putExtra("BOOK_ID", "" + obj_id);
                    startActivity(Intent1);
                    break;
                // obj_bg is reused here to carry the live-time tag into the live_time extra.
                case 18:
                    //直播
                    obj_bg = view.getTag(R.id.waterfall_live_time_id);
                    Intent liveIntent = new Intent(this, LiveDetailActivity.class);
                    liveIntent.putExtra("id", "" + obj_id);
                    liveIntent.putExtra("live_time", "" + obj_bg);
                    startActivity(liveIntent);
                    break;
            }
        }
    }

    private void onClickMyWallet() {
        startActivity(new Intent(this, BuyVIPActivity.class));
    }

    /**
     * Without a login, an alert is shown and the account screen opens 300 ms later for a result. A
     * result of 200 then leads to the sign-in screen through onActivityResult.
     */
    public void onClickMySignin() {
        if (MyStorage.user == null) {
            errorAlert("请先登录", true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, AccountSafetyActivity.class);
                    intent.putExtra("forResult", true);//需要跳转回来后的签到动作
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, MY_SIGN_IN_REQUEST_CODE);
                }
            }, 300);
        } else {
            startActivity(new Intent(this, MySignInActivity.class));
        }
    }

    /**
     * Last live item view passed to the player scale helper in afterClick.
     */
    public View firstView = null;

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_COMPLETE:
                boolean isClear = GlideCacheUtil.clearMemoryCache();
                if (isClear) LogUtil.d("TAG", "Glide清理内存缓存成功");
                break;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        boolean isClear = GlideCacheUtil.clearMemoryCache();
        if (isClear) LogUtil.d("TAG", "Glide清理内存缓存成功");
    }

    /**
     * Loads the background picture for sort pos, clearing it when the URL is empty. Any exception,
     * such as a null list or an out-of-range pos, clears both the picture and bgPicUrl.
     */
    public void loadBgPic(final int pos) {
        try {
            bgPicUrl = MyStorage.sorts.get(pos).getBgImageUrl();
            if (TextUtils.isEmpty(bgPicUrl)) {
                main_bg.setImageBitmap(null);
            } else {
                // The view tag records which URL this request was made for, so onResourceReady can
                // compare it with bgPicUrl.
                main_bg.setTag(R.id.tag_pic_bg, bgPicUrl);
                GlideUtil.loadNetPic(this, null, -1, bgPicUrl, main_bg, new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object o, Target target, boolean isFirstResource) {
                        main_bg.setImageBitmap(null);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Object setTag = main_bg.getTag(R.id.tag_pic_bg);
                        boolean url_ok = false;
                        if (bgPicUrl == null) {
                            url_ok = true;
                            main_bg.setImageBitmap(null);
                        } else {
                            // Returning true tells Glide the listener handled the result, so the
                            // image is not applied. That happens when bgPicUrl no longer matches
                            // the tag, for example after the next page has an empty URL that set
                            // bgPicUrl to "" while the tag kept the old URL.
                            if (bgPicUrl.equals(setTag)) {
                                url_ok = false;
                            } else {
                                url_ok = true;
                            }
                        }
                        return url_ok;
                    }
                });

            }
        } catch (Exception e) {
            bgPicUrl = null;
            main_bg.setImageBitmap(null);
        }
    }

    /******************************** 详情页广告 *****************************************/
    private void initDetailPageAd() {
        // The reply lands in onSuccessDetailPageAd and is stored in the static mDetailPageAd.
        mPresenter.getDetailPageAd(RequestBodyUtils.getQuitRecommendRequestBody(1,100,"6"));
    }

    @Override
    public void onSuccessDetailPageAd(QuitRecommend data) {
        mDetailPageAd = data;
    }

    @Override
    public void onErrorDetailPageAd() {

    }

    /**
     * Last page shown, and -1 until the first one. Several focus checks use -1 to spot the startup
     * state.
     */
    private int prePos = -1;

    /**
     * 显示指定position的Fragment
     *
     * @param pos
     */
    private void showFragment(int pos) {
        // Skips the work when pos is already shown, so repeated focus events do not reload the
        // page or the background. Moving the pager also syncs the tab host through onPageSelected,
        // and switchTabHost updates selected_pos.
        if (prePos != pos) {
            mViewPager.setCurrentItem(pos, true);
            loadBgPic(pos);
            switchTabHost(openTabHost, pos);
            prePos = pos;
        }
    }

    private FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * index is the number of pages. Each fragment gets its sort and the id of the matching tab
     * title view, so the tab host must already hold that many titles.
     */
    private List<Fragment> createFragments(int index) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // An empty list is returned when there are no sorts or the count is 0.
        if(MyStorage.sorts == null || index == 0) return fragments;
        for (int i = 0; i < index; i++) {
            fragments.add(MainCommonFragment.create(MyStorage.sorts.get(i),openTabHost.getTitleViewIdAt(i).getId()));
        }
        return fragments;
    }

    /**
     * Shows the tab bar, then scrolls the last fragment stored by dispatchKeyEvent to the top and
     * focuses its first item.
     */
    private void openTabHostViewRequestFocus() {
        setTabShowOrHide(true);
        if (fragment instanceof MainCommonFragment) {
            MainCommonFragment mainCommonFragment = (MainCommonFragment)fragment;
            mainCommonFragment.scrollTo0();
            mainCommonFragment.makeItem0RequestFocus();
        }
    }

    /**
     * City name read from shared preferences in initData and passed to the hourly weather request.
     */
    private String city;

    /**
     * Fragment of the current page as last looked up in dispatchKeyEvent.
     */
    private Fragment fragment;
}
