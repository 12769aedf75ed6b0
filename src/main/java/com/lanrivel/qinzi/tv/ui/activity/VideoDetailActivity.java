/*
 * Shows one video's detail page on a TV screen: tags, intro, an embedded player, an episode picker
 * and a row of similar videos. Loading is a fixed chain: onCreate asks for the detail,
 * onSuccessQueryVODById asks for the pay check, onSuccessGetCheckPay fills the page through
 * initUIData, and initUIData asks for recommendations, which onSuccessGetRecommend turns into the
 * row. The presenter and VideoDetailDataController are built together in onCreatePresenter, and
 * initUIData and initRecommend read their data back from the controller. Episode clicks, player
 * EventBus messages and saved play history all end in selectEpisode or play, which share
 * episodePosition.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.view.MyScrollView;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.DramaDefinitionAdapter;
import com.lanrivel.qinzi.tv.adapter.Episode02Adapter;
import com.lanrivel.qinzi.tv.adapter.EpisodeAdapter;
import com.lanrivel.qinzi.tv.adapter.VRMovieAdapter;
import com.lanrivel.qinzi.tv.bean.CheckPayBean;
import com.lanrivel.qinzi.tv.bean.ChildrenEpisodeBean;
import com.lanrivel.qinzi.tv.bean.EpiSodeApiVosBean;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.VODDetail;
import com.lanrivel.qinzi.tv.bean.VodCheck;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;
import com.lanrivel.qinzi.tv.controller.VideoDetailDataController;
import com.lanrivel.qinzi.tv.popupwindow.DramaDefinitionPopupWindow;
import com.lanrivel.qinzi.tv.utils.DramaDataUtil;
import com.lanrivel.qinzi.tv.utils.UserUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.mvp.contract.VRMovieDetailContract;
import com.lanrivel.qinzi.tv.mvp.presenter.VRMovieDetailPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.fragment.EpisodeFragment;
import com.lanrivel.qinzi.tv.ui.fragment.MediaPlayerFragment;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.view.RecycleViewHorizontalCenter;
import com.lanrivel.tvplayer.bean.DramaData;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.ListRowPresenter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presenter's view, the listener for both episode adapters, the focus listener for the
 * recommend row, the click handler for the three buttons and the embedded player's listener.
 */
public class VideoDetailActivity extends BaseActivity<VRMovieDetailContract.VRMovieDetailPresenter>
        implements VRMovieDetailContract.VRMovieDetailView, EpisodeAdapter.OnContentItemClickListener,
        Episode02Adapter.OnContentItem02ClickListener, RecyclerViewTV.OnItemListener, View.OnClickListener,
        MediaPlayerFragment.OnFragmentInteractionListener {

    private ConstraintLayout viewContainer;
    private MyScrollView svContainer;
    private LabelsView lvTags; // 标签
    private TextView tvIntro; // 简介
    private TextView tvTimeLimit;
    private TextView tvBlacklist;
    private TextView tvFullScreen;
    private TextView tvResolution;
    private LinearLayout episodeContainer;
    private RelativeLayout rlRecommendContainer;
    private RecycleViewHorizontalCenter rcvRecommend;
    private MainUpView mainUpView;

    private FragmentManager fragmentManager;
    private EpisodeFragment episodeFragment;

    private RecyclerViewBridge recommendBridge;
    private VRMovieAdapter recommendAdapter;

    private VODDetail videoDetail;
    private CheckPayBean videoAuth;

    private String videoId;
    /**
     * The last selected recommend item, kept so the focus frame can be taken off it when the next
     * item is about to be selected.
     */
    private View oldView;
    private int focusRecord = 0;
    /**
     * Rebuilt by initEpisode from the pay-check result; adapter click positions index straight
     * into it.
     */
    private List<ChildrenEpisodeBean> episodeList = new ArrayList<>(0);
    /**
     * The episode to play next. selectEpisode, onPlayed and getPlayTimesData set it, and the first
     * play in initUIData uses it.
     */
    private int episodePosition = 0;

    private List<RecommendVOD> recommendList = new ArrayList<>(0);

    private VideoDetailDataController dataController;
    private MediaPlayerFragment mediaPlayerFragment;
    /**
     * Data of the episode last handed to the player; it stays null until play reaches its final
     * branch, and the resolution button does nothing while it is null.
     */
    private DramaData drama;
    private DramaDefinitionPopupWindow definitionWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Registration is paired with the unregister in onDestroy; onEventBusCallBack receives
        // player messages on the main thread.
        EventBus.getDefault().register(this);
        initUI();
        // videoId must be read before getVideoDetail, because the request body is built from it.
        receivingDataFromIntent();
        getVideoDetail();
    }

    private void initUI() {
        viewContainer = findViewById(R.id.video_detail_ctl_container);
        // Stays hidden until a detail arrives; onSuccessQueryVODById shows it and
        // onErrorQueryVODById hides it again.
        viewContainer.setVisibility(View.INVISIBLE);
        svContainer = findViewById(R.id.video_detail_scroll_container);
        lvTags = findViewById(R.id.video_detail_lv_tags);
        tvIntro = findViewById(R.id.video_detail_tv_intro);
        tvTimeLimit = findViewById(R.id.video_detail_tv_time_limit);
        tvBlacklist = findViewById(R.id.video_detail_tv_blacklist);
        tvFullScreen = findViewById(R.id.video_detail_tv_full_screen);
        tvResolution = findViewById(R.id.video_detail_tv_resolution);
        tvBlacklist.setOnClickListener(this);
        tvFullScreen.setOnClickListener(this);
        tvResolution.setOnClickListener(this);
        // Pressing down on the resolution button moves focus into the episode list inside
        // EpisodeFragment.
        tvResolution.setNextFocusDownId(R.id.fragment_episode_lv);

        episodeContainer = findViewById(R.id.video_detail_ll_episode);
        fragmentManager = getSupportFragmentManager();
        if (episodeFragment == null) {
            episodeFragment = new EpisodeFragment(this);
        }
        // The episode fragment is added hidden; setEpisodeDisplay shows it only for serials and
        // variety shows.
        fragmentManager.beginTransaction().add(R.id.video_detail_ll_episode, episodeFragment).hide(episodeFragment).commitAllowingStateLoss();

        rlRecommendContainer = findViewById(R.id.video_detail_recommend_rl_container);
        rcvRecommend = findViewById(R.id.video_detail_recommend_rvc_list);
        mainUpView = findViewById(R.id.mainUpView1);
    }

    private void receivingDataFromIntent() {
        videoId = getIntent().getStringExtra("id");
    }

    /**
     * 通过Id获取视频详情
     */
    private void getVideoDetail() {
        // The result comes back in onSuccessQueryVODById or onErrorQueryVODById, and the retry
        // button there calls this method again.
        mPresenter.queryVODById(RequestBodyUtils.queryVODByIdRequestBody(videoId));
    }

    /**
     * 获取视频权限
     */
    private void getVideoAuth() {
        // With no logged-in user the pay check is still sent, with a null user id.
        String userId = null;
        if (MyStorage.user != null) {
            userId = MyStorage.user.getId();
        }
        mPresenter.checkPay(RequestBodyUtils.getVodCheckRequestBody(videoId, userId));
    }

    /**
     * 通过视频ID获取相似推荐视频
     */
    private void getRecommend() {
        mPresenter.getRecommendList(RequestBodyUtils.getDetailRecommendRequestBody(videoId));
    }

    /**
     * Reads detail and pay info from the data controller, so the controller's copies replace the
     * ones the callbacks stored.
     */
    public void initUIData() {
        videoDetail = dataController.getVideoDetail();
        videoAuth = dataController.getVideoAuth();
        viewContainer.setVisibility(View.VISIBLE);
        // 设置标签
        String tags = videoDetail.getTags();
        if (!TextUtils.isEmpty(tags)) {
            // Tags come as one comma-separated string; "a,b" gives two labels. Null or empty tags
            // leave the labels as they were.
            String[] strTags = tags.split(",");
            List<String> lstTags = Arrays.asList(strTags);
            lvTags.setLabels(lstTags);
        }
        tvIntro.setText(videoDetail.getRemark());

        setEpisodeDisplay();

        // The player is made only on the first call, so any later call skips both its creation and
        // the first play. srcType and contentClassify must be integer strings for parseInt.
        if (mediaPlayerFragment == null) {
            mediaPlayerFragment = MediaPlayerFragment.newInstance((ViewGroup) findViewById(R.id.video_detail_fl_player), videoId,
                    Integer.parseInt(videoDetail.getSrcType()), Integer.parseInt(videoDetail.getContentClassify()));
            // commitNow attaches the fragment at once, so play can call into it on the next line.
            fragmentManager.beginTransaction().add(R.id.video_detail_fl_player, mediaPlayerFragment).commitNowAllowingStateLoss();
            // Starts at episode 0 unless getPlayTimesData has already moved episodePosition to the
            // last watched one.
            play(episodePosition);
        }

        getRecommend();
    }

    /**
     * 在内嵌播放器播放第 position 集：已加入黑名单、付费集（非会员）时播放器上显示提示
     */
    private void play(int position) {
        // Checks run in a fixed order: blacklist first, then that the pay list covers the
        // position, then paid episode for a non-VIP user. Only when all three pass is drama
        // fetched and played. For example, position 5 with 5 pay entries ends in the error alert.
        if (dataController.isBlacklist()) {
            mediaPlayerFragment.showScreenMsg(true, 3);
        } else if (videoAuth.getEpiSodeApiVos() == null || position >= videoAuth.getEpiSodeApiVos().size()) {
            errorAlert("影片信息不全", true);
        } else if (videoAuth.getEpiSodeApiVos().get(position).getIsPay() == 1 && !UserUtils.checkVIP()) {
            mediaPlayerFragment.showScreenMsg(true, 2);
        } else {
            drama = dataController.getDrama(position);
            mediaPlayerFragment.setSerial(drama);
            mediaPlayerFragment.play(drama, position);
        }
    }

    /**
     * 选集：付费集（非会员）去开通会员，否则播放
     */
    private void selectEpisode(int position) {
        // Set before the VIP check, so the chosen episode is remembered even when the user is sent
        // to buy VIP.
        episodePosition = position;
        // isShowVIP was set in initEpisode from isPay == 1.
        if (episodeList.get(position).isShowVIP() && !UserUtils.checkVIP()) {
            Intent intent = new Intent(this, BuyVIPActivity.class);
            intent.putExtra("isFromDetail", true);
            startActivity(intent);
        } else {
            play(position);
        }
    }

    private void setEpisodeDisplay() {
        String type = videoDetail.getContentClassify();
        // An unknown or null classify maps to MOVIE, so the episode fragment stays hidden.
        VideoType videoType = VideoType.of(type);
        switch (videoType) {
            case MOVIE:
                fragmentManager.beginTransaction().hide(episodeFragment).commitAllowingStateLoss();
                break;
            case SERIAL:
                // 电视剧
                initEpisode();
                fragmentManager.beginTransaction().show(episodeFragment).commitAllowingStateLoss();
                break;
            case VARIETY:
                // 综艺
                initEpisode();
                fragmentManager.beginTransaction().show(episodeFragment).commitAllowingStateLoss();
                break;

        }
    }

    private void initEpisode() {
        // Without both the detail and the pay info the list is left as it was.
        if (videoDetail == null || videoAuth == null) {
            return;
        }
        episodeList.clear();
        List<EpiSodeApiVosBean> episodePayInfo = videoAuth.getEpiSodeApiVos();
        List<VODDetail.VODVideo> serials = videoDetail.getVideos();
        if (episodePayInfo != null && !episodePayInfo.isEmpty()) {
            // Builds one entry per pay-info entry and pairs it with the video at the same index,
            // so the videos list must be at least as long. If the third pay entry has isPay 1, the
            // third episode is marked VIP.
            for (int i = 0; i < episodePayInfo.size(); i++) {
                ChildrenEpisodeBean episode = new ChildrenEpisodeBean();
                VODDetail.VODVideo serial = serials.get(i);
                if (serial != null) {
                    episode.setName(serial.getName());
                    episode.setBg(serial.getSourceUrl());
                }
                // The displayed number comes from the pay info, not from the loop index.
                episode.setSort(episodePayInfo.get(i).getEpiSode());
                episode.setShowVIP(episodePayInfo.get(i).getIsPay() == 1);
                episodeList.add(episode);
            }
        }

        String type = videoDetail.getContentClassify();
        VideoType videoType = VideoType.of(type);
        // Serials use adapter style 1 and variety shows style 2; movies get no episode list.
        switch (videoType) {
            case SERIAL:
                episodeFragment.setList(episodeList);
                episodeFragment.initEpisodeAdapter(1);
                break;
            case VARIETY:
                episodeFragment.setList(episodeList);
                episodeFragment.initEpisodeAdapter(2);
                break;
        }
    }

    public void initRecommend() {
        recommendList = dataController.getRecommendList();
        // Each call installs a new focus-frame bridge on mainUpView and keeps a typed reference to
        // it for the selection callbacks.
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        recommendBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
        // A one-row grid laid out horizontally gives a single scrolling row of recommendations.
        GridLayoutManagerTV layoutManagerTV = new GridLayoutManagerTV(this, 1);
        layoutManagerTV.setOrientation(GridLayoutManagerTV.HORIZONTAL);
        recommendAdapter = new VRMovieAdapter(this, recommendList);
        GeneralAdapter generalAdapter = new GeneralAdapter(recommendAdapter);
        rcvRecommend.setLayoutManager(layoutManagerTV);
        rcvRecommend.setAdapter(generalAdapter);

        rcvRecommend.setSelectedItemOffset(111, 111);
        rcvRecommend.setOnItemListener(this);
        rcvRecommend.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                Intent intent = new Intent(VideoDetailActivity.this, VideoDetailActivity.class);
                // Opens another instance of this activity for the clicked video, so detail pages
                // stack on top of each other.
                intent.putExtra("id", recommendList.get(position).getId());
                startActivity(intent);
            }
        });

        initFocusBorder();

        obtainFocus();
    }

    private void obtainFocus() {
        // With FOCUS_AFTER_DESCENDANTS the filled row's items can take focus before the container
        // itself does.
        rlRecommendContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.item_rl_main_recommend);
        openFocusBorder(true, ids, null);
    }

    @Override
    public void onContentClick(int position) {
        // Plays the chosen episode. A null entry shows an error instead.
        if (episodeList.get(position) != null) {
            selectEpisode(position);
        } else {
            errorAlert("视频信息错误, 无法播放！", true);
        }
    }

    @Override
    public void onContent02Click(int position) {
        // Same handling for clicks from Episode02Adapter.
        if (episodeList.get(position) != null) {
            selectEpisode(position);
        } else {
            errorAlert("视频信息错误, 无法播放！", true);
        }
    }

    private boolean isListRowPresenter() {
        // Casts the row's adapter, so this is valid only after initRecommend has set a
        // GeneralAdapter.
        GeneralAdapter generalAdapter = (GeneralAdapter) rcvRecommend.getAdapter();
        OpenPresenter openPresenter = generalAdapter.getPresenter();
        return openPresenter instanceof ListRowPresenter;
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // The bridge draws the moving frame only when the row is not a ListRowPresenter; here it
        // takes the frame off the previous item.
        if (!isListRowPresenter()) {
            recommendBridge.setUnFocusView(oldView);
        }
        UIUtils.setBorderWidth(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter()) {
            // Moves the frame to the new item, scaled to 110 percent, and remembers the item for
            // the next pre-select.
            recommendBridge.setFocusView(itemView, 1.1f);
            oldView = itemView;
        }
        UIUtils.setBorderWidth(itemView, true);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_detail_tv_blacklist:
                // Sends the request only when the video is not already blacklisted; a logged-out
                // user is sent as an empty id.
                if (!dataController.isBlacklist()) {
                    mPresenter.addBlackList(RequestBodyUtils.blacklistRequest(MyStorage.user == null ? "" : MyStorage.user.getId(), videoId));
                }
                break;
            case R.id.video_detail_tv_full_screen:
                clickFullScreen();
                break;
            case R.id.video_detail_tv_resolution:
                if (drama != null) {
                    definitionWindow = new DramaDefinitionPopupWindow(mediaPlayerFragment.getUiController(), this,
                            DramaDataUtil.getDefinitionList(drama), DramaDataUtil.getPosition(drama), new DramaDefinitionAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The window is dismissed first, then the chosen definition item from
                            // its adapter goes to the player's controller.
                            definitionWindow.dismiss();
                            mediaPlayerFragment.getUiController().clickSelectDefinition(definitionWindow.getAdapter().getItem(position));
                        }
                    });
                    definitionWindow.showAtLocation(tvResolution, Gravity.TOP | Gravity.RIGHT, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onPlayed(int position) {
        // The player reports each episode it starts, so later selection and VIP redirects work
        // from the current episode.
        episodePosition = position;
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void updatePlayLimitState(boolean isPlay) {
        settingPlayLimit(isPlay);
    }

    @Override
    public void clickFullScreen() {
        // Entering full screen is skipped when the player is missing or already full screen.
        if (mediaPlayerFragment != null && !mediaPlayerFragment.isFullScreen()) {
            mediaPlayerFragment.setFullScreen(true);
        }
    }

    @Override
    public void onBackPressed() {
        // 全屏时返回键回到详情页
        if (mediaPlayerFragment != null && mediaPlayerFragment.isFullScreen()) {
            mediaPlayerFragment.setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 当前作品id（来自启动的 intent）
     */
    public String getVideoId() {
        return videoId;
    }

    /**
     * 有无推荐：没有时隐藏推荐区域，有说明文字时提示
     */
    public void hasRecommend(boolean has, String msg) {
        // An empty row hides the whole recommend area, and the message, if any, is logged.
        rlRecommendContainer.setVisibility(has ? View.VISIBLE : View.GONE);
        if (!has && !TextUtils.isEmpty(msg)) {
            Utils.s_log("VideoDetailActivity", msg);
        }
    }

    /**
     * 黑名单状态显示在黑名单按钮上
     */
    public void checkBlackList(boolean blacklist) {
        tvBlacklist.setText(blacklist ? "已加入黑名单" : "加入黑名单");
        tvBlacklist.setSelected(blacklist);
    }

    public void addBlackListSuccess() {
        // Updates the button, then has the player release its video layout and show its blacklist
        // message, the same message play shows for a blacklisted video.
        checkBlackList(true);
        mediaPlayerFragment.addBlackListReleaseVideoLayout();
        mediaPlayerFragment.showScreenMsg(true, 3);
    }

    /**
     * 播放进度已存好：定位到最后一次播放的集数
     */
    public void getPlayTimesData(String id) {
        // The stored number counts from 1: 3 with ten episodes gives position 2. Zero, or a number
        // above the list size, leaves the position unchanged, so this has an effect only after
        // episodeList has been built.
        int number = Utils.getNearVODPlayNumber(id);
        if (number > 0 && number <= episodeList.size()) {
            episodePosition = number - 1;
        }
    }

    /**
     * 详情页广告图地址（首页取到的详情页广告的第一张）
     */
    private String detailAdUrl;

    /**
     * 作品带弹窗广告：取首页已加载的详情页广告
     */
    public void getVideoDetailAd() {
        try {
            // Takes the first picture of the first waterfall of the ad MainActivity already
            // loaded. Any exception along this chain leaves the url null.
            if (MainActivity.mDetailPageAd != null && MainActivity.mDetailPageAd.getData().getWaterFalls().size() != 0
                    && MainActivity.mDetailPageAd.getData().getWaterFalls().get(0).getWaters().size() != 0) {
                detailAdUrl = MainActivity.mDetailPageAd.getData().getWaterFalls().get(0).getWaters().get(0).getPicUrl();
            }
        } catch (Exception e) {
            detailAdUrl = null;
        }
    }

    private WelfareSchemeApiVoListBean promotionInfo;

    /**
     * 显示福利优惠信息
     */
    public void showWelfarePromotionInfo(WelfareSchemeApiVoListBean bean) {
        // Keeps the offer and shows its name in a non-cancelable alert.
        promotionInfo = bean;
        alertAlert(bean.getName(), false);
    }

    /**
     * 关闭福利优惠提示
     */
    public void cancelPromotionDialog() {
        // Forgets the offer and closes the dialog.
        promotionInfo = null;
        cancle();
    }

    /**
     * 播放器的消息：播放记录交给数据控制器保存；一集播完后播下一集（付费集去开通会员）
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBusCallBack(Bundle bundle) {
        if (bundle != null) {
            // The bundle_name key chooses the action; other names are ignored.
            String type = bundle.getString("bundle_name");
            if ("add_play_record".equals(type)) {
                dataController.addPlayRecord(bundle);
            } else if ("eventbus_bundle_series_play_check".equals(type)) {
                // Goes through selectEpisode, so a paid episode for a non-VIP user opens the
                // purchase page instead of playing. A missing series_pos reads as 0.
                selectEpisode(bundle.getInt("series_pos"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 播放器在页面销毁时交来最后的播放记录，之后再注销
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected VRMovieDetailContract.VRMovieDetailPresenter onCreatePresenter() {
        // 请求结果交给数据控制器，控制器再回调本页面
        dataController = new VideoDetailDataController(this);
        // The presenter and controller refer to each other, and the controller gets the presenter
        // before it is returned, so request results can flow back through the controller to this
        // page.
        VRMovieDetailPresenter presenter = new VRMovieDetailPresenter(dataController);
        dataController.setPresenter(presenter);
        return presenter;
    }

    @Override
    public void showLoading(String msg, int type) {
        // Only the detail request shows a loading dialog; recommendations and unknown types show
        // nothing.
        VideoDataType dataType = VideoDataType.of(type);
        switch (dataType) {
            case DETAIL:
                loadingAlert("亲，正在为您努力加载中...", false, true);
                break;
        }

    }

    @Override
    public void hideLoading(int type) {
        // Mirrors showLoading: only a detail load closes the dialog.
        VideoDataType dataType = VideoDataType.of(type);
        switch (dataType) {
            case DETAIL:
                cancle();
                break;
        }
    }

    @Override
    public void showError(String msg) {
        errorAlert(msg, true);
    }




    @Override
    public void onSuccessQueryVODById(VODDetail vodDetail) {
        viewContainer.setVisibility(View.VISIBLE);
        videoDetail = vodDetail;
        // The page is filled only after the pay check returns, because episodes and playback need
        // both results.
        getVideoAuth();
    }

    @Override
    public void onErrorQueryVODById(String msg) {
        // Retry repeats the detail request, and cancel closes the page, since nothing can be shown
        // without a detail.
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVideoDetail();
            }
        });
        setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        errorAlert(msg, false);
        viewContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccessGetVodCheck(VodCheck vodCheck) {

    }

    @Override
    public void onErrorGetVodCheck(String msg) {

    }

    @Override
    public void onErrorAddCredits() {

    }

    @Override
    public void onAddCreditsSuccess() {

    }

    @Override
    public void onSuccessGetRecommend(ArrayList<RecommendVOD> recommendVOD) {
        // initRecommend replaces this list with the controller's copy.
        recommendList = recommendVOD;
        initRecommend();
    }

    @Override
    public void haveNoRecommendData() {

    }

    @Override
    public void onErrorGetRecommend(String msg) {

    }

    @Override
    public void onCollectSuccess(String msg) {

    }

    @Override
    public void onErrorCollect(String msg) {

    }

    @Override
    public void onCancelCollectSuccess(String msg) {

    }

    @Override
    public void onErrorCancelCollect(String msg) {

    }

    @Override
    public void onSuccessGetCheckPay(CheckPayBean checkPay) {
        // initUIData re-reads both results from the data controller rather than from this field.
        videoAuth = checkPay;
        initUIData();
    }

    @Override
    public void onGetPlayTimesData(ArrayList<PlayTimeBean.PlayTimeData.PlayTime> playTimes) {

    }

    @Override
    public void onAddBlackListSuccess(String msg) {

    }

    @Override
    public void onCancelBlackListSuccess(String msg) {

    }

    /**
     * 视频类型
     */
    public enum VideoType {

        // 电影
        MOVIE("1"),
        // 电视剧
        SERIAL("2"),
        // 综艺
        VARIETY("3");

        private final String type;


        VideoType(String type) {
            this.type = type;
        }

        @NonNull
        public static VideoType of(String type) {
            // "3" gives VARIETY and "2" gives SERIAL; anything else, null included, gives MOVIE.
            // Calling equals on the literal keeps null from throwing.
            return "3".equals(type) ? VARIETY : ("2".equals(type) ? SERIAL : MOVIE);
        }
    }

    /**
     * 数据加载类型
     */
    public enum VideoDataType {
        // 视频详情
        DETAIL(1),
        // 推荐
        RECOMMEND(2),
        DEFAULT(-1);

        private final int type;

        VideoDataType(int type) {
            this.type = type;
        }

        @NonNull
        public static VideoDataType of(int type) {
            VideoDataType videoDataType;
            // 1 gives DETAIL and 2 gives RECOMMEND; any other value, such as 0, gives DEFAULT, so
            // callers' switches match nothing.
            switch (type) {
                case 1:
                    videoDataType = DETAIL;
                    break;
                case 2:
                    videoDataType = RECOMMEND;
                    break;
                default:
                    videoDataType = DEFAULT;
            }
            return videoDataType;
        }

        public int getType() {
            return type;
        }
    }

}
