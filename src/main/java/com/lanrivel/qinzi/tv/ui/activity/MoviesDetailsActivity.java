/*
 * Shows the detail page for one video on a remote-driven TV screen. It reads the content id from
 * the launching intent and asks the presenter for the details and a recommendation row. It then
 * asks for play authorization, whose answer decides whether the main button plays the video or
 * asks for payment. Presenter callbacks fill the views and the fields that later clicks read, so
 * contentBean and vodCheck must be set before play, pay or favorite actions do anything. Payment
 * builds a signed request, shows a QR code dialog and polls payment state every three seconds
 * until success, back or destroy stops it. Returning from login or membership ordering triggers a
 * fresh authorization followed by an automatic press of the main button.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.cpiz.android.bubbleview.RelativePos;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.EpisodeAdapter;
import com.lanrivel.qinzi.tv.adapter.VideoDetailsAdpater;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ChildrenEpisodeBean;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.MovieDetailsEntity;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.PayCode;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.VideoInfoBean;
import com.lanrivel.qinzi.tv.bean.VideosBean;
import com.lanrivel.qinzi.tv.bean.VodCheck;
import com.lanrivel.qinzi.tv.bean.VodCheckBean;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.blurkit.BlurLayout;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.common.greendao.GreenDaoUtil;
import com.lanrivel.qinzi.tv.common.greendao.VideoInfoBeanDao;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.dialog.EpisodeDialog;
import com.lanrivel.qinzi.tv.dialog.TwoDBarcodeDialogTab;
import com.lanrivel.qinzi.tv.view.programlistview.ProgramEpisodeAdapter;
import com.lanrivel.qinzi.tv.episodelistview.EpisodeListView;
import com.lanrivel.qinzi.tv.episodelistview.EpisodeListViewAdapter;
import com.lanrivel.qinzi.tv.mvp.contract.MovieDetailContract;
import com.lanrivel.qinzi.tv.mvp.presenter.MovieDetailPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.DramaDataUtil;
import com.lanrivel.m_base.utils.QrCodeUtils;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.SignUtils;
import com.lanrivel.qinzi.tv.utils.UserUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RecycleViewHorizontalCenter;
import com.lanrivel.tvplayer.bean.DramaData;
import com.google.gson.Gson;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.toast.TastyToast;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Serves as the presenter's view for MovieDetailContract, and as the listener for the
 * recommendation row, episode clicks, the QR payment dialog, the episode list and the focus
 * changes of the price and favorite buttons. The presenter comes from onCreatePresenter and is
 * reached through mPresenter.
 */
public class MoviesDetailsActivity extends BaseActivity<MovieDetailContract.VRMovieDetailPresenter>
        implements MovieDetailContract.VRMovieDetailView, RecyclerViewTV.OnItemListener,
        EpisodeAdapter.OnContentItemClickListener, TwoDBarcodeDialogTab.OnKeyBackListener, EpisodeListView.EpisodeChildItemClickListener, View.OnFocusChangeListener {

    @BindView(R.id.movie_details_top)
    LinearLayout movie_details_top;

    private static final String TAG = MoviesDetailsActivity.class.getSimpleName();

    @BindView(R.id.video_details_head_iv)
    ImageView video_details_head_iv;

    @BindView(R.id.video_details_play_iv)
    ImageView video_details_play_iv;
    @BindView(R.id.video_details_play_tv)
    TextView video_details_play_tv;
    @BindView(R.id.video_details_collection_iv)
    ImageView video_details_collection_iv;
    @BindView(R.id.video_details_select_iv)
    ImageView video_details_select_iv;

    @BindView(R.id.video_details_agreenment_iv)
    ImageView video_details_agreenment_iv;
    @BindView(R.id.video_details_bigiv)
    ImageView video_details_bigiv;

    @BindView(R.id.video_details_play)
    TextView video_details_play;
    @BindView(R.id.video_details_collection_tv)
    TextView video_details_collection_tv;
    @BindView(R.id.video_details_select_tv)
    TextView video_details_select_tv;
    @BindView(R.id.video_details_title)
    TextView video_details_title;
    @BindView(R.id.video_details_watch_num)
    TextView video_details_watch_num;
    @BindView(R.id.video_details_director)
    TextView video_details_director;
    @BindView(R.id.video_details_introduction)
    TextView video_details_introduction;
    @BindView(R.id.video_details_big_riv)
    ReflectItemView video_details_big_riv;
    @BindView(R.id.video_details_can_wacth_time)
    TextView video_details_can_wacth_time;


    @BindView(R.id.video_details_agreenment_cb)
    CheckBox video_details_agreenment_cb;

    @BindView(R.id.video_details_vg)
    ScrollView video_details_vg;

    @BindView(R.id.video_details_select_riv)
    ReflectItemView video_details_select_riv;

    @BindView(R.id.video_details_collection_riv)
    ReflectItemView video_details_collection_riv;


    @BindView(R.id.video_details_price_riv)
    ReflectItemView video_details_price_riv;

    @BindView(R.id.video_details_recyclerview1)
    RecycleViewHorizontalCenter video_details_recyclerview1;

    @BindView(R.id.bubbleIconLayout)
    BubbleIconLayout bubbleIconLayout;

    @BindView(R.id.blurLayout)
    BlurLayout blurLayout;

    @BindView(R.id.episodelistview)
    EpisodeListView episodeListView;
    @BindView(R.id.tv_episode)
    TextView tv_episode;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.mainUpView)
    MainUpView mainUpView;

    View oldView;
    /**
     * The view that getFocusView hands focus back to. It follows the last used button or
     * recommendation item, and is reset to the price button after the details or the
     * recommendations load.
     */
    private View view;

    private VideoDetailsAdpater adapter;
    private GridLayoutManagerTV mLayoutManager;
    private RecyclerViewBridge recyclerViewBridge;
    /**
     * Page size sent with every recommendation request, and also the page size set on the
     * recommendation row so that its paging check matches the request.
     */
    public static final int LENGTH = 10;
    /**
     * Authorization result stored by onSucessPlyAuth. While it is null, payOrPlay refuses payment
     * with an incomplete-info error and getPayCodeRequestBody returns null.
     */
    private VodCheck vodCheck;

    private String watch_num = "";
    /**
     * watched_num, date and socre are concatenated into the statistics line, and spanText uses
     * their lengths to compute span offsets, so they must hold exactly the text that was written
     * into that line.
     */
    private String watched_num = "";
    private String date = "";
    private String socre = "";

    // 账号支付相关Start
    private String pay_code;
    /**
     * Trade numbers that come back with the Alipay (type "1") and WeChat (type "2") QR codes. The
     * polling runnables send them to queryPayCode. They are cleared before every new pay-code
     * request so that stale numbers are not polled.
     */
    private String pay_zfb;
    private String pay_wx;
    private TwoDBarcodeDialogTab qrCodeDialog;
    // 账号支付相关End

    private ArrayList<String> mData = new ArrayList<String>();
    private boolean isAgree = true;
    private String id = "";
    private List<ContentBean> contents = new ArrayList<ContentBean>();
    /**
     * Holds either "支付" (pay) or "播放" (play). initISCanPlay sets it from the authorization result,
     * and payOrPlay compares against these literal strings to choose between payment and goToPlay.
     * It starts as pay until authorization says otherwise.
     */
    private String play_btn_text = "支付";
    /**
     * Set after the first successful payment query so that a later success callback from a still
     * pending poll does not dismiss the dialog or start playback a second time.
     */
    boolean isPaySuccess = false;
    private ContentBean contentBean = null;

    /**
     * Zero-based index of the chosen episode into both contentBean.getVideos() and list.
     * getPlayEpisode restores it from the local database record for this content id.
     */
    private int jvJiPosition = 0;
    /**
     * "收藏" means the content is not favorited and the next click adds it; "取消收藏" means it is
     * favorited and the next click removes it. Only the authorization and collect callbacks change
     * it.
     */
    private String collected_state = "收藏";

    /**
     * Empty until the details load, then "2" for content with classify 2 (shown with an episode
     * list) and "1" for anything else. The free-episode and pay-label logic compares against these
     * strings.
     */
    private String isEpisode = "";
    /**
     * Besides selecting the source, a non-zero value makes goToPlay save the episode position to
     * the database; onSuccessQueryPayCode replays this value after payment.
     */
    private int click_play_type = 1; // 0从播放按钮开始，1从剧集开始
    /**
     * Set by onActivityResult after a successful login or membership order. onSucessPlyAuth
     * consumes it by pressing the price button once, so the pending play or pay resumes by itself.
     */
    private boolean isAutoPlayOrPay = false;

    /**
     * 支付宝二维码
     */
    private Bitmap zfbBitmap = null;
    /**
     * 微信二维码
     */
    private Bitmap wxBitmap = null;
    /**
     * Amount in hundredths of the displayed currency unit: the QR dialog shows price / 100 as an
     * integer (1990 shows 19), and the pay button shows "¥" + price / 100f (1990 shows 19.9).
     */
    private int price = 0;
    /**
     * Taken from the "questCode" extra. A value of 91 makes the back key return result 91 to the
     * caller.
     */
    private int requestCode;
    /**
     * From the "isChildMovie" extra. It switches the unpaid path to a buy-membership-or-buy-single
     * alert, shows the price on the button, hides the favorite button and turns off the
     * free-episode shortcut.
     */
    private boolean isChildMovie = false;
    private int pageSize = LENGTH;
    /**
     * Recommendation page number, fixed at 1 here, so every request asks for the first page.
     */
    private int pageNum = 1;

    // 剧集展示使用
    private boolean isLoadMore = false;
    private int span_count = 5;
    /**
     * One label per group of ten episodes, such as "1-10" and "11-20", built by initEpisodeData.
     * It is also used to size parentIds.
     */
    public String[] groups;
    private EpisodeDialog episodeDialog;

    /**
     * View ids 100000 + i for each group header. initFocusBorder registers them for the focus
     * border, and onItemSelected targets them as the up-focus destination from recommendation
     * items.
     */
    public int[] parentIds = null;
    /**
     * One ChildrenEpisodeBean per video of the content, in video order. Names start as each
     * video's sort value, and getPlayEpisode renumbers them 1..n while setting the VIP badge.
     */
    private List<ChildrenEpisodeBean> list = new ArrayList<>();
    private BubblePopupWindow mBubblePopupWindow;
    private BubbleTextView mBubbleTextView;
    private RelativePos mRelativePos = new RelativePos(0, 1);
    private int mMarginH = 0;
    private int mMarginV = 0;
    /**
     * downId is the last selected recommendation item, used as the down-focus target of group
     * headers. upId is the last long-focused episode, used as the down-focus target of the two
     * buttons. parentId starts at 100000, the first group header id.
     */
    private int downId = -1;
    private int upId = -1;
    private int parentId = 100000;
    private VideoInfoBeanDao mVideoInfoBeanDao;
    /**
     * False while a fresh authorization comes from the details load. onPause sets it true so that
     * onResume repeats the authorization when the user comes back, for example after paying or
     * logging in elsewhere.
     */
    private boolean isPlayCheck = false;
    /**
     * Becomes true on the first authorization that carries auth data. After that, focus goes to
     * the price button once recommendations arrive, and authorization errors no longer change
     * recommendation focus.
     */
    private boolean isOnSucessPlyAuth = false;
    /**
     * Cleared in onPause so that the first focus event after returning does not scroll the page;
     * onScrollBottom and onFocusChange set it back to true.
     */
    private boolean isNeedScrollTop = true;
    /**
     * Set once play times were stored, so getPlayTimes sends its request at most until the first
     * successful response.
     */
    private boolean isGetPlayTimes = false;
    /**
     * Loading dialogs are shown only while this is true. Successful pay-code, recommendation and
     * authorization responses clear it, and a failed pay-code request sets it again so that the
     * retry shows progress.
     */
    private boolean isShowLoading = true;
    /**
     * True once a recommendation page with content arrived. onSucessPlyAuth then lets focus enter
     * the row; otherwise it blocks focus from going into it.
     */
    private boolean isRecommendOk = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before any bound view is touched. The scroll step is 400 scaled by
        // FitViewUtil for the screen. Down-focus from the price and favorite buttons points at
        // 10000000, the first of the 10000000 + i ids that initFocusBorder registers for episode
        // items. initData sends the network requests and initAdapter then creates the row adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // Receives "add_play_record" bundles through onEventBusCallBack; onDestroy unregisters
        // this receiver.
        EventBus.getDefault().register(this);
        scrollOffest = FitViewUtil.scaleValue(this, 400f, 0);
        view = video_details_price_riv;
        video_details_price_riv.setNextFocusDownId(10000000);
        video_details_collection_riv.setNextFocusDownId(10000000);
        initBubble();
        initData();
        initHead();
        initAdapter();
        initListener();
    }

    /**
     * Collects the ids that get the focus border: the price and favorite buttons, 10000000 + i for
     * each list entry, and each group header id. Example: 23 episodes add 10000000 to 10000022 and
     * 100000 to 100002. It checks groups rather than parentIds because initEpisodeData assigns
     * both together whenever groups is non-empty.
     */
    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ids.add(R.id.video_details_price_riv);
        ids.add(R.id.video_details_collection_riv);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ids.add(10000000 + i);
            }
        }

        if (groups != null && groups.length > 0) {
            for (int i = 0; i < groups.length; i++) {
                ids.add(parentIds[i]);
            }
        }
        openFocusBorder(true, null, ids, null);
    }

    private void initBubble() {
        // The popup is built once and made non-focusable. The long-focus listener in
        // initEpisodeAdapter sets its text and points it at the focused episode item.
        View rootView = LayoutInflater.from(this).inflate(R.layout.simple_text_bubble, null);
        FitViewUtil.scaleView(rootView);
        mBubbleTextView = (BubbleTextView) rootView.findViewById(R.id.popup_bubble);
        mBubblePopupWindow = new BubblePopupWindow(rootView, mBubbleTextView);
        mBubblePopupWindow.setFocusable(false);
    }

    private void initHead() {
        video_details_head_iv.setBackgroundResource(R.mipmap.movies_deatils_title_iv);
        video_details_head_iv.setVisibility(View.GONE);
        // Shrinks the episode heading to 0.8 size from character index 4 to the end. The heading
        // text must be at least four characters long, or setSpan throws for a start past the end.
        String episodeTv = tv_episode.getText().toString();
        if (!TextUtils.isEmpty(episodeTv)) {
            Spannable span = new SpannableString(episodeTv);
            RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
            span.setSpan(sizeSpan01, 4, episodeTv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_episode.setText(span);
        }
    }

    /**
     * The "id" extra is kept only when present, so a missing extra leaves it empty and no request
     * is sent. mData gets ten copies of a fixed string so the recommendation adapter has items
     * before the real list arrives. Both request tags append the id.
     */
    private void initData() {
        requestCode = this.getIntent().getIntExtra("questCode", 0);
        isChildMovie = this.getIntent().getBooleanExtra("isChildMovie", false);
        if (this.getIntent().getStringExtra("id") != null) {
            id = this.getIntent().getStringExtra("id");
        }

        mData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mData.add("奥特曼");
        }


        if (!TextUtils.isEmpty(id)) {
            Utils.s_log("initData", id);
            mPresenter.queryVODById(getMovieDetailRequestBody(), "queryVODById" + id);
            mPresenter.getRecommendList(RequestBodyUtils.getRecommendListRequestBody(id, pageSize, pageNum), "getRecommendList" + id);
        }
    }

    private void initAdapter() {
        // A one-row grid laid out horizontally, so the recommendations scroll sideways. The
        // adapter is wrapped in GeneralAdapter before being attached.
        mLayoutManager = new GridLayoutManagerTV(this, 1);
        mLayoutManager.setOrientation(GridLayoutManagerTV.HORIZONTAL);
        video_details_recyclerview1.setLayoutManager(mLayoutManager);
        adapter = new VideoDetailsAdpater(this, mData);
        GeneralAdapter generadapter = new GeneralAdapter(adapter, false);
        video_details_recyclerview1.setAdapter(generadapter);
        recyclerViewBridge = new RecyclerViewBridge();

    }

    public float getDimension(int id) {
        return getResources().getDimension(id);
    }

    private void initListener() {
        //一定要设置该属性，分页刷新触发判断要使用
        video_details_recyclerview1.setPageSize(pageSize);
        //一定要设置，这里Item使用了缩放，高度边框等，可以根据具自身情况调整
        video_details_recyclerview1.setSelectedItemOffset(111, 111);
        video_details_recyclerview1.setSpanCount(span_count);
        video_details_recyclerview1.setOnItemListener(this);
        // Opens another instance of this activity for the clicked recommendation. Positions
        // outside contents are ignored, and an entry with a null id shows an incomplete-info error
        // instead.
        video_details_recyclerview1.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                oldView = itemView;
                Intent intent = new Intent(MoviesDetailsActivity.this, MoviesDetailsActivity.class);
                if (contents.size() > 0 && position < contents.size()) {
                    if (contents.get(position).getId() != null) {
                        intent.putExtra("id", contents.get(position).getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                    } else {
                        errorAlert("影片信息不全", true);
                    }
                }
            }
        });

        video_details_agreenment_iv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    playKeySound(1);
                    video_details_agreenment_iv.setBackgroundResource(R.mipmap.cb_foucs);
                } else {
                    video_details_agreenment_iv.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });


        video_details_agreenment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips isAgree and swaps the check image. The key sound plays only when
                // unchecking.
                if (isAgree) {
                    playKeySound(1);
                    isAgree = false;
                    video_details_agreenment_iv.setImageResource(R.mipmap.cb_uncheck);
                } else {
                    isAgree = true;
                    video_details_agreenment_iv.setImageResource(R.mipmap.cb_check);
                }
            }
        });

        episodeListView.setEpisodeChildItemClickListener(this);

        // Both buttons share this activity's onFocusChange, which scrolls the page back to the top
        // when focus moves between them.
        video_details_price_riv.setOnFocusChangeListener(this);
        video_details_collection_riv.setOnFocusChangeListener(this);

    }

    @Override
    public void onItemPreSelected(final RecyclerViewTV parent, final View itemView, final int position) {
        // Removes the scale effect and the thick border from the item that is losing selection;
        // onItemSelected applies both to the new one.
        recyclerViewBridge.setUnFocusView(itemView);
        Utils.setBorderWidth(itemView, false);
    }

    /**
     * Centers the item, applies the focus effect and scrolls the page down through
     * onScrollBottom(false), which does not play the key sound. The item id is kept as downId so
     * that group headers lead back down here, and up-focus from the item goes to the last focused
     * group header.
     */
    @Override
    public void onItemSelected(final RecyclerViewTV parent, final View itemView, final int position) {
        view = itemView;
        video_details_recyclerview1.smoothToCenter(position);
        oldView = itemView;
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        Utils.setBorderWidth(itemView, true);
        onScrollBottom(false);
        downId = itemView.getId();
        if (parentId != -1) {
            itemView.setNextFocusUpId(parentId);
        }
    }

    @Override
    public void onReviseFocusFollow(final RecyclerViewTV parent, final View itemView, final int position) {
    }

    @OnClick({R.id.video_details_collection_riv, R.id.video_details_price_riv, R.id.video_details_select_riv})
    public void click(View view) {
        // Each button first records itself as the focus-return view. The episode selector and the
        // favorite button do nothing after the login check fails; that check already shows the
        // login prompt.
        switch (view.getId()) {
            case R.id.video_details_select_riv:
                this.view = video_details_select_riv;
                if (!checkLogin()) {
                    // Members see the episode dialog placed at the button's screen position. Other
                    // users are sent to membership ordering as request 100, whose success result
                    // resumes the flow through onActivityResult.
                    if (UserUtils.checkVIP()) {
                        if (episodeDialog != null) {
                            int[] location = new int[2];
                            video_details_select_riv.getLocationOnScreen(location);
                            episodeDialog.show(location[0], location[1]);
                        }
                    } else {
                        Intent intent = new Intent(this, MemberOrderActivity.class);
                        startActivityForResult(intent, 100);
                        overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                    }
                }
                break;
            case R.id.video_details_collection_riv:
                this.view = video_details_collection_riv;
                if (!checkLogin()) {
                    // The action follows collected_state; the button text changes only when the
                    // success callback arrives.
                    if ("收藏".equals(collected_state)) {
                        collect("1");
                    } else if ("取消收藏".equals(collected_state)) {
                        collect("2");
                    }
                }
                break;
            case R.id.video_details_price_riv:
                this.view = video_details_price_riv;
                payOrPlay(0);
                break;

        }
    }


    private void showDialog() {
        // A new dialog is built on every call. The price is divided with integer division, so 1990
        // is shown as 19. This activity is its back-key listener, which stops payment polling.
        qrCodeDialog = new TwoDBarcodeDialogTab(this, null, this);
        if (MyStorage.user != null && MyStorage.user.getUsername() != null) {
            qrCodeDialog.setUser_name(MyStorage.user.getUsername());
        }
        qrCodeDialog.setPrice_num(price / 100);
        qrCodeDialog.setOnKeyBackListener(this);
        qrCodeDialog.show();
    }


    private void payOrPlay(int type) {
        // type 0 comes from the price button and type 1 from an episode click. The login check
        // returns early, so the nested checks below always see a logged-in user.
        this.click_play_type = type;
        if (checkLogin())
            return;
        if ("支付".equals(play_btn_text)) {
            //支付
            if (!checkLogin()) {
                // No payment or play is attempted until authorization has produced vodCheck; until
                // then the user gets an incomplete-info error.
                boolean isThrough = checkCanPayOrNot();

                if (!isThrough) {
                    errorAlert("影片信息不全", true);
                    return;
                }

                // For regular episodic content, episodes below freeEpisode play without payment.
                // With freeEpisode 3, positions 0, 1 and 2 play and position 3 continues into the
                // payment path.
                if (!isChildMovie && isEpisode.equals("2") && jvJiPosition < freeEpisode) {
                    goToPlay(type);
                    return;
                }

                //弹出二维码页面

                if (!UserUtils.checkVIP()) {
                    // For child content, non-members get an alert whose main button opens
                    // membership ordering, while its cancel button, wired below, opens the QR
                    // dialog for a single purchase. Other content goes straight to membership
                    // ordering.
                    if (isChildMovie) {
                        setAlertDialogMsg("订购会员", "直接购买", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancle();

                                Intent intent = new Intent(MoviesDetailsActivity.this, MemberOrderActivity.class);
                                intent.putExtra("isFromDetail", true);
                                startActivityForResult(intent, 100);
                                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                            }
                        });

                        alertAlert("请购买会员或者单片购买！", false);
                    } else {
                        Intent intent = new Intent(this, MemberOrderActivity.class);
                        intent.putExtra("isFromDetail", true);
                        startActivityForResult(intent, 100);
                        overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                    }
                }


                // Clears the trade numbers and the success flag so that the next QR request and
                // its polling start from a fresh state.
                pay_code = null;
                pay_zfb = null;
                pay_wx = null;
                isPaySuccess = false;

                // Only non-members get the cancel handler that opens the QR dialog. It checks
                // login again because the user can stay on the alert for an unlimited time.
                if (!UserUtils.checkVIP()) {
                    setCancleListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!checkLogin()) {
                                cancle();
                                showDialog();
                            }
                        }
                    });
                }
            }

        } else if ("播放".equals(play_btn_text)) {
            if (!checkLogin()) {
                //播放
                goToPlay(type);
            }
        }
    }


    private void goToPlay(int type) {
        // Playback needs loaded details and a video at jvJiPosition. For example, with three
        // videos a position of 3 shows the incomplete-info error.
        if (contentBean == null || contentBean.getVideos().size() <= jvJiPosition) {
            errorAlert("影片信息不全", true);
            return;
        }
        String name = "";
        if (list != null && list.size() > jvJiPosition) {
            name = list.get(jvJiPosition).getName();
        }

        // Episode clicks save the content id, episode position and title with insertOrReplace, so
        // getPlayEpisode later restores this episode for the same id. Starts from the price button
        // do not overwrite the saved position.
        if (type != 0) {
            if (mVideoInfoBeanDao == null) {
                mVideoInfoBeanDao = GreenDaoUtil.getDaoSession(Application.getInstance()).getVideoInfoBeanDao();
            }
            VideoInfoBean infoBean = new VideoInfoBean();
            infoBean.setId(id);
            infoBean.setPosition(jvJiPosition);
            infoBean.setName(video_details_title.getText().toString());
            mVideoInfoBeanDao.insertOrReplace(infoBean);
        }

        getPlayTimes();

        // Content with classify 2 starts the player with episode data built by goToFenqiOrJvji;
        // classify 1 starts it with the single video's URL. Any other classify starts nothing.
        if (contentBean.getContentClassify() == 2) {
            goToFenqiOrJvji(1, 1);
        } else if (contentBean.getContentClassify() == 1) {
            Intent intent = new Intent(this, TvPlayer2DActivity.class);
            intent.putExtra("videoId", id);
            intent.putExtra("type", 1);
            intent.putExtra("number", jvJiPosition);
            intent.putExtra("vod", contentBean);
            intent.putExtra("URL", contentBean.getVideos().get(jvJiPosition).getSourceUrl());
            startActivity(intent);
            overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
        }
    }

    public void getPlayTimes() {
        // Needs loaded details and a logged-in user. After onGetPlayTimesData stores the times
        // once, later calls send no request.
        if (contentBean != null && MyStorage.user != null && !isGetPlayTimes) {
            mPresenter.getPlayTimes(RequestBodyUtils.getPlayTimesRequestBody(contentBean.getId()));
        }
    }

    /**
     * 未登录时提示并跳转登录页
     *
     * @return 未登录返回true
     */
    private boolean checkLogin() {
        // When logged out it shows "请先登录" (please log in first), opens the login screen 500 ms
        // later as request 100 and returns true. Callers treat true as a reason to stop.
        boolean result = false;
        if (MyStorage.user == null) {
            errorAlert("请先登录", true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MoviesDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("forResult", true);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                }
            }, 500);
            result = true;
        }
        return result;
    }

    private boolean checkCanPayOrNot() {
        // Payment is allowed only after an authorization response has set vodCheck.
        if (vodCheck != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param type 1、收藏，2、取消收藏
     */
    private void collect(String type) {
        // Does nothing when logged out or before details load. Any type other than "1" cancels the
        // favorite.
        if (MyStorage.user != null) {
            if (contentBean != null) {
                if ("1".equals(type)) {
                    mPresenter.collect(RequestBodyUtils.getCollectionRequestBody(contentBean.getId()));
                } else {
                    mPresenter.cancelCollect(RequestBodyUtils.getCollectionRequestBody(contentBean.getId()));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // isPlayCheck is true only after a pause that followed the details load, so returning from
        // the player, login or payment refreshes the authorization while the first start does not
        // repeat it.
        super.onResume();
        bubbleIconLayout.setIsVisible(true);
        if (contentBean != null && isPlayCheck) {
            vodCheck();
        }
    }

    private void getPlayEpisode() {

        // Reads the saved position for this content id and labels the button "第N集" (episode N),
        // where N is the saved zero-based position plus 1, or 1 when nothing is saved. An empty id
        // falls back to labels based on free episodes and membership.
        mVideoInfoBeanDao = GreenDaoUtil.getDaoSession(Application.getInstance()).getVideoInfoBeanDao();
        if (!TextUtils.isEmpty(id) && mVideoInfoBeanDao != null) {
            VideoInfoBean mVideoInfoBean = mVideoInfoBeanDao.load(id);
            if (mVideoInfoBean != null) {
                video_details_play.setVisibility(View.VISIBLE);
                jvJiPosition = mVideoInfoBean.getPosition();
                video_details_play.setText("第" + (mVideoInfoBean.getPosition() + 1) + "集");
            } else {
                video_details_play.setVisibility(View.VISIBLE);
                video_details_play.setText("第1集");
            }
            video_details_play_iv.setVisibility(View.VISIBLE);
            video_details_play_iv.setImageResource(R.mipmap.play_iv);
        } else {
            if (freeEpisode > 0) {
                video_details_play.setVisibility(View.VISIBLE);
                video_details_play.setText("第1集");
            } else {
                if (!UserUtils.checkVIP()) {
                    video_details_play_iv.setVisibility(View.VISIBLE);
                    video_details_play_iv.setImageResource(R.mipmap.vip);
                    video_details_play.setVisibility(View.VISIBLE);
                    video_details_play.setText("播放");
                } else {
                    video_details_play.setVisibility(View.VISIBLE);
                    video_details_play.setText("第1集");
                }
            }
        }
        // Rebuilt only for episodic content with more episodes than freeEpisode. Names become
        // 1..n. Non-members get a VIP badge from index freeEpisode on; for members every badge is
        // cleared. Example: freeEpisode 2 and 5 episodes badge entries 3 to 5. The episode adapter
        // is attached only here.
        if (isEpisode.equals("2") && list != null && list.size() > freeEpisode) {
            for (int i = 0; i < list.size(); i++) {
                if (!UserUtils.checkVIP()) {
                    if (i >= freeEpisode) {
                        ChildrenEpisodeBean bean = new ChildrenEpisodeBean();
                        bean.setName("" + (i + 1));
                        bean.setShowVIP(true);
                        list.set(i, bean);
                    }
                } else {
                    ChildrenEpisodeBean bean = new ChildrenEpisodeBean();
                    bean.setName("" + (i + 1));
                    bean.setShowVIP(false);
                    list.set(i, bean);
                }
            }
            initEpisodeAdapter();
        }
    }

    private void getFocusView() {
        // Lets focus enter the recommendation row again, which onPause and authorization may have
        // blocked, and then focuses the last recorded view.
        video_details_recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        view.requestFocus();
    }

    private void goToFenqiOrJvji(int type, int fenqiOrJvjiType) {
        // Maps type to the player's display mode: 2 gives mode 1, while 1, 3 and any other value
        // give mode 2. A null DramaData is only logged, and the player still starts with a null
        // extra.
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
        }
        DramaData dramaData = DramaDataUtil.transToDramaData(freeEpisode, contentBean, 1, mDisplayMode, fenqiOrJvjiType, jvJiPosition);
        if (dramaData == null) {
            Utils.s_log(TAG, "dramaData is null！");
        }

        Intent sIntent = new Intent(MoviesDetailsActivity.this, TvPlayer2DActivity.class);
        sIntent.putExtra("videoName", video_details_title.getText().toString());
        sIntent.putExtra("videoId", id);
        sIntent.putExtra("DRAMA_DATA", dramaData);
        sIntent.putExtra("number", jvJiPosition);
        sIntent.putExtra("URL", contentBean.getVideos().get(jvJiPosition).getSourceUrl());
        startActivity(sIntent);
        overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
    }

    private void vodCheck() {
        // Hides the buttons until the answer arrives; onSucessPlyAuth shows them again. A
        // logged-out user is sent as an empty user id.
        initVodCheck(false);
        String userid = "";
        if (MyStorage.user == null) {
            userid = "";
        } else {
            userid = MyStorage.user.getId();
        }
        mPresenter.playAuth(RequestBodyUtils.getVodCheckRequestBody(id, userid));
    }

    private void initVodCheck(boolean isVisibility) {
        // true shows both buttons, gives focus to price and shows the episode list only for
        // classify 2. false makes price invisible and removes favorite from the layout, and hides
        // the episode list unless the content is already known to be episodic.
        if (isVisibility) {
            video_details_price_riv.setVisibility(View.VISIBLE);
            video_details_collection_riv.setVisibility(View.VISIBLE);
            video_details_price_riv.requestFocus();


            if (contentBean != null) {
                if (contentBean.getContentClassify() == 2) {
                    episodeListView.setVisibility(View.VISIBLE);
                    tv_episode.setVisibility(View.VISIBLE);
                } else {
                    episodeListView.setVisibility(View.GONE);
                    tv_episode.setVisibility(View.GONE);
                }
            }

        } else {
            video_details_price_riv.setVisibility(View.INVISIBLE);
            if (isEpisode.equals("1") || isEpisode.equals("")) {
                episodeListView.setVisibility(View.GONE);
                tv_episode.setVisibility(View.GONE);
            }
            video_details_collection_riv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Marks that onResume must repeat authorization, keeps focus from jumping into the
        // recommendation row while away, and suppresses the first scroll-to-top after returning.
        isPlayCheck = true;
        video_details_recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        isNeedScrollTop = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        bubbleIconLayout.setIsVisible(false);
    }

    @Override
    protected MovieDetailContract.VRMovieDetailPresenter onCreatePresenter() {
        return new MovieDetailPresenter(this);
    }

    @Override
    public void showLoading(String pullToRefresh, int type) {
        // Controlled by isShowLoading, so after the first successful responses later requests run
        // without a loading dialog.
        if (isShowLoading) {
            setLoadingText(pullToRefresh);
            loadingAlert(pullToRefresh, false);
        }
    }

    @Override
    public void hideLoading(int type) {
        if (isShowLoading) {
            cancle();
        }
    }

    @Override
    public void showError(String errorMsg) {
        errorAlert(errorMsg, true);
    }

    @Override
    public void onErrorQueryPayCode(String msg) {
        errorAlert("支付失败", true);
    }

    @Override
    public void onSuccessRequestPayCode(String payType, PayCode code) {
        // The response type decides which trade number is stored and which polling runnable
        // starts. Each runnable is removed before being posted again, so each pay type has at most
        // one polling loop, first firing after 3000 ms. The generated bitmap is cached for onZFB
        // and onWX and, if the dialog exists, shown with the content name.
        isShowLoading = false;
        if (code != null) {
            if ("1".equals(payType)) {
                pay_code = code.getReturnData().getQrCode();
                pay_zfb = code.getReturnData().getOutTradeNo();
                uiHandler.removeCallbacks(uiRunnableZFB);
                uiHandler.postDelayed(uiRunnableZFB, 3000);
                zfbBitmap = QrCodeUtils.createQRCode(pay_code, 634);
                if (qrCodeDialog != null) {
                    qrCodeDialog.setBitmap(zfbBitmap);
                    qrCodeDialog.setGood_name(contentBean.getName());
                    qrCodeDialog.setTitle(getResources().getString(R.string.choice_pay_type_vod_alert));
                }
            } else if ("2".equals(payType)) {

                pay_code = code.getReturnData().getQrCode();
                pay_wx = code.getReturnData().getOutTradeNo();
                wxBitmap = QrCodeUtils.createQRCode(pay_code, 634);
                if (qrCodeDialog != null) {
                    qrCodeDialog.setBitmap(wxBitmap);
                    qrCodeDialog.setGood_name(contentBean.getName());
                    qrCodeDialog.setTitle(getResources().getString(R.string.choice_pay_type_vod_alert));
                }
                uiHandler.removeCallbacks(uiRunnableWX);
                uiHandler.postDelayed(uiRunnableWX, 3000);
            }
        }

    }

    @Override
    public void onErrorRequestPayCode(final String payType, String msg) {
        // Shows the loading dialog again for the retry. The retry button requests a new code of
        // the same type and closes both the alert and the QR dialog.
        isShowLoading = true;
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayCode(payType);
                cancel();
            }
        });
        errorAlert(msg, false);
    }

    private void getPayCode(String payType) {
        // Clears every trade number and the success flag before asking for a new code.
        isPaySuccess = false;
        pay_code = null;
        pay_zfb = null;
        pay_wx = null;
        mPresenter.getPayCode(payType, getPayCodeRequestBody(payType));
    }

    @Override
    public void onSuccessQueryPayCode() {
        // Stops both polling loops, closes the QR dialog and replays the press that started
        // payment, either from the price button or from an episode.
        if (!isPaySuccess) {
            uiHandler.removeCallbacks(uiRunnableWX);
            uiHandler.removeCallbacks(uiRunnableZFB);
            qrCodeDialog.dismiss();
            successAlert("支付完成", true);
            isPaySuccess = true;

            goToPlay(click_play_type);

        }

    }

    @Override
    public void onSuccessGetRecommend(MovieListEntity entity) {
        // pos is the list size before this page and is used as the insert position when pages are
        // appended.
        isShowLoading = false;
        int pos = contents.size();

        if (entity != null) {
            if (entity.getData() != null) {
                MovieListEntity.DataBean dataBean = entity.getData();

                if (dataBean != null) {
                    if (dataBean.getContents() != null && dataBean.getContents().size() > 0) {
                        isRecommendOk = true;
                        video_details_recyclerview1.setVisibility(View.VISIBLE);
                        tv_recommend.setVisibility(View.VISIBLE);
                        List<ContentBean> contentData = dataBean.getContents();
                        if (contentData != null && contentData.size() > 0) {
                            // Appended pages notify an inserted range; otherwise contents is
                            // emptied and refilled so the adapter shows only this page.
                            if (isLoadMore) {
                                contents.addAll(contentData);
                                adapter.setContents(contents);
                                adapter.notifyItemRangeInserted(pos, contents.size());
                            } else {
                                contents.removeAll(contents);
                                contents.addAll(contentData);
                                adapter.setContents(contents);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
        // The row and its heading are hidden whenever nothing is stored, including when a response
        // arrives with no data.
        if (contents.size() <= 0) {
            video_details_recyclerview1.setVisibility(View.GONE);
            tv_recommend.setVisibility(View.GONE);
        } else {
            video_details_recyclerview1.setVisibility(View.VISIBLE);
            tv_recommend.setVisibility(View.VISIBLE);
        }

        view = video_details_price_riv;
        video_details_recyclerview1.setOnLoadMoreComplete();
        // After 100 ms focus may enter the row again. If authorization already succeeded, the
        // price button is focused so the row does not keep focus at load time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOnSucessPlyAuth) {
                    video_details_recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    video_details_price_riv.requestFocus();
                } else {
                    video_details_recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
        }, 100);

    }


    @Override
    public void onErrorGetRecommend(String msg) {
        // On error the row and its heading are hidden, and contents keeps whatever it already
        // held.
        video_details_recyclerview1.setVisibility(View.GONE);
        tv_recommend.setVisibility(View.GONE);
    }

    @Override
    public void onAddcreditsSuccess() {
    }

    @Override
    public void onErrorAddcredits() {
    }

    @Override
    public void onCollectSuccess(String s) {
        // Switches to the favorited state so that the next click sends a cancel.
        collected_state = "取消收藏";
        video_details_collection_tv.setText("取消收藏");
        video_details_collection_iv.setImageResource(R.mipmap.collection_icon_focus);
    }

    @Override
    public void onErrorCollect(String s) {
        TastyToast.makeText(this, "影片收藏失败", Toast.LENGTH_LONG, TastyToast.ERROR).show();
    }

    @Override
    public void onCancleCollectSuccess(String s) {
        // Switches back so that the next click adds the favorite again.
        collected_state = "收藏";
        video_details_collection_tv.setText("收藏");
        video_details_collection_iv.setImageResource(R.mipmap.collection_icon_unfocus);
    }

    @Override
    public void onErrorCancleCollect(String s) {
        TastyToast.makeText(this, "影片取消收藏失败", Toast.LENGTH_LONG, TastyToast.ERROR).show();
    }

    @Override
    public void onSucessQueryVODById(MovieDetailsEntity movieDetailsEntity) {
        if (movieDetailsEntity != null) {
            if (movieDetailsEntity.getData() != null) {
                MovieDetailsEntity.DataBean dataBean = movieDetailsEntity.getData();
                if (dataBean != null && dataBean.getContent() != null) {
                    contentBean = dataBean.getContent();
                    isPlayCheck = false;
                    vodCheck();
                    loadDetailsData();
                    getPlayTimes();
                } else {
                    alertAlert("没有数据", true);
                }
            }
        } else {
            alertAlert("没有数据", true);
        }
    }

    private void loadDetailsData() {
        // Each text field is copied only when the server sent it, so missing values keep the
        // previous text or empty strings in the statistics line.
        movie_details_top.setVisibility(View.VISIBLE);
        String remark = "暂无";
        if (!TextUtils.isEmpty(contentBean.getLengthImg())) {
            GlideUtil.loadNetPic(this, null, R.mipmap.load_vertical, contentBean.getLengthImg(), video_details_bigiv, null);
        }
        if (!TextUtils.isEmpty(contentBean.getName())) {
            video_details_title.setText(contentBean.getName().trim());
        }

        if (!TextUtils.isEmpty(contentBean.getPlayNum())) {
            watched_num = contentBean.getPlayNum();
        }

        if (!TextUtils.isEmpty(contentBean.getYear())) {
            date = contentBean.getYear();
        }

        if (!TextUtils.isEmpty(contentBean.getScores())) {
            socre = contentBean.getScores();
        }

        if (!TextUtils.isEmpty(contentBean.getDirectors())) {
            contentBean.getDirectors();
        }

        // Appends one entry per video, named by its sort value. Classify 2 marks the content as
        // episodic and builds the groups; any other classify hides the episode list.
        if (contentBean.getVideos() != null && contentBean.getVideos().size() > 0) {
            for (int i = 0; i < contentBean.getVideos().size(); i++) {
                ChildrenEpisodeBean bean = new ChildrenEpisodeBean();
                bean.setName("" + contentBean.getVideos().get(i).getSort());
                bean.setShowVIP(false);
                list.add(bean);
            }
            if (contentBean.getContentClassify() == 2) {
                isEpisode = "2";
                if (list.size() == 0) {
                    episodeListView.setVisibility(View.GONE);
                    tv_episode.setVisibility(View.GONE);
                } else {
                    episodeListView.setVisibility(View.VISIBLE);
                    tv_episode.setVisibility(View.VISIBLE);
                    initEpisodeData();
                }


            } else {
                isEpisode = "1";
                episodeListView.setVisibility(View.GONE);
                tv_episode.setVisibility(View.GONE);
            }
        }


        video_details_director.setText("简介:");
        video_details_introduction.setText(remark.trim());
        // Writes "已观看N次 | 上映 D |" (watched N times, released D), followed by " 评分:S分" (score S)
        // when a score exists. spanText depends on these exact fixed parts.
        if (TextUtils.isEmpty(socre)) {
            video_details_watch_num.setText("已观看" + watched_num + "次 | 上映 " + date + " |");
        } else {
            video_details_watch_num.setText("已观看" + watched_num + "次 | 上映 " + date + " | 评分:" + socre + "分");
        }
        spanText();
        view = video_details_price_riv;
        initFocusBorder();
    }

    private void initEpisodeData() {
        // Groups hold ten episodes each, rounded up. With 23 episodes, 23 % 10 = 3, so size = 3
        // and the labels are "1-10", "11-20" and "21-23", because only the last group of an
        // incomplete set ends at i * 10 + 23 % 10. With 20 episodes the labels are "1-10" and
        // "11-20". The headers get ids 100000, 100001 and so on.
        int size;
        if (list.size() % 10 == 0) {
            size = list.size() / 10;
        } else {
            size = (list.size() / 10) + 1;
        }

        groups = new String[size];
        for (int i = 0; i < size; i++) {
            if (size > list.size() / 10) {
                if (i == size - 1) {
                    groups[i] = (i * 10 + 1) + "-" + (i * 10 + (list.size() % 10));
                } else {
                    groups[i] = (i * 10 + 1) + "-" + ((i + 1) * 10);
                }
            } else {
                groups[i] = (i * 10 + 1) + "-" + ((i + 1) * 10);
            }
        }

        if (groups != null && groups.length > 0) {
            parentIds = new int[groups.length];
            for (int i = 0; i < groups.length; i++) {
                parentIds[i] = 100000 + i;
            }
        }

    }

    private void initEpisodeAdapter() {
        Integer[] selectedPositions = {1, 2, 3, 4, 6};
        // The adapter reads list, groups and parentIds when it is called, so changes made to them
        // later are visible to it. The fixed selected-position list is passed to the adapter
        // unchanged.
        EpisodeListViewAdapter<String> mEpisodeAdapter = new EpisodeListViewAdapter<String>() {

            @Override
            public List<ChildrenEpisodeBean> getChildrenList() {
                return list;
            }

            @Override
            public List<String> getParentList() {
                return Arrays.asList(groups);
            }

            @Override
            public int[] getIds() {
                return parentIds;
            }

            @Override
            public int getChildrenPosition(int groupPosition) {
                // A group starts at ten times its index, and an episode belongs to group index /
                // 10; for example, episode index 14 is in group 1, which starts at index 10.
                return groupPosition * 10;
            }

            @Override
            public int getParentPosition(int episodesPosition) {
                return episodesPosition / 10;
            }

        };
        mEpisodeAdapter.setSelectedPositions(Arrays.asList(selectedPositions));
        episodeListView.setAdapter(mEpisodeAdapter);

        episodeListView.setLongFocusListener(new ProgramEpisodeAdapter.OnItemLongFocusListener() {
            @Override
            public void onEpisodesItemLongFocus(View v, int position, boolean hasFocus) {
                // Every long-focus event makes down-focus from the price and favorite buttons lead
                // to this episode item, so the D-pad returns to the last visited episode.
                upId = v.getId();
                video_details_price_riv.setNextFocusDownId(upId);
                video_details_collection_riv.setNextFocusDownId(upId);
                if (hasFocus) {
                    if (contentBean != null && contentBean.getVideos() != null) {
                        String name = "";
                        // position indexes contentBean.getVideos() directly. The bubble shows the
                        // video's alias or, failing that, its name, and is dismissed when focus
                        // leaves the item.
                        VideosBean videosBean = contentBean.getVideos().get(position);
                        if (videosBean != null && !TextUtils.isEmpty(videosBean.getByName())) {
                            name = videosBean.getByName();
                        } else if (videosBean != null && !TextUtils.isEmpty(videosBean.getName())) {
                            name = videosBean.getName();
                        }
                        mBubbleTextView.setText(name);
                        mBubblePopupWindow.showArrowTo(v, mRelativePos, mMarginH, mMarginV);
                    }
                } else {
                    if (mBubblePopupWindow != null) {
                        mBubblePopupWindow.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onErrorQueryVODById(String msg) {
        // Hides the detail header and offers a retry, which resends the details request and closes
        // the alert.
        movie_details_top.setVisibility(View.GONE);

        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryVODById();
                cancel();
            }
        });
        errorAlert(msg, false);
    }

    private void queryVODById() {
        if (!TextUtils.isEmpty(id)) {
            mPresenter.queryVODById(getMovieDetailRequestBody(), "queryVODById" + id);
        }
    }

    private void cancel() {
        // Closes the base activity's alert (cancle) and also the QR dialog if it was ever created.
        cancle();
        if (qrCodeDialog != null) {
            qrCodeDialog.dismiss();
        }
    }

    /**
     * Number of leading episodes that play without payment, taken from the authorization response;
     * 0 until then.
     */
    int freeEpisode = 0;

    @Override
    public void onSucessPlyAuth(VodCheckBean vodCheckBean) {
        isShowLoading = false;
        // Everything below needs auth data; a response without it changes nothing here except the
        // pending automatic press.
        if (vodCheckBean != null && vodCheckBean.getData() != null) {
            VodCheckBean.VodCheckData vodCheckData = vodCheckBean.getData();
            if (vodCheckData.getAuth() != null) {
                isOnSucessPlyAuth = true;
                // Focus may enter the recommendation row only if its content already arrived.
                // Otherwise it stays blocked, and onSuccessGetRecommend opens it later.
                if (isRecommendOk) {
                    getFocusView();
                } else {
                    video_details_recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }

                vodCheck = vodCheckData.getAuth();
                freeEpisode = vodCheck.getFreeEpisode();
                // The play count from authorization replaces the one from the details. The line is
                // rebuilt with "评分:暂无" (score: none) when no score is known, before spanText is
                // applied.
                watched_num = vodCheck.getPlayNums() + "";
                if (TextUtils.isEmpty(socre)) {
                    video_details_watch_num.setText("已观看" + watched_num + "次 | 上映 " + date + " | 评分:暂无");
                } else {
                    video_details_watch_num.setText("已观看" + watched_num + "次 | 上映 " + date + " | 评分:" + socre + "分");
                }

                spanText();
                initVodCheck(true);
                // A collection value of 0 means not favorited; any other value is treated as
                // favorited.
                if (vodCheck.getIsCollection() == 0) {
                    collected_state = "收藏";
                    video_details_collection_tv.setText("收藏");
                    video_details_collection_iv.setImageResource(R.mipmap.collection_icon_unfocus);
                } else {
                    collected_state = "取消收藏";
                    video_details_collection_tv.setText("取消收藏");
                    video_details_collection_iv.setImageResource(R.mipmap.collection_icon_focus);
                }

                showOrHidePlay();
            }
        }

        // Runs even when the response lacked auth data, so after login or membership ordering the
        // price button is pressed once and the flag is cleared.
        if (isAutoPlayOrPay && video_details_price_riv != null) {
            click(video_details_price_riv);
            isAutoPlayOrPay = false;
        }
    }

    private void spanText() {
        // Enlarges the count, date and score by 1.4 and gives them the text color. Offsets follow
        // the fixed text: "已观看" is 3 characters, "次 | 上映 " is 7 and " | 评分:" is 6. With a count of
        // "12" and a four-character date, the spans are 3–5 and 12–16, and a score of "8.5" spans
        // 22–25.
        Spannable span = new SpannableString(video_details_watch_num.getText());
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(1.4f);
        RelativeSizeSpan sizeSpan02 = new RelativeSizeSpan(1.4f);
        RelativeSizeSpan sizeSpan03 = new RelativeSizeSpan(1.4f);
        ForegroundColorSpan colorSpan01 = new ForegroundColorSpan(getResources().getColor(R.color.text_color));
        ForegroundColorSpan colorSpan02 = new ForegroundColorSpan(getResources().getColor(R.color.text_color));
        ForegroundColorSpan colorSpan03 = new ForegroundColorSpan(getResources().getColor(R.color.text_color));

        span.setSpan(sizeSpan01, 3, watched_num.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(sizeSpan02, watched_num.length() + 3 + 7, watched_num.length() + 3 + 7 + date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(socre)) {
            span.setSpan(sizeSpan03, watched_num.length() + 3 + 7 + date.length() + 6, watched_num.length() + 3 + 7 + date.length() + 6 + socre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        span.setSpan(colorSpan01, 3, watched_num.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(colorSpan02, watched_num.length() + 3 + 7, watched_num.length() + 3 + 7 + date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(socre)) {
            span.setSpan(colorSpan03, watched_num.length() + 3 + 7 + date.length() + 6, watched_num.length() + 3 + 7 + date.length() + 6 + socre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        video_details_watch_num.setText(span);
    }

    @Override
    public void onErrorPlayAuth() {
        // If authorization never succeeded, focus is still allowed into the recommendation row so
        // that the page remains navigable.
        if (!isOnSucessPlyAuth) {
            video_details_recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    @Override
    public void onGetPlayTimesData(ArrayList<PlayTimeBean.PlayTimeData.PlayTime> playTimes) {
        try {
            // Caches each episode's play time for this content through Utils. Any exception,
            // including a null list, is swallowed, and isGetPlayTimes stays false so a later
            // getPlayTimes asks again.
            for (PlayTimeBean.PlayTimeData.PlayTime playTime : playTimes) {
                Utils.putPlayTimeByNumberAndVodId(contentBean.getId(), playTime.getNumber(), playTime.getTime());
            }
            isGetPlayTimes = true;
        } catch (Exception e) {

        }
    }

    private void showOrHidePlay() {
        // Applies the current authorization result to the play/pay state; onSucessPlyAuth calls it
        // only after vodCheck has been set.
        this.checkPlayPrice(vodCheck, 0);
    }

    /**
     * 检查是否可以播放
     *
     * @param vodCheck
     */
    private void checkPlayPrice(VodCheck vodCheck, int type) {
        //-------------------------getIsPay 0->免费
        if (vodCheck.getIsPay() == 0) {
            //免费
            initISCanPlay(true, 0, type);
        } else {
            // Paid content still plays for members, and also when its price is zero or negative;
            // otherwise the price is passed on for the pay state.
            if (UserUtils.checkVIP()) {
                initISCanPlay(true, 0, type);
            } else {
                if (vodCheck.getPrice() <= 0) {
                    //免费
                    initISCanPlay(true, 0, type);
                } else {
                    //收费
                    initISCanPlay(false, vodCheck.getPrice(), type);
                }
            }
        }
    }

    private void initISCanPlay(boolean isCanPlay, int price, int type) {
        // The playable state always labels the button "播放" (play). In the pay state, child content
        // shows the price as "¥" + price / 100f and hides the favorite button. Non-episodic
        // content shows a VIP icon. Episodic content keeps whatever getPlayEpisode writes.
        if (isCanPlay) {
            play_btn_text = "播放";
            video_details_play_iv.setVisibility(View.VISIBLE);
            video_details_play_iv.setImageResource(R.mipmap.play_iv);
            video_details_play.setVisibility(View.VISIBLE);
            video_details_play.setText("播放");

        } else {
            play_btn_text = "支付";
            this.price = price;
            video_details_play.setVisibility(View.VISIBLE);
            if (isChildMovie) {
                video_details_play_iv.setVisibility(View.GONE);
                video_details_play_tv.setVisibility(View.VISIBLE);
                video_details_play_tv.setText("播放");
                video_details_play.setText("¥" + price / 100f);
                video_details_collection_riv.setVisibility(View.GONE);
            } else if (!isEpisode.equals("2")) {
                video_details_play_iv.setVisibility(View.VISIBLE);
                video_details_play_iv.setImageResource(R.mipmap.vip);
                video_details_play.setText("播放");
            }
        }

        // Regular episodic content then gets the episode label and VIP badges from getPlayEpisode
        // in both states.
        if (!isChildMovie && isEpisode.equals("2")) {
            getPlayEpisode();
        } else if (isChildMovie) {
            video_details_collection_riv.setVisibility(View.GONE);
        }
    }

    private RequestBody getMovieDetailRequestBody() {
        // The signature covers the map before "sign" is added, so the server can check it against
        // the other fields. The body is sent as JSON.
        Gson gson = new Gson();  //Gson解析类，
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        String sign = SignUtils.buildSign(map, SignUtils.secret);
        map.put("sign", sign);
        String strEntity = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        return body;
    }

    private RequestBody getPayCodeRequestBody(String payType) {
        // Returns null until authorization has run. Otherwise it takes the price from vodCheck,
        // signs every field the same way and sends "params=" followed by the JSON as a form body.
        // Any exception, such as a missing user, shows "支付失败" (payment failed) and returns null.
        RequestBody body = null;
        if (vodCheck == null) {
            return body;
        } else {
            price = vodCheck.getPrice();
        }

        try {
            Gson gson = new Gson();  //Gson解析类，
            HashMap<String, String> map = new HashMap<>();
            map.put("payType", payType);
            map.put("authCode", "P1000003");
            map.put("storeId", "1");

            map.put("userId", MyStorage.user.getId());
            map.put("appId", "YOUR_APP_ID");

            map.put("title", contentBean.getName() + "支付");
            map.put("body", contentBean.getName() + "支付");
            map.put("goodsId", contentBean.getId());
            map.put("goodsName", contentBean.getName());
            map.put("payMoney", price + "");
            map.put("price", price + "");
            map.put("quantity", "1");
            String sign = SignUtils.buildSign(map, SignUtils.secret);
            map.put("sign", sign);

            String strEntity = gson.toJson(map);
            body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), "params=" + strEntity);
        } catch (Exception e) {
            errorAlert("支付失败", true);
        }

        return body;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 200 counts as success. Play times are refreshed, and the
        // automatic press runs once onResume's fresh authorization succeeds.
        if (requestCode == 100 && resultCode == 200) {
            getPlayTimes();
            isAutoPlayOrPay = true;
        }
    }

    @Override
    public void onContentClick(int position) {
        // Episode clicks go through the same pay-or-play path with type 1. Positions beyond list
        // or null entries show a missing-episode error.
        if (list.size() > position && list.get(position) != null) {
            jvJiPosition = position;
            payOrPlay(1);

            if (episodeDialog != null) {
                episodeDialog.dismiss();
            }
        } else {
            errorAlert("剧集内容缺失！", true);
        }
    }

    @Override
    public void onKeyBack() {
        // Stops both polling loops and drops the cached QR bitmaps, so the next pay-type choice
        // requests fresh codes.
        uiHandler.removeCallbacks(uiRunnableZFB);
        uiHandler.removeCallbacks(uiRunnableWX);
        zfbBitmap = null;
        wxBitmap = null;
    }

    @Override
    public void onZFB() {
        // Reuses the cached Alipay code if one exists and otherwise requests a new one;
        // onSuccessRequestPayCode then shows it and starts polling.
        if (zfbBitmap == null) {
            mPresenter.getPayCode("1", getPayCodeRequestBody("1"));
        } else {
            if (qrCodeDialog != null) {
                qrCodeDialog.setBitmap(zfbBitmap);
                qrCodeDialog.setTitle(getResources().getString(R.string.choice_pay_type_vod_alert));
            }
        }
    }

    @Override
    public void onWX() {
        // Same as onZFB for WeChat, using pay type "2".
        if (wxBitmap == null) {
            mPresenter.getPayCode("2", getPayCodeRequestBody("2"));
        } else {
            if (qrCodeDialog != null) {
                qrCodeDialog.setBitmap(wxBitmap);
                qrCodeDialog.setTitle(getResources().getString(R.string.choice_pay_type_vod_alert));
            }
        }
    }

    // 每3秒轮询一次支付状态
    private Handler uiHandler = new Handler();
    /**
     * Each runnable sends its trade number and reposts itself every 3000 ms until removeCallbacks
     * stops it on success, on back from the dialog, on a new code of the same type or on destroy.
     */
    private Runnable uiRunnableWX = new Runnable() {
        @Override
        public void run() {
            mPresenter.queryPayCode(RequestBodyUtils.querVipPayStateRequestBody(pay_wx));
            uiHandler.postDelayed(this, 3000);
        }
    };
    private Runnable uiRunnableZFB = new Runnable() {
        @Override
        public void run() {
            mPresenter.queryPayCode(RequestBodyUtils.querVipPayStateRequestBody(pay_zfb));
            uiHandler.postDelayed(this, 3000);
        }
    };


    @Override
    protected void onDestroy() {
        // Stops both polling loops so that no query runs after the screen is gone, then releases
        // the key sound and the EventBus registration.
        uiHandler.removeCallbacks(uiRunnableZFB);
        uiHandler.removeCallbacks(uiRunnableWX);
        super.removeTimeListener(this);
        releaseKeySound();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Direction flags for page scrolling: onScrollBottom scrolls down only while isDown is true,
     * and the D-pad handler resets them on each arrow key.
     */
    private boolean isUp;
    private boolean isDown = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the page right away, passing result 91 when it was started with request
            // code 91, and consumes the key. Arrow keys only update the scroll flags and keep the
            // default focus handling.
            case KeyEvent.KEYCODE_BACK: {
                isUp = false;
                isDown = false;
                if (requestCode == 91) {
                    setResult(91);
                }
                finish();
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                isUp = true;
                isDown = false;
                return super.onKeyDown(keyCode, event);
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                isUp = false;
                isDown = true;
                return super.onKeyDown(keyCode, event);
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                isUp = false;
                isDown = false;
                return super.onKeyDown(keyCode, event);
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                isUp = false;
                isDown = false;
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEpisodesItemClick(View view, int position) {
        // Same handling as onContentClick: the chosen index becomes jvJiPosition and goes through
        // payOrPlay with type 1.
        if (list.size() > position && list.get(position) != null) {
            jvJiPosition = position;
            payOrPlay(1);

            if (episodeDialog != null) {
                episodeDialog.dismiss();
            }
        } else {
            errorAlert("剧集内容缺失！", true);
        }
    }

    /**
     * Vertical scroll step for the detail page, set in onCreate to 400 scaled for the screen.
     */
    private int scrollOffest = 0;

    @Override
    public void onScrollTop() {
        // Posts a smooth scroll to the top of the page and re-arms isDown so the next downward
        // move may scroll again.
        isUp = true;
        if (isUp) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    video_details_vg.smoothScrollTo(0, 0);
                    isDown = true;
                    isUp = false;
                }
            });
        }
    }

    @Override
    public void onScrollBottom(boolean hasFocus) {
        // Plays the key sound only for focus gains. Scrolls down once by scrollOffest when
        // downward scrolling is armed, then disarms it. If isNeedScrollTop was cleared by onPause,
        // this call only restores it instead of scrolling.
        if (hasFocus) {
            playKeySound(1);
        }
        isUp = true;
        if (isDown) {
            if (isNeedScrollTop) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        video_details_vg.smoothScrollBy(0, scrollOffest);
                        isDown = false;
                        isUp = true;
                    }
                });
            } else {
                isNeedScrollTop = true;
            }
        }
    }

    @Override
    public void onGroupItemFocus(View view, int position, boolean hasFocus) {
        // Remembers this header as the up-focus target of recommendation items, and sends
        // down-focus to the last selected recommendation when there is one.
        if (hasFocus) {
            playKeySound(1);
        }
        parentId = view.getId();
        if (downId != -1) {
            view.setNextFocusDownId(downId);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Focus moving on or off the price or favorite button scrolls the page back to the top,
        // except for the first event after onPause; the flag is then restored.
        if (b) {
            playKeySound(1);
        }
        if (isNeedScrollTop) {
            onScrollTop();
        }
        isNeedScrollTop = true;
    }

    @Override
    public void finish() {
        // Applies the exit animation after finishing, both for the back key and for any other
        // finish call.
        super.finish();
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }

    /**
     * 收到eventbus发送的广播
     *
     * @param mBundle data
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBusCallBack(Bundle mBundle) {
        // Bundles without a "bundle_name" are ignored; only "add_play_record" has handling.
        if (mBundle == null) return;
        String type = mBundle.getString("bundle_name");
        if (null == type) return;
        switch (type) {
            case "add_play_record":
                addPlayRecord(mBundle);
                break;
        }
    }


    //发送点播记录的信息
    private void addPlayRecord(Bundle mBundle) {
        // Sends the episode number and time to addPlayCount only when the bundle's content id
        // matches the loaded content, so records meant for other pages are dropped.
        if (mBundle != null) {
            String id = mBundle.getString("vod_id_name");
            if (contentBean != null && contentBean.getId().equals(id)) {
                String number = mBundle.getString("number_name");
                String time = mBundle.getString("time_name");
                mPresenter.addPlayCount(RequestBodyUtils.addPlayRecordRequestBody(contentBean.getId(), number, time));
            }
        }
    }
}
