/*
 * Hosts a video player that fetches a real play address from the RealUrl presenter, plays it in a
 * RoundVideoView and drives an EvoPlayerController for the on-screen controls. A host activity
 * must implement OnFragmentInteractionListener; it hears of play, stop and full-screen clicks and
 * calls back into setSerial, play, switchDrama, switchDefinition and setFullScreen. switchDrama or
 * switchDefinition sends a request through getRealUrl, onSuccessRealUrl plays the returned
 * address, and onPrepared seeks to a saved or requested position. Buffering events toggle a
 * one-second watchdog that warns about slow loading, and playback positions are saved locally and
 * posted on EventBus when the view is torn down.
 */
package com.lanrivel.qinzi.tv.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseFragment;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.CheckPayBean;
import com.lanrivel.qinzi.tv.bean.RealUrlBean;
import com.lanrivel.qinzi.tv.common.banner.Banner;
import com.lanrivel.qinzi.tv.common.banner.GlideImageLoader;
import com.lanrivel.qinzi.tv.common.banner.OnBannerListener;
import com.lanrivel.qinzi.tv.transformer.CubeOutTransformer;
import com.lanrivel.qinzi.tv.controller.EvoPlayerController;
import com.lanrivel.qinzi.tv.controller.VideoDetailDataController;
import com.lanrivel.qinzi.tv.mvp.contract.RealUrlContract;
import com.lanrivel.qinzi.tv.mvp.presenter.RealUrlPresenter;
import com.lanrivel.qinzi.tv.utils.DramaDataUtil;
import com.lanrivel.qinzi.tv.utils.NetUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UrlUtils;
import com.lanrivel.qinzi.tv.view.RoundVideoView;
import com.lanrivel.tvplayer.bean.DramaData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.listener.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.listener.OnCompletionListener;
import tv.danmaku.ijk.media.player.listener.OnErrorListener;
import tv.danmaku.ijk.media.player.listener.OnInfoListener;
import tv.danmaku.ijk.media.player.listener.OnPreparedListener;

public class MediaPlayerFragment extends BaseFragment<RealUrlContract.RealUrlPresenter> implements RealUrlContract.RealUrlView,
        OnPreparedListener, OnCompletionListener, OnInfoListener,
        OnErrorListener, OnBufferingUpdateListener, View.OnFocusChangeListener, View.OnClickListener {
    private static final String ARG_VIDEO_ID = "VideoId";
    private static final String ARG_MEDIA_TYPE = "MediaType";
    private static final String ARG_VIDEO_TYPE = "VideoType";
    private VideoDetailDataController.MediaType mediaType;
    private VideoDetailDataController.VideoType videoType;

    private String videoId;
    private String videoContentId;
    /**
     * Passed to the QR-code banner builder, which only accepts 0 to 2.
     */
    private int displayMode = 0; // 播放格式 0:平面 1:方形 2:扇形
    /**
     * Sent as the definition type string in every real-URL request, e.g. 0 becomes "0".
     */
    private int definition = 0; // 清晰度
    private boolean fullScreen = false;
    private boolean isPlay = false;
    private RelativeLayout rlConsoleContainer;
    private EvoPlayerController mUiController;

    private TextView tvMsg;    // 提示文字
    private ImageView tvMsgIcon;   // 提示图标
    private LinearLayout tvMsgLayout;
    private ImageView mControllerBg;

    /**
     * Filled 300 ms after view creation from the container's measured size and handed to the
     * controller as the normal, non-full-screen layout.
     */
    private int normalHeight = 0; // 界面标准高度
    private int normalWidth = 0;  // 界面标准宽度

    private DramaData drama;
    private int position;
    /**
     * Raw play address from the episode data or a definition switch; onSuccessRealUrl combines it
     * with the presenter's answer.
     */
    private String playUrl;
    private RoundVideoView mVideoView;
    private int resolution;
    private ImageView ivLogo;
    private boolean isVr = false;

    /**
     * A one-shot seek target set by switchDefinition; onPrepared uses it instead of the saved play
     * record, then resets it to 0.
     */
    private long seekPos = 0;
    private View rootView;

    private Banner qrCodeBanner;
    private LinearLayout mCodeLayout;
    private TextView qrCodeTxt;
    private OnFragmentInteractionListener mListener;
    private ImageView mVrHint;
    /**
     * Set only through the one-argument constructor, so a fragment made with the empty constructor
     * skips the size capture in initVideoPlayer.
     */
    private ViewGroup mFrameLayout; // 播放器的容器

    private static final String TAG = MediaPlayerFragment.class.getSimpleName();

    private final static String QRCode_2D_3D = "http://cdn.vendor.example/play/3d.html?videoId=%s";


    private final static String QRCode_VR = "http://cdn.vendor.example/play/index.html?videoId=%s";

    /**
     * Counts watchdog ticks, one per second, while loading; reset whenever loading starts or ends.
     */
    private int loadTime = 0; // 加载时间

    private final int maxLoadTime = 10; // 判断加载总时间为10s

    private boolean isLoading = false; // 标识正在loading

    private boolean isPlaying = false; // 标识正在playing

    private Handler checkLoadHandler = new Handler();// 判断加载时间的handler

    /**
     * Reposts itself every second until removed; after 10 ticks (about 10 s) it shows the
     * slow-load toast and restarts the count, so the toast repeats every 10 s while buffering
     * lasts.
     */
    private Runnable checkLoadRunnable = new Runnable() {

        @Override
        public void run() {
            loadTime++;
            if (loadTime >= maxLoadTime) {
                Toast.makeText(getActivity(), getResources().getString(R.string.load_slowly_alert),
                        Toast.LENGTH_SHORT).show();
                loadTime = 0;
            }
            checkLoadHandler.postDelayed(this, 1000);
        }
    };


    public MediaPlayerFragment() {
    }


    @SuppressLint("ValidFragment")
    public MediaPlayerFragment(ViewGroup videoLayout) {
        mFrameLayout = videoLayout;
    }


    /**
     * The container view is kept in a field and not in the Bundle, while the id and the two type
     * codes go into arguments and are decoded in onCreate.
     */
    public static MediaPlayerFragment newInstance(ViewGroup videoLayout, String videoId, int mediaType, int videoType) {
        MediaPlayerFragment fragment = new MediaPlayerFragment(videoLayout);
        Bundle args = new Bundle();

        args.putString(ARG_VIDEO_ID, videoId);
        args.putInt(ARG_MEDIA_TYPE, mediaType);
        args.putInt(ARG_VIDEO_TYPE, videoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument id becomes videoContentId, the content-level id; videoId itself is
            // filled later by setSerial or switchDrama.
            videoContentId = getArguments().getString(ARG_VIDEO_ID);
            mediaType = VideoDetailDataController.MediaType.of(getArguments().getInt(ARG_MEDIA_TYPE));
            videoType = VideoDetailDataController.VideoType.of(getArguments().getInt(ARG_VIDEO_TYPE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before initVideoPlayer so the views used by focus, click and
        // full-screen handling exist before the player's listeners can fire.
        rootView = inflater.inflate(R.layout.fragment_media_player, container, false);

        initView();
        initVideoPlayer();
        return rootView;
    }

    public void initVideoPlayer(){
        // The video view must exist before the controller, which takes it as a constructor
        // argument, and both before binding them.
        initMediaPlayer();
        initController();
        mVideoView.BindController(mUiController);

        if(null != mFrameLayout){

            // 此处是为了获取mFrameLayout的高和宽，在布局加载完成后获取其高宽，如果放在同一线程中可能获取不到。
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Read after a delay because the container has no measured size until layout
                    // has run; reading it at once would give 0.
                    normalHeight = mFrameLayout.getHeight();
                    normalWidth = mFrameLayout.getWidth();

                    mUiController.setVideoViewNormalLayout(mFrameLayout, normalHeight, normalWidth);
                }
            }, 300);
        }
        mUiController.ctlHide();
    }

    private void initController(){

        RelativeLayout centerControlLayout = (RelativeLayout) rootView.findViewById(R.id.drama_evo_mp_ctl_center_layout);
        RelativeLayout bottomControlLayout = (RelativeLayout) rootView.findViewById(R.id.drama_evo_mp_ctl_bottom_layout);

        mUiController = new EvoPlayerController(this, getActivity(), centerControlLayout, bottomControlLayout, mVideoView, true);
    }

    private void initMediaPlayer(){
        mVideoView = ((RoundVideoView) rootView.findViewById(R.id.fragment_media_player_display_screen));

        mVideoView.setOnFocusChangeListener(this);
        mVideoView.setOnClickListener(this);

        // Both 3D and VR media set VR mode, so isVr becomes true for either; it later decides
        // whether the QR-code layout and VR hint may appear.
        if (mediaType == VideoDetailDataController.MediaType.TYPE_3D
                || mediaType == VideoDetailDataController.MediaType.TYPE_VR) {
            mVideoView.setVRMode(101, 2, 201, false);
            mVideoView.isVrVideoType(true);
            isVr = true;
        }
        mVideoView.init();
        mVideoView.setVideoStatus(0);
        // Every player event is routed back to this fragment's listener methods.
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnErrorListener(this);
    }

    /**
     * 设置剧集
     */
    public void setSerial(DramaData drama) {
        this.drama = drama;
        // Only reads the value; the episode's URL, id and definition are taken from the same
        // object and kept for later real-URL requests.
        drama.getDisplayMode();
        videoId = DramaDataUtil.getVodId(drama);
        playUrl = DramaDataUtil.getPlayURL(this.drama);
        resolution = drama.getDefinition();

        // The controller only exists after onCreateView, so episode data set earlier is kept but
        // not pushed to the controller.
        if (mUiController != null && null != drama) {
            mUiController.initVideo(drama);
        }
    }


    /**
     * Tag 1 shows the not-logged-in message, 2 the buy-VIP message, 3 the blacklist message; any
     * other tag shows the layout with whatever text and icon it already had.
     */
    public void showScreenMsg(boolean isShow, int tag) {
        if (isShow) {
            tvMsgLayout.setVisibility(View.VISIBLE);
            if (1 == tag) {
                tvMsg.setText(getString(R.string.video_detail_screen_unlogin));
                tvMsgIcon.setImageResource(R.mipmap.evo_video_detail_unlogin);
            } else if (2 == tag) {
                tvMsg.setText(getString(R.string.video_detail_screen_buy_vip));
                tvMsgIcon.setImageResource(R.mipmap.evo_video_detail_buy_vip);
            } else if (3 == tag) {
                tvMsg.setText(getString(R.string.video_detail_add_black_hint));
                tvMsgIcon.setImageResource(R.mipmap.evo_video_detail_black_list);
            }
        } else {
            tvMsgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 播放第几集
     */
    public void play(DramaData dramaData, int position) {
        // The position is kept so play(String) can report it to the host through onPlayed.
        this.position = position;
        if (mUiController != null) {
            mUiController.dramaPlay(dramaData, position);
        }
    }

    /**
     * 播放视频
     */
    private void play(String url) {
        // Clears any login, VIP or blacklist message before loading a new source.
        showScreenMsg(false, 0);

        if (mVideoView.isPlaying()) {
            mVideoView.stopCallBack();
        }

        mVideoView.setDataSource(url);
        // Preparation finishes asynchronously in onPrepared; until then the loading indicator and
        // watchdog started below stay on.
        mVideoView.prepare();
        isPlay = true;
        beginToLoad();

        if(mListener != null){
            mListener.onPlayed(position);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Only the flag and the host are affected; the video view keeps its state.
        if (isPlay) {
            isPlay = false;
        }

        if(mListener != null){
            mListener.onStopped();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; attaching to any other context fails at once with
        // a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returning false reports the error as not handled by this fragment.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // MEDIA_INFO_UNKNOWN stops playback and closes the hosting activity. Every info code is
        // reported as handled.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                if (mVideoView != null){
                    mVideoView.stopCallBack();
                    getActivity().finish();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Buffering start and end map onto the same load and play helpers used by
                // play(String) and onPrepared, so the watchdog and loading indicator follow the
                // player's state.
                beginToLoad();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                beginToPlay();
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if(null != mUiController){
            // The controller is told first, then the host may lift its play limit, then the
            // watchdog stops before seeking to the start position.
            mUiController.playStart();
        }

        if(mListener != null){
            mListener.updatePlayLimitState(true);
        }

        beginToPlay();
        isPlaying = true;

        // The duration is passed so a saved position can be checked against the head and tail
        // times of this episode.
        seekByPlayRecord(mp.getDuration());

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mUiController != null) {
            mUiController.setSeekBarBufferdProgress(percent);
        }
    }


    @Override
    protected RealUrlContract.RealUrlPresenter onCreatePresenter() {
        return new RealUrlPresenter(this);
    }

    @Override
    public void onSuccessRealUrl(RealUrlBean urlBean) {
        // Any exception here, including a missing data object, is caught and reported with a toast
        // instead of crashing the callback.
        try {
            RealUrlBean.Data data = urlBean.getData();

            //根据返回结果判断鉴权是否成功 retDode 0 成功， 其他失败
            if (data.getRetCode() != 0) {
                Toast.makeText(getContext(), "播放源地址鉴权错误", Toast.LENGTH_SHORT).show();
            } else {
                String url = UrlUtils.getUrl(urlBean, playUrl);
                play(url);
            }
        } catch (Exception e) {
            Log.d(TAG, "onSuccessRealUrl failed", e);
            Toast.makeText(getContext(), "播放源地址获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorRealUrl() {

    }

    @Override
    public void onCheckPaySuccess(CheckPayBean checkPayBean) {

    }

    @Override
    public void onCheckPayFailed() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {


        switch (v.getId()) {
            case R.id.fragment_media_player_display_screen:

                // The controller background shows only while the video view has focus in the
                // small, non-full-screen layout.
                if(hasFocus && !isFullScreen()){
                    mControllerBg.setVisibility(View.VISIBLE);
                }else{
                    mControllerBg.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_media_player_display_screen:
                // A click in the small layout asks the host to enter full screen; in full screen
                // it toggles play and pause, but only while the controls are hidden.
                if(null != mListener && !isFullScreen()){
                    mListener.clickFullScreen();
                }

                // isFullScreen is read again here, so if the host calls setFullScreen(true) during
                // clickFullScreen, this same click also toggles playback.
                if(null != mUiController && isFullScreen()){
                    if(!mUiController.isCtlVisible()){
                        updatePlayOrPause();
                    }
                }
                break;
            default:
                break;
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        // The flag is stored even when the controller is missing, but the view changes below only
        // happen once it exists.
        this.fullScreen = fullScreen;

        if(null != mUiController){
            mUiController.onFullScreenChangeForOtt();

            if(fullScreen){
                ivLogo.setVisibility(View.VISIBLE);
                mUiController.uiCtlBottomShowAndAutoHide();

                // The QR-code layout is shown in full screen only for 3D or VR media.
                if(isVr){
                    mCodeLayout.setVisibility(View.VISIBLE);
                }
            }else{

                // Leaving full screen resumes a paused video and puts focus back on the video view
                // so the small layout can react to the remote again.
                if (mVideoView.isPause()) {
                    mVideoView.recoverStart();
                    mVideoView.onResume();
                    if (mUiController != null)
                        mUiController.setCenterPause();
                }

                mVideoView.requestFocus();
                mVideoView.requestFocusFromTouch();
                mControllerBg.setVisibility(View.VISIBLE);
                mUiController.uiCtlBottomHide();
                ivLogo.setVisibility(View.INVISIBLE);
                mCodeLayout.setVisibility(View.GONE);
                setVrHintVisibility(View.GONE);
            }
        }
    }

    public EvoPlayerController getUiController() {
        return mUiController;
    }

    private void initView(){
        ivLogo = (ImageView) rootView.findViewById(R.id.fragment_media_player_logo);
        tvMsg = (TextView) rootView.findViewById(R.id.fragment_media_player_msg);
        tvMsgIcon = (ImageView) rootView.findViewById(R.id.fragment_media_player_msg_icon);
        tvMsgLayout = (LinearLayout) rootView.findViewById(R.id.fragment_media_player_msg_layout);
        rlConsoleContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_media_player_controller_container);
        mControllerBg = (ImageView) rootView.findViewById(R.id.evo_video_player_controller_bg);
        mCodeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_media_player_code_layout);
        qrCodeBanner = (Banner) rootView.findViewById(R.id.signal_qr_code_banner);
        qrCodeTxt = (TextView) rootView.findViewById(R.id.signal_qr_code_txt);
        mVrHint = (ImageView) rootView.findViewById(R.id.fragment_media_player_vr_hint);
    }

    public void play() {
        // Resumes a paused video and switches the controller's center button to its pause state.
        mVideoView.recoverStart();
        mVideoView.onResume();
        if (mUiController != null)
            mUiController.setCenterPause();
    }

    public void pause() {
        mVideoView.onPause();
        if (mUiController != null)
            mUiController.setCenterPlay();
    }


    /**
     * Ends the activity after the last episode, after the controller has been told play is
     * complete.
     */
    public void onAllPlayComplete() {
        Toast.makeText(getActivity(), "播放完毕!", Toast.LENGTH_SHORT).show();
        mUiController.playComplete();
        getActivity().finish();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // playNext returning false means no further episode can be played, which ends the
        // activity.
        if (!mUiController.playNext()) {
            onAllPlayComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a paused video is restarted, and only then is the host told play is allowed again.
        if (mVideoView != null && mVideoView.isPause()) {
            mVideoView.recoverStart();
            if(mListener != null){
                mListener.updatePlayLimitState(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.onPause();
            if(mListener != null){
                mListener.updatePlayLimitState(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The play record is saved before the controller is completed and the view destroyed,
        // because it reads the current position from the controller.
        if(null != drama && null != mUiController){
            onAddPlayRecord(drama.getPlayNum(), mUiController.getCurPosition());
        }

        if (null != mUiController) {
            mUiController.playComplete();
        }

        if (mVideoView != null) {
            mVideoView.onDestroy();
            // The field is cleared, so calls made after destruction that check mVideoView for null
            // do nothing.
            mVideoView = null;
        }

        if(mListener != null){
            mListener.updatePlayLimitState(false);
        }
        // Removing the watchdog stops slow-load toasts from firing after the fragment is gone.
        checkLoadHandler.removeCallbacks(checkLoadRunnable);
        NetUtil.closeCheckNetRate();
    }

    /**
     * 加入黑名单 隐藏视频层， 释放播放资源
     */
    public void addBlackListReleaseVideoLayout() {

        // Same teardown as onDestroy, except the video view is hidden rather than dropped and the
        // host's play limit and network-rate check are left as they are.
        if(null != drama && null != mUiController){
            onAddPlayRecord(drama.getPlayNum(), mUiController.getCurPosition());
        }

        if (null != mUiController) {
            mUiController.playComplete();
        }

        if (mVideoView != null) {
            mVideoView.onDestroy();
            setVideoViewVisibility(View.GONE);
        }

        checkLoadHandler.removeCallbacks(checkLoadRunnable);
    }

    public void setVideoViewVisibility(int visibility){
        mVideoView.setVisibility(visibility);
    }

    public int getVideoViewVisibility(){
        return mVideoView.getVisibility();
    }

    /**
     * 切换播放或暂停
     */

    public void updatePlayOrPause() {
        // A video that is neither playing nor paused, such as one still preparing, is left alone.
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.onPause();
                if (mUiController != null)
                    mUiController.setCenterPlay();
            } else if (mVideoView.isPause()) {
                mVideoView.recoverStart();
                mVideoView.onResume();
                if (mUiController != null)
                    mUiController.setCenterPause();

            }
        }
    }

    /**
     * 换集播放
     */
    public void switchDrama(String vodId, String url, int number, long time) {
        // The new id is stored before the request and before the QR code is built, since
        // getQRCodeBitmap formats its URL from this field.
        videoId = vodId;
        if (mVideoView != null) {
            mVideoView.stopCallBack();
        }

        // 读取最新的
        getRealUrl(videoContentId, vodId, Integer.toString(definition), "1");

        // 如果是VR视频 banner显示内容更换
        if (mVideoView.getVrVideoType()) {
            qrCodeBanner.setActivity(getActivity()).isRepeat(true).isAutoPlay(true).setDelayTime(3000).setImageLoader(new GlideImageLoader()).setBannerAnimation(CubeOutTransformer.class).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }

                @Override
                public void onSelected(int position) {
                    // The banner holds the QR code at index 0 and the advertising image at 1, so
                    // index 0 shows the scan hint and any other index shows the VIP offer.
                    int tmp = qrCodeBanner.toRealPosition(position);
                    if (0 == tmp)
                        qrCodeTxt.setText("扫码后请将手机放入VR眼镜中观看");
                    else
                        qrCodeTxt.setText("购买会员\n送VR眼镜");
                }

                @Override
                public void onItemShowEnd() {

                }
            });
            // Built from the same display mode used everywhere else; a null or empty list leaves
            // the banner as configured but without new images.
            List<Bitmap> qrCodeBannerList = initQRBannerList(vodId, displayMode);
            if (qrCodeBannerList != null && !qrCodeBannerList.isEmpty()) {
                startQRCodeBanner(qrCodeBannerList);
            } else {
                LogUtil.d(TAG, "qrCodeBannerList is null or empty!");
            }
        }
    }

    private void startQRCodeBanner(List<Bitmap> list) {
        if (qrCodeBanner != null) {
            // Releasing first makes each episode switch start from a fresh banner.
            qrCodeBanner.releaseBanner();
        }
        if (list != null && !list.isEmpty()) {
            qrCodeBanner.setImages(list).start();
        } else {
            LogUtil.d(TAG, "banner list is null !");
        }
    }

    private List<Bitmap> initQRBannerList(String voidId, int displayMode) {
        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
        Bitmap bitmapQR = getQRCodeBitmap(voidId, displayMode);
        if (bitmapQR == null) {
            LogUtil.d(TAG, "bitmapQR is null !");
            // A missing QR code or advertising image yields null rather than a partial list, so
            // the banner never shows only one of the pair.
            bitmapList = null;
        } else {
            bitmapList.add(bitmapQR);
            Bitmap bitmapAD = BitmapFactory.decodeResource(getResources(), R.mipmap.player_banner_ad);
            if (bitmapAD == null) {
                LogUtil.d(TAG, "bitmapAD is null !");
                bitmapList = null;
            } else {
                bitmapList.add(bitmapAD);
            }
        }
        return bitmapList;
    }

    private Bitmap getQRCodeBitmap(String voidId, int displayMode) {
        Bitmap bitmap = null;
        // A null id or a display mode outside 0 to 2 returns null, which makes initQRBannerList
        // return null too.
        if (voidId == null) {
            LogUtil.d(TAG, "voidId is null ！");
        } else if (displayMode < 0 || displayMode > 2) {
            LogUtil.d(TAG, "displayMode is error ！");
        } else {
            String url;
            // Source type 4 selects the VR page template; every other source type uses the 2D/3D
            // template.
            if (4 == drama.getSrcType()) {
                url = QRCode_VR;
            } else {
                url = QRCode_2D_3D;
            }

            // The template is filled from the videoId field, not the parameter; switchDrama sets
            // the field to the same value first, so both agree there.
            url = String.format(url, videoId);
            bitmap = Utils.create2DCode(url.toString(), R.mipmap.company_logo, 400);
        }
        return bitmap;
    }
    /**
     * 切换清晰度
     */
    public void switchDefinition(int definition, String url, long seekPos, boolean isSaveChange) {

        this.definition = definition;
        // Kept so onPrepared seeks the new stream back to where the old one was, e.g. a switch at
        // 120000 resumes there instead of at the saved record.
        this.seekPos = seekPos;
        playUrl = url;

        if (mVideoView != null) {
            mVideoView.stopCallBack();
        }

        // 读取最新的
        getRealUrl(videoContentId, videoId, Integer.toString(definition), "1");
        // When requested, the choice is saved as text under the key "definition", e.g. 2 becomes
        // "2".
        if (isSaveChange) {
            Utils.saveSharedSetting(getActivity(), null, "definition", definition
                    + "");
        }
    }

    private void getRealUrl(String contentId, String videoId, String type,
                            String comeFrom) {

        // The episode number sent is the zero-based play number plus one, e.g. playNum 0 sends
        // "1"; drama must be set through setSerial first.
        String epiSodesNum = (drama.getPlayNum() + 1) + "";

        LogUtil.i(TAG, "epiSodesNum=> " + epiSodesNum);

        mPresenter.getRealUrl(RequestBodyUtils.getRequestBodyRealUrl(contentId, videoId, type, comeFrom,epiSodesNum));
    }

    // 显示模式切换未实现，调用无效果
    public void updateDisplayMode(int displayMode) {
    }


    /**
     * 是否为VR视频 区分播放器手势
     */
    public boolean isVrType() {
        return isVr;
    }




    /**
     * 从播放记录中拖动进度
     */
    private void seekByPlayRecord(long duration) {

        // The stored time for this episode is read even when an explicit seek target takes
        // precedence.
        int playNum = drama.getPlayNum();
        int playTimeByNumberAndVodId = Utils.getPlayTimeByNumberAndVodId(drama.getVodId(),
                playNum);

        // An explicit target from switchDefinition wins once and is then cleared, so later
        // preparations fall back to the play record.
        if (seekPos > 0) {
            mVideoView.seekTo(seekPos);
            seekPos = 0;
        } else {
            // Otherwise the start point comes from the saved time, the episode's head and tail
            // times and the duration.
            int newSeekPos = Utils
                    .getSeekPos(getActivity(),
                            drama.getVideoHeadTime(),
                            drama.getVideoTailTime(),
                            playTimeByNumberAndVodId,
                            duration);
            mVideoView.seekTo(newSeekPos);
        }
    }

    public void onAddPlayRecord(int number, long time) {

        // The time is narrowed to int for local storage, while the EventBus bundle carries the
        // full long as text.
        Utils.putPlayTimeByNumberAndVodId(drama.getVodId(), number, (int) time);
        // Also marks this episode as the most recent one watched for the video.
        Utils.putNearVODPlayNumber(drama.getVodId(), number);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_name", "add_play_record");
        bundle.putString("number_name", number + "");
        bundle.putString("time_name", time + "");
        bundle.putString("vod_id_name", drama.getVodId());
        // Listeners on the default EventBus recognise this record by bundle_name "add_play_record"
        // and read number, time and video id from the other keys.
        EventBus.getDefault().post(bundle);
    }

    private void beginToPlay() {
        isLoading = false;
        // Ends loading: counters reset, loading indicator hidden, network-rate check closed and
        // watchdog stopped, undoing beginToLoad.
        loadTime = 0;
        mUiController.hideLoading();
        NetUtil.closeCheckNetRate();
        checkLoadHandler.removeCallbacks(checkLoadRunnable);
    }

    private void beginToLoad() {
        isLoading = true;
        loadTime = 0;
        // Removing before posting keeps at most one watchdog chain alive, even when buffering
        // starts several times in a row.
        checkLoadHandler.removeCallbacks(checkLoadRunnable);
        checkLoadHandler.postDelayed(checkLoadRunnable, 1000);
        mUiController.showLoading();
        // The network-rate check runs only while loading and is closed again by beginToPlay or
        // onDestroy.
        NetUtil.openCheckNetRate(getActivity());
    }

    public void rotateVideo(int distanceX, int distanceY) {
        if (mVideoView != null) {
            // Drag distances are passed straight to the video view.
            mVideoView.handleDrag(distanceX,distanceY);
        }
    }

    public void setVrHintVisibility(int visible){
        // The VR hint may only be shown for 3D or VR media in full screen; in every other case it
        // is forced to GONE whatever value is passed.
        if(isVr && fullScreen){
            mVrHint.setVisibility(visible);
        }else{
            mVrHint.setVisibility(View.GONE);
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called from play(String) with the episode position last given to play(DramaData, int).
         */
        void onPlayed(int position);
        void onStopped();
        /**
         * true when playback starts or resumes, false on pause, destroy and release.
         */
        void updatePlayLimitState(boolean isPlay);
        /**
         * Sent when the video view is clicked in the small layout; the host decides whether to
         * call setFullScreen.
         */
        void clickFullScreen();
    }
}
