/*
 * Shows the detail page for one album whose id comes from the launching intent, and lets the user
 * play, buy, collect, blacklist, or open recommendations from it. onCreate builds the views and
 * asks the presenter for the album detail and the recommendation list. When the detail arrives,
 * onSuccessQueryVODById fills the page through initData and starts vodCheck; the pay-check result,
 * handled in onSuccessGetCheckPay, sets checkPayBean, the play labels, collection, blacklist and
 * the episode list. Playback goes through payOrPlay, which starts a player via goToPlay and
 * choicePlayer, opens payment with buyMovie, or sends the user to log in or buy membership. Those
 * screens report back in onActivityResult, and a pending click can be replayed after the next pay
 * check. The shared index jvJiPosition picks the episode entry that price checks, purchases and
 * playback all read.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.MyScrollView;
import com.lanrivel.m_pay.utils.PayUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.Episode02Adapter;
import com.lanrivel.qinzi.tv.adapter.EpisodeAdapter;
import com.lanrivel.qinzi.tv.adapter.VRMovieAdapter;
import com.lanrivel.qinzi.tv.bean.CheckPayBean;
import com.lanrivel.qinzi.tv.bean.ChildrenEpisodeBean;
import com.lanrivel.qinzi.tv.bean.EpiSodeApiVosBean;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.VODDetail;
import com.lanrivel.qinzi.tv.bean.VodCheck;
import com.lanrivel.qinzi.tv.bean.Water;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.dialog.DetailVODDesDialog;
import com.lanrivel.qinzi.tv.mvp.contract.VRMovieDetailContract;
import com.lanrivel.qinzi.tv.mvp.presenter.VRMovieDetailPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.fragment.EpisodeFragment;
import com.lanrivel.qinzi.tv.utils.DramaDataUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.utils.UserUtils;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.lanrivel.qinzi.tv.view.NumberAnimTextView;
import com.lanrivel.qinzi.tv.view.RecycleViewHorizontalCenter;
import com.lanrivel.tvplayer.bean.DramaData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import net.robinx.lib.blurview.BlurBehindView;

public class VRMovieDetailActivity extends BaseActivity<VRMovieDetailContract.VRMovieDetailPresenter> implements VRMovieDetailContract.VRMovieDetailView, RecyclerViewTV.OnItemListener, View.OnClickListener, EpisodeAdapter.OnContentItemClickListener, Episode02Adapter.OnContentItem02ClickListener {
    private static final String TAG = VRMovieDetailActivity.class.getSimpleName();

    private GridLayoutManagerTV llManager;
    private RecycleViewHorizontalCenter vr_movie_detail_rv;

    private TextView vr_movie_detail_tv_name;
    private ImageView detail_iv_newcorner;
    private TextView detail_score;
    private TextView vr_movie_detail_tv_year;
    private TextView vr_movie_detail_tv_country;
    private TextView vr_movie_detail_tv_lead_role;
    private TextView detail_directors;
    private TextView detail_actors;
    private TextView tv_time;

    private TextView item_recommond_tv;
    private View have_no_data;
    private TextView vr_movie_detail_tv_content;
    private NewAnd360CornerView vr_movie_detail_iv;
    //播放按钮文字
    private TextView play_not_need_pay;
    //360播放按钮文字
    private TextView play_need_pay_360;
    //收藏按钮
    private ImageView iv_collection;

    private RelativeLayout rl_detail_show_hide;
    private LinearLayout iv_play;
    private ImageView iv_offline;
    private MainUpView mainUpView1;
    /**
     * Draws the moving focus highlight over recommendation items. It is read back from mainUpView1
     * after a RecyclerViewBridge is installed, and the item-selection callbacks feed it the
     * focused view.
     */
    private RecyclerViewBridge recyclerViewBridge;
    private GeneralAdapter mGeneralAdapter;
    private VRMovieAdapter adapter;
    private TextView vr_movie_detail_tv_subhead;
    /**
     * Recommendation item that last held the focus highlight, so onItemPreSelected can clear it
     * before the next item is highlighted.
     */
    private View oldView;
    private BlurBehindView blur_behind_view;
    private LinearLayout iv_play_360;
    private NumberAnimTextView vr_movie_detail_tv_how_people02;
    private FragmentManager fragmentManager;
    private MyScrollView vr_movie_detail_sv;
    //专辑信息
    private VODDetail vod;
    //专辑id
    private String vod_id;
    //剧集描述文本
    private TextView tv_all_ji;
    private TextView tv_update_ji;

    /**
     * Request code for the pay screen started by PayUtil.pay in buyMovie; onActivityResult matches
     * it to handle the payment outcome.
     */
    public static final int PAY_REQUESTBODY = 300;

    /**
     * Pay-check result for the album, set in onSuccessGetCheckPay. Its episode list is indexed by
     * jvJiPosition for isPay, price and discount, so every read needs it loaded and holding an
     * entry at that position.
     */
    private CheckPayBean checkPayBean;

    /**
     * True when playback was started from an episode tile. It keeps onGetPlayTimesData from
     * overwriting jvJiPosition, and a replay after login goes back through onContentClick.
     */
    private boolean isClickEpisode = false;
    /**
     * Set when the login or VIP screen returns result 200 for request 100. The next
     * onSuccessGetCheckPay then repeats the last click once and clears the flag.
     */
    private boolean isAutoPlayOrPay;

    /**
     * Last DPAD up or down key pressed, recorded in dispatchKeyEvent; it stays -1 until one is
     * pressed. The focus listener scrolls the page only for these two keys.
     */
    private int keyCodeSave = -1;
    /**
     * Index into the pay-check episode list, the episode tiles and the album's videos. It is reset
     * from the stored nearest play number when a play button is clicked, and set directly when an
     * episode tile is clicked.
     */
    private int jvJiPosition = 0;
    private LinearLayout detail_ll_content_vod;
    private LinearLayout detail_ll_content_vod02;

    private LinearLayout mAddBlackListLayout;
    private TextView mBlackListTv;
    /**
     * Same list instance handed to VRMovieAdapter in initRecyclerView, so recommendations are
     * replaced in place with removeAll and addAll rather than by assigning a new list.
     */
    private ArrayList<RecommendVOD> vods = new ArrayList<>();
    /**
     * Collect button state. The exact strings 收藏 and 取消收藏 are compared in onClick to choose
     * collect("1") or collect("2"), so hasCollected and hasCancleCollected must set the same
     * strings.
     */
    private String collected_state = "收藏";
    /**
     * Play type of the last play click (1 normal, 4 for 360). It is kept so onSuccessPay can start
     * the same kind of playback after the pay screen returns.
     */
    private int click_play_type = 1;
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    /**
     * Episode tiles built by setEpisodeData and handed to episodeFragment; the tile click
     * callbacks bound-check positions against this list.
     */
    ArrayList<ChildrenEpisodeBean> list = new ArrayList<>();
    private EpisodeFragment episodeFragment;
    /**
     * False while a pay check is pending (initVodCheck resets it) and true once
     * onSuccessGetCheckPay finishes. initData shows the play buttons and episodes only when it is
     * true.
     */
    private boolean isCheckVODSuccess = false;
    /**
     * Amount sent with the credits request after payment, derived in buyMovie as price / 100f.
     */
    private float pay_money;
    private DetailVODDesDialog detailVODDesDialog;
    /**
     * Whether the album is blacklisted. It blocks both play buttons and decides whether the
     * blacklist button adds or cancels.
     */
    private boolean isAddBlackList = false;
    private RelativeLayout vg_recomment_list;
    private ImageView mWinningBtn;
    private ImageView mBuyAdBtn;
    private String detailBgUrl;
    private ImageView mDetailBgIv;

    /**
     * Order matters here. Views are looked up in initView before the recycler and listeners use
     * them, and vod_id must be read from the intent before the detail and recommendation requests
     * are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vrmovie_detail);

        initJumpHeadAndTailOrNot();

        EventBus.getDefault().register(this);

        getDataFromIntent();

        initView();

        initRecyclerView();

        setListener();

        queryMovieDetail();

        getRecommendData();

    }

    /**
     * Stores YES for is_jump_head_tail only when no value exists yet, so a setting saved earlier
     * is left unchanged.
     */
    private void initJumpHeadAndTailOrNot() {
        String isJumpHeadTail = Utils.getSharedValue(this, null, "is_jump_head_tail");
        if (isJumpHeadTail == null) {
            Utils.saveSharedSetting(this, null, "is_jump_head_tail", "YES");
        }
    }

    /**
     * Starts the pay screen for the episode at jvJiPosition. VIP users are charged the discount
     * and others the price; the price goes out as a string and also becomes pay_money, so 1990
     * gives 19.9. For classify "2" the goods id is the one-based episode number (position 0 gives
     * "1"); otherwise it is the album id. The blur overlay stays visible until onActivityResult
     * hides it.
     */
    private void buyMovie() {
        int price = 0;
        if (UserUtils.checkVIP()) {
            price = checkPayBean.getEpiSodeApiVos().get(jvJiPosition).getDiscount();
        } else {
            price = checkPayBean.getEpiSodeApiVos().get(jvJiPosition).getPrice();
        }
        pay_money = price / 100f;
        blur_behind_view.setVisibility(View.VISIBLE);
        String goodId = "";
        if ("2".equals(vod.getContentClassify())) {
            goodId = (jvJiPosition + 1) + "";
        } else {
            goodId = vod.getId();
        }
        Intent it = new Intent();
        Bundle payBundleName = new Bundle();

        payBundleName.putString("title", vod.getName());
        payBundleName.putString("price", price + "");
        payBundleName.putString("goods_id", goodId);
        payBundleName.putInt("buy_type", 0);
        it.putExtra("pay_bundle_name", payBundleName);
        // Zero animation resources turn off the enter and exit transitions for the pay screen.
        PayUtil.pay(this, it, PAY_REQUESTBODY);
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the recommendation row. A one-span GridLayoutManagerTV turned horizontal gives a
     * single scrolling row. The adapter is wrapped in GeneralAdapter, which isListRowPresenter
     * later reads back through getPresenter.
     */
    private void initRecyclerView() {
        // The bridge must be installed before it is read back and cast.
        mainUpView1.setEffectBridge(new RecyclerViewBridge());
        recyclerViewBridge = (RecyclerViewBridge) mainUpView1.getEffectBridge();
        llManager = new GridLayoutManagerTV(this, 1);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        adapter = new VRMovieAdapter(this, vods);
        mGeneralAdapter = new GeneralAdapter(adapter);
        vr_movie_detail_rv.setLayoutManager(llManager);
        vr_movie_detail_rv.setAdapter(mGeneralAdapter);
        vr_movie_detail_rv.setSelectedItemOffset(111, 111);

    }

    /**
     * Looks up every view and hides the detail fields until initData has data to show.
     */
    private void initView() {
        tv_all_ji = (TextView) findViewById(R.id.tv_all_ji);
        line5 = findViewById(R.id.detail_view_line_ji);
        tv_update_ji = (TextView) findViewById(R.id.tv_update_ji);
        tv_all_ji.setVisibility(View.INVISIBLE);
        line5.setVisibility(View.INVISIBLE);
        tv_update_ji.setVisibility(View.INVISIBLE);
        detail_ll_content_vod = (LinearLayout) findViewById(R.id.detail_ll_content_vod);
        // The metadata row is read by child position, so the layout must keep the order score,
        // line, year, line, country, line, tags, line, time. The lines are separators, hidden
        // together with any empty field next to them.
        detail_score = (TextView) detail_ll_content_vod.getChildAt(0);
        line1 = detail_ll_content_vod.getChildAt(1);
        vr_movie_detail_tv_year = (TextView) detail_ll_content_vod.getChildAt(2);
        line2 = detail_ll_content_vod.getChildAt(3);
        vr_movie_detail_tv_country = (TextView) detail_ll_content_vod.getChildAt(4);
        line3 = detail_ll_content_vod.getChildAt(5);
        vr_movie_detail_tv_lead_role = (TextView) detail_ll_content_vod.getChildAt(6);
        line4 = detail_ll_content_vod.getChildAt(7);
        tv_time = (TextView) detail_ll_content_vod.getChildAt(8);
        // All children start invisible rather than gone, so the row keeps its space while loading.
        for (int i = 0; i < detail_ll_content_vod.getChildCount(); i++) {
            detail_ll_content_vod.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        detail_ll_content_vod02 = (LinearLayout) findViewById(R.id.detail_ll_content_vod02);
        // Second row: directors at index 0, separator at 1, actors at 2.
        detail_directors = (TextView) detail_ll_content_vod02.getChildAt(0);
        line6 = detail_ll_content_vod02.getChildAt(1);
        detail_actors = (TextView) detail_ll_content_vod02.getChildAt(2);
        for (int i = 0; i < detail_ll_content_vod02.getChildCount(); i++) {
            detail_ll_content_vod02.getChildAt(i).setVisibility(View.INVISIBLE);
        }

        detail_iv_newcorner = (ImageView) findViewById(R.id.detail_iv_newcorner);
        vr_movie_detail_iv = (NewAnd360CornerView) findViewById(R.id.vr_movie_detail_iv);

        vr_movie_detail_tv_name = (TextView) findViewById(R.id.vr_movie_detail_tv_name);
        vr_movie_detail_tv_name.setText("");
        vr_movie_detail_tv_content = (TextView) findViewById(R.id.vr_movie_detail_tv_content);
        vr_movie_detail_tv_content.setText("");
        vr_movie_detail_rv = (RecycleViewHorizontalCenter) findViewById(R.id.vr_movie_detail_rv);

        //更多推荐
        item_recommond_tv = (TextView) findViewById(R.id.item_recommond_tv);

        iv_offline = (ImageView) findViewById(R.id.iv_offline);

        mainUpView1 = (MainUpView) findViewById(R.id.mainUpView1);

        item_recommond_tv.setVisibility(View.INVISIBLE);
        have_no_data = findViewById(R.id.have_no_data);
        ((TextView) have_no_data).setText("暂无相关推荐内容");
        blur_behind_view = (BlurBehindView) findViewById(R.id.blur_behind_view);

        vr_movie_detail_tv_how_people02 = (NumberAnimTextView) findViewById(R.id.vr_movie_detail_tv_how_people02);

        rl_detail_show_hide = (RelativeLayout) findViewById(R.id.rl_detail_show_hide);

        iv_play = (LinearLayout) findViewById(R.id.iv_play);
        iv_play.setOnFocusChangeListener(onFocusChangeListener);
        play_not_need_pay = (TextView) findViewById(R.id.play_not_need_pay);
        play_need_pay_360 = (TextView) findViewById(R.id.play_360_need_pay);
        iv_play_360 = (LinearLayout) findViewById(R.id.iv_play_360);
        iv_play_360.setOnFocusChangeListener(onFocusChangeListener);

        iv_collection = (ImageView) findViewById(R.id.iv_collection);

        mWinningBtn = (ImageView) findViewById(R.id.iv_winning);

        mBuyAdBtn = (ImageView) findViewById(R.id.iv_buy_ad);

        fragmentManager = getSupportFragmentManager();
        // The episode fragment is attached once here and hidden. Afterwards showOrHideEpisode and
        // initVodCheck only show or hide it, and commitAllowingStateLoss lets those transactions
        // commit even after the state has been saved.
        if (episodeFragment == null) {
            episodeFragment = new EpisodeFragment(this);
        }
        fragmentManager.beginTransaction().add(R.id.container_episode, episodeFragment).hide(episodeFragment).commitAllowingStateLoss();

        vr_movie_detail_sv = (MyScrollView) findViewById(R.id.vr_movie_detail_sv);
        vg_recomment_list = (RelativeLayout) findViewById(R.id.vg_recomment_list);

        detailVODDesDialog = new DetailVODDesDialog(this);

        vr_movie_detail_tv_subhead = (TextView) findViewById(R.id.vr_movie_detail_tv_subhead);
        vr_movie_detail_tv_subhead.setVisibility(View.INVISIBLE);

        mDetailBgIv = (ImageView) findViewById(R.id.iv_vr_vod_root_bg);

        mAddBlackListLayout = (LinearLayout) findViewById(R.id.iv_add_black_list);
        mAddBlackListLayout.setOnFocusChangeListener(onFocusChangeListener);
        mBlackListTv = (TextView) findViewById(R.id.iv_add_black_list_tv);
    }

    @Override
    protected void onResume() {
        // Re-checks pay state each time the page returns, for example from the login, VIP or pay
        // screens. vodCheck does nothing until the detail has loaded.
        vodCheck();
        super.onResume();
    }

    //获取专辑信息
    public void queryMovieDetail() {

        rl_detail_show_hide.setVisibility(View.INVISIBLE);

        mPresenter.queryVODById(RequestBodyUtils.queryVODByIdRequestBody(vod_id));
    }

    /**
     * Fills the page from vod, hiding each absent field together with its separator. Most of the
     * work sits in one try block, so an exception skips the remaining fields up to the ad image.
     * The director, actor, subtitle and remark steps after the block still run.
     */
    private void initData() {
        if (vod != null) {
            tv_all_ji.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
            tv_update_ji.setVisibility(View.VISIBLE);
            vr_movie_detail_tv_subhead.setVisibility(View.VISIBLE);
            for (int i = 0; i < detail_ll_content_vod.getChildCount(); i++) {
                detail_ll_content_vod.getChildAt(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < detail_ll_content_vod02.getChildCount(); i++) {
                detail_ll_content_vod02.getChildAt(i).setVisibility(View.VISIBLE);
            }

            try {
                //是否是新片
                if ("1".equals(vod.getIsNew())) {
                    detail_iv_newcorner.setVisibility(View.VISIBLE);
                } else {
                    detail_iv_newcorner.setVisibility(View.GONE);
                }

                //加载中图
                if (vod.getLengthImg() != null) {
                    GlideUtil.loadNetPic(this, null, R.mipmap.loading_suqare, vod.getLengthImg(), vr_movie_detail_iv, null);
                }

                // Source type 4 draws the 360 corner mark on the poster; invalidate redraws it
                // after the flag changes.
                if ("4".equals(vod.getSrcType())) {
                    vr_movie_detail_iv.setIsDraw360Corner(1).invalidate();
                } else {
                    vr_movie_detail_iv.setIsDraw360Corner(0).invalidate();
                }


                if (vod.getName() != null) {
                    vr_movie_detail_tv_name.setText(vod.getName());
                } else {
                    vr_movie_detail_tv_name.setText("暂无影片名");
                }

                //评分
                if (vod.getScores() != null) {
                    detail_score.setText("评分：" + vod.getScores() + "分");
                } else {
                    detail_score.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                }

                //上映时间
                if (vod.getYear() != null) {
                    vr_movie_detail_tv_year.setText(vod.getYear());
                } else {
                    vr_movie_detail_tv_year.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }

                //地区
                if (!TextUtils.isEmpty(vod.getArea())) {
                    vr_movie_detail_tv_country.setText(vod.getArea());
                } else {
                    vr_movie_detail_tv_country.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                }

                //标签
                if (vod.getTags() != null) {
                    vr_movie_detail_tv_lead_role.setText(vod.getTags());
                } else {
                    vr_movie_detail_tv_lead_role.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                }

                //影片总时长
                if ("1".equals(vod.getContentClassify())) {
                    // Duration is shown only for classify "1". The value is parsed as a whole
                    // number and divided by 60 with integer division, so "5430" gives 90分钟; a
                    // non-numeric value hides the field through the catch.
                    try {
                        if (vod.getDuration() != null) {
                            String duration = vod.getDuration();
                            int intDuration = Integer.parseInt(duration);
                            tv_time.setText("时长：" + intDuration / 60 + "分钟");
                        } else {
                            tv_time.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        tv_time.setVisibility(View.GONE);
                    }
                } else {
                    tv_time.setVisibility(View.GONE);
                }
                //最后一个可见的子 View 若是分隔线则隐藏
                View visibleView = null;
                for (int i = 0; i < detail_ll_content_vod.getChildCount(); i++) {
                    View child = detail_ll_content_vod.getChildAt(i);
                    if (child != null && child.getVisibility() == View.VISIBLE) {
                        visibleView = child;
                    }
                }

                // Only non-TextView children are separators in this row, so a trailing separator
                // is dropped while a trailing text field stays.
                if (visibleView != null && !(visibleView instanceof TextView)) {
                    visibleView.setVisibility(View.GONE);
                }

                //总集数
                String ji_qi_name = "集";
                // Classify "3" counts in 期 and all others in 集; a sumNum of 20 gives 共20集.
                if ("3".equals(vod.getContentClassify())) {
                    ji_qi_name = "期";
                }

                if (vod.getSumNum() != null) {
                    tv_all_ji.setText("共" + vod.getSumNum() + ji_qi_name);
                } else {
                    tv_all_ji.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                }

                //更新至
                if (vod.getContentSum() != null) {
                    tv_update_ji.setText("更新至" + vod.getContentSum() + ji_qi_name);
                } else {
                    tv_update_ji.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                }

                //判断全集
                if (vod.getSumNum() == vod.getContentSum()) {
                    tv_update_ji.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                    tv_all_ji.setText(vod.getSumNum() + ji_qi_name + "全");
                }


                // The winning button is shown only for a non-empty record list; its click joins
                // the records into the description dialog.
                if (vod.getWinningRecord() != null && vod.getWinningRecord().size() != 0) {
                    mWinningBtn.setVisibility(View.VISIBLE);
                }

                // The ad image comes from the first water of the first waterfall in
                // MainActivity.mDetailPageAd. Both lists are checked for emptiness before
                // indexing.
                if (vod.getIsAdvertisement()) {
                    mBuyAdBtn.setVisibility(View.VISIBLE);

                    if (MainActivity.mDetailPageAd != null && MainActivity.mDetailPageAd.getData().getWaterFalls().size() != 0) {
                        if (MainActivity.mDetailPageAd.getData().getWaterFalls().get(0).getWaters().size() != 0) {
                            String adUrl = MainActivity.mDetailPageAd.getData().getWaterFalls().get(0).getWaters().get(0).getPicUrl();
                            GlideUtil.loadNetPic(this, null, -1, adUrl, mBuyAdBtn, null, true);
                        }
                    }
                }
            } catch (Exception e) {
            }


            //导演
            if (!TextUtils.isEmpty(vod.getDirectors())) {
                detail_directors.setText("导演：" + vod.getDirectors().trim());
            } else {
                detail_directors.setVisibility(View.GONE);
            }

            //演员
            if (!TextUtils.isEmpty(vod.getActors())) {
                detail_actors.setText("演员：" + vod.getActors().trim());
            } else {
                detail_actors.setVisibility(View.GONE);
            }

            //如果导演和演员都在就显示线
            if (detail_directors.getVisibility() == detail_actors.getVisibility() && detail_actors.getVisibility() == View.VISIBLE) {
                line6.setVisibility(View.VISIBLE);
            } else {
                line6.setVisibility(View.GONE);
            }

            //剧名
            if (!TextUtils.isEmpty(vod.getTitle())) {
                vr_movie_detail_tv_subhead.setText(vod.getTitle());
            } else {
                vr_movie_detail_tv_subhead.setVisibility(View.INVISIBLE);
            }
            if (vod.getRemark() != null) {
                vr_movie_detail_tv_content.setText(vod.getRemark());
            } else {
                vr_movie_detail_tv_content.setVisibility(View.INVISIBLE);
            }

            // Play buttons and the episode list appear here only if the pay check has already
            // finished; otherwise onSuccessGetCheckPay shows them when it arrives.
            if (isCheckVODSuccess) {
                if ("4".equals(vod.getSrcType())) {
                    iv_play_360.setVisibility(View.VISIBLE);
                } else {
                    iv_play_360.setVisibility(View.GONE);
                }
                iv_play.setVisibility(View.VISIBLE);
                showOrHideEpisode();
            }
        }
    }

    /**
     * Rebuilds the episode tiles by pairing each pay-check entry with the video at the same index,
     * so videos needs at least as many entries as the pay list. Classify "3" uses adapter mode 2
     * and classify "2" mode 1; other classifies leave the fragment untouched.
     */
    private void setEpisodeData() {
        if (vod != null && checkPayBean != null) {
            // removeAll(list) empties the list in place, keeping the instance already handed to
            // the fragment.
            list.removeAll(list);
            ArrayList<EpiSodeApiVosBean> checkPay = checkPayBean.getEpiSodeApiVos();
            ArrayList<VODDetail.VODVideo> videos = vod.getVideos();
            if (checkPay != null && checkPay.size() > 0) {
                for (int i = 0; i < checkPay.size(); i++) {
                    ChildrenEpisodeBean childrenEpisodeBean = new ChildrenEpisodeBean();
                    //集的数字
                    childrenEpisodeBean.setSort(checkPay.get(i).getEpiSode());
                    //是否显示VIP
                    childrenEpisodeBean.setShowVIP(checkPay.get(i).getIsPay() == 1);
                    //集的描述
                    childrenEpisodeBean.setName(videos.get(i).getName());
                    //集的图片
                    childrenEpisodeBean.setBg(videos.get(i).getSourceUrl());
                    list.add(childrenEpisodeBean);
                }
            }

            if ("3".equals(vod.getContentClassify())) {
                episodeFragment.setList(list);
                episodeFragment.initEpisodeAdapter(2);
            } else if ("2".equals(vod.getContentClassify())) {
                episodeFragment.setList(list);
                episodeFragment.initEpisodeAdapter(1);
            }
        }
    }

    /**
     * Sets the 360 label first through checkPlayPrice with type 1, then shows the 360 button only
     * for source type 4. checkPayBean must be set before this runs.
     */
    private void showOrHide360() {
        //是否显示360按钮
        checkPlayPrice(checkPayBean, 1);
        if (vod != null && "4".equals(vod.getSrcType())) {
            iv_play_360.setVisibility(View.VISIBLE);
        } else {
            iv_play_360.setVisibility(View.GONE);
        }
    }

    /**
     * The recycler's adapter is the GeneralAdapter from initRecyclerView. The focus effects below
     * apply only when its presenter is not a ListRowPresenter.
     */
    private boolean isListRowPresenter() {
        GeneralAdapter generalAdapter = (GeneralAdapter) vr_movie_detail_rv.getAdapter();
        OpenPresenter openPresenter = generalAdapter.getPresenter();
        return openPresenter instanceof ListRowPresenter;
    }

    /**
     * Clears the highlight from the previously focused item and removes the border from the item
     * losing selection.
     */
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter())
            recyclerViewBridge.setUnFocusView(oldView);

        //设置焦点边框
        UIUtils.setBorderWidth(itemView, false);
    }

    /**
     * Scrolls the selected item to the centre, moves the highlight to it at 1.1 scale, and
     * remembers it in oldView for the next pre-selection.
     */
    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter()) {
            vr_movie_detail_rv.smoothToCenter(position);
            //设置默认 FocusView
            recyclerViewBridge.setFocusView(itemView, 1.1f);
            oldView = itemView;

            //设置焦点边框
            UIUtils.setBorderWidth(itemView, true);
        }
    }

    /**
     * Re-applies the highlight when the list corrects where focus sits, keeping oldView in step.
     */
    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter()) {
            recyclerViewBridge.setFocusView(itemView, 1.1f);
            oldView = itemView;
            //设置焦点边框
            UIUtils.setBorderWidth(itemView, true);
        }
    }

    /**
     * Only type 1 shows the blocking loading dialog, and hideLoading dismisses it only for the
     * same type.
     */
    @Override
    public void showLoading(String msg, int type) {
        if (type == 1) {
            loadingAlert("加载中", false);
        }
    }

    @Override
    public void hideLoading(int type) {

        if (type == 1) {
            cancle();
        }
    }

    /**
     * After the error alert, focus returns to the play button and the delayed focus recovery
     * restarts.
     */
    @Override
    public void showError(String msg) {
        errorAlert(msg, true);
        playBtnRequestFocus();

    }

    //购买成功信息上传
    public void onSuccessPay() {
        // Credits are added only for a logged-in user. Setting isPay to 0 on the current episode
        // makes later checks at this position treat it as free. Playback then starts with the type
        // of the click that led to the purchase.
        if (MyStorage.user != null) {
            mPresenter.addCredits(RequestBodyUtils.getAddCreditsRequestBody("2", pay_money + ""));
        }
        checkPayBean.getEpiSodeApiVos().get(jvJiPosition).setIsPay(0);
        goToPlay(click_play_type);
    }

    //成功获取到推荐专辑
    @Override
    public void onSuccessGetRecommend(ArrayList<RecommendVOD> recommendVOD) {

        // For classify "2" and "3", the episode list's id is passed to the adapter with setUpId.
        if (vod != null && ("2".equals(vod.getContentClassify())
                || "3".equals(vod.getContentClassify()))) {
            adapter.setUpId(R.id.fragment_episode_lv);
        }
        // Refilled in place because the adapter holds this same list instance.
        vods.removeAll(vods);
        vods.addAll(recommendVOD);
        adapter.notifyDataSetChanged();
        item_recommond_tv.setVisibility(View.VISIBLE);
        haveData();
        playBtnRequestFocus();

    }

    @Override
    public void haveNoRecommendData() {
        haveNoData();
    }

    /**
     * 播放类型（1：普通播放，4：360播放）
     *
     * @param type
     */
    private void goToPlay(int type) {
        // Plays only when jvJiPosition has a matching entry in videos; otherwise an alert reports
        // incomplete info. A logged-in user also triggers a play-time fetch and a credits request.
        // Classify "2" maps to player kind 1, "3" to 2 and "1" to 0; any other classify starts
        // nothing.
        if (vod != null && vod.getVideos() != null && vod.getVideos().size() > jvJiPosition) {
            //播放后加积分
            if (MyStorage.user != null) {
                getPlayTimes();
                mPresenter.addCredits(RequestBodyUtils.getAddCreditsRequestBody("3", "1"));
            }
            //分集
            if ("2".equals(vod.getContentClassify())) {
                choicePlayer(type, 1);
            } else if ("3".equals(vod.getContentClassify())) {
                choicePlayer(type, 2);
            } else if ("1".equals(vod.getContentClassify())) {
                choicePlayer(type, 0);
            }
        } else {
            errorAlert("影片信息不全", true);
        }
    }

    /**
     * 播放器跳转
     *
     * @param type               播放类型
     * @param fenqiOrJvjiType                视频类型（普通，剧集，分期）
     */
    private void choicePlayer(int type, int fenqiOrJvjiType) {
        // Maps the play type to a display mode: 1 and 3 give 2, 2 gives 1, 4 gives 0, and any
        // other value keeps the default 2. For example, a 360 click (type 4) gets mode 0 and, not
        // being type 1, opens DramaPlayerActivity.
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
        }
        DramaData dramaData = DramaDataUtil.transToDramaData(vod,1,mDisplayMode,fenqiOrJvjiType,jvJiPosition);
        // A null DramaData is only logged; the intent is still sent with it.
        if(dramaData == null){
            LogUtil.d(TAG,"dramaData is null！");
        }
        //类型 1 用 2D 播放器，其余用 VR 播放器
        Intent it2d = null;
        if (1 == type) {
            it2d = new Intent(this, TwoDPlayActivity.class);
        } else {
            it2d = new Intent(this, DramaPlayerActivity.class);
        }

        // The player receives the album id, the converted drama data and the whole pay-check
        // result.
        it2d.putExtra("CONTENT_ID",vod_id);
        it2d.putExtra("DRAMA_DATA", dramaData);
        it2d.putExtra("CHECK_PAY",checkPayBean);
        startActivity(it2d);

    }

    /**
     * A failed recommendation request hides the row the same way an empty result does.
     */
    @Override
    public void onErrorGetRecommend(String msg) {
        haveNoData();
    }

    @Override
    public void onAddCreditsSuccess() {
        // Flags the wallet data for a refresh the next time it is shown.
        MyStorage.isMyWalletRefresh = true;
    }

    @Override
    public void onErrorAddCredits() {

    }

    @Override
    public void onCollectSuccess(String msg) {
        hasCollected();
    }

    /**
     * Switches the collect button to its collected look and updates collected_state, which onClick
     * reads to choose the next request.
     */
    private void hasCollected() {
        collected_state = "取消收藏";
        iv_collection.setImageResource(R.drawable.selector_movie_detail_collected);
    }

    @Override
    public void onErrorCollect(String msg) {

        // The retry button dismisses the dialog and resends the add request with type "1".
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
                collect("1");
            }
        });
        errorAlert(msg, false);
    }

    @Override
    public void onCancelCollectSuccess(String msg) {
        hasCancleCollected();
    }

    private void hasCancleCollected() {
        collected_state = "收藏";
        iv_collection.setImageResource(R.drawable.selector_movie_detail_uncollected);
    }

    @Override
    public void onErrorCancelCollect(String msg) {
        // The retry button dismisses the dialog and resends the remove request with type "2".
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
                collect("2");
            }
        });
        errorAlert(msg, false);
    }

    @Override
    public void onSuccessQueryVODById(VODDetail vodDetail) {
        // The details are revealed only when the offline mark is not showing, so a reload does not
        // undo an offline state set by checkEnabled. The background image loads only for a
        // non-empty url.
        this.vod = vodDetail;
        if (iv_offline.getVisibility() != View.VISIBLE) {
            rl_detail_show_hide.setVisibility(View.VISIBLE);
        }
        detailBgUrl = vod.getDetailImg();
        if (!TextUtils.isEmpty(detailBgUrl)) {
            GlideUtil.loadNetPic(this, null, -1, detailBgUrl, mDetailBgIv, null);
        }

        // initData fills the page, then vodCheck hides the play controls again until the pay-check
        // result arrives.
        initData();

        vodCheck();

        getPlayTimes();
    }

    /**
     * Hides both play buttons and the episode list and clears the success flag, so nothing
     * playable shows while a new pay check is pending.
     */
    private void initVodCheck() {
        isCheckVODSuccess = false;
        iv_play_360.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        fragmentManager.beginTransaction().hide(episodeFragment).commitAllowingStateLoss();
    }

    @Override
    public void onSuccessGetVodCheck(VodCheck vodCheck) {

    }

    /**
     * Order matters here. checkPayBean is stored first because checkPlayPrice and setEpisodeData
     * read it, and isCheckVODSuccess turns true only at the end.
     */
    @Override
    public void onSuccessGetCheckPay(CheckPayBean checkPay) {
        checkPayBean = checkPay;

        checkEnabled(checkPay);

        checkCollection(checkPay);

        setPlayNum(checkPay);

        showOrHidePlay();

        showOrHide360();

        showOrHideEpisode();

        checkBlackList();
        // After a login returned, repeats the click that needed it once. An episode tile replays
        // through onContentClick and anything else through the saved clickView; both flags are
        // then cleared so the next check does not repeat it.
        if (isAutoPlayOrPay) {
            if (isClickEpisode) {
                onContentClick(jvJiPosition);
            } else {
                if (clickView != null) {
                    onClick(clickView);
                }
            }
            isClickEpisode = false;
            isAutoPlayOrPay = false;
        }

        playBtnRequestFocus();

        isCheckVODSuccess = true;

        initFocusBorder();
    }

    /**
     * 播放按钮获取焦点，并在延时后恢复简介和推荐列表的焦点
     */
    private void playBtnRequestFocus() {
        iv_play.requestFocusFromTouch();
        vr_movie_detail_tv_content.setFocusable(true);
        vg_recomment_list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Removing pending callbacks before posting keeps a single pending run, so repeated calls
        // restart the 2000 ms delay instead of stacking runs.
        recoverHandler.removeCallbacks(recoverRunnable);
        recoverHandler.postDelayed(recoverRunnable, 2000);
    }

    /**
     * Enables the focus border for recommendation items identified by item_rl_main_recommend.
     */
    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.item_rl_main_recommend);
        openFocusBorder(true, ids, null);
    }

    /**
     * 是否显示播放按钮，是否显示可以不用购买就直接播放
     */
    private void showOrHidePlay() {

        //如果显示按钮的话，需要检查一下是否可以直接播放
        checkPlayPrice(checkPayBean, 0);
        // The play button shows whenever the album detail is loaded.
        if (vod != null) {
            iv_play.setVisibility(View.VISIBLE);

        } else {
            iv_play.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the label to 播放 when the entry at jvJiPosition is free for this user: isPay 0, a VIP
     * with discount at most 0, or a non-VIP with price at most 0. For example, isPay 1 with a
     * non-VIP and price 500 takes the else branch with "5.0", and the label stays as it was. Type
     * 0 targets the normal label and type 1 the 360 label.
     */
    private void checkPlayPrice(CheckPayBean vodCheck, int type) {

        //是否支付，isPay=0直接播放，isPay=1 检查价格，价格为0，直接播放，>0需要支付
        if (vodCheck.getEpiSodeApiVos().get(jvJiPosition).getIsPay() == 0) {
            initISCanPlay(true, "0", type);
        } else {
            //是否是VIP
            if (UserUtils.checkVIP()) {
                //是vip，检查优惠价格
                if (vodCheck.getEpiSodeApiVos().get(jvJiPosition).getDiscount() <= 0) {
                    initISCanPlay(true, "0", type);
                } else {
                    initISCanPlay(false, vodCheck.getEpiSodeApiVos().get(jvJiPosition).getDiscount() / 100f + "", type);
                }
            } else {
                //不是vip检查原价
                if (vodCheck.getEpiSodeApiVos().get(jvJiPosition).getPrice() <= 0) {
                    initISCanPlay(true, "0", type);
                } else {
                    initISCanPlay(false, vodCheck.getEpiSodeApiVos().get(jvJiPosition).getPrice() / 100f + "", type);
                }
            }
        }
    }


    private void initISCanPlay(boolean isCanPlay, String price, int type) {
        if (isCanPlay) {
            if (type == 0) {
                play_not_need_pay.setText("播放");
            } else if (type == 1) {
                play_need_pay_360.setText("播放");
            }

        }
    }


    /**
     * While the page is covered, focus is parked on the play button and the description and
     * recommendation row cannot take focus. playBtnRequestFocus and recoverRunnable give that
     * focus back.
     */
    @Override
    protected void onPause() {
        iv_play.requestFocusFromTouch();
        vr_movie_detail_tv_content.setFocusable(false);
        vg_recomment_list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        super.onPause();
    }

    /**
     * For classify "2" and "3", the episode tiles are rebuilt and shown, and pressing down from
     * any top button moves to the episode list. Other classifies hide the fragment.
     */
    private void showOrHideEpisode() {
        if (vod != null) {
            //剧集还是分期
            if ("2".equals(vod.getContentClassify()) || "3".equals(vod.getContentClassify())) {
                setEpisodeData();
                fragmentManager.beginTransaction().show(episodeFragment).commitAllowingStateLoss();
                iv_play.setNextFocusDownId(R.id.fragment_episode_lv);
                iv_play_360.setNextFocusDownId(R.id.fragment_episode_lv);
                iv_collection.setNextFocusDownId(R.id.fragment_episode_lv);
                mAddBlackListLayout.setNextFocusDownId(R.id.fragment_episode_lv);
            } else {
                fragmentManager.beginTransaction().hide(episodeFragment).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Animates the viewer count from the number on screen to playNums. The last character is cut
     * because it is the 人 suffix set below, so "1200人" animates from 1200; an empty text starts
     * from 0.
     */
    private void setPlayNum(CheckPayBean vodCheck) {
        //设置观看人数
        int playNums = vodCheck.getPlayNums();
        String str = vr_movie_detail_tv_how_people02.getText().toString();
        if (str == null || str.length() == 0) {
            str = "0";
        } else {
            str = str.substring(0, str.length() - 1);
        }

        vr_movie_detail_tv_how_people02.setPostfixString("人");
        vr_movie_detail_tv_how_people02.setNumberString(str, playNums + "");
    }

    /**
     * An enable value of 0 marks the album offline: the offline image shows and the details hide.
     * Any other value shows the details.
     */
    private void checkEnabled(CheckPayBean vodCheck) {
        //是否是下架影片
        int enable = vodCheck.getEnable();
        switch (enable) {
            case 0:
                iv_offline.setVisibility(View.VISIBLE);
                rl_detail_show_hide.setVisibility(View.INVISIBLE);
                break;
            default:
                iv_offline.setVisibility(View.GONE);
                rl_detail_show_hide.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Without a logged-in user the collect button is hidden. Otherwise isCollection 1 shows it as
     * collected and any other value as uncollected.
     */
    private void checkCollection(CheckPayBean vodCheck) {
        if (MyStorage.user == null) {
            iv_collection.setVisibility(View.GONE);
        } else {
            iv_collection.setVisibility(View.VISIBLE);
            //是否收藏
            int isCollection = vodCheck.getIsCollection();
            //0：未收藏
            //1:已收藏
            if (1 == isCollection) {
                hasCollected();
            } else {
                hasCancleCollected();
            }
        }
    }

    /**
     * Reads the blacklist state from vod, so vod must be loaded. The flag blocks playback and
     * decides add or cancel in onClick.
     */
    private void checkBlackList() {
        mAddBlackListLayout.setVisibility(View.VISIBLE);
        isAddBlackList = vod.getIsBlackList() == 1;

        //如果该影片存在黑名单中，置按钮text为“从黑名单中去除”
        if (isAddBlackList) {
            setHidePlayButton();
        } else {
            //如果该影片不存在黑名单中，置按钮text为“添加到黑名单”
            mBlackListTv.setText(getString(R.string.video_detail_add_black_list));
        }
    }

    @Override
    public void onErrorQueryVODById(String msg) {
        // Retry runs queryMovieDetail again, and the details stay hidden in the meantime.
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryMovieDetail();
            }
        });
        errorAlert(msg, false);
        rl_detail_show_hide.setVisibility(View.INVISIBLE);
    }

    /**
     * 是否是VIP并且是否付过费
     */
    private void vodCheck() {
        // Runs only after the detail is loaded. initVodCheck hides the play controls before the
        // request goes out, and a missing user sends a null user id.
        if (vod != null) {
            initVodCheck();
            String user_id = null;
            if (MyStorage.user == null) {
                user_id = null;
            } else {
                user_id = MyStorage.user.getId();
            }

            mPresenter.checkPay(RequestBodyUtils.getVodCheckRequestBody(vod_id, user_id));
        }
    }

    @Override
    public void onErrorGetVodCheck(String msg) {

        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resends the pay check before dismissing the dialog.
                vodCheck();
                cancle();
            }
        });
        errorAlert(msg, false);
        playBtnRequestFocus();
    }

    /**
     * Stores each episode's play time and records the first entry's number as the latest one.
     * Unless an episode was clicked, jvJiPosition moves to the stored nearest number. An empty
     * list makes get(0) throw; the catch swallows it and isGetPlayTimes stays false, so the next
     * getPlayTimes asks again.
     */
    @Override
    public void onGetPlayTimesData(ArrayList<PlayTimeBean.PlayTimeData.PlayTime> playTimes) {
        try {
            for (PlayTimeBean.PlayTimeData.PlayTime playTime : playTimes) {
                Utils.putPlayTimeByNumberAndVodId(vod.getId(), playTime.getNumber(), playTime.getTime());
            }
            Utils.putNearVODPlayNumber(vod.getId(), playTimes.get(0).getNumber());
            if (!isClickEpisode) {
                jvJiPosition = Utils.getNearVODPlayNumber(vod.getId());
            }
            isGetPlayTimes = true;
        } catch (Exception e) {
        }
    }

    /**
     * Requests play times for a logged-in user only until a reply has been stored, since
     * isGetPlayTimes turns true only on success.
     */
    public void getPlayTimes() {
        if (vod != null) {
            if (MyStorage.user != null && !isGetPlayTimes) {
                mPresenter.getPlayTimes(RequestBodyUtils.getPlayTimesRequestBody(vod.getId()));
            }
        }
    }

    /**
     * Last clicked view, replayed by onSuccessGetCheckPay after a login returns.
     */
    private View clickView;
    @Override
    public void onClick(View v) {
        clickView = v;
        switch (v.getId()) {
            //播放
            case R.id.iv_play:
                if (isAddBlackList) {
                    showError(getString(R.string.video_detail_add_black_hint));
                    return;
                }
                // The position is reset to the stored nearest play number before the pay check, so
                // the play button resumes that episode rather than a tile clicked earlier.
                jvJiPosition = Utils.getNearVODPlayNumber(vod.getId());
                payOrPlay(1);
                isClickEpisode = false;
                break;
            //360播放
            case R.id.iv_play_360:
                if (isAddBlackList) {
                    showError(getString(R.string.video_detail_add_black_hint));
                    return;
                }
                jvJiPosition = Utils.getNearVODPlayNumber(vod.getId());
                payOrPlay(4);
                isClickEpisode = false;
                break;
            case R.id.iv_collection:
                //如果是未收藏，那么就收藏，否则就取消收藏
                if ("收藏".equals(collected_state)) {
                    collect("1");
                } else if ("取消收藏".equals(collected_state)) {
                    collect("2");
                }
                break;
            case R.id.iv_add_black_list:
                String id = "";
                if (MyStorage.user != null) {
                    id = MyStorage.user.getId();
                }
                // This button adds to the blacklist, or removes a blacklisted title. When no user
                // is logged in, the request goes out with an empty user id.
                if (!isAddBlackList) {
                    mPresenter.addBlackList(RequestBodyUtils.blacklistRequest(id, vod_id));
                } else {
                    mPresenter.cancelBlackList(RequestBodyUtils.blacklistRequest(id, vod_id));
                }
                break;
            case R.id.iv_winning:
                String winningDesText = "";
                // Each record is preceded by a newline, so the records A and B become newline A
                // newline B in the dialog text.
                for (int i = 0; i < vod.getWinningRecord().size(); i++) {
                    String str = vod.getWinningRecord().get(i);
                    winningDesText = winningDesText + "\n" + str;
                }
                detailVODDesDialog.setData("获奖记录", winningDesText);
                detailVODDesDialog.show();
                break;
            case R.id.iv_buy_ad:
                // The ad's type string is parsed to an int and routed by setQuitRecommend; a
                // non-numeric type makes Integer.parseInt throw NumberFormatException here.
                if (MainActivity.mDetailPageAd != null && MainActivity.mDetailPageAd.getData().getWaterFalls().size() != 0) {
                    if (MainActivity.mDetailPageAd.getData().getWaterFalls().get(0).getWaters().size() != 0) {
                        int outType = Integer.parseInt(MainActivity.mDetailPageAd.getData().getWaterFalls().get(0).getWaters().get(0).getType());
                        setQuitRecommend(outType);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Type 1 opens another detail page for the ad's id, 5 the VIP purchase screen and 9 the goods
     * screen; other types do nothing. Type 1 indexes the first water without its own empty checks
     * and depends on those done by the caller.
     */
    public void setQuitRecommend(int mOutType) {
        switch (mOutType) {
            //1=专辑
            case 1:
                String adId = MainActivity.mDetailPageAd.getData().getWaterFalls().get(0).getWaters().get(0).getId();
                Intent intent = new Intent(this, VRMovieDetailActivity.class);
                intent.putExtra("id", adId);
                startActivity(intent);
                break;
            //5=会员
            case 5:
                startActivity(new Intent(this, BuyVIPActivity.class));
                break;
            //9 = 商城
            case 9:
                startActivity(new Intent(this, MoreGoodsActivity.class));
                break;
        }
    }

    /**
     * 看片之前的检查，是否登陆，是VIP，是否需要付费
     *
     * @param type
     */
    private void payOrPlay(int type) {

        // Stored first so onSuccessPay can replay the same kind of play after paying.
        click_play_type = type;

        // Nothing happens before a pay check has loaded. checkLogin returns true when no user is
        // logged in, and that same call schedules the login screen.
        if (checkPayBean != null) {
            //检查是否登陆
            if (!checkLogin()) {

                boolean isThrough = checkCanPayOrNot();

                // Playback needs at least one video. The blacklist is checked again here because
                // episode tiles reach this method without passing the play-button checks.
                if (!isThrough) {
                    errorAlert("影片信息不全", true);
                } else if (isAddBlackList) {
                    showError(getString(R.string.video_detail_add_black_hint));
                } else {

                    //是否需要付费
                    boolean isNeedPay = false;
                    //是VIP
                    boolean isVipUser = true;
                    //原价
                    int price = 0;
                    //会员价
                    int discount = 0;

                    //是否付费
                    if (checkPayBean.getEpiSodeApiVos().get(jvJiPosition).getIsPay() == 1) {
                        //需要付费
                        isNeedPay = true;
                    } else {
                        isNeedPay = false;
                    }
                    //是否是VIP
                    isVipUser = UserUtils.checkVIP();

                    //原价
                    price = checkPayBean.getEpiSodeApiVos().get(jvJiPosition).getPrice();

                    //会员价
                    discount = checkPayBean.getEpiSodeApiVos().get(jvJiPosition).getDiscount();


                    LogUtil.i(TAG, "isNeedPay=> " + isNeedPay + " -isVipUser=> " + isVipUser + " - price=> " + price + " - discount=> " + discount);

                    //不需要付费，直接播放
                    if (!isNeedPay) {
                        // With isPay other than 1, playback starts at once. With isPay 1, a VIP
                        // pays the discount when it is above 0 and plays free at 0. A non-VIP
                        // plays free at price 0 and is sent to buy membership (request 100) when
                        // the price is above 0. A negative discount or price matches none of these
                        // branches.
                        goToPlay(type);
                    } else {
                        //用户是会员
                        if (isVipUser && discount > 0) {
                            //购买影片
                            buyMovie();
                        } else if (isVipUser && discount == 0) {
                            goToPlay(type);
                        } else if (!isVipUser && price == 0) {
                            goToPlay(type);
                        } else if (!isVipUser && price > 0) {
                            //用户不是会员，跳转到充值界面
                            Intent intent = new Intent(this, BuyVIPActivity.class);
                            intent.putExtra("isFromDetail", true);
                            startActivityForResult(intent, 100);
                            // The hint depends on the discount: 0 means members watch free, and
                            // any other value means members pay less.
                            if (discount == 0) {
                                alertAlert("会员免费观看哦！", false);
                            } else {
                                alertAlert("会员购买有优惠哦！", false);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns true when login is still needed. The login screen opens after 500 ms with request
     * code 100, and a result of 200 there makes onActivityResult arm the auto-replay.
     */
    private boolean checkLogin() {
        boolean isNeedSign = false;
        //是否登陆
        if (MyStorage.user == null) {
            errorAlert("请先登录", true);
            isNeedSign = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(VRMovieDetailActivity.this, AccountSafetyActivity.class);
                    intent.putExtra("forResult", true);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 100);
                }
            }, 500L);

        }
        return isNeedSign;
    }

    /**
     * Passes when the pay check is loaded, the source type is set and the album has at least one
     * video.
     */
    private boolean checkCanPayOrNot() {
        boolean isThrough = false;

        if (checkPayBean != null && vod.getSrcType() != null) {
            if ("2".equals(vod.getContentClassify())) {

            }

            //检查video字段，有没有数据，如果没有，播放按钮不能点击
            if (vod.getVideos().size() != 0) {
                isThrough = true;
            }
        }

        return isThrough;
    }

    /**
     * Type "1" adds the collection and any other type removes it; nothing is sent without a
     * logged-in user.
     */
    private void collect(String type) {
        if (MyStorage.user != null) {
            if ("1".equals(type)) {
                mPresenter.addCollect(RequestBodyUtils.getCollectRequestBody(vod.getId(),
                        MyStorage.user.getId()));
            } else {
                LogUtil.d("collect", vod.getId() + "vodId");
                mPresenter.delCollect(RequestBodyUtils.getCollectRequestBody(vod.getId(),
                        MyStorage.user.getId()));
            }
        }
    }

    /**
     * Unregisters from EventBus to pair with onCreate, and drops any pending focus recovery so it
     * cannot run after the views are gone.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        recoverHandler.removeCallbacks(recoverRunnable);
        super.removeTimeListener(this);
        super.onDestroy();
    }

    /**
     * Shows the recommendation title and row and hides the empty-state view.
     */
    private void haveData() {
        item_recommond_tv.setVisibility(View.VISIBLE);
        have_no_data.setVisibility(View.GONE);
        vr_movie_detail_rv.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the recommendation title and row; used both for an empty result and for a failed
     * request.
     */
    private void haveNoData() {
        item_recommond_tv.setVisibility(View.INVISIBLE);
        vr_movie_detail_rv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 is shared by the login and VIP screens. A result of 200 fetches play times and
        // arms the replay, which the next onSuccessGetCheckPay performs after onResume re-checks.
        if (requestCode == 100 && resultCode == 200) {
            //如果子页面成功登陆了
            getPlayTimes();
            isAutoPlayOrPay = true;
        } else if (requestCode == PAY_REQUESTBODY) {
            // Posted for every pay result so subscribers can refresh user info.
            EventBus.getDefault().post("update_user_info");
            blur_behind_view.setVisibility(View.GONE);
            // Result 1 counts as paid and continues into playback; -1, 2, -2 and 3 each show a
            // toast, and any other code only hides the blur.
            switch (resultCode) {
                case 1:
                    onSuccessPay();
                    break;
                case -1:
                    Toast.makeText(this, "文件信息缺失", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(this, "订单信息获取失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected VRMovieDetailContract.VRMovieDetailPresenter onCreatePresenter() {
        return new VRMovieDetailPresenter(this);
    }

    /**
     * 剧集内容
     *
     * @param position
     */
    @Override
    public void onContentClick(int position) {
        // Guards the position against the tile list before using it as jvJiPosition.
        // isClickEpisode keeps onGetPlayTimesData from overwriting the choice, and playback uses
        // type 1.
        if (list.size() > position && list.get(position) != null) {
            jvJiPosition = position;
            isClickEpisode = true;
            payOrPlay(1);
        } else {
            errorAlert("剧集内容缺失！", true);
        }
    }

    /**
     * 分期内容
     *
     * @param position
     */
    @Override
    public void onContent02Click(int position) {
        // Same flow as onContentClick, for period tiles.
        if (list.size() > position && list.get(position) != null) {
            jvJiPosition = position;
            isClickEpisode = true;
            payOrPlay(1);
        } else {
            errorAlert("分期内容缺失！", true);
        }
    }

    private void getDataFromIntent() {
        vod_id = getIntent().getStringExtra("id");
    }

    /**
     * Without an id, the recommendation request is not sent and an alert is shown instead.
     */
    private void getRecommendData() {
        if (vod_id != null) {
            mPresenter.getRecommendList(RequestBodyUtils.getDetailRecommendRequestBody(vod_id));
        } else {
            errorAlert("影片id信息缺失", true);
        }
    }

    /**
     * Registers click handling for the top buttons, the winning and ad buttons, and the
     * description text; a recommendation item opens a new detail page for its own id.
     */
    private void setListener() {

        iv_play.setOnClickListener(this);
        iv_play_360.setOnClickListener(this);

        vr_movie_detail_rv.setOnItemListener(this);
        mAddBlackListLayout.setOnClickListener(this);
        vr_movie_detail_rv.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // This local vod shadows the field and refers to the clicked recommendation.
                RecommendVOD vod = vods.get(position);
                //跳转到专辑详情页面
                Intent intent = new Intent(VRMovieDetailActivity.this, VRMovieDetailActivity.class);
                intent.putExtra("id", vod.getId());
                startActivity(intent);
            }
        });

        iv_collection.setOnClickListener(this);
        mWinningBtn.setOnClickListener(this);
        mBuyAdBtn.setOnClickListener(this);
        vr_movie_detail_tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full remark in a dialog titled with the album name.
                detailVODDesDialog.setData(vod.getName(), vod.getRemark());
                detailVODDesDialog.show();
            }
        });
    }

    /**
     * Runs on the main thread for every Bundle posted to EventBus; only the add_play_record type
     * is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBusCallBack(Bundle bundle) {
        if (bundle != null) {
            String type = bundle.getString("bundle_name");
            if (type != null)
                switch (type) {
                    case "add_play_record":
                        addPlayRecord(bundle);
                        break;
                }
        }
    }

    /**
     * Acts only when the id in the bundle matches the album shown. It sends the play record to the
     * server and saves a local entry for the recent-play list.
     */
    private void addPlayRecord(Bundle bundle) {
        if (bundle != null) {
            String id = bundle.getString("vod_id_name");
            if (vod.getId().equals(id)) {

                String number = bundle.getString("number_name");
                String time = bundle.getString("time_name");

                mPresenter.addPlayRecord(RequestBodyUtils
                        .addPlayRecordRequestBody(vod.getId(), number, time));

                //本地播放记录
                Water water = new Water();
                water.setId(vod.getId());
                water.setPicUrl(vod.getLengthImg());
                water.setSrcType(vod.getSrcType());
                water.setType(1);
                water.setName(vod.getName());
                water.setContentSum(vod.getContentSum());
                savePlayRecordData(water);
            }
        }
    }

    /**
     * Both the flag and vod are updated, so checkBlackList keeps this state on the next pay check.
     */
    @Override
    public void onAddBlackListSuccess(String msg) {
        isAddBlackList = true;
        vod.setIsBlackList(1);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        setHidePlayButton();
    }

    /**
     * Clears both the flag and vod's blacklist value, so the next pay check keeps the button in
     * its add state.
     */
    @Override
    public void onCancelBlackListSuccess(String msg) {
        isAddBlackList = false;
        vod.setIsBlackList(0);
        mBlackListTv.setText(getString(R.string.video_detail_add_black_list));
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches only the blacklist button's text to its cancel wording.
     */
    private void setHidePlayButton() {
        mBlackListTv.setText(getString(R.string.video_detail_cancel_black_list));
    }

    /**
     * Records the last up or down press for the focus listener and still passes every event on to
     * super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    keyCodeSave = event.getKeyCode();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Created with the activity on the main thread, so the recovery runnable runs there too.
     */
    private Handler recoverHandler = new Handler();
    private Runnable recoverRunnable = new Runnable() {
        @Override
        public void run() {
            vr_movie_detail_tv_content.setFocusable(true);
            vg_recomment_list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    };
    /**
     * Set once play times load, which stops getPlayTimes from requesting them again.
     */
    private boolean isGetPlayTimes = false;

    /**
     * Attached to the play, 360 and blacklist buttons. Gaining focus after an up key asks the
     * scroll view for a target of minus the current offset, so scrollY 300 gives smoothScrollTo(0,
     * -300). Losing focus after a down key scrolls on by the window height less the offset.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (keyCodeSave) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        int top = 0;
                        top = top - vr_movie_detail_sv.getScrollY();
                        vr_movie_detail_sv.smoothScrollTo(0, top);
                        break;
                    default:
                        break;
                }
            } else {
                switch (keyCodeSave) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Scrolls by the window height minus the current offset, for example
                        // 1080 - 200 = 880.
                        int top = getWindow().getDecorView().getHeight();
                        top = top - vr_movie_detail_sv.getScrollY();
                        vr_movie_detail_sv.smoothScrollBy(0, top);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Reads the cached JSON list of recent plays. With nothing cached, Gson returns null, which
     * savePlayRecordData replaces with an empty list.
     */
    private ArrayList<Water> getPlayRecordData() {
        String cacheData = getCache().getAsString("PLAY_RECORD_TAG");
        Gson gson = new Gson();
        ArrayList<Water> recommendClassifies = gson.fromJson(cacheData, new TypeToken<ArrayList<Water>>() {
        }.getType());
        return recommendClassifies;
    }

    private void savePlayRecordData(Water water) {
        //原先的数据
        ArrayList<Water> data = getPlayRecordData();
        if (data == null) {
            data = new ArrayList<>();
        }
        // The current album moves to the front if present; otherwise, with five cached entries,
        // the last (oldest) entry is dropped before inserting.
        for (int i = 0; i < data.size(); i++) {
            Water w = data.get(i);
            if (vod_id.equals(w.getId())) {
                data.remove(i);
                break;
            }
        }
        if (data.size() == 5) {
            data.remove(data.size() - 1);
        }
        // The newest entry goes to index 0, so the list reads from most recent to oldest.
        data.add(0, water);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // The whole list is written back as JSON under the same key that getPlayRecordData reads.
        getCache().put("PLAY_RECORD_TAG", json);
    }


}
