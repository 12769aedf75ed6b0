/*
 * Plays a drama episode on a TV video player and gates paid episodes behind a VIP purchase.
 * onCreate wires the TvVideoPlayer to its controller and callbacks, then reads the episode from
 * the intent. When the controller switches episodes, a free one goes to the presenter for an
 * authenticated URL, which onSuccessRealUrl loads into the player; a paid one opens
 * BuyVIPActivity, and a successful purchase triggers a pay check whose success requests the URL
 * again. While the player loads, a one-second Handler loop and EventBus net-rate bundles drive the
 * loading text and slow-load toast; on destroy the last position is saved and posted as a play
 * record.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.m_base.view.PlayPauseView;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.CheckPayBean;
import com.lanrivel.qinzi.tv.bean.RealUrlBean;
import com.lanrivel.qinzi.tv.mvp.contract.RealUrlContract;
import com.lanrivel.qinzi.tv.mvp.presenter.RealUrlPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.DramaDataUtil;
import com.lanrivel.qinzi.tv.utils.NetUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UrlUtils;
import com.lanrivel.tvplayer.bean.DramaData;
import com.lanrivel.tvplayer.controller.IControllerCallActivityImpl;
import com.lanrivel.tvplayer.controller.IPlayerCallActivity;
import com.lanrivel.tvplayer.controller.IPlayerImpl;
import com.lanrivel.tvplayer.util.OrientationUtil;
import com.lanrivel.tvplayer.widget.TvPlayerController;
import com.lanrivel.tvplayer.widget.TvVideoPlayer;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class TwoDPlayActivity extends BaseActivity<RealUrlContract.RealUrlPresenter> implements RealUrlContract.RealUrlView, IControllerCallActivityImpl, IPlayerCallActivity {

    //取出的数据
    private CheckPayBean checkPayBean;
    /**
     * Must be present in the intent: initData, onSwitchPlayUrl, onAddPlayRecord and
     * seekByPlayRecord all dereference it without a null check.
     */
    private DramaData dramaData;
    private TvVideoPlayer mVp;
    private String playUrl = null;//未鉴权的播放地址
    private String vodId = null;
    /**
     * playUrl, vodId, definition and number are overwritten by onSwitchPlayUrl, and
     * onCheckPaySuccess reuses them to request the URL after a VIP purchase.
     */
    private int definition = 0;
    private String contentId = null;
    /**
     * Zero-based episode index, -1 until initData copies it from dramaData.
     */
    private int number = -1;

    private TvPlayerController tvPlayerController;
    private PlayPauseView iv_play_pause;

    private static final String QRCode_2D_3D = "http://cdn.media-host.example/play/3d.html?videoId=%s";
    private static final String TAG = TwoDPlayActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the player views, and initView
        // must run before initData, which hands dramaData to tvPlayerController.
        setContentView(R.layout.activity_custom_player_demo);
        // Registered here and unregistered in onDestroy so onEventBusCallBack receives net-rate
        // bundles only while the activity is alive.
        EventBus.getDefault().register(this);
        isPlayerLoading(true);
        initView();
        initData();
        // Paired with settingPlayLimit(false) at the end of onDestroy.
        settingPlayLimit(true);
    }

    private void initData() {
        //取出上个界面传递过来的剧集对象
        contentId = getIntent().getStringExtra("CONTENT_ID");
        dramaData = (DramaData) getIntent().getSerializableExtra("DRAMA_DATA");
        checkPayBean = (CheckPayBean) getIntent().getSerializableExtra("CHECK_PAY");
        playUrl = DramaDataUtil.getPlayURL(dramaData);
        number = dramaData.getPlayNum();
        LogUtil.d("player", playUrl + " -number > " + number);
        // Gives the controller the episode data it uses for switching episodes.
        tvPlayerController.setData(dramaData);
        vodId = DramaDataUtil.getVodId(dramaData);
        if (vodId == null) {
            LogUtil.d(TAG, "vodId is null !");
        }
    }

    /**
     * Returns [QR code, ad banner] when both bitmaps are built, or null if vodId is null or either
     * bitmap fails, so callers see a full two-item list or nothing.
     */
    private List<Bitmap> initQRBannerList(String vodId) {
        List<Bitmap> bitmapList = new ArrayList<>();
        Bitmap bitmapQR = getQRCodeBitmap(vodId);
        //生成二维码是使用这个
        if(bitmapQR == null){
            bitmapList = null;
        }else{
            bitmapList.add(bitmapQR);

            Bitmap bitmapAD = BitmapFactory.decodeResource(getResources(), R.mipmap.player_banner_ad);
            if(bitmapAD == null){
                bitmapList = null;
            }else{
                bitmapList.add(bitmapAD);
            }
        }
        return bitmapList;
    }

    /**
     * 获取二维码
     */
    private Bitmap getQRCodeBitmap(String vodId) {
       // A null vodId yields no bitmap; otherwise vodId is formatted into the QR template and
       // encoded as a 400-pixel code with the company logo.
       return vodId == null ? null : Utils.create2DCode(String.format(QRCode_2D_3D, vodId).toString(), R.mipmap.company_logo, 400);
    }


    private void initView() {
        iv_play_pause = (PlayPauseView) findViewById(R.id.signal_app_video_center_play);
        tvPlayerController = (TvPlayerController) findViewById(R.id.two_d_controller);
        mVp = (TvVideoPlayer) findViewById(R.id.vp);
        // The controller is attached before setmControlerCallActivity is called through
        // getmController, so that call reaches tvPlayerController.
        mVp.setmController(tvPlayerController);
        mVp.setIconLoading(R.drawable.loading_red);
        mVp.setPlayerController(playerImpl);
        mVp.getmController().setmControlerCallActivity(this);
        mVp.setiPlayerCallActivity(this);
    }

    /**
     * Player callbacks; beginToLoad and beginToPlay start and stop the slow-load loop and the
     * net-rate check together.
     */
    private IPlayerImpl playerImpl = new IPlayerImpl() {
        @Override
        public void onNetWorkError() {
            // A null message makes showToast fall back to the network-invalid string.
            showToast(null);
        }

        @Override
        public void onBack() {
            if (OrientationUtil.getOrientation(TwoDPlayActivity.this) == 1) {
                //切换到横屏
                OrientationUtil.forceOrientation(TwoDPlayActivity.this, 0);

            }
        }


        @Override
        public void onComplete() {
            //播放完成后进
            boolean canPlayNext = mVp.getmController().playNextMovie();
            if (!canPlayNext) {
                //全部播放完毕
                onAllPlayComplete();
            }
            // Runs even after onAllPlayComplete has called finish.
            super.onComplete();
        }

        @Override
        public void onError() {
            showToast("播放器发生异常");
        }

        @Override
        public void beginToLoad() {
            loadTime = 0;
            isLoading = true;
            // Removing any pending run first keeps only one one-second loop alive when loading
            // restarts.
            checkLoadHandler.removeCallbacks(checkLoadRunnable);
            checkLoadHandler.postDelayed(checkLoadRunnable, 1000);
            setLoadingRateText("");
            loadingAlert("", false);
            NetUtil.openCheckNetRate(TwoDPlayActivity.this);
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void beginToPlay() {
            isLoading = false;
            loadTime = 0;
            // Closes the loading alert opened by loadingAlert in beginToLoad.
            cancle();
            NetUtil.closeCheckNetRate();
            checkLoadHandler.removeCallbacks(checkLoadRunnable);
        }
    };

    /**
     * True only between beginToLoad and beginToPlay; onEventBusCallBack shows net-rate text only
     * while it is set.
     */
    private boolean isLoading = false;
    /**
     * Seconds counted by checkLoadRunnable in the current loading phase.
     */
    private int loadTime = 0;
    private final int maxLoadTime = 10;
    private Handler checkLoadHandler = new Handler();
    /**
     * Reposts itself every second until removed, so with maxLoadTime 10 the slow-load toast
     * appears at second 10, the count resets, and it appears again at second 20 while loading
     * continues.
     */
    private Runnable checkLoadRunnable = new Runnable() {
        @Override
        public void run() {
            loadTime++;
            if (loadTime >= maxLoadTime) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.load_slowly_alert),
                        Toast.LENGTH_SHORT).show();
                loadTime = 0;
            }
            checkLoadHandler.postDelayed(this, 1000);
        }
    };




    /**
     * A null or empty msg shows the network-invalid string instead.
     */
    private void showToast(String msg) {
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getResources().getString(R.string.zz_player_network_invalid) : msg, Toast.LENGTH_SHORT).show();
    }

    private void showLongToast(String msg) {
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getResources().getString(R.string.zz_player_network_invalid) : msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVp.onHostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops net-rate sampling while the activity is not in the foreground.
        NetUtil.closeCheckNetRate();
        mVp.onHostPause();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBusCallBack(Bundle bundle) {
        if (bundle != null) {
            String type = bundle.getString("bundle_name");
            if ("eventbus_bundle_net_rate_type_value".equals(type)) {
                String netRate = bundle.getString("eventbus_bundle_net_rate_value_name");
                if (isLoading && netRate != null) {
                    setLoadingRateText(netRate);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tvPlayerController.onDestroy();
        // Saves the position before unregister, and the bundle it posts on EventBus is ignored by
        // this activity's handler because of its type.
        onAddPlayRecord(number, mVp.getmLastPlayingPos());
        EventBus.getDefault().unregister(this);
        NetUtil.closeCheckNetRate();
        // Stops the slow-load loop so it does not keep reposting after the activity is gone.
        checkLoadHandler.removeCallbacks(checkLoadRunnable);
        mVp.onHostDestroy();
        settingPlayLimit(false);
    }

    @Override
    protected RealUrlContract.RealUrlPresenter onCreatePresenter() {
        return new RealUrlPresenter(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean dealDown = true;
        switch (keyCode) {
            // DEL and MENU toggle the control bars; when they are shown, auto-hide is scheduled.
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_MENU:
                boolean controller = mVp.isShowController();
                if (controller) {
                    mVp.animateShowOrHideBars(false);
                } else {
                    mVp.animateShowOrHideBars(true);
                    mVp.sendAutoHideBarsMsg();
                }
                break;
            default:
                // Every other key is left to the default handling.
                dealDown = super.onKeyUp(keyCode, event);
        }
        return dealDown;
    }

    @Override
    public void onPauseImg() {
        iv_play_pause.pause();
        iv_play_pause.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPlayImg() {
        iv_play_pause.play();
        iv_play_pause.setVisibility(View.VISIBLE);
        // Shows the play icon for 300 ms, then hides it; the null check guards the delayed run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iv_play_pause != null) {
                    iv_play_pause.setVisibility(View.GONE);
                }
            }
        }, 300);
    }


    @Override
    public void onSwitchPlayUrl(String playUrl, String vodId, int number, int definition) {
        this.playUrl = playUrl;
        this.vodId = vodId;
        this.definition = definition;
        // getEpiSodeApiVos is indexed by the zero-based number, and an episode counts as paid only
        // when its isPay is 1; with no checkPayBean every episode is treated as free.
        boolean isPay = checkPayBean != null && checkPayBean.getEpiSodeApiVos().get(number).getIsPay() == 1 ;
        //观看下一集视频
        if(isPay){
            // Kept for onCheckPaySuccess, which asks for this episode once VIP is bought.
            this.number = number;
            //跳转到开通vip页面
            Intent intent =  new Intent(this,BuyVIPActivity.class);
            // Request code 1000 is the one onActivityResult handles for the purchase result.
            intent.putExtra("isFromPlay",true);
            startActivityForResult(intent,1000);
        }else{
            // Movie type 0 sends an empty episode number; otherwise it is one-based, e.g. number 2
            // gives "3".
            String epiSodesNum = dramaData.getMovieType() == 0 ?"":"" + (number +1);
            LogUtil.i(TAG, "epiSodesNum=> "+epiSodesNum);
            // The request carries definition as a string and a fixed "1"; the reply arrives in
            // onSuccessRealUrl.
            mPresenter.getRealUrl(RequestBodyUtils.getRequestBodyRealUrl(contentId, vodId, Integer.toString(definition), "1", epiSodesNum));
            if (mVp != null){
                mVp.stopCallBack();
            }
            // The list is only checked here: number is updated only when both banner bitmaps are
            // built, otherwise the method returns and keeps the previous number.
            List<Bitmap> qrCodeBannerList = initQRBannerList(vodId);
            if (qrCodeBannerList == null || qrCodeBannerList.isEmpty()){
                return;
            }
            this.number = number;
        }
    }


    @Override
    public void onAllPlayComplete() {
        Toast.makeText(this, "播放完毕!", Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back press is consumed on key down and shown as an exit dialog; finish happens only if
        // the user confirms.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setAlertDialogMsg("退出", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancle();
                    finish();
                }
            });
            alertAlert("确定退出播放吗？", false);
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter and center toggle playback; if the controller does not handle them,
                    // the event goes to default dispatch.
                    boolean canPlayOrPausePlayer = mVp.getmController().playOrPauseByKeyEvent();
                    return canPlayOrPausePlayer ? true : super.dispatchKeyEvent(event);
                }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAddPlayRecord(int number, long time) {
        //增加本地播放记录
        Utils.putPlayTimeByNumberAndVodId(dramaData.getVodId(), number, (int) time);
        //记录最后一个看的剧集
        Utils.putNearVODPlayNumber(dramaData.getVodId(), number);
        //上传播放记录
        Bundle bundle = new Bundle();
        // Receivers identify the upload by bundle_name; number, time and vodId are sent as
        // strings.
        bundle.putString("bundle_name", "add_play_record");
        bundle.putString("number_name", number + "");
        bundle.putString("time_name", time + "");
        bundle.putString("vod_id_name", dramaData.getVodId());
        EventBus.getDefault().post(bundle);
    }

    @Override
    public void onPrepared(long duration) {
        // Starts at the saved position once the duration is known.
        seekByPlayRecord(duration);
    }


    /**
     * 通过播放记录进行初始化播放进度
     */
    private void seekByPlayRecord(long duration) {
        try {
            // Uses dramaData's play number, not the number field, to find the saved position.
            int playNum = dramaData.getPlayNum();
            int playTimeByNumberAndVodId = Utils.getPlayTimeByNumberAndVodId(dramaData.getVodId(), playNum);
            LogUtil.d("TAG", playTimeByNumberAndVodId + "playTime");
            int videoHeadTime = dramaData.getVideoHeadTime();
            int videoTailTime = dramaData.getVideoTailTime();
            // Utils.getSeekPos takes the head and tail times, the saved time and the duration to
            // pick the start position.
            int seekPos = Utils.getSeekPos(this, videoHeadTime, videoTailTime, playTimeByNumberAndVodId, duration);
            // Any exception in these steps is swallowed, so playback continues without the seek.
            mVp.seek(seekPos);
        } catch (Exception e) {
        }

    }

    @Override
    public void onSuccessRealUrl(RealUrlBean urlBean) {
        // Each missing piece of the reply only logs and returns, leaving the player as it is.
        if(urlBean == null){
            LogUtil.e(TAG, "urlBean is null!");
            return;
        }
        RealUrlBean.Data data = urlBean.getData();
        if(data == null){
            LogUtil.e(TAG, "RealUrlBean.Data is null!");
            return;
        }
        int retCode = data.getRetCode();
        // A non-zero retCode means authentication failed: the play icon and bottom controls are
        // hidden and no video is loaded.
        if(retCode != 0){
            LogUtil.e(TAG, "鉴权[" + data.getRetMsg() +"]");
            //鉴权错误后进行播放器模块KO
            iv_play_pause.setVisibility(View.INVISIBLE);
            if(tvPlayerController != null){
                tvPlayerController.setControlBottomVisibility(View.INVISIBLE);
            }
            Toast.makeText(this, "播放源地址鉴权错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // Builds the playable address from the reply and the unauthenticated playUrl; an empty
        // result loads nothing.
        String s = UrlUtils.getUrl(urlBean, playUrl);
        if(s == null || "".equals(s)){
            LogUtil.e(TAG, "real url is null!");
            return;
        }
        LogUtil.d(TAG, "[2D] url = "+s);
        if (mVp != null){
            mVp.loadAndStartVideo(TwoDPlayActivity.this, s);
        }

    }

    @Override
    public void onErrorRealUrl() {
    }







    /****
     * --鉴权相关
     */
    @Override
    public void onCheckPaySuccess(CheckPayBean checkPayBean) {
        // Reached after a VIP purchase; requests the URL for the episode number stored in
        // onSwitchPlayUrl, with the same body rules as there.
        this.checkPayBean = checkPayBean;
        String epiSodesNum = dramaData.getMovieType() == 0 ?"":"" + (number +1);
        mPresenter.getRealUrl(RequestBodyUtils.getRequestBodyRealUrl(contentId, vodId, Integer.toString(definition), "1", epiSodesNum));
    }

    @Override
    public void onCheckPayFailed() {
        Toast.makeText(this, "鉴权数据获取失败, 请重试!", Toast.LENGTH_SHORT).show();
        // Without pay data playback cannot continue, so the activity closes.
        this.finish();
    }

    /**
     * --开通vip
     */


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case  1000:
                switch (resultCode){
                    // 1001 is the purchase-success result: pay status is checked again with
                    // contentId and the user id, or a null id when no user is stored.
                    case 1001:
                        String uid = null != MyStorage.user ? MyStorage.user.getId() : null;
                        mPresenter.checkPay(RequestBodyUtils.getVodCheckRequestBody(contentId, uid));
                        return;
                    case 1002:
                    // 1002 and any other result from the purchase page close the player.
                    default:
                        //鉴权失败，直接退出
                        finish();
                        return;
                }
            default:
                // Only request code 1000 is handled here.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
