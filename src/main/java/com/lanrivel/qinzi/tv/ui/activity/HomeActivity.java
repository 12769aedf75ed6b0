/*
 * Runs the TV home screen. onCreate sets up the views, adds a hidden program-list fragment and a
 * visible waterfall fragment, asks the presenter for the program list, waterfall, quit
 * recommendations and home data, and checks for an app update. Presenter results come back through
 * the HomePresenterContract.View callbacks, which store the channel list, quit recommendation,
 * welfare scheme and user, or show the update dialog. A waterfall click either enters live mode
 * through HomeLayoutHelper, or maps the item's numeric type tag to a target Activity. While live
 * mode is on, dispatchKeyEvent routes remote keys to the program list, and EventBus String and
 * Bundle events trigger navigation and data refreshes.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.m_base.base.BaseFragmentActivity;
import com.lanrivel.qinzi.tv.base.BasePresenter;
import com.lanrivel.m_base.bean.User;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.m_base.util.NetworkUtils;
import com.lanrivel.m_base.utils.QrCodeUtils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.MyApplication;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.ProgramListBean;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;
import com.lanrivel.qinzi.tv.dialog.QuitDialog;
import com.lanrivel.qinzi.tv.dialog.UpdateDialog;
import com.lanrivel.qinzi.tv.mvp.contract.HomePresenterContract;
import com.lanrivel.qinzi.tv.mvp.presenter.HomePresenter;
import com.lanrivel.qinzi.tv.session.AppSession;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.util.ApiParams;
import com.lanrivel.qinzi.tv.util.AppUpdateHelper;
import com.lanrivel.qinzi.tv.util.HomeLayoutHelper;
import com.lanrivel.qinzi.tv.ui.fragment.HomeCommonFragment;
import com.lanrivel.qinzi.tv.ui.fragment.ProgramListFragment;
import com.lanrivel.qinzi.tv.ui.fragment.WelfareADFragment;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用首页
 */

public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener, QuitDialog.Callback, HomePresenterContract.View, HomeCommonFragment.WaterFallListener, WelfareADFragment.WelfareStateListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    private HomeLayoutHelper homeLayoutHelper;
    private ProgramListFragment programListFragment;
    private HomeCommonFragment homeCommonFragment;
    private FragmentManager fragmentManager;
    private final int pageSize = 2;
    /**
     * Latest channel list from the presenter. onChannelInfoReceived replaces this reference with
     * the callback's list. The "update_first_fragment_data_eventbus" event reads it to fill the
     * program list fragment.
     */
    private List<ProgramListBean> programList = new ArrayList<>();
    /**
     * Set when the fragment-ready event arrives before any channels have been stored. It tells
     * onChannelInfoReceived to hand its list to the fragment at once. Nothing resets it, so every
     * later channel result is pushed too.
     */
    private boolean channelInfoReceived = false;
    private RelativeLayout mainLayout;
    private RelativeLayout headLayout;
    private LinearLayout welfareLayout;
    private LinearLayout loginLayout;
    private LinearLayout bookLayout;
    private QuitDialog quitDialog;
    private UpdateDialog updateDialog;
    /**
     * Quit recommendation from the network result, handed to the quit dialog on back; it stays
     * null until onQuitRecommendReceived runs.
     */
    protected QuitRecommend quitRecommend = null;
    /**
     * Public static, so other classes can read the cached recommendation without holding this
     * Activity; onQuitRecommendCached sets it.
     */
    public static QuitRecommend sharedQuitRecommend = null;

    /**
     * Created lazily by showWelfareAD and set back to null in onStateChanged, so the next showing
     * builds a new fragment from the current welfareScheme.
     */
    private WelfareADFragment welfareADFragment = null;

    /**
     * Protected factory that createPresenter delegates to, so a subclass can supply another
     * HomePresenterContract.Presenter. Every presenter call in this class casts to that interface.
     */
    protected HomePresenterContract.Presenter newPresenter() {
        return new HomePresenter(this);
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up the header views
        // with findViewById.
        setContentView(R.layout.activity_home);
        // Registers this Activity with EventBus so both @Subscribe methods receive events;
        // onDestroy unregisters it.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Both fragment setup methods below use this manager, so it must be assigned before they
        // run.
        fragmentManager = getSupportFragmentManager();
        initViews();
        initProgramFragment();
        initHomeFragment();
        // The four requests below are fired one after another without waiting; each result arrives
        // later through its own View callback.
        loadWaterfall();
        checkVersion();
        loadQuitRecommend();
        loadHomeData();
    }

    private void loadHomeData() {
        ((HomePresenterContract.Presenter) presenter).loadHomeData(ApiParams.homeDataParams());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化登录状态
        TextView loginTextView = (TextView) loginLayout.getChildAt(1);
        // Runs on every resume, so a change to MyStorage.user made while another screen was on top
        // shows on return. A user with a non-empty VIP type sees that type; a user without one
        // sees the logged-in text; no user sees the logged-out text.
        if (MyStorage.user != null) {
            if (TextUtils.isEmpty(MyStorage.user.getsVipType())) {
                loginTextView.setText(getString(R.string.str_home_head_has_login));
            } else {
                loginTextView.setText(MyStorage.user.getsVipType());
            }
        } else {
            loginTextView.setText(getString(R.string.str_home_head_un_login));
        }
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.id_home_main_layout);
        headLayout = (RelativeLayout) findViewById(R.id.id_home_head_layout);
        welfareLayout = (LinearLayout) findViewById(R.id.id_home_head_welfare);
        loginLayout = (LinearLayout) findViewById(R.id.id_home_head_login);
        bookLayout = (LinearLayout) findViewById(R.id.id_home_head_book);
        welfareLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        bookLayout.setOnClickListener(this);
        homeLayoutHelper = HomeLayoutHelper.getInstance();
        // The helper is a shared singleton and is given this Activity's main and head layouts.
        // onDestroy stops and releases it.
        homeLayoutHelper.init(mainLayout, this, headLayout, this);
        quitDialog = new QuitDialog(this, this);
        //安装更新弹框
        updateDialog = new UpdateDialog(this);

    }

    /**
     * 展示homeFragment
     */
    private void initHomeFragment() {
        // Reuses a fragment already held by the FragmentManager under the tag "home_common", for
        // example after the Activity is recreated. A new one is built only if none exists, which
        // avoids adding a duplicate to the container.
        if (homeCommonFragment == null) {
            homeCommonFragment = (HomeCommonFragment) fragmentManager.findFragmentByTag("home_common");
        }
        if (homeCommonFragment == null) {
            homeCommonFragment = HomeCommonFragment.newInstance("ff808081682e2e6801687a29a0013f08", -1);
        }
        // Set on every call, because a fragment restored by tag does not carry a listener
        // reference to this instance.
        homeCommonFragment.setOnWaterFallListener(this);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added only when it is not attached yet; it is shown either way.
        if (!homeCommonFragment.isAdded()) {
            transaction.add(R.id.id_home_list_view, homeCommonFragment, "home_common");
        }
        transaction.show(homeCommonFragment).commit();
    }

    /**
     * 初始化ProgramFragment
     */
    private void initProgramFragment() {
        // Same tag-based reuse as the home fragment, under the tag "program_list".
        if (programListFragment == null) {
            programListFragment = (ProgramListFragment) fragmentManager.findFragmentByTag("program_list");
        }
        if (programListFragment == null) {
            programListFragment = new ProgramListFragment();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!programListFragment.isAdded()) {
            transaction.add(R.id.id_main_program_frame, programListFragment, "program_list");
        }
        // Committed hidden; the fragment is shown only when a live item is opened or OK is pressed
        // in live mode.
        transaction.hide(programListFragment).commit();
        //告知presenter，去加载节目单数据
        ((HomePresenterContract.Presenter) presenter).loadProgramList("getProgramList", ApiParams.programListParams());
    }

    /**
     * 加载waterfall信息
     */
    private void loadWaterfall() {
        ((HomePresenterContract.Presenter) presenter).loadWaterfall(ApiParams.pageParams(1, 5, "6"));
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Request code 2 is the one onActivityResult handles to retry the check or report missing
        // permission.
        AppUpdateHelper.checkUpdate(2, this);
    }


    /**
     * Read by the update button's listener when it is clicked, not when the listener is built, so
     * it holds the value from the latest onVersionReceived.
     */
    private boolean forceUpdate = false;


    /**
     * 当前有焦点的view
     */
    public View focusedView = null;

    /**
     * 布局item被点击时的回调
     *
     * @param item item
     */
    @Override
    public void onWaterFallItemClick(View item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }
        // Precondition: every waterfall item carries a Boolean under waterfall_live_item_id. A
        // missing tag cannot be unboxed.
        boolean isLive = (Boolean) item.getTag(R.id.waterfall_live_item_id);
        if (isLive) {
            // Live item: the helper opens playback, the item is remembered for focus, and the
            // program list is shown and given focus.
            homeLayoutHelper.openLive(item);
            focusedView = item;
            fragmentManager.beginTransaction().show(programListFragment).commit();
            programListFragment.showViewAndGetFocus();
        } else {
            //进入其他详情页面
            Object typeTypeObj = item.getTag(R.id.waterfall_type_tag_id);
            // A type tag that is not an Integer, including a missing one, shows a toast and stops.
            if (!(typeTypeObj instanceof Integer)) {
                Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
                return;
            }
            int type = (int) typeTypeObj;
            Object idObj = item.getTag(R.id.waterfall_id_tag_id);
            Object nameObj = item.getTag(R.id.waterfall_name_tag_id);
            LogUtil.log(TAG, "afterClick - type ==> " + type);
            Intent intent = new Intent();
            Class targetClass = null;
            // Maps the type tag to a target Activity. The id and name tags are turned into strings
            // with + "", so a missing tag becomes the text "null". For example, type 17 with id
            // tag 42 opens BookDetailActivity with BOOK_ID "42". A type with no case leaves
            // targetClass null, and nothing starts.
            switch (type) {
                case 1:
                    targetClass = VideoDetailActivity.class;
                    intent.putExtra("id", idObj + "");
                    break;
                case 2:
                    targetClass = PrefectureGuideActivity.class;
                    intent.putExtra("sectionId", idObj + "");
                    break;
                case 4:
                    // Types 4 and 20 build the same VRVODActivity intent: a fixed id, plus the
                    // item's id as title_id, its name and its background tag as sort_bg.
                    targetClass = VRVODActivity.class;
                    intent.putExtra("id", "ff808081682e2e6801687a29a0013f08");
                    Object bg2D = item.getTag(R.id.waterfall_bg_tag_id);
                    intent.putExtra("title_id", idObj + "");
                    intent.putExtra("name", nameObj + "");
                    intent.putExtra("sort_bg", bg2D + "");
                    break;
                case 5:
                    // Types 5 and 7 both open BuyVIPActivity without extras.
                    targetClass = BuyVIPActivity.class;
                    break;
                case 6:
                    //进入设置界面
                    targetClass = SecuritySettingActivity.class;
                    intent.putExtra("version_need_update", false);
                    break;
                case 7:
                    targetClass = BuyVIPActivity.class;
                    break;
                case 9:
                    //进入应用商店首页
                    targetClass = MoreGoodsActivity.class;
                    break;
                case 17:
                    targetClass = BookDetailActivity.class;
                    intent.putExtra("BOOK_ID", idObj + "");
                    break;
                case 20:
                    targetClass = VRVODActivity.class;
                    intent.putExtra("id", "ff808081682e2e6801687a29a0013f08");
                    Object bgVr = item.getTag(R.id.waterfall_bg_tag_id);
                    intent.putExtra("title_id", idObj + "");
                    intent.putExtra("name", nameObj + "");
                    intent.putExtra("sort_bg", bgVr + "");
                    break;
                case 21:
                    targetClass = PlayRecordActivity.class;
                    break;
                case 27:
                    targetClass = PrefectureGuideActivity.class;
                    intent.putExtra("sectionId", idObj + "");
                    break;
                case 29:
                    targetClass = CarouselActivity.class;
                    intent.putExtra("id", idObj + "");
                    break;
                case 34:
                    targetClass = SearchActivity.class;
                    break;
                case 35:
                    targetClass = AnimSuperStarListActivity.class;
                    intent.putExtra("id", idObj + "");
                    intent.putExtra("name", nameObj + "");
                    break;
                case 36:
                    targetClass = ColumnActivity.class;
                    intent.putExtra("id", idObj + "");
                    intent.putExtra("name", nameObj + "");
                    break;
                case 37:
                    // Type 37 has three outcomes: no user opens AccountSafetyActivity, a user
                    // without VR VIP opens BuyVIPActivity, and a VR VIP user opens
                    // NumberBookPlayerActivity with the item's id as BOOK_ID.
                    if (MyStorage.user == null) {
                        targetClass = AccountSafetyActivity.class;
                    } else {
                        if (!MyStorage.user.isvRVIP()) {
                            targetClass = BuyVIPActivity.class;
                        } else {
                            targetClass = NumberBookPlayerActivity.class;
                            intent.putExtra("BOOK_ID", idObj + "");
                        }
                    }
                    break;
            }
            if (targetClass != null) {
                intent.setClass(HomeActivity.this, targetClass);
                startActivity(intent);
            }
        }
    }


    /**
     * Last header visibility seen. It lets onHeadShown and onHeadHidden fire only on a change,
     * while setVisibility runs on every call.
     */
    boolean headVisible = true;

    @Override
    public void onFirstColumnChanged(boolean topVisible) {
        headLayout.setVisibility(topVisible ? View.VISIBLE : View.GONE);
        if (headVisible != topVisible) {
            if (topVisible) {
                HomeLayoutHelper.getInstance().onHeadShown();
            } else {
                HomeLayoutHelper.getInstance().onHeadHidden();
            }
        }
        headVisible = topVisible;
    }

    @Override
    public void onClick(View v) {
        // Only the three header buttons are handled. Welfare needs a logged-in user, otherwise it
        // opens AccountSafetyActivity.
        switch (v.getId()) {
            case R.id.id_home_head_welfare:
                if (MyStorage.user == null) {
                    startActivity(new Intent(this, AccountSafetyActivity.class));
                } else {
                    showWelfareAD();
                }
                break;
            case R.id.id_home_head_login:
                startActivity(new Intent(this, AccountSafetyActivity.class));
                break;
            case R.id.id_home_head_book:
                startActivity(new Intent(this, BookBorrowActivity.class));
                break;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In live mode, BACK and OK are always handled here. UP and DOWN switch channels while the
        // list is hidden, and volume keys pass through.
        if (homeLayoutHelper.isLiveMode()) {
            //返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // BACK first hides a visible program list. Otherwise it leaves live mode, returns
                // focus to the opened item and hides the fragment. BACK is consumed in both cases.
                if (!programListFragment.isHidden() && programListFragment.getProgramListVisibility()) {
                    programListFragment.hideAndCancelTimerProgramList();
                } else {
                    homeLayoutHelper.closeLive();
                    if (focusedView != null) {
                        focusedView.requestFocus();
                    }
                    fragmentManager.beginTransaction().hide(programListFragment).commit();
                }
                return true;
            }
            //确认键
            if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // OK on a hidden fragment shows it, and OK on a hidden list reveals it. When the
                // list is already visible, the key falls through to super so the list can handle
                // the press.
                if (programListFragment.isHidden()) {
                    fragmentManager.beginTransaction().show(programListFragment).commit();
                    return true;
                }
                if (!programListFragment.getProgramListVisibility()) {
                    programListFragment.showViewAndGetFocus();
                    return true;
                }
            } else {
                //上下键
                if (!programListFragment.getProgramListVisibility() && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
                    // While the list is hidden, UP and DOWN change the channel; passing true means
                    // UP.
                    programListFragment.switchProgram(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP);
                    return true;
                }
                //增加音量键的处理方式
                if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                    return super.dispatchKeyEvent(event);
                }
                //节目单子播放页面的其他按键
                if (!programListFragment.getProgramListVisibility() || programListFragment.isHidden()) {
                    return true;
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && homeCommonFragment != null) {
            //下键抬起
            homeCommonFragment.checkLoadMore();
        }
        // Outside live mode, keys go to super. Before that, releasing DPAD_DOWN lets the waterfall
        // fragment check whether to load more.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back first scrolls a scrolled-down list to the top. The quit dialog appears only once
        // the list is at the top, or when NetworkUtils.isAvailable is false.
        if (homeCommonFragment != null && !homeCommonFragment.isFirstItemFocused() && NetworkUtils.isAvailable(MyApplication.getContext())) {
            // Moves focus back to the first item and calls onFirstColumnChanged(true) so the
            // header shows again together with the scroll reset.
            homeCommonFragment.requestFirstFocus();
            onFirstColumnChanged(true);
        } else {
            // Keeps the dialog from being shown twice. Each showing focuses the cancel button and
            // passes the latest recommendation, which may still be null.
            if (!quitDialog.isShowing()) {
                quitDialog.findViewById(R.id.bt_cancel).requestFocusFromTouch();
                quitDialog.setQuitRecommend(quitRecommend);
                quitDialog.show();
            }
        }
    }

    /**
     * 加载退出推荐列表
     */
    private void loadQuitRecommend() {
        ((HomePresenterContract.Presenter) presenter).loadQuitRecommend(ApiParams.pageParams(1, 5, ""));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBusCallBack(String action) {
        switch (action) {
            case "go_to_buyvip":
                //跳转至VIP开通页面
                startActivity(new Intent(this, BuyVIPActivity.class));
                break;
            case "update_first_fragment_data_eventbus":
                //加载节目单数据
                if (programList.size() != 0) {
                    programListFragment.setList(programList);
                    programListFragment.initEpisodeAdapter();
                } else {
                    channelInfoReceived = true;
                }
                break;
            case "update_user_info":
                // User info is reloaded, by phone number, only for a logged-in user.
                if (MyStorage.user != null) {
                    ((HomePresenterContract.Presenter) presenter).loadUserInfo(ApiParams.userInfoParams(MyStorage.user.getPhone()));
                }
                break;
            case "home_add_play_record":
                homeCommonFragment.updatePlayRecord();
                break;
            case "go_to_more_goods":
                startActivity(new Intent(this, MoreGoodsActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBusCallBack(Bundle bundle) {
        if (bundle != null) {

            String key = bundle.getString("bundle_name");
            // Only the "go_to_vod_detail" bundle is acted on, and only when its id is non-empty.
            if (key != null && "go_to_vod_detail".equals(key)) {
                String id = bundle.getString("id");
                String type = bundle.getString("type");
                if (!TextUtils.isEmpty(id)) {
                    Class targetClass = null;
                    Intent intent = new Intent();
                    // Precondition: "type" must be a numeric string, because Integer.valueOf needs
                    // one. Types 1, 17 and 37 map to a target. Type 37 here opens the player
                    // directly, with no login or VIP check.
                    switch (Integer.valueOf(type)) {

                        case 1:
                            targetClass = VideoDetailActivity.class;
                            intent.putExtra("id", id);
                            break;
                        case 17:
                            targetClass = BookDetailActivity.class;
                            intent.putExtra("BOOK_ID", id);
                            break;
                        case 37:
                            targetClass = NumberBookPlayerActivity.class;
                            intent.putExtra("BOOK_ID", id);
                            break;
                    }
                    if (targetClass != null) {
                        intent.setClass(HomeActivity.this, targetClass);
                        startActivity(intent);
                    }
                }
            }
        }


    }

    @Override
    public void onUserInfoReceived(User userBean) {
        // The retry counter is reset on every response, even a null one; the stored user is
        // replaced only by a non-null bean.
        AppSession.userInfoRetryCount = 0;
        if (userBean != null) {
            MyStorage.user = userBean;
        }
    }

    @Override
    public void onEmptyResponse() {
    }

    @Override
    public void onVersionReceived(final AppMsg appMsg) {
        // The dialog appears only when the server's version code is greater than the installed
        // one. An isEnforce value of 1 makes the update mandatory, so the dialog cannot be
        // cancelled.
        if (appMsg.getVersionCode() > QrCodeUtils.getAppVersionCode()) {
            int isEnforce = appMsg.getIsEnforce();
            forceUpdate = false;
            if (1 == isEnforce) {
                //强制升级
                forceUpdate = true;
                updateDialog.setCancelEnabled(false);
            } else {
                //弹框提示选择是否升级
                forceUpdate = false;
                updateDialog.setCancelEnabled(true);
            }
            updateDialog.setVersionName(appMsg.getVersionName());
            updateDialog.setOnUpdateClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads forceUpdate and updateDialog at click time, so a later
                    // onVersionReceived changes what an earlier dialog does.
                    AppUpdateHelper.startUpdate(forceUpdate, updateDialog, appMsg, HomeActivity.this);
                }
            });
            updateDialog.show();
        }
    }

    @Override
    public void onChannelInfoReceived(List<ProgramListBean> programList) {
        // The old list is emptied and the field then points at the new list. The list is pushed to
        // the fragment only if the fragment-ready event came earlier.
        this.programList.clear();
        this.programList = programList;
        if (channelInfoReceived) {
            Log.d("lwz_home", "onSuccessChannelInfo: " + programList.size());
            programListFragment.setList(programList);
            programListFragment.initEpisodeAdapter();
        }
    }

    @Override
    public void onQuitRecommendReceived(QuitRecommend recommend) {
        Log.d("lwz_quit", "onSuccessQuitRecommend: " + recommend);
        // Kept for the next time onBackPressed shows the quit dialog.
        quitRecommend = recommend;
    }

    @Override
    public void onQuitRecommendCached(QuitRecommend recommend) {
        sharedQuitRecommend = recommend;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 matches checkUpdate(2, this). Result 0 runs the check again, result 1
        // shows the missing-permission message, and any other result is ignored.
        switch (requestCode) {
            case 2:
                //是否存在权限
                if (resultCode == 0) {
                    AppUpdateHelper.checkUpdate(2, this);
                } else if (resultCode == 1) {
                    //没有权限
                    showMessage("未获取到更新所需的权限，将影响更新的使用！", true);
                }
                break;
        }

        // super always runs, so request codes other than 2 still reach the base class and
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so EventBus keeps no reference to the destroyed
        // Activity.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        if (homeLayoutHelper != null) {
            // stop is called before release on the shared helper.
            homeLayoutHelper.stop();
            homeLayoutHelper.release();
        }
        if (quitDialog != null) {
            // The dialog is dismissed before its reference is dropped, so it is not left attached
            // to the finished window.
            quitDialog.dismiss();
            quitDialog = null;
        }
    }

    @Override
    public void onLogout() {
        // Clears the user, then cancels the quit dialog. The cancel listener set first fires
        // during cancel and schedules the exit 300 ms later.
        MyStorage.user = null;
        //对话框取消后延迟退出应用
        quitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Removing pending callbacks first means repeated cancels still leave only one
                // scheduled exit.
                handler.removeCallbacks(exitRunnable);
                handler.postDelayed(exitRunnable, 300);
            }
        });
        quitDialog.cancel();
    }

    @Override
    public void onQuitCancelled() {

    }

    public Handler handler = new Handler();
    public Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            // Tells the analytics agent the process is ending, finishes the Activity, then
            // terminates the whole process with System.exit(0).
            MobclickAgent.onKillProcess(HomeActivity.this);
            finish();
            System.exit(0);
        }
    };


    /**
     * First scheme from the latest welfare result; it stays null if the result list was empty or
     * null.
     */
    private WelfareSchemeApiVoListBean welfareScheme = null;

    /**************福利***************/

    @Override
    public void onWelfareReceived(List<WelfareSchemeApiVoListBean> ad) {
        // The welfare button is shown on any successful response. With an empty list,
        // welfareScheme stays null and showWelfareAD does nothing.
        welfareLayout.setVisibility(View.VISIBLE);
        if (ad != null && ad.size() > 0) {
            welfareScheme = ad.get(0);
        }
    }

    @Override
    public void onWelfareError(String msg) {
        welfareLayout.setVisibility(View.GONE);
    }

    private void showWelfareAD() {
        if (welfareScheme != null) {
            // The scheme is bound only when the fragment is created; a reused fragment keeps the
            // scheme it was built with.
            if (welfareADFragment == null) {
                welfareADFragment = new WelfareADFragment();
                welfareADFragment.setWelfareInfo(welfareScheme);
                welfareADFragment.setListener(this);
            }
            switchFragment(welfareADFragment, true);
        }
    }

    private void hideWelfareAD() {
        if (welfareADFragment != null) {
            switchFragment(welfareADFragment, false);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // The state value is not checked. Any change removes the fragment and drops the reference,
        // so the next tap builds a new one.
        hideWelfareAD();
        welfareADFragment = null;
    }

    /**
     * Uses the same container as the program list. A fragment not yet attached is added, then
     * shown or hidden. An attached one is shown, or removed rather than hidden, so hideWelfareAD
     * detaches it.
     */
    private void switchFragment(Fragment target, boolean show) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!target.isAdded()) {
            transaction.add(R.id.id_main_program_frame, target);
            if (show) {
                transaction.show(target).commit();
            } else {
                transaction.hide(target).commit();
            }
        } else {
            if (show) {
                transaction.show(target).commit();
            } else {
                transaction.remove(target).commit();
            }
        }
    }
}
