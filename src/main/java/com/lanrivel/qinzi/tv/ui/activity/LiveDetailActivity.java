/*
 * Shows the detail screen for one live item whose id and start time arrive as intent extras "id"
 * and "live_time". onCreate binds views and asks the presenter for the item's detail.
 * onSuccessQueryVODById fills the views, starts the countdown and then asks for the pay check.
 * onSuccessGetCheckPay stores the CheckPayBean and sets the offline state, the play buttons and
 * their price labels. A play click goes through payOrPlay: paid items lead to VIP or purchase
 * prompts and PayUtil, free items to a login check and then a player activity, so both mVODDetail
 * and mCheckPayBean must be loaded first.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.m_pay.utils.PayUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.CheckPayBean;
import com.lanrivel.qinzi.tv.bean.EpiSodeApiVosBean;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.VODDetail;
import com.lanrivel.qinzi.tv.bean.VodCheck;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.dialog.DetailVODDesDialog;
import com.lanrivel.qinzi.tv.mvp.contract.VRMovieDetailContract;
import com.lanrivel.qinzi.tv.mvp.presenter.VRMovieDetailPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.DateUtils;
import com.lanrivel.qinzi.tv.utils.DramaDataUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UserUtils;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.lanrivel.qinzi.tv.view.TimeTextView;
import com.lanrivel.tvplayer.bean.DramaData;

import java.util.ArrayList;

public class LiveDetailActivity extends BaseActivity<VRMovieDetailContract.VRMovieDetailPresenter> implements VRMovieDetailContract.VRMovieDetailView {

    private static final String TAG = LiveDetailActivity.class.getSimpleName();
    /**
     * Read from the "id" extra; used in the detail request, in the pay check request and as
     * CONTENT_ID for the player.
     */
    private String mVedioId;
    /**
     * Raw "live_time" extra; initData replaces it with its formatted display string.
     */
    private String mLiveTime;
    private VODDetail mVODDetail;
    private ImageView mLiveDetailBg;//背景
    private NewAnd360CornerView mProview;
    private TextView mLiveTitleName;
    private TextView mLiveStartTime;
    private TextView mLiveContent;
    private TextView mLiveRemark;
    private LinearLayout mLive4KPlay;
    private LinearLayout mLive360Play;
    private TimeTextView mLiveCountDown;
    private DetailVODDesDialog detailVODDesDialog;
    private ImageView mOffLine;
    private RelativeLayout mLiveLayout;
    private TextView mPlayNeedPayTv;
    private TextView m360PlayNeedPayTv;
    /**
     * Set false when a pay check is sent and true when its result arrives.
     */
    private boolean isCheckVODSuccess;
    /**
     * Null until the pay check returns; the play and price paths treat null or an empty episode
     * list as incomplete data.
     */
    private CheckPayBean mCheckPayBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before listeners are attached, and the intent must be read before
        // the query because the request uses mVedioId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        initView();
        initListener();
        getDataFromIntent();
        queryMovieDetail();
    }

    private void initView() {
        mLiveLayout = findViewById(R.id.live_detail_show_hide);
        mLiveDetailBg = findViewById(R.id.live_detail_root_bg);
        mProview = findViewById(R.id.live_detail_iv);
        mLiveTitleName = findViewById(R.id.live_detail_tv_name);
        mLiveStartTime = findViewById(R.id.live_detail_tv_time);
        mLiveContent = findViewById(R.id.live_detail_tv_content);
        mLive4KPlay = findViewById(R.id.live_detail_btn_play);
        mLive360Play = findViewById(R.id.live_detail_btn_play_360);
        mLiveCountDown = findViewById(R.id.live_detail_count_down);
        mLiveRemark = findViewById(R.id.live_detail_remark);
        mOffLine = findViewById(R.id.iv_offline);
        mPlayNeedPayTv = findViewById(R.id.play_need_pay);
        m360PlayNeedPayTv = findViewById(R.id.play_360_need_pay);
    }

    private void initListener() {
        detailVODDesDialog = new DetailVODDesDialog(this);
        mLive4KPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button type 1 makes choicePlayer use display mode 2 and open TwoDPlayActivity.
                payOrPlay(1);
            }
        });

        mLive360Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button type 4 makes choicePlayer use display mode 0 and open
                // DramaPlayerActivity.
                payOrPlay(4);
            }
        });

        mLiveContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailVODDesDialog.setData(mVODDetail.getName(),mVODDetail.getRemark());
                detailVODDesDialog.show();
            }
        });
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        mVedioId = intent.getStringExtra("id");
        mLiveTime = intent.getStringExtra("live_time");
    }

    @Override
    public void showLoading(String msg, int which) {

    }

    @Override
    public void hideLoading(int which) {

    }

    @Override
    public void showError(String msg) {

    }

    public void queryMovieDetail() {
        // INVISIBLE hides the content while keeping its layout space until the detail result
        // arrives.
        mLiveLayout.setVisibility(View.INVISIBLE);
        mPresenter.queryVODById(RequestBodyUtils.queryVODByIdRequestBody(mVedioId));
    }

    @Override
    protected VRMovieDetailContract.VRMovieDetailPresenter onCreatePresenter() {
        return new VRMovieDetailPresenter(this);
    }

    @Override
    public void onSuccessGetRecommend(ArrayList<RecommendVOD> vodList) {

    }

    @Override
    public void haveNoRecommendData() {

    }

    @Override
    public void onErrorGetRecommend(String error) {

    }

    @Override
    public void onAddCreditsSuccess() {

    }

    @Override
    public void onErrorAddCredits() {

    }

    @Override
    public void onCollectSuccess(String message) {

    }

    @Override
    public void onErrorCollect(String error) {

    }

    @Override
    public void onCancelCollectSuccess(String message) {

    }

    @Override
    public void onErrorCancelCollect(String error) {

    }

    @Override
    public void onSuccessQueryVODById(VODDetail result) {
        mVODDetail = result;
        // If an earlier pay check marked the item offline, the content stays hidden.
        if (mOffLine.getVisibility() != View.VISIBLE) {
            mLiveLayout.setVisibility(View.VISIBLE);
        }
        String detailBgUrl = result.getDetailImg();
        if (!TextUtils.isEmpty(detailBgUrl)) {
            GlideUtil.loadNetPic(LiveDetailActivity.this, null, -1, detailBgUrl, mLiveDetailBg, null);
        }
        // The views are filled before vodCheck, so the pay result finds mVODDetail already set
        // when showOrHide360 and the play paths read it.
        initData();
        vodCheck();
    }

    @Override
    public void onErrorQueryVODById(String error) {

    }

    @Override
    public void onSuccessGetVodCheck(VodCheck result) {

    }

    @Override
    public void onSuccessGetCheckPay(CheckPayBean retrofitResult) {
        // checkEnabled runs first and may hide the content; the buttons and price labels are then
        // updated from the same bean.
        mCheckPayBean = retrofitResult;
        checkEnabled(mCheckPayBean);
        isCheckVODSuccess = true;
        showOrHidePlay();
        showOrHide360();
    }

    @Override
    public void onErrorGetVodCheck(String error) {

    }

    @Override
    public void onGetPlayTimesData(ArrayList<PlayTimeBean.PlayTimeData.PlayTime> result) {

    }

    private void initData() {
        if (mVODDetail != null) {
            if (!TextUtils.isEmpty(mVODDetail.getBreadthImg())) {
                GlideUtil.loadNetPic(LiveDetailActivity.this, null, R.mipmap.loading_suqare, mVODDetail.getBreadthImg(), mProview, null);
            }
            if (!TextUtils.isEmpty(mVODDetail.getName())) {
                mLiveTitleName.setText(mVODDetail.getName());
            } else {
                mLiveTitleName.setText("暂无影片名");
            }
            if (!TextUtils.isEmpty(mVODDetail.getRemark())) {
                mLiveContent.setText(mVODDetail.getRemark());
            }

            // Without a start time, the time text and the countdown are left untouched.
            if (!TextUtils.isEmpty(mLiveTime)) {
                // The result is parsed below with Long.valueOf and compared with epoch seconds, so
                // it must be a whole number of seconds.
                String timestamp = DateUtils.dataTwo(mLiveTime);
                mLiveTime = DateUtils.times(timestamp);
                String timeStr = getResources().getString(R.string.live_detail_start_time);
                timeStr = String.format(timeStr, mLiveTime);
                mLiveStartTime.setText(timeStr);

                long currentTime = System.currentTimeMillis();
                currentTime = currentTime / 1000;
                // Example: a start 600 seconds from now gives distanceTime 600 and the countdown
                // runs; zero or less shows the is-living text instead.
                long distanceTime = Long.valueOf(timestamp) - currentTime;
                if (distanceTime > 0) {
                    mLiveCountDown.setTime(distanceTime);
                    // Guards against starting the countdown twice if the detail arrives again.
                    if (!mLiveCountDown.isRun()) {
                        mLiveCountDown.run();
                    }
                } else {
                    mLiveCountDown.setText(getResources().getString(R.string.live_detail_is_living));
                }
            }
            if (!TextUtils.isEmpty(mVODDetail.getRemark())) {
                mLiveRemark.setText(mVODDetail.getRemark());
            }
        }
    }


    /**
     * 检测Vod状态
     */
    private void vodCheck() {
        if (mVODDetail != null) {
            // Both buttons stay hidden until the pay check result decides which to show.
            isCheckVODSuccess = false;
            mLive4KPlay.setVisibility(View.GONE);
            mLive360Play.setVisibility(View.GONE);
            // A logged-out user sends a null user id, and the check is still requested.
            String userId = MyStorage.user == null ? null : MyStorage.user.getId();
            mPresenter.checkPay(RequestBodyUtils.getVodCheckRequestBody(mVedioId, userId));
        }
    }

    /**
     * @param vodCheck 检测下架
     */
    private void checkEnabled(CheckPayBean vodCheck) {
        // Only enable 0 marks the item offline; any other value shows the content.
        int enable = vodCheck.getEnable();
        switch (enable) {
            case 0:
                mOffLine.setVisibility(View.VISIBLE);
                mLiveLayout.setVisibility(View.INVISIBLE);
                break;

            default:
                mOffLine.setVisibility(View.GONE);
                mLiveLayout.setVisibility(View.VISIBLE);
                break;
        }

    }


    private void showOrHidePlay() {
        if (mCheckPayBean != null) {
            mLive4KPlay.setVisibility(View.VISIBLE);
            // Focus is requested so a remote-driven screen lands on the play button; pressing up
            // from it moves to the content text.
            mLive4KPlay.requestFocus();
            mLive4KPlay.requestFocusFromTouch();
            mLive4KPlay.setNextFocusUpId(R.id.live_detail_tv_content);
        } else {
            mLive4KPlay.setVisibility(View.GONE);
        }
        // Type 0 targets the 4K price label, type 1 the 360 label.
        checkPlayPrice(mCheckPayBean, 0);
    }

    private void showOrHide360() {
        // Only source type "4" shows the 360 button.
        if (mVODDetail != null && "4".equals(mVODDetail.getSrcType())) {
            mLive360Play.setVisibility(View.VISIBLE);
        } else {
            mLive360Play.setVisibility(View.GONE);
        }
        checkPlayPrice(mCheckPayBean, 1);
    }

    private void checkPlayPrice(CheckPayBean vodCheck, int type) {
        // 无剧集信息时不显示价格
        if (vodCheck == null || vodCheck.getEpiSodeApiVos() == null || vodCheck.getEpiSodeApiVos().size() == 0) {
            return;
        }
        // Only the first episode entry is read. isPay 0 means free; otherwise VIP users see the
        // discount and others the price.
        if (vodCheck.getEpiSodeApiVos().get(0).getIsPay() == 0) {
            initISCanPlay(true,"0", type);
        } else {
            if (UserUtils.checkVIP()) {
                if (vodCheck.getEpiSodeApiVos().get(0).getDiscount() <= 0) {
                    initISCanPlay(true,"0", type);
                } else {
                    // The amount is divided by 100 for display, e.g. a discount of 1990 becomes
                    // "19.9" and is shown as "¥19.9".
                    initISCanPlay(false,vodCheck.getEpiSodeApiVos().get(0).getDiscount() / 100f + "", type);
                }
            } else {
                if (vodCheck.getEpiSodeApiVos().get(0).getPrice() <= 0) {
                    initISCanPlay(true,"0", type);
                } else {
                    initISCanPlay(false,vodCheck.getEpiSodeApiVos().get(0).getPrice() / 100f + "", type);
                }
            }
        }
    }

    private void initISCanPlay(boolean isCanPlay, String price, int type) {
        // A playable item changes nothing, so the label keeps whatever visibility it already has.
        if (isCanPlay) {
        } else {
            float f_price = Float.parseFloat(price);
            if(type==0){
                mPlayNeedPayTv.setText("¥" + f_price);
                mPlayNeedPayTv.setVisibility(View.VISIBLE);
            }else if(type==1){
                m360PlayNeedPayTv.setText("¥" + f_price);
                m360PlayNeedPayTv.setVisibility(View.VISIBLE);
            }

        }
    }

    private void payOrPlay(final int type) {
        // As with the price labels, only the first episode's isPay decides whether payment is
        // required.
        if (mCheckPayBean != null && mCheckPayBean.getEpiSodeApiVos() != null && mCheckPayBean.getEpiSodeApiVos().size() != 0) {
            final boolean isNeedPay;
            if (mCheckPayBean.getEpiSodeApiVos().get(0).getIsPay() == 1) {
                isNeedPay = true;
            } else {
                isNeedPay = false;
            }
            LogUtil.i(TAG, " isPay => " + isNeedPay);
            if (isNeedPay) {
                // A paid item needs a loaded detail with a source type and at least one video
                // before any purchase prompt.
                boolean isThrough = checkCanPayOrNot();
                if (!isThrough) {//信息不够
                    errorAlert("影片信息不全", true);
                } else {//信息都在
                    if (!UserUtils.checkVIP()) {
                        // For non-VIP users, this dialog button closes the dialog and opens
                        // BuyVIPActivity for result with request code 100.
                        setAlertDialogMsg("订购会员", "直接购买", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancle();
                                Intent intent = new Intent(LiveDetailActivity.this, BuyVIPActivity.class);
                                intent.putExtra("isFromDetail", true);
                                startActivityForResult(intent, 100);
                            }
                        });
                    }
                    if (UserUtils.checkVIP()) {//是会员
                        // VIP users go straight to purchase at the discount price, with no login
                        // check here.
                        buyMovie();
                    } else {
                        // The cancel button buys directly at the normal price, but only when
                        // checkLogin finds a logged-in user.
                        setCancleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!checkLogin()) {//登录验证
                                    cancle();
                                    buyMovie();
                                }
                            }
                        });
                        // A discount of exactly 0 is announced as free for members; any other
                        // value is announced as a member discount.
                        if (mCheckPayBean.getEpiSodeApiVos().get(0).getDiscount() == 0) {
                            alertAlert("会员免费观看哦！", false);
                        } else {
                            alertAlert("会员购买有优惠哦！", false);
                        }
                    }
                }
            } else {//无需支付，直接播放
                // Free items still require a logged-in user before the player opens.
                if (!checkLogin()) {//登录验证
                    goToPlay(type);
                }
            }
        } else {
            errorAlert("影片信息不全", true);
        }
    }

    /**
     * @return 是否能跳转到支付界面
     */
    private boolean checkCanPayOrNot() {
        boolean isThrough = false;
        // Reads mVODDetail without a null check; the result is true only when the bean exists, the
        // source type is set and the video list is non-empty.
        if (mCheckPayBean != null && mVODDetail.getSrcType()!=null) {
           if("2".equals(mVODDetail.getContentClassify())){

           }
            if(mVODDetail.getVideos()!=null && mVODDetail.getVideos().size()!=0){
                isThrough= true;
            }
        } else {
          isThrough=false;
        }
        return isThrough;
    }

    /**
     * @return 是否能跳转登录
     */
    private boolean checkLogin() {
        // Returns true when no user is stored, which callers read as "stop here".
        boolean isError = false;
        if (MyStorage.user == null) {
            isError = true;
            errorAlert("请先登录", true);
            // The login screen is opened 500 ms after the alert, on a Handler bound to the current
            // thread's looper, with request code 100.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LiveDetailActivity.this, AccountSafetyActivity.class);
                    intent.putExtra("forResult", true);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 100);
                }
            }, 500);
        }
        return isError;
    }

    private void buyMovie() {
        // The raw amount is sent without dividing by 100, unlike the displayed label.
        int price = 0;
        if (UserUtils.checkVIP()) {
            price = mCheckPayBean.getEpiSodeApiVos().get(0).getDiscount();
        } else {
            price = mCheckPayBean.getEpiSodeApiVos().get(0).getPrice();
        }
        String id="";
        // Content classify "2" uses goods id "1"; every other value uses the item's own id.
        if("2".equals(mVODDetail.getContentClassify())){
            id="1";
        }else{
            id=mVODDetail.getId();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", mVODDetail.getName());
        bundle.putString("price", price + "");
        bundle.putString("goods_id", id);
        bundle.putInt("buy_type", 0);
        intent.putExtra("pay_bundle_name",bundle);
        // Request code 300 identifies the payment result; the zero transition turns off the
        // activity animation.
        PayUtil.pay(LiveDetailActivity.this, intent, 300);
        overridePendingTransition(0, 0);
    }

    private void goToPlay(int type) {
        if (mVODDetail != null && mVODDetail.getVideos() != null && mVODDetail.getVideos().size() > 0) {
            if (MyStorage.user != null) {
                // Logged-in users get a credits request with fixed arguments "3" and "1" before
                // the player starts.
                mPresenter.addCredits(RequestBodyUtils.getAddCreditsRequestBody("3", "1"));
            }
            // Classify "2", "3" and "1" map to kinds 1, 2 and 0; any other value starts no player
            // and shows no alert.
            if("2".equals(mVODDetail.getContentClassify())){
                choicePlayer(type, 1);
            }else if("3".equals(mVODDetail.getContentClassify())){
                choicePlayer(type, 2);
            }else if("1".equals(mVODDetail.getContentClassify())){
                choicePlayer(type, 0);
            }
        } else {
            errorAlert("影片信息不全", true);
        }
    }

    /**
     * @param type 播放按钮类型
     * @param fenqiOrJvjiType play==0,1=jvji,2=fenqi
     */
    private void choicePlayer(int type, int fenqiOrJvjiType) {
        // Starts at 2, so an unknown type keeps display mode 2; only types 1 and 4 come from this
        // screen's buttons.
        int mDisplayMode = 2;
        switch (type) {
            case 1:
                mDisplayMode = 2;
                break;
            case 2:
                mDisplayMode = 1;
                break;
            case 3:
                mDisplayMode = 2;
                break;
            case 4:
                mDisplayMode = 0;
                break;
            default:
                break;
        }
        DramaData dramaData = DramaDataUtil.transToDramaData(mVODDetail, 0, mDisplayMode, fenqiOrJvjiType, 0);
        // A null result is only logged and still passed to the player.
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null！");
        }
        Intent intent;
        // Only type 1 opens TwoDPlayActivity; every other type opens DramaPlayerActivity.
        if (1 == type) {
            intent = new Intent(this, TwoDPlayActivity.class);
        } else {
            //To360
            intent = new Intent(this, DramaPlayerActivity.class);
        }
        intent.putExtra("CONTENT_ID", mVedioId);
        intent.putExtra("DRAMA_DATA", dramaData);
        // The player receives the same pay check bean the screen used to decide whether the item
        // was playable.
        intent.putExtra("CHECK_PAY",mCheckPayBean);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is destroyed.
        if (mLiveCountDown.isRun()) {
            mLiveCountDown.setRun(false);
        }
    }

    @Override
    public void onAddBlackListSuccess(String message) {

    }

    @Override
    public void onCancelBlackListSuccess(String message) {

    }
}
