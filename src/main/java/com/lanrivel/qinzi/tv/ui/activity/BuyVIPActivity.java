/*
 * Lists VIP promotion schemes requested from the presenter at startup and lets the user buy one. A
 * click stores the position, product code and gift flag. onClickProduct then sends a logged-out
 * user to login, a refill-card product to the card dialog, and any other product to PayUtil. Login
 * and payment results return through onActivityResult: a successful login repeats the click, and a
 * payment result refreshes user info and branches on its code. A successful purchase either shows
 * an address QR dialog for gift products or reports success and, for detail or play callers,
 * finishes with a result code.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.m_pay.utils.PayUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.VRPromotionSchemeAdapter;
import com.lanrivel.qinzi.tv.bean.ActivePromotion;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.dialog.BuyYearAddressDialog;
import com.lanrivel.qinzi.tv.dialog.DealDialog;
import com.lanrivel.qinzi.tv.dialog.RefillCardDialog;
import com.lanrivel.qinzi.tv.mvp.contract.BuyVIPContract;
import com.lanrivel.qinzi.tv.mvp.presenter.BuyVIPPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.utils.UserUtils;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.robinx.lib.blurview.BlurBehindView;

public class BuyVIPActivity extends BaseActivity<BuyVIPContract.BuyVIPPresenter> implements BuyVIPContract.BuyVIPView,
        RecyclerViewTV.OnItemClickListener, RecyclerViewTV.OnItemListener, BuyYearAddressDialog.OnBuyYearAddressDissmiss {

    /**
     * Request code for the login screen; only a result of 200 under this code is treated as a
     * successful login.
     */
    private final int LOGIN_REQUEST_CODE = 100;
    /**
     * Request code passed to PayUtil.pay and matched in onActivityResult.
     */
    public static final int PAY_REQUESTBODY = 300;
    private RecyclerViewTV buy_vip_rv;
    private MainUpView vip_mainupview;
    private RecyclerViewBridge recyclerViewBridge;
    private VRPromotionSchemeAdapter adapter;
    private DealDialog dealDialog;
    private RefillCardDialog refillCardDialog;
    /**
     * Product code of the refill-card scheme, compared in onClickProduct to choose the card dialog
     * over payment.
     */
    private final String USER_REFILL_CARD = "1000005";
    /**
     * The adapter holds this same list, so onGetPromotionSchemeList refills it in place rather
     * than replacing it.
     */
    private ArrayList<ActivePromotion.PromotionScheme> promotionSchemes = new ArrayList<>();
    private String productCode;
    /**
     * A value of 1 makes showAddressDialogOrNot ask for a delivery address after purchase.
     */
    private int isGiveGift;     // 是否是实物
    private BuyYearAddressDialog buyYearAddressDialog;
    private ImageView buy_vip_background;
    /**
     * Stays -1 until a click; onClickBuyVIPByMoney, onClickProduct and onBuyVIPSuccess all index
     * the scheme list with it.
     */
    private int click_pos = -1;
    private BlurBehindView blur_behind_view;
    private final String BUY_YEAR_PRODUCT_CODE[] = {"1000007", "1000004", "1000006"};
    private boolean isFromDetail;   // 是否是从详情页过来的
    private boolean isFromPlay;   // 是否是从播放页过来的
    private String addAddressUrl = "测试输入地址二维码!";
    /**
     * Read by showAddressDialogOrNot; while it is false, a gift product always gets the address
     * dialog.
     */
    private boolean hasWriteBuyYearAddress = false;  // 是否已输入过年卡收货地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        // Reads the caller flags and sends the scheme-list request before the views and adapter
        // are set up.
        getIntentData();
        initView();
        initRecyclerView();
    }

    /**
     * 以钱购买VIP
     */
    private void onClickBuyVIPByMoney() {
        // The blur stays visible while the pay screen is open and is hidden when the
        // PAY_REQUESTBODY result comes back.
        blur_behind_view.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", promotionSchemes.get(click_pos).getName());
        bundle.putString("order_num", promotionSchemes.get(click_pos).getProductCode());
        bundle.putString("price", promotionSchemes.get(click_pos).getPrice());
        bundle.putString("goods_id", promotionSchemes.get(click_pos).getId());

        bundle.putInt("buy_type", 1);
        intent.putExtra("pay_bundle_name", bundle);
        PayUtil.pay(this, intent, PAY_REQUESTBODY);
        // Zero animation resources turn off the transition into the pay screen.
        overridePendingTransition(0, 0);
    }

    /**
     * 使用充值卡支付
     */
    public void buyVIPByRefillCard(String cardNum) {
        // The result arrives through onRefillSuccess or onRefillError.
        mPresenter.refillVIP(RequestBodyUtils.getRefillByRefillCardRequestBody(cardNum));
    }

    /**
     * 通过充值卡购买
     */
    private void onClickBuyVIPByRefillCard() {
        refillCardDialog.show();
    }

    @Override
    public void showError(String type, String msg) {
        errorAlert(msg, true);
    }

    /**
     * 购买VIP成功
     */
    public void onBuyVIPSuccess() {

        // Example: a scheme with isGiveGift 1 shows the address dialog, and only for a logged-in
        // user; any other scheme shows success and, after 600 ms, finishes with 200 for detail
        // callers or 1001 for play callers.
        if (showAddressDialogOrNot()) {
            if (null != MyStorage.user) {
                blur_behind_view.setVisibility(View.VISIBLE);
                String address_url = "http://vip.example/static/webLogin/address.html?userId=";
                address_url = address_url + MyStorage.user.getId();
                // The QR code encodes the address page with the user id appended and uses the logo
                // resource; its size is 634 scaled through FitViewUtil.
                Bitmap bitmap = Utils.create2DCode(address_url, R.mipmap.company_logo, FitViewUtil.scaleValue(this, 634, 2));
                buyYearAddressDialog.setTwoDCodeImg(bitmap);
                buyYearAddressDialog.show();
            }
        } else {
            successAlert(promotionSchemes.get(click_pos).getName() + "成功！", true);
            if (isFromDetail) {   // 返回详情页刷新VIP状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(200);
                        finish();
                    }
                }, 600);
            }
            if (isFromPlay) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(1001);
                        finish();
                    }
                }, 600);
            }
        }
    }

    private boolean showAddressDialogOrNot() {
        // Only an isGiveGift value of exactly 1 counts as a year-card purchase.
        boolean isBuyYear = isGiveGift == 1 ? true : false;  //是否购买年卡
        /*如果是年卡就显示地址,且没有输入过*/
        if (isBuyYear && !hasWriteBuyYearAddress) {
            return true;
        }
        return false;
    }

    /***
     * 充值卡激活成功
     */
    @Override
    public void onRefillSuccess(String msg, String time) {
        // The new expiry time is shown and also written to the stored user, which assumes
        // MyStorage.user is non-null here.
        setOverDatae(time);
        MyStorage.user.setRunOut(time);
        successAlert(msg == null ? "激活成功！" : msg, true);
    }

    /***
     * 充值卡激活失败
     */
    @Override
    public void onRefillError(String msg) {
        errorAlert(msg, true);

    }

    @Override
    public void onGetPromotionSchemeList(ArrayList<ActivePromotion.PromotionScheme> promotionSchemes, String bgUrl) {
        loadBg(bgUrl);

        // Clearing and refilling keeps the list instance the adapter holds, then notifies it.
        this.promotionSchemes.clear();
        this.promotionSchemes.addAll(promotionSchemes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorGetPromotionSchemeList(String msg) {
        errorAlert(msg, true);
    }

    @Override
    public void onGetNoPromotionSchemeList(String bgUrl) {
        loadBg(bgUrl);
        errorAlert("暂无活动信息", true);
    }

    /**
     * 加载背景图
     */
    private void loadBg(String bgUrl) {
        // With a null URL nothing is loaded, and the layout's background stays.
        if (bgUrl != null) {
            GlideUtil.loadNetPic(this, null, -1, bgUrl, buy_vip_background, true, null);
        }
    }

    /**
     * 点击了产品
     */
    private void onClickProduct() {
        // A logged-out user sees an error, and 500 ms later the login screen opens for a result;
        // onActivityResult repeats this method once login succeeds.
        if (MyStorage.user == null) {
            errorAlert("请先登录", true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BuyVIPActivity.this, AccountSafetyActivity.class);
                    intent.putExtra("forResult", true);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, LOGIN_REQUEST_CODE);
                }
            }, 500);

        } else if (USER_REFILL_CARD.equals(promotionSchemes.get(click_pos).getProductCode())) {    // 使用充值卡
            onClickBuyVIPByRefillCard();
        } else {
            onClickBuyVIPByMoney();
        }

    }

    @Override
    public void onAddCreditsSuccess() {
    }

    @Override
    public void onAddCreditsError() {
    }

    @Override
    protected void onDestroy() {
        // The time listener is removed before super.onDestroy.
        super.removeTimeListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        UIUtils.setBorderWidth(itemView, false);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        // Unlike BookPrefectureActivity, this passes a colour value resolved from resources
        // instead of a resource id.
        UIUtils.setBorderWidthAndColor(itemView, true, getResources().getColor(R.color.buy_vip_item_border_color));
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
    }

    @Override
    public void showLoading(String msg) {
        loadingAlert(msg, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    private void initView() {
        blur_behind_view = findViewById(R.id.blur_behind_view);
        dealDialog = new DealDialog(this);
        refillCardDialog = new RefillCardDialog(this);
        buy_vip_background = findViewById(R.id.buy_vip_background);

        buyYearAddressDialog = new BuyYearAddressDialog(this);
        buyYearAddressDialog.setOnBuyYearAddressDissmiss(this);

    }

    private void initRecyclerView() {
        buy_vip_rv = findViewById(R.id.buy_vip_rv);
        adapter = new VRPromotionSchemeAdapter(this, promotionSchemes);
        vip_mainupview = (MainUpView) findViewById(R.id.mainUpView1);
        // Sets up the list and focus frame through UIUtils and keeps the bridge it returns; this
        // activity serves as both the click listener and the item listener.
        recyclerViewBridge = UIUtils.initRecyclerView(this, vip_mainupview, recyclerViewBridge, 1, 1, buy_vip_rv, adapter, 20, null, this, this);
    }

    private void getIntentData() {
        // Both flags default to false when the caller did not set them.
        isFromDetail = getIntent().getBooleanExtra("isFromDetail", false);
        isFromPlay = getIntent().getBooleanExtra("isFromPlay", false);
        mPresenter.getPromotionSchemeList(RequestBodyUtils.getActivePromotionRequestBody());
    }


    @Override
    protected BuyVIPContract.BuyVIPPresenter onCreatePresenter() {
        return new BuyVIPPresenter(this);
    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
        // Product code, gift flag and position are stored before onClickProduct reads them.
        productCode = promotionSchemes.get(position).getProductCode();
        isGiveGift = promotionSchemes.get(position).getIsGiveGift();

        click_pos = position;
        onClickProduct();
    }

    /**
     * 处理回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == LOGIN_REQUEST_CODE && resultCode == 200) {  // 登录成功

            // A detail-page caller that is already VIP after logging in gets 200 back without
            // buying anything.
            if (isFromDetail && UserUtils.checkVIP()) {  // 从详情页跳转过来且已是VIP则直接关闭页面
                setResult(200);
                finish();
            } else {
                // Repeats the purchase flow for the scheme at the stored click_pos.
                onClickProduct();
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == PAY_REQUESTBODY) {  // 支付回调
            // Posted for every payment result code, so user info refreshes even after a failure or
            // a cancel.
            EventBus.getDefault().post("update_user_info");   // 更新用户信息
            blur_behind_view.setVisibility(View.GONE);
            // Codes 2 and -2 set 1002 or 1003 for play callers after 500 ms but leave the screen
            // open; codes 3 and -1 only show a toast; any other code only refreshes and hides the
            // blur.
            switch (resultCode) {
                case 1:
                    onBuyVIPSuccess();
                    break;
                case 2:
                    Toast.makeText(BuyVIPActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
                    if (isFromPlay) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(1002);
                            }
                        }, 500);
                    }
                    break;
                case -2:
                    Toast.makeText(BuyVIPActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                    if (isFromPlay) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(1003);
                            }
                        }, 500);
                    }
                    break;
                case 3:
                    Toast.makeText(BuyVIPActivity.this, "订单信息获取失败！", Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(BuyVIPActivity.this, "文件信息缺失", Toast.LENGTH_SHORT).show();
                    break;
            }
        }


    }

    @Override
    public void onBuyYearAddressDissmiss() {
        // Hides the blur that onBuyVIPSuccess showed with the address dialog.
        blur_behind_view.setVisibility(View.GONE);
    }
}
