/*
 * Runs the home screen of a TV app as a vertically scrolling list of rows and acts as the view
 * side of the WaterFall presenter. It asks the presenter for pages of WaterFall rows, and the
 * contract callbacks fill waterFalls and notify the adapter. Remote key presses and focus changes
 * share state (focusView, position, isUP, isDown) that drives row centering, load-more on the last
 * row, showing and hiding the header, and the back key's choice between scroll-to-top and the exit
 * dialog. Alongside this it runs an update check that leads into a welfare promotion dialog, a
 * location lookup that feeds the weather text, an exit recommendation dialog and an embedded
 * player in the first row.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.dangbei.update.Update;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.WatereFallAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.AppMessage;
import com.lanrivel.qinzi.tv.bean.ClassifysEntity;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.LivePlayBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.User;
import com.lanrivel.qinzi.tv.bean.VideosBean;
import com.lanrivel.qinzi.tv.bean.WaterFall;
import com.lanrivel.qinzi.tv.bean.WeatherInfo;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.utils.LocationUtils;
import com.lanrivel.qinzi.tv.common.blurkit.BlurLayout;
import com.lanrivel.qinzi.tv.common.permission.PermissionsCheckerUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.dialog.IsRecommendOutDialog;
import com.lanrivel.qinzi.tv.dialog.UpdateDialog;
import com.lanrivel.qinzi.tv.dialog.WelfarePromotionDialog;
import com.lanrivel.qinzi.tv.listener.MyBDLocationListener;
import com.lanrivel.qinzi.tv.mvp.contract.WaterFallContract;
import com.lanrivel.qinzi.tv.mvp.presenter.WaterFallPresenter;
import com.lanrivel.qinzi.tv.service.MediaService;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.PlayerScaleUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.utils.WeatherRequestUtils;
import com.lanrivel.qinzi.tv.utils.WeatherUtil;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.lanrivel.tvplayer.widget.TvVideoPlayerSimple;
import com.open.tvwidget.bridge.EffectNoDrawBridge;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.toast.TastyToast;
import com.open.tvwidget.view.FocusLayout;
import com.open.tvwidget.view.MainUpView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页瀑布流界面
 */
public class WaterFallMainActivity extends BaseActivity<WaterFallContract.WaterFallPresenter>
        implements WaterFallContract.WaterFallView, View.OnClickListener,
        View.OnFocusChangeListener, RecyclerViewTV.OnItemListener,
        IsRecommendOutDialog.IsOutListener, RecyclerViewTV.PagingableListener,
        RecyclerViewTV.OnItemClickListener, MediaService.CompletionListener {
    private RecyclerViewBridge recyclerViewBridge;
    private TextView pr_tv;
    /**
     * Width of the last row used by exeuteKeyEvent; with 1, "last row" means the last item, so pos
     * >= totalCount - 1.
     */
    private int span_count = 1;
    private GridLayoutManagerTV layoutManager;
    private ArrayList<WaterFall> waterFalls = new ArrayList<>();
    private WatereFallAdapter mAdpter;
    /**
     * Items per page, used both in the request body and in the cache key; load-more is only
     * attempted while the item count is an exact multiple of this.
     */
    private int pageSize = 10;
    /**
     * Reset to 0 by the error and empty callbacks, so the next first-page success always passes
     * the inequality check and rebuilds the list.
     */
    private long recordDataTime;// 记录上次请求数据的时间戳，判断是否需要重新加载全部数据
    /**
     * Last view that gained focus; read by the key handler for its row tag, by
     * checkShowOrHideTitle, and by the scroll listener for its scroll-to-top tag.
     */
    private View focusView;
    /**
     * Total row count reported with the first page; 0 means unknown and blocks load-more in both
     * exeuteKeyEvent and onLoadMoreItems.
     */
    private int total_size;
    private int screenHeight;
    private int screenWidth;
    private int count_Sum;
    private int count_now;
    /**
     * Row index of the focused view, taken from its waterfall_pos_tag_id tag; a value above 2
     * makes the back key scroll to the top instead of opening the exit dialog.
     */
    private int position = 0;
    /**
     * Replaced in getHeight by 1440 scaled through FitViewUtil.
     */
    private int height = 1440;
    /**
     * Time of the last "back to top" toast check, used by onAlert to allow at most one check every
     * 2000 ms.
     */
    private long alertTime;
    private FocusLayout mFocusLayout;
    /**
     * Set from the new-version data; when true the update dialog is not cancelable and goToUpdate
     * leaves it open.
     */
    private boolean isEnforce = false;
    private EffectNoDrawBridge effectNoDrawBridge;
    /**
     * Item view whose first child is the embedded player; onFocusChange toggles the player's
     * stroke instead of the focus border when this view loses focus.
     */
    private View firstView = null;
    private PlayerScaleUtil playerScaleUtil;
    private TvVideoPlayerSimple tvVideoPlayerSimple;
    private LocationClient mLocationClient;

    @BindView(R.id.rl_group)
    RelativeLayout main_group;
    @BindView(R.id.include_view_head)
    RelativeLayout water_fall_top_view;
    //音乐播放Intend
    private Intent MediaServiceIntent;
    private MediaPlayer mMediaPlayer;

    private boolean isTabHostShowing = false;
    private boolean isScroll = false;
    @BindView(R.id.water_fall_rv)
    RecyclerViewVerticalCenter water_fall_rv;
    @BindView(R.id.tv_isEmpty)
    TextView tv_isEmpty;
    @BindView(R.id.inclue_title_tv_name)
    TextView inclue_title_tv_name;
    @BindView(R.id.inclue_title_tv_time)
    TextView inclue_title_tv_time;
    @BindView(R.id.inclue_title_tv_weather)
    TextView inclue_title_tv_weather;
    @BindView(R.id.welfare_rl)
    RelativeLayout welfare_rl;
    @BindView(R.id.blurLayout)
    BlurLayout blurLayout;
    @BindView(R.id.bubbleIconLayout)
    BubbleIconLayout bubbleIconLayout;
    private Animation animation_enter;
    private Animation animation_out;
    private UpdateDialog updateDialog;
    public MediaService mMediaService;
    private MediaService.MyBinder mMyBinder;//用于操控Service实例
    private WelfarePromotionDialog welfarePromotionDialog;//用去请求福利的图片与信息
    private String welfarePromotionImageUrl;
    private String welfareSchemeId;
    private boolean isNeedShowWelfare;
    private IsRecommendOutDialog isOutDialog;//推出对话框
    //滑屏
    private boolean isUP = false;
    private boolean isDown = false;
    private int[] location = new int[2];
    private boolean ifFromTabVisibleToGone;
    /**
     * Written by setCanScrollToCenterOrNot after each header visibility change.
     */
    private boolean canScrollToCenter;//记录是否需要滑动屏幕
    /**
     * Mirrors the last argument passed to setHeadVisible; compared with isTabHostShowing, which
     * still holds the previous state.
     */
    private boolean isHideOrShow = false;
    private boolean isScrolling;//是否刚刚滚动
    private boolean isShowOrHide = false;
    private AppMessage appMsg;
    @BindView(R.id.mainUpView1)
    MainUpView mainUpView1;

    /**
     * Exit recommendation items last received with data; onItemClick indexes this list by the
     * clicked position.
     */
    private List<WaterFall.Water> contents = new ArrayList<>();

    @Override
    protected void onResume() {
        // The bubble layout is made visible before the base resume and hidden again in onPause.
        bubbleIconLayout.setIsVisible(true);
        super.onResume();
        // Resumes the shared embedded player paused in onPause.
        if (playerScaleUtil!=null){
            playerScaleUtil.onResumePlay();
        }
    }

    @Override
    protected void onPause() {
        //임의의 만든 view를 화면으로 부터 사라지게 했다．
        bubbleIconLayout.setIsVisible(false);
        super.onPause();
        // Pauses the shared player so it does not keep playing while the screen is covered.
        if (playerScaleUtil!=null){
            playerScaleUtil.onPausePlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below run in a fixed order: init creates the dialogs and the player scale
        // tool, and initRecyclerView creates the adapter, before any presenter callback can touch
        // them. The EventBus registration made here is undone in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_fall);
        //注册EventBus
        EventBus.getDefault().register(this);
        //初始化
        init();
        initFocusBorder();
        getHeight();
        //请求位置相关权限
        requestLocationPermission();
        //查询退出推荐数据
        queryExitRecommend();
        //检查更新
        checkToUpdate();
        //初始化RecyclerView
        initRecyclerView();
        //初始化控件监听
        initListener();
        //请求数据
        requestData(false);
        closeKeyVolume();
        //更新时间，天气
        super.initTime(this, inclue_title_tv_weather);
    }

    /**
     * 关闭按键声音
     */
    private void closeKeyVolume() {
        // On API 23 and later, writing system settings needs a user grant. Without it, only the
        // grant screen is opened and the sound stays on until a later onCreate runs with the grant
        // in place. Below API 23 nothing is changed.
        if (Build.VERSION.SDK_INT >= 23) {

            //获取权限
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } else {
                //关闭声音
                Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
                AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                //主动关闭
                mAudioManager.unloadSoundEffects();
            }
        }
    }

    /**
     * Sends the user id, or an empty string when not logged in; the answer arrives in
     * onGetWelfarePromotionInfo or onGetWelfarePromotionInfoFaild. Callers set isNeedShowWelfare
     * first, because the answer uses it to decide whether a fully claimed scheme is shown.
     */
    private void requestWelfarePromtion() {
        mPresenter.getWelfarePromotionInfo(RequestBodyUtils.queryUserIdWelfarePromotion(MyStorage.user == null ? "" : MyStorage.user.getId()));
    }

    /**
     * Claims the current scheme only when a user is logged in and a scheme id was stored by
     * onGetWelfarePromotionInfo; otherwise checkLogin starts the login flow, or nothing happens.
     */
    public void requestDrawWelfare() {
        if (!checkLogin() && !TextUtils.isEmpty(welfareSchemeId)) {
            mPresenter.getDrawWelfare(RequestBodyUtils.queryUserIdDrawWelfare(MyStorage.user == null ? "" : MyStorage.user.getId(), welfareSchemeId));
        }
    }

    /**
     * Returns true when no user is logged in. In that case it shows an alert and, 500 ms later,
     * starts the login screen for result with request code 10, which onActivityResult handles when
     * the result code is 200.
     */
    private boolean checkLogin() {
        if (MyStorage.user == null) {
            errorAlert("请先登录", true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intentLogin = new Intent(WaterFallMainActivity.this, LoginActivity.class);
                    intentLogin.putExtra("forResult", true);
                    intentLogin.putExtra("type", 1);
                    startActivityForResult(intentLogin, 10);
                    overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                }
            }, 500);
            return true;
        }
        return false;
    }

    /**
     * 播放在后台控制音
     */
    private void playMusic() {
        MediaServiceIntent = new Intent(this, MediaService.class);
        //绑定Service
        bindService(MediaServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only height is kept from the scaling here. screenHeight ends up holding the unscaled screen
     * height, replacing the scaled value written by init.
     */
    private void getHeight() {
        screenHeight = Utils.getScreenHeight(this);
        FitViewUtil.scaleValue(this, screenHeight, 1);
        height = FitViewUtil.scaleValue(this, 1440f, 1);
    }

    @Override
    protected WaterFallContract.WaterFallPresenter onCreatePresenter() {
        return new WaterFallPresenter(this);
    }

    /**
     * Each dialog is created once here. welfarePromotionDialog may later be set to null and is
     * then recreated on demand. The player scale tool is a shared instance, the same one the
     * recycler listener and scroll listener use.
     */
    private void init() {
        screenHeight = Utils.getScreenHeight(this);
        screenHeight = FitViewUtil.scaleValue(this, screenHeight, 1);
        screenWidth = Utils.getScreenWidth(this);

        Utils.s_log("init", "screenHeight:" + screenHeight);

        updateDialog = new UpdateDialog(this);
        isOutDialog = new IsRecommendOutDialog(this, this);
        welfarePromotionDialog = new WelfarePromotionDialog(this);
        inclue_title_tv_name.setOnClickListener(this);
        animation_enter = AnimationUtils.loadAnimation(this, R.anim.anim_title_enter);
        animation_out = AnimationUtils.loadAnimation(this, R.anim.anim_title_out);
        welfare_rl.setVisibility(View.VISIBLE);
        welfare_rl.setOnClickListener(this);
        welfare_rl.setOnFocusChangeListener(this);
        //初始并设置缩放控制工具类
        playerScaleUtil = PlayerScaleUtil.getInstance();
        playerScaleUtil.initData(main_group, this, water_fall_top_view, this);
    }


    /**
     * Passes the ids of the header name, item_10_101 and the welfare button to the base class's
     * openFocusBorder with the border turned on.
     */
    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.inclue_title_tv_name);
        ids.add(R.id.item_10_101);
        ids.add(R.id.welfare_rl);
        openFocusBorder(true, null, ids, null);
    }

    /**
     * Routes a click by the tags the adapter stores on each item. The header name and the welfare
     * button are matched first. Otherwise, row 0 item 1 scales the embedded player, and any other
     * item opens a screen chosen by its type tag. Missing or mistyped tags throw on the casts and
     * land in the catch, which shows the same "incomplete info" toast.
     */
    public void afterClick(View vs) {
        View view = vs;
        if (view != null) {
            if (view.getId() == R.id.welfare_rl) {
                // False means an explicit request, so even a fully claimed scheme is shown in
                // onGetWelfarePromotionInfo.
                isNeedShowWelfare = false;
                requestWelfarePromtion();
                return;
            } else if (view == inclue_title_tv_name) {
                startActivity(new Intent(this.getApplication(), QinZiUserActivity.class));
                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                return;
            }


            try {
                Object objType = view.getTag(R.id.waterfall_type_tag_id);

                if (!(objType instanceof Integer)) {
                    Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                    return;
                }

                int position = (int) view.getTag(R.id.waterfall_pos_tag_id);
                int pos_in_group = (int) view.getTag(R.id.waterfall_pos_vg_tag_id);

                // Row 0, second child of the group holds the player; clicking it enlarges the
                // player instead of opening a page, and the back key shrinks it again.
                if (position == 0 && pos_in_group == 1) {
                    playerScaleUtil.sclaePlayer(view);
                    firstView = view;

                } else {
                    int type = (int) objType;
                    String templateName = (String) view.getTag(R.id.waterfall_templatename_tag_id);
                    String id = (String) view.getTag(R.id.waterfall_id_tag_id);
                    String name = (String) view.getTag(R.id.waterfall_name_tag_id);
                    String cospul = (String) view.getTag(R.id.waterfall_cospul_tag_id);
                    Intent afterClickIntent;
                    // Type 1 opens movie details; 4 and 12 open the column page with the item
                    // name; 11 opens the activity intro; 13 opens the child movie page; 14 opens
                    // the animation star page but passes templateName as the name; 15 opens the
                    // family page. Any other type does nothing. An empty id shows the toast.
                    // Because of the "" + prefix, a null name or id is passed as the text "null".
                    // Example: type 4, id "a", name "X", empty cospul opens
                    // WaterFallColumnActivity with ColumnsId "a" and name "X", and no cospul
                    // extra.
                    switch (type) {
                        case 1:                                           //电影
                            if (!TextUtils.isEmpty(id)) {
                                afterClickIntent = new Intent(this, MoviesDetailsActivity.class);
                                afterClickIntent.putExtra("id", "" + id);
                                startActivity(afterClickIntent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case 4:                                                              //专栏
                            if (!TextUtils.isEmpty(id)) {
                                afterClickIntent = new Intent(this, WaterFallColumnActivity.class);
                                afterClickIntent.putExtra("ColumnsId", "" + id);
                                afterClickIntent.putExtra("name", "" + name);
                                if (!TextUtils.isEmpty(cospul)) {
                                    afterClickIntent.putExtra("cospul", "" + cospul);
                                }
                                startActivity(afterClickIntent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case 11:                                                    //App内活动

                            if (!TextUtils.isEmpty(id)) {
                                afterClickIntent = new Intent(this, ActivityIntroduceActivity.class);
                                afterClickIntent.putExtra("id", "" + id);
                                startActivity(afterClickIntent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case 12:                                       //处理 专栏2

                            if (!TextUtils.isEmpty(id)) {
                                afterClickIntent = new Intent(this, WaterFallColumnActivity.class);
                                afterClickIntent.putExtra("ColumnsId", "" + id);
                                afterClickIntent.putExtra("name", "" + name);
                                if (!TextUtils.isEmpty(cospul)) {
                                    afterClickIntent.putExtra("cospul", "" + cospul);
                                }
                                startActivity(afterClickIntent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case 13:                         //处理 儿童电影
                            if (!TextUtils.isEmpty(id)) {
                                afterClickIntent = new Intent();
                                afterClickIntent.setClass(getApplicationContext(), ChildMovieActivity.class);
                                afterClickIntent.putExtra("ColumnsId", "" + id);
                                startActivity(afterClickIntent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 14:          //童星专栏      乐园动画之星     欢乐动画剧场


                            if (!TextUtils.isEmpty(id)) {

                                afterClickIntent = new Intent();
                                afterClickIntent.setClass(getApplicationContext(), AnimationStarActivity.class);
                                afterClickIntent.putExtra("ColumnsId", "" + id);
                                afterClickIntent.putExtra("name", "" + templateName);
                                if (!TextUtils.isEmpty(cospul)) {
                                    afterClickIntent.putExtra("cospul", "" + cospul);
                                }
                                startActivity(afterClickIntent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 15:                                                      //专门放有-两集的专栏
                            if (!TextUtils.isEmpty(id)) {
                                afterClickIntent = new Intent(this, WaterFallFamilyActivity.class);
                                afterClickIntent.putExtra("ColumnsId", "" + id);
                                afterClickIntent.putExtra("name", "" + name);
                                startActivity(afterClickIntent);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            } else {
                                Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();
                            }
                            break;

                        default:

                            break;
                    }
                }


            } catch (Exception e) {

                Toast.makeText(this, "信息不全!", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * On the "dangbei" channel, the update goes through the storage permission check and then the
     * update library. Other channels ask the presenter, whose answer arrives in onGetNewVersion.
     */
    private void checkToUpdate() {
        if ("dangbei".equals(MyConfigConstant.CHANNELCODE)) {
            requestUpdatePermission();
        } else {
            mPresenter.getNewVersion(RequestBodyUtils.getAPKRequestBody());
        }

    }

    /**
     * 请求数据
     */
    private void requestData(boolean isLoadMore) {
        String pageNumber = isLoadMore
                ? UIUtils.getPageNumber(mAdpter.getItemCount(), pageSize) : "1";
        String cacheKey = "waterfalldataff8080815fa4b0f0015fb46d13a40982pagenum" + pageNumber + "pageSize" + pageSize;

        mPresenter.getWaterFallData(cacheKey, isLoadMore, "ff8080815fa4b0f0015fb46d13a40982", RequestBodyUtils.getWaterFallDataRequestBody("ff8080815fa4b0f0015fb46d13a40982", "" + pageSize, pageNumber));
    }


    /**
     * The adapter is built on the waterFalls list. onFirstGetWaterFallDataSuccess later sets it on
     * the list wrapped in a GeneralAdapter.
     */
    private void initRecyclerView() {
        mAdpter = new WatereFallAdapter(this, waterFalls, this, -1);
        recyclerViewBridge = UIUtils.initRecyclerView(this, mainUpView1,
                recyclerViewBridge, span_count, 0,
                water_fall_rv, pageSize, this, this, null);
        effectNoDrawBridge = new EffectNoDrawBridge();
        mainUpView1.setEffectBridge(effectNoDrawBridge);
        inclue_title_tv_name.setOnFocusChangeListener(this);

        layoutManager = (GridLayoutManagerTV) water_fall_rv.getLayoutManager();
        // Load-more on the last row is driven by this activity's dispatchKeyEvent through
        // exeuteKeyEvent.
        water_fall_rv.setUseRVKeyDownEvent(false);
        //设置RecyclerView固定大小
        water_fall_rv.setHasFixedSize(true);
        water_fall_rv.setNestedScrollingEnabled(false);
    }

    /**
     * Two listeners keep the embedded player and image loading in step with scrolling; the scroll
     * listener also recomputes header visibility after every scroll step.
     */
    private void initListener() {
        //条目回收时释放播放器
        water_fall_rv.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // An item counts as the player row when its second child is a group whose first
                // child is a TvVideoPlayerSimple; recycling that row destroys the shared player so
                // it does not outlive its view.
                View itemView = holder.itemView;

                if (itemView instanceof ViewGroup) {
                    View childAt = ((ViewGroup) itemView).getChildAt(1);
                    if (childAt instanceof ViewGroup) {
                        if (((ViewGroup) childAt).getChildAt(0) instanceof TvVideoPlayerSimple) {
                            PlayerScaleUtil.getInstance().onDestroyPlay();
                        }
                    }
                }
            }
        });

        water_fall_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //图片加载
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image requests are paused while a fling settles and resumed once scrolling
                // stops; the idle state also recomputes canScrollToCenter with isScrolling
                // cleared.
                isScroll = true;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    setCanScrollToCenterOrNot();
                    Glide.with((Activity) WaterFallMainActivity.this).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with((Activity) WaterFallMainActivity.this).pauseRequests();
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                GridLayoutManagerTV layoutManager = (GridLayoutManagerTV) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Once row 0 has scrolled fully out of view, the player in it is destroyed.
                if (firstVisibleItemPosition > 0) {
                    PlayerScaleUtil.getInstance().onDestroyPlay();
                }
                // setHeadVisible runs before isTabHostShowing is updated, so
                // setCanScrollToCenterOrNot compares the new header state with the old one.
                if (checkShowOrHideTitle()) {
                    setHeadVisible(true);
                    setCanScrollToCenterOrNot();
                    isTabHostShowing = true;
                } else {
                    setHeadVisible(false);
                    setCanScrollToCenterOrNot();
                    isTabHostShowing = false;
                }

                // The + "" turns a null tag into "null" and an Integer 1 into "1". A focused item
                // tagged 1 forces the list back to the top, because RecyclerView scrolls only as
                // far as the content allows.
                if (focusView != null && "1".equals(focusView.getTag(R.id.waterfall_is_need_scroll_to_top)+"")) {
                    water_fall_rv.scrollBy(0,-2000000);
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Returns true (show the header) when there are at most 2 rows, or when row 0 is the first
     * visible row and the focused view is in row 0 or nothing is focused yet. Any exception, such
     * as a view without a row tag, also gives true. Example: 5 rows, first visible 0, focused row
     * tag 1 gives false, so the header hides.
     */
    private boolean checkShowOrHideTitle() {
        try {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (waterFalls.size() <= 2) {
                return true;
            } else {
                if (firstVisibleItemPosition > 0) {
                    return false;
                } else {
                    if (focusView != null) {
                        int[] location = new int[2];
                        focusView.getLocationOnScreen(location);
                        int pos = (int) focusView.getTag(R.id.waterfall_pos_tag_id);
                        return (pos == 0);
                    }
                }
            }

        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Called right after setHeadVisible, so isHideOrShow is the new header state and
     * isTabHostShowing the previous one. While scrolling, centering is off. A header just shown
     * while it was hidden also turns centering off. A header just hidden while it was shown turns
     * centering on and marks the change. Every other case allows centering.
     */
    private void setCanScrollToCenterOrNot() {
        ifFromTabVisibleToGone = false;
        if (isScrolling) {
            canScrollToCenter = false;
        } else if (isHideOrShow && !isTabHostShowing) {
            canScrollToCenter = false;
        } else if (!isHideOrShow && isTabHostShowing) {
            //说明需要从0-->1
            ifFromTabVisibleToGone = true;
            canScrollToCenter = true;
        } else {
            canScrollToCenter = true;
        }
    }


    /**
     * Selection is tracked through onFocusChange; these three list callbacks are required by the
     * interface and left empty.
     */
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }


    /**
     * Items of type 5 or 2 keep a static title. For any other item, including one with a missing
     * or non-Integer tag, the previous title's animation is cleared and the focused item's
     * vod_bottom_name starts a marquee, which scrolls only while the TextView is selected.
     */
    private void startTextView(View v) {
        // 类型为5或2的条目不显示滚动标题
        if (v != null) {

            Object tag = v.getTag(R.id.waterfall_type_tag_id);
            if (tag == null || !(tag instanceof Integer)
                    || ((Integer) tag != 5 && (Integer) tag != 2)) {
                if (pr_tv != null) {
                    pr_tv.clearAnimation();
                }
                pr_tv = (TextView) v.findViewById(R.id.vod_bottom_name);
                if (pr_tv != null) {
                    pr_tv.setAnimation(animation_enter);
                    pr_tv.setVisibility(View.VISIBLE);
                    pr_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    pr_tv.setSelected(true);
                    animation_enter.start();
                }
            }
        }
    }

    /**
     * Records the D-pad direction before super.dispatchKeyEvent moves focus, so onFocusChange sees
     * it. Both key-down and key-up events pass through here, because the action is not checked.
     * For DOWN, a true result from exeuteKeyEvent means a load-more has started; the event is
     * consumed so focus stays on the last row and the flags are cleared. Left and right clear both
     * flags, so horizontal moves do not recenter rows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                isDown = false;
                isUP = true;
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                isDown = true;
                isUP = false;
                if (exeuteKeyEvent()) {
                    isDown = false;
                    isUP = false;
                    return true;
                }

                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                isDown = false;
                isUP = false;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                isDown = false;
                isUP = false;
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:

                return super.dispatchKeyEvent(event);

            default:

                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reverses startTextView on the last title: it hides the title, stops the marquee and returns
     * to end ellipsis.
     */
    private void stopTextView() {
        if (pr_tv != null) {
            pr_tv.clearAnimation();
            pr_tv.setVisibility(View.INVISIBLE);
            pr_tv.setEllipsize(TextUtils.TruncateAt.END);
            pr_tv.setSelected(false);
        }
    }

    /**
     * 询问是否清理缓存
     */
    private void isClearCache() {
        setDialogBackGround(false);
        setAlertDialogMsg("清理", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
                Utils.clearCache(WaterFallMainActivity.this);
            }
        });
        alertAlert("确定清理缓存吗？", false);
    }


    /**
     * The back key first shrinks an enlarged player; otherwise it either scrolls to the top or
     * opens the exit dialog. Back always returns true, so the default handling never finishes the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playerScaleUtil.isPlayerScaled()) {
                playerScaleUtil.recoverPlayer();
                return true;
            }
            scrollToOrExit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Decides on DOWN whether the last row should trigger load-more. Example with pageSize 10: 23
     * items and focus on row 22 means a partial final page, so onAlert runs and nothing loads. 20
     * items and focus on row 19, while not loading and with total_size 40, starts loading and
     * returns true. With total_size 20 or 0 it returns false.
     */
    private boolean exeuteKeyEvent() {

        if (focusView != null && water_fall_rv != null) {
            int pos = 0;//选中item的位置
            if (focusView.getTag(R.id.waterfall_pos_tag_id) != null) {
                pos = (int) focusView.getTag(R.id.waterfall_pos_tag_id);
            }

            int totalCount = (water_fall_rv.getLayoutManager()).getItemCount();//总条目数量
            //超出行的不再加载,直接显示toast弹出
            if (pos >= totalCount - span_count && !((totalCount % pageSize == 0) && totalCount >= pageSize)) {
                onAlert();
                return false;
            }

            //如果还处在第一页
            if (totalCount < pageSize) {
                return false;
            }

            // A count that is not a multiple of pageSize means the last page was partial, so
            // loading has finished.
            if (pageSize != 0) {
                //如果总条目数量除的 每页尺寸不是整数家在完成
                if (totalCount % pageSize != 0) {
                    //加载结束
                    if (pos >= totalCount - span_count) {
                        onLoadMoreEnd();
                    }
                    return false;
                }
                //当数据集合是每页数据的整数倍的时候
                //当前位置如果在集合倒数一行的时候
                if (!water_fall_rv.isLoading() && (pos >= totalCount - span_count)) {
                    if (total_size == 0 || total_size == mAdpter.getItemCount()) {
                        return false;
                    }
                    water_fall_rv.setLoading(true);
                    //去加载更多
                    onLoadMoreItems();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On gain, the row tags set position and may recenter the row when the move was vertical.
     * Header and welfare views have no tags, so the casts throw and centering is skipped. Note
     * that position is stored before the type tag is read. The border then depends on the view:
     * none for the more button and item_1101, 1.4 times scale for the header name, a stroke of 8
     * on the player view, and the standard scale with a border width for all others.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            startTextView(v);

            effectNoDrawBridge.setVisibleWidget(false);
            focusView = v;
            try {
                //如果是recyclerView的byTag获取到
                int position = (int) v.getTag(R.id.waterfall_pos_tag_id);
                int pos_in_group = (int) v.getTag(R.id.waterfall_pos_vg_tag_id);
                this.position = position;
                if ((int) v.getTag(R.id.waterfall_type_tag_id) == 5) {
                    // Writes a shared constant that stays 1.1 for every later focused view, since
                    // nothing shown resets it.
                    MyConfigConstant.scaleXY = 1.1f;
                }
                if (isDown || isUP) {
                    water_fall_rv.smoothToCenter(position, isUP);
                }

            } catch (Exception e) {
            }
            if (v.getId() != R.id.waterfall_more_bt && v.getId() != R.id.item_1101) {
                if (v == inclue_title_tv_name) {

                    mainUpView1.setFocusView(v, MyConfigConstant.scaleXY * 1.4f);

                } else if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof TvVideoPlayerSimple) {
                    tvVideoPlayerSimple = (TvVideoPlayerSimple) ((ViewGroup) v).getChildAt(0);
                    firstView = v;
                    focusView = v;
                    tvVideoPlayerSimple.getmVv().setmStrokeWidth(8);
                } else {
                    mainUpView1.setFocusView(v, MyConfigConstant.scaleXY);
                    Utils.setBorderWidth(v, true);
                }


            }

        } else {

            // Losing focus on the player view only removes its stroke, which keeps the effect
            // widget hidden; other views restore the widget and drop the border, except the more
            // button.
            if (v == firstView && tvVideoPlayerSimple != null) {
                tvVideoPlayerSimple.getmVv().setmStrokeWidth(0);
            } else {

                effectNoDrawBridge.setVisibleWidget(true);
                if (v.getId() != R.id.waterfall_more_bt) {
                    mainUpView1.setUnFocusView(v);
                    stopTextView();
                    Utils.setBorderWidth(v, false);
                }

            }

        }
    }

    /**
     * 当SRecyclerView上滑或者下滑的时候，自己动执行的方法，头部的隐藏和出现就是由他调用,滑动到
     * 最底部的时候一直隐藏就好了
     */
    private void setHeadVisible(boolean isShow) {
        isHideOrShow = isShow;
        if (isShow && water_fall_top_view.getVisibility() != View.VISIBLE) {
            water_fall_top_view.setVisibility(View.VISIBLE);
        } else if (!isShow && water_fall_top_view.getVisibility() == View.VISIBLE){
            water_fall_top_view.setVisibility(View.GONE);
        }
    }

    /**
     * A forced update leaves the non-cancelable dialog in place behind the update screen. Uses the
     * appMsg stored by onGetNewVersion.
     */
    private void goToUpdate() {
        if (!isEnforce) {
            updateDialog.dismiss();
        }

        jumpToUpdate(appMsg);
    }

    private void jumpToUpdate(AppMessage apkBean) {
        Intent intent = new Intent(this, UpdateActivity.class);
        intent.putExtra("apkBean", apkBean);
        intent.putExtra("ifFromMain", true);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
    }

    /**
     * startUpdate(false) starts the library's check. When whetherUpdate reports no update, the
     * welfare request runs instead, with isNeedShowWelfare true so a fully claimed scheme is not
     * shown. runOnUiThread keeps the request and any dialog it opens on the main thread.
     */
    private void dangbeiUpdate() {

        Utils.s_log("dangbeiUpdate", "dangbeigengxin");
        Update update = new Update(this, "YOUR_DANGBEI_APP_KEY");
        update.startUpdate(false);
        update.showLog(true);

        update.setUpdateLisener(new Update.UpdateCallback() {
            @Override
            public void whetherUpdate(boolean udb) {
                if (!udb) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isNeedShowWelfare = true;
                            requestWelfarePromtion();
                        }
                    });
                }
            }
        });

        update.setInstallLinsener(new Update.InstallCallback() {
            @Override
            public void installSucess() {
            }

            @Override
            public void installFail() {
            }
        });


    }


    /**
     * 请求天气
     *
     * @param cityName 城市名
     */
    public void requestWeather(String cityName) {
        if (cityName != null) {
            WeatherRequestUtils.sendHttpRequest(cityName, new WeatherRequestUtils.HttpCallbackListener() {
                @Override
                public void onFinish(final String response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!response.contains("error")) {
                                WeatherInfo weatherInfo = WeatherUtil.handleWeatherResponse(new ByteArrayInputStream(response.getBytes()));
                                if (weatherInfo != null) {
                                    String temperature = weatherInfo.getTemperature();
                                    String qualityry = weatherInfo.getQuality();
                                    if (qualityry == null || TextUtils.isEmpty(qualityry)) {
                                        qualityry = "良";
                                    }
                                    inclue_title_tv_time.setText("空气：" + qualityry + "  " + temperature + "℃  / ");
                                }
                            }
                        }
                    });

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }


    /**
     * 每分钟更新一次时间
     *
     * @param nowTime 当前的时间
     */
    @Override
    public void onTimeChanged(String nowTime) {
        //每小时整点更新一次天气
        String[] strings = nowTime.split(":");
        if ("00".equals(strings[1])) {
            requestWeather(MyStorage.CityName);
        }

        if (MyStorage.login_minute >= 120 && MyStorage.user != null) {
            mPresenter.queryUserInfoByUserId(RequestBodyUtils.queryUserInfoByUserIdReqestBody(MyStorage.user.getId()));
        }

        super.setTime(inclue_title_tv_weather, nowTime);
    }

    /**
     * With all three permissions already granted, location starts at once. Otherwise
     * onActivityResult case 0 starts it when the result code is 0.
     */
    private void requestLocationPermission() {
        boolean isThrough = PermissionsCheckerUtil.chechPermission(this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,//定位
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                });
        if (isThrough) {
            initBaiDuLocation();
        }
    }

    /**
     * Uses request code 2, which onActivityResult handles by calling this method again when the
     * result code is 0.
     */
    private void requestUpdatePermission() {
        boolean isThrough = PermissionsCheckerUtil.chechPermission(2, this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                });
        if (isThrough) {
            if ("dangbei".equals(MyConfigConstant.CHANNELCODE)) {
                dangbeiUpdate();
            } else {
                goToUpdate();
            }

        }
    }

    //初始化百度地图
    private void initBaiDuLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        // 设置定位的信息
        BDLocationListener myListener = new MyBDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null && bdLocation.getCity() != null) {
                    if (bdLocation.getCity() != null) {
                        MyStorage.CityName = bdLocation.getCity();
                        MyStorage.CityName_Activity = bdLocation.getCity();
                        requestWeather(MyStorage.CityName);
                    }
                    String addrStr = bdLocation.getAddrStr();
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        };
        //注册监听函数
        LocationUtils.initLocation(mLocationClient);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For requests 0 and 2, result 0 means granted and continues the flow; result 1 means
        // refused and only shows an alert.
        switch (requestCode) {
            case 0:
                if (resultCode == 0) {
                    initBaiDuLocation();
                } else if (resultCode == 1) {
                    errorAlert("未获取到相关权限！", true);
                }
                break;
            case 2:
                if (resultCode == 0) {
                    requestUpdatePermission();
                } else if (resultCode == 1) {
                    errorAlert("未获取到更新所需的权限，将影响更新的使用！", true);
                }
                break;

            case 10:
                // A login started from the welfare dialog (request 10) returns result 200. The old
                // dialog is discarded and the info is requested again with the now-known user,
                // showing it as an explicit request.
                if (resultCode == 200) {
                    if (welfarePromotionDialog != null) {
                        welfarePromotionDialog.setWelfarePromotion_bg("");
                        welfarePromotionDialog.cancel();
                        welfarePromotionDialog.dismiss();
                        welfarePromotionDialog = null;
                    }
                    isNeedShowWelfare = false;
                    requestWelfarePromtion();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        afterClick(v);
    }

    /**
     * Fired by the exit recommendation list. position indexes contents, whose classify value is
     * passed as isEpisode. The recommendations are then queried again and the dialog dismissed.
     */
    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        if (contents != null && contents.size() > 0) {
            goToMoviesDetails("" + contents.get(position).getContentClassify(), contents.get(position).getId());
        }
        queryExitRecommend();
        isOutDialog.dismiss();
    }

    //加载更多数据
    @Override
    public void onLoadMoreItems() {
        if (total_size != 0 && total_size != mAdpter.getItemCount()) {
            requestData(true);
        }
    }

    @Override
    public void onLoadMoreEnd() {
        water_fall_rv.setOnLoadMoreComplete();
    }

    /**
     * Shows the back-to-top hint only for lists with at least 4 items, at most once per 2000 ms,
     * and only when the focused row is beyond 2. The timestamp is updated even when the row check
     * fails, e.g. on row 1.
     */
    @Override
    public void onAlert() {

        if (layoutManager.getItemCount() >= 4) {
            if (System.currentTimeMillis() - alertTime >= 2000) {
                alertTime = System.currentTimeMillis();
                if (position > 2) {
                    Toast.makeText(this, "按返回键可快速回到顶部", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * 显示加载对话框
     */
    @Override
    public void showLoading(String type, String msg) {
        // type is not used; the same message sets the loading text and the non-cancelable dialog.
        setLoadingText(msg);
        loadingAlert(msg, false);
    }


    /**
     * 隐藏加载对话框
     */
    @Override
    public void hideLoading(String type) {
        cancle();
    }

    /**
     * The start index is read before appending, e.g. 10 rows plus a page of 10 notifies an
     * insertion at 10 with count 10. The parameter shadows the field, hence this.waterFalls.
     */
    @Override
    public void onLoadMoreWaterFallDataSuccess(ArrayList<WaterFall> waterFalls) {
        int start = this.waterFalls.size();
        this.waterFalls.addAll(waterFalls);

        water_fall_rv.setOnLoadMoreComplete();
        mAdpter.notifyItemRangeInserted(start, waterFalls.size(), water_fall_rv, focusView);
    }

    /**
     * Rebuilds the list only when the timestamp differs from the recorded one, so a second
     * delivery of the same data set is ignored. The list is cleared and refilled, and a fresh
     * GeneralAdapter is set, which resets the list's scroll state. The live play request fetches
     * the videos for the embedded player.
     */
    @Override
    public void onFirstGetWaterFallDataSuccess(long recordDataTime, int total, ArrayList<WaterFall> waterFalls) {
        if (this.recordDataTime != recordDataTime) {
            this.recordDataTime = recordDataTime;
            this.total_size = total;
            haveData();
            this.waterFalls.removeAll(this.waterFalls);
            this.waterFalls.addAll(waterFalls);
            GeneralAdapter mGeneralAdapter = new GeneralAdapter(mAdpter);
            water_fall_rv.setAdapter(mGeneralAdapter);
            mPresenter.getLivePlayInfo(RequestBodyUtils.getCartoonStarRequestBody(), "CartoonBookStoryCache");
            // After 500 ms, giving the layout time to bind, focus goes to the first child if row 0
            // is at the top; the catch covers a list with no child yet.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int firstVisibleItemPosition = ((GridLayoutManagerTV) water_fall_rv.getLayoutManager()).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == 0) {
                            water_fall_rv.getChildAt(0).requestFocus();
                        }
                    } catch (Exception e) {
                    }
                }
            }, 500);
        }

    }

    /**
     * 有数据
     */
    private void haveData() {
        tv_isEmpty.setVisibility(View.GONE);
        water_fall_rv.setVisibility(View.VISIBLE);
    }

    /**
     * 没有数据
     */
    private void haveNoData() {
        tv_isEmpty.setVisibility(View.VISIBLE);
        water_fall_rv.setVisibility(View.GONE);
    }

    @Override
    public void onErrorLoadMoreWaterFallData(String msg) {
        water_fall_rv.setOnLoadMoreComplete();
    }

    /**
     * Resetting recordDataTime lets the retry's success rebuild the list; the retry button
     * requests the first page again and closes the dialog.
     */
    @Override
    public void onErrorFirstGetWaterFallData(String msg) {
        recordDataTime = 0;
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData(false);
                        cancle();
                    }
                }
        );
        errorAlert("请求失败，请重试",
                false);
        //这里没有数据
        haveNoData();
    }

    @Override
    public void haveNoWaterFallData() {
        // Clears recordDataTime for the same reason as the error path, and unlocks load-more.
        recordDataTime = 0;
        water_fall_rv.setOnLoadMoreComplete();
    }

    @Override
    public void haveNoLoadMoreWaterFallData() {
        water_fall_rv.setOnLoadMoreComplete();

    }

    /**
     * appMsg is stored even when null. An incomplete reply does nothing, so the welfare dialog is
     * not requested either. A server version not above the local one goes straight to the welfare
     * request with isNeedShowWelfare true. A higher version shows the update dialog,
     * non-cancelable when isEnforce is 1.
     */
    @Override
    public void onGetNewVersion(AppMessage apkBean) {
        this.appMsg = apkBean;
        if (apkBean != null && apkBean.getData() != null && apkBean.getData().getNewVersion() != null) {
            AppMessage.DataBean.NewVersionBean appversion = apkBean.getData().getNewVersion();
            //判断版本号，是否需要强制升级
            if (appversion.getVersionCode() <= Utils.getVersionCode()) {
                //直接去显示福利
                isNeedShowWelfare = true;
                requestWelfarePromtion();
            } else {
                isEnforce = false;
                if (1 == apkBean.getData().getNewVersion().getIsEnforce()) {
                    isEnforce = true;
                    updateDialog.isCancelable(false);
                } else {
                    isEnforce = false;
                    updateDialog.isCancelable(true);
                }

                //设置版本号：
                updateDialog.setVersionName(appversion.getVersionName());
                updateDialog.setUpdateOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        goToUpdate();
                    }
                });

                updateDialog.show();
            }
        }
    }

    /**
     * The refresh counter is reset even when the reply has no user; a null user keeps the stored
     * one.
     */
    @Override
    public void onQueryUsereInfoSuccess(User user) {
        MyStorage.login_minute = 0;
        if (user != null) {
            MyStorage.user = user;
        }
    }

    /**
     * 点击了推出
     */
    @Override
    public void onOut() {
        MyStorage.user = null;
        isOutDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onKillProcess(WaterFallMainActivity.this);
                        finish();
                        System.exit(0);
                    }
                }, 300);

            }
        });
        isOutDialog.cancel();
    }

    /**
     * Refreshes the recommendations when asked and hides the blur that scrollToOrExit showed
     * behind the dialog.
     */
    @Override
    public void onCancel(boolean isNeed) {
        if (isNeed) {
            queryExitRecommend();
        }
        blurLayout.setVisibility(View.GONE);
    }

    private void queryExitRecommend() {
        mPresenter.queryExitRecommendData(RequestBodyUtils.getExitRecommendRequestBody());
    }

    /**
     * isEpisode is added only when non-empty; an empty id opens nothing.
     */
    private void goToMoviesDetails(String isEpisode, String id) {
        Intent intent = new Intent(this, MoviesDetailsActivity.class);
        if (!TextUtils.isEmpty(isEpisode)) {
            intent.putExtra("isEpisode", isEpisode);
        }
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("id", id);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
        }
    }

    /**
     * This overload receives a movie list entity and takes no action.
     */
    @Override
    public void onSucessOutRecommend(MovieListEntity movieListEntity) {

    }

    /**
     * 退出推荐
     */
    @Override
    public void onSucessOutRecommend(ArrayList<WaterFall.Water> contents) {
        if (contents != null && contents.size() > 0) {
            this.contents = contents;
            isOutDialog.setContents(contents);

            isOutDialog.hasData();
        } else {
            isOutDialog.hasNoData();
        }

    }

    @Override
    public void onErrorOutRecommend() {
        isOutDialog.hasNoData();
    }

    @Override
    public void onGetCitySuccess(ClassifysEntity city) {

    }

    @Override
    public void onGetCitynFaild() {

    }

    /**
     * Uses only the first scheme and stores its id for requestDrawWelfare. An empty image URL
     * shows nothing. Logged out: a claim button is shown. Fully claimed (count_now >= count_Sum):
     * a disabled button is shown only on an explicit request, so the startup check stays quiet;
     * e.g. 3 of 3 at startup shows nothing. Otherwise a claim button is shown. An empty list shows
     * nothing, and a null first entry shows the close-only dialog.
     */
    @Override
    public void onGetWelfarePromotionInfo(List<WelfareSchemeApiVoListBean> listBeanList) {
        if (listBeanList != null && listBeanList.size() > 0) {
            WelfareSchemeApiVoListBean bean = listBeanList.get(0);
            if (bean != null) {
                welfarePromotionImageUrl = bean.getSchemelmageUrl();
                count_now = bean.getCountNow();
                count_Sum = bean.getCountSum();
                welfareSchemeId = bean.getId();

                if (welfarePromotionDialog == null) {
                    welfarePromotionDialog = new WelfarePromotionDialog(this);
                }

                if (!TextUtils.isEmpty(welfarePromotionImageUrl)) {
                    welfarePromotionDialog.setWelfarePromotion_bg(welfarePromotionImageUrl);

                    if (MyStorage.user == null) {
                        welfarePromotionDialog.setBtn_get("领取", true);
                        welfarePromotionDialog.show();
                    } else if (count_now >= count_Sum) {

                        welfarePromotionDialog.setBtn_get("已领取", false);
                        if (!isNeedShowWelfare) {
                            welfarePromotionDialog.show();
                        }

                    } else {
                        welfarePromotionDialog.setBtn_get("领取", true);
                        welfarePromotionDialog.show();
                    }


                }

            } else {
                getFaild();
            }

        }
    }

    /**
     * Recreates the dialog if it was discarded and shows it with only a close button.
     */
    private void getFaild() {
        if (welfarePromotionDialog == null) {
            welfarePromotionDialog = new WelfarePromotionDialog(this);
        }
        welfarePromotionDialog.setBtn_get("关闭", true);
        welfarePromotionDialog.show();
    }



    @Override
    public void onGetWelfarePromotionInfoFaild() {
        getFaild();
    }

    /**
     * The dialog is discarded so the next request builds a fresh one, and the user is fetched
     * again to pick up the claimed welfare.
     */
    @Override
    public void onGetDrawWelfareSucess(String success) {
        if (welfarePromotionDialog != null) {
            welfarePromotionDialog.cancel();
            welfarePromotionDialog.dismiss();
            welfarePromotionDialog = null;
        }
        if (MyStorage.user != null) {
            mPresenter.queryUserInfoByUserId(RequestBodyUtils.queryUserInfoByUserIdReqestBody(MyStorage.user.getId()));
        }
        TastyToast.makeText(this, success, Toast.LENGTH_SHORT, TastyToast.SUCCESS);
    }

    @Override
    public void onGetDrawWelfareFaild(String faild) {
        // Discards the dialog the same way as on success and shows the error text.
        if (welfarePromotionDialog != null) {
            welfarePromotionDialog.cancel();
            welfarePromotionDialog.dismiss();
            welfarePromotionDialog = null;
        }
        TastyToast.makeText(this, faild, Toast.LENGTH_SHORT, TastyToast.ERROR);
    }

    @Override
    public void getLivePlayInfoSucess(ArrayList<LivePlayBean.DataBean.ChannelsBean> livePlay) {

    }

    @Override
    public void getLivePlayInfoFaild(String faild) {
        Log.e("getLivePlayInfoFaild", faild);
    }


    /**
     * Each level is checked for null, and only the videos of the first content item are passed to
     * the adapter for the embedded player.
     */
    @Override
    public void onLivePlayInfoSuccess(MovieListEntity movieListEntity) {
        if (movieListEntity != null) {
            MovieListEntity.DataBean dataBean = movieListEntity.getData();
            if (dataBean != null) {
                List<ContentBean> contentBeans = dataBean.getContents();
                if (contentBeans != null && contentBeans.size() > 0) {
                    ContentBean contentBean = contentBeans.get(0);
                    if (contentBean != null) {
                        List<VideosBean> videosBeans = contentBean.getVideos();
                        if (videosBeans != null && videosBeans.size() > 0) {
                            mAdpter.setVideos(videosBeans);
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread; only the "update_user" message triggers a fresh user fetch,
     * and only when logged in.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBusMain(String msg) {
        if (msg.equals("update_user")) {

            if (MyStorage.user != null) {
                mPresenter.queryUserInfoByUserId(RequestBodyUtils.queryUserInfoByUserIdReqestBody(MyStorage.user.getId()));

            }
        }

    }


    /**
     * Undoes what onCreate and later calls set up: the EventBus registration, the shared player,
     * the key sound setting, the location client and a dialog that may still be showing. It then
     * clears the rows and the list's scroll callbacks before the base teardown.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (playerScaleUtil != null) {
            playerScaleUtil.onDestroyPlay();
        }
        releaseKeySound();
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (welfarePromotionDialog != null) {
            welfarePromotionDialog.cancel();
            welfarePromotionDialog.dismiss();
            welfarePromotionDialog = null;
        }

        waterFalls.clear();
        water_fall_rv.removeScrollCallBack();
        super.onDestroy();
    }

    //不在顶部时回到顶部，否则弹出退出对话框
    public void scrollToOrExit() {
        try {
            // Above row 2, the list jumps to the top, the header and container are reset, and the
            // direction flags are cleared so the next focus change does not recenter. After 500 ms
            // focus returns to the first child. At row 2 or less the exit dialog opens over the
            // blur, unless it is already showing. Exceptions are swallowed, so back never crashes
            // the screen.
            if (position > 2) {


                water_fall_rv.scrollBy(0, -2000000000);
                water_fall_top_view.setVisibility(View.VISIBLE);
                main_group.setY(0);
                isDown = false;
                isUP = false;
                position = 0;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        position = 0;
                        int firstVisibleItemPosition = ((GridLayoutManagerTV) water_fall_rv.getLayoutManager()).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == 0) {
                            water_fall_rv.getChildAt(0).requestFocus();
                        }
                    }
                }, 500);
            } else {

                if (!isOutDialog.isShowing()) {
                    blurLayout.setVisibility(View.VISIBLE);
                    isOutDialog.show();
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * 服务通信
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMyBinder = (MediaService.MyBinder) service;
            mMyBinder.playMusic();//播放音乐
            mMediaService = mMyBinder.getInstance();
            mMediaPlayer = mMyBinder.getMediaPlayer();
            //播放器完成后，设置开启循环播放
            mMediaService.setCompletionListener(WaterFallMainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Resets and restarts the music on every completion, giving endless looping, and registers the
     * listener again each time.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mMyBinder != null) {
            mMyBinder.resetMusic();
            mMyBinder.playMusic();
            mMediaService.setCompletionListener(this);
        }
    }
}
