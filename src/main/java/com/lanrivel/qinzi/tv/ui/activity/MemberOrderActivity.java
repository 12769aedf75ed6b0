/*
 * A TV page for buying membership, where the user picks a plan from a cover-flow carousel and then
 * pays either by scanning QR codes or by entering a recharge card code. The plan list comes from
 * the presenter into onSuccessActivePromotion and fills the carousel. Each selection records the
 * plan's product code and price, then either shows the card panel or asks the presenter for one
 * pay code per channel. Each returned code is drawn as a QR bitmap and starts a 3-second status
 * poll on one shared Handler, and onBuyVIPSuccess stops every poll, marks the stored user as VIP
 * and closes the page after 600 ms. Pay codes need a logged-in user, so without one the page opens
 * login first and fetches the codes once login returns 200.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.MyFancyCoverFlowAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty.DataBean.ActivePromotionBean.PromotionSchemeBean;
import com.lanrivel.qinzi.tv.bean.BuyVIPPayCode;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.common.blurkit.BlurLayout;
import com.lanrivel.qinzi.tv.common.glide.GlideUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.dialog.DealDialog;
import com.lanrivel.qinzi.tv.dialog.RefillCardDialog;
import com.lanrivel.qinzi.tv.dialog.TwoDBarcodeDialogTab;
import com.lanrivel.qinzi.tv.mvp.contract.BuyVIPContract;
import com.lanrivel.qinzi.tv.mvp.presenter.BuyVIPPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.UserUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.francyconverflow.FancyCoverFlow;
import com.open.tvwidget.view.DrawCornerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, handles clicks and focus changes, and receives the pay dialog's
 * back and channel keys, so most behaviour arrives as callbacks and not as direct calls.
 */
public class MemberOrderActivity extends BaseActivity<BuyVIPContract.BuyVIPPresenter> implements BuyVIPContract.BuyVIPView, View.OnClickListener, TwoDBarcodeDialogTab.OnKeyBackListener, View.OnFocusChangeListener {
    @BindView(R.id.fancyCoverFlow)
    FancyCoverFlow mFancyCoverFlow;
    @BindView(R.id.edt_refillcar)
    EditText edt_refillcar;
    @BindView(R.id.tv_deal)
    TextView tv_deal;
    @BindView(R.id.iv_deal_check)
    ImageView iv_deal_check;
    /**
     * The carousel item that was selected last. Its focus frame is taken away whenever another
     * item or control gains focus, and it is given back when that control loses focus.
     */
    private View view;
    /**
     * A spacing value that initFancyCoverFlow scales once and writes back into this field, so
     * calling that method again would scale it a second time.
     */
    private int space = 80;
    @BindView(R.id.refillcar_ok)
    Button refillcar_ok;
    @BindView(R.id.ll_refillcar)
    LinearLayout ll_refillcar;
    @BindView(R.id.rl_qr)
    RelativeLayout rl_qr;
    @BindView(R.id.qR_iv_wx)
    DrawCornerView qR_iv_wx;
    @BindView(R.id.qR_tv_wx)
    TextView qR_tv_wx;
    @BindView(R.id.qR_iv_zfb)
    DrawCornerView qR_iv_zfb;
    @BindView(R.id.qR_tv_zfb)
    TextView qR_tv_zfb;
    public static final String REFILLCAR_UPDATE_USER = "update_user";
    /**
     * Trade number of the most recent pay code from either channel. The pollers never read it;
     * they use the per-product, per-channel copies set from it.
     */
    private String outTradeNo;
    private String outTradeNo_month_zfb;
    /**
     * Makes onBuyVIPSuccess act only once even when several pollers report success. It also
     * decides whether the back key asks for confirmation. showError and a product switch reset it.
     */
    private boolean isSuccess = false;
    /**
     * Checkbox images indexed 0 to 3; initView shows index 2 at start.
     */
    private int[] checkbox_bg = {R.mipmap.cb_select, R.mipmap.cb_foucs, R.mipmap.cb_check, R.mipmap.cb_uncheck};
    private boolean isChecked = true;
    @BindView(R.id.refill_alert)
    TextView refill_alert;
    @BindView(R.id.bubbleIconLayout)
    BubbleIconLayout bubbleIconLayout;
    private TwoDBarcodeDialogTab dialog;
    /**
     * Created in initView. The carousel and focus listeners draw the focus frame through it, so
     * initView has to run before any item can be selected.
     */
    private static RecyclerViewBridge recyclerViewBridge;
    private final int LOGIN_REQUEST_CODE = 100;
    /**
     * Default product codes. recordProductCode overwrites them with the server's codes, and
     * productCode is compared against them to pick the success text and the poller.
     */
    private String BUY_ONN_MONTH_VIP = "1000009";//包月产品号
    private String BUY_THREE_MONTH_VIP = "1000010";//包三个月产品号
    private String BUY_YEAR_VIP = "1000011";//包年产品号
    private String BUY_REFILLCAR = "1000005";//充值卡产品号
    /**
     * Product code of the selected plan. It stays null until a plan is selected, and every pay
     * code request sends it.
     */
    private String productCode;
    private boolean isFromDetail;
    private boolean isFromTvPlayer;
    private RefillCardDialog refillCardDialog;
    DealDialog dealDialog;
    /**
     * Cached QR bitmaps that onZFB and onWX reuse. They are set in onGetBuyVIPPayMsgSuccess and
     * cleared by onKeyBack.
     */
    private Bitmap zfbBitmap = null, wxBitmap = null;
    private String zfbTitle = "", wxTitle = "";
    /**
     * Stays 1 until a plan sets it. Because it is a float, a price of 30 prints as "扫码支付30.0元".
     */
    private float price_num = 1;//充值金额
    /**
     * Starts empty rather than null, so the selection listener's size check and modulo are safe
     * before the list arrives.
     */
    private List<PromotionSchemeBean> promotionScheme = new ArrayList<>();
    private MyFancyCoverFlowAdapter mFlowAdapter;
    @BindView(R.id.blurLayout)
    BlurLayout blurLayout;

    /**
     * The order matters: initData sends the promotion request and may open login, and initView
     * creates recyclerViewBridge before setListener registers the listeners that use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        initFocusBorder();
        initFancyCoverFlow();
        initData();
        initView();
        setListener();
    }

    /**
     * Unselected plans are drawn at 30% alpha and saturation but full size and with no rotation,
     * so only colour marks the current plan.
     */
    private void initFancyCoverFlow() {
        // 间距适配
        space = FitViewUtil.scaleValue(this, space, 1);
        mFancyCoverFlow.setUnselectedAlpha(0.3f);
        mFancyCoverFlow.setUnselectedSaturation(0.3f);
        mFancyCoverFlow.setUnselectedScale(1f);
        mFancyCoverFlow.setSpacing(space);// 间距
        mFancyCoverFlow.setMaxRotation(0);// 旋转角度
        mFancyCoverFlow.setScaleDownGravity(1.0f);
        mFancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
    }

    /**
     * Only the card input and its OK button get the base class focus border. Carousel items and
     * other controls are framed through recyclerViewBridge in the listeners.
     */
    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ids.add(R.id.edt_refillcar);
        ids.add(R.id.refillcar_ok);
        openFocusBorder(true, ids, null, null);
    }


    /**
     * The plan request goes out whether or not a user is logged in. Login is started for a result
     * so onActivityResult can continue to the pay codes.
     */
    private void initData() {
        mPresenter.getActivePromotion(RequestBodyUtils.getActivePromotion());
        isFromDetail = getIntent().getBooleanExtra("isFromDetail", false);
        isFromTvPlayer = getIntent().getBooleanExtra("fromTvPlayer", false);
        if (MyStorage.user == null) {// 没人登录：先登录，登录成功后再取支付二维码
            startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST_CODE);
        }
    }

    /**
     * Loads the plan image only when the bean exists and its URL is not empty, showing
     * load_horizontal while it loads.
     */
    private void loadVIPData(PromotionSchemeBean promotionAreasBean, DrawCornerView iv) {
        if (promotionAreasBean != null && !TextUtils.isEmpty(promotionAreasBean.getSchemeImageUrl())) {

            GlideUtil.loadNetPic(this, null, R.mipmap.load_horizontal, promotionAreasBean.getSchemeImageUrl(), iv, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getFocusView(view);

        // The bubble layout is visible only while the page is resumed and is hidden again in
        // onPause.
        if (bubbleIconLayout != null) {
            bubbleIconLayout.setIsVisible(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bubbleIconLayout != null) {
            bubbleIconLayout.setIsVisible(false);
        }
    }

    private void getFocusView(final View childView) {
    }


    /**
     * Wires the agreement link, the card OK button, the focus handlers and the carousel selection,
     * which drives all of the buying logic.
     */
    private void setListener() {
        edt_refillcar.setOnFocusChangeListener(this);
        tv_deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MemberOrderActivity.this, DealActivity.class));
                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
            }
        });
        tv_deal.setOnFocusChangeListener(this);
        refillcar_ok.setOnFocusChangeListener(this);
        refillcar_ok.setOnClickListener(this);
        mFancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The previous selection loses its frame before the new view gets one, so at most
                // one carousel item is framed.
                if (MemberOrderActivity.this.view != null) {
                    recyclerViewBridge.setUnFocusView(MemberOrderActivity.this.view);
                    Utils.setBorderWidth(MemberOrderActivity.this.view, false);
                }
                if (promotionScheme != null && promotionScheme.size() > 0) {
                    // Positions run far past the list size, because onSuccessActivePromotion
                    // starts at size*10000+1. With 3 plans, position 30001 gives 30001 % 3 = 1,
                    // the second plan.
                    PromotionSchemeBean promotionScheme1 = promotionScheme.get(position % promotionScheme.size());
                    if (promotionScheme1 != null) {
                        price_num = (float) promotionScheme1.getPrice();
                        productCode = promotionScheme1.getProductCode();
                        int type = promotionScheme1.getCode();
                        MemberOrderActivity.this.view = view;
                        // Switching products stops the pollers and clears the month trade numbers
                        // and the success flag, so a payment from the earlier product does not
                        // count for this one.
                        removeCallbacks();
                        outTradeNo_month_zfb = null;
                        outTradeNo_month_wx = null;
                        isSuccess = false;
                        // The product field must be recorded before onClickBuyVIP, because the pay
                        // code answers are matched against these fields to choose their poller.
                        recordProductCode(type);
                        onClickBuyVIP(type);
                    }
                }
                // This runs even when no plan is known, so the frame still follows the selection.
                // The frame scale is 1.03 times the shared scale factor.
                view.requestFocus();
                recyclerViewBridge.setFocusView(view, MyConfigConstant.scaleXY * 1.03f);
                Utils.setBorderWidth(view, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                recyclerViewBridge.setUnFocusView(MemberOrderActivity.this.view);
                Utils.setBorderWidth(MemberOrderActivity.this.view, false);
            }
        });
    }

    /**
     * Stores the selected product code in the field for its plan code, so later comparisons with
     * productCode find it. For example, code 7 with product "X" sets BUY_THREE_MONTH_VIP to "X".
     * Any other code changes nothing, so that product matches no field, gets no poller and gets no
     * success text.
     */
    private void recordProductCode(int type) {
        switch (type) {
            case 4:
                BUY_ONN_MONTH_VIP = productCode;
                break;
            case 7:
                BUY_THREE_MONTH_VIP = productCode;
                break;
            case 6:
                BUY_YEAR_VIP = productCode;
                break;
            case -1:
                BUY_REFILLCAR = productCode;
                break;
        }
    }

    /**
     * The agreement checkbox starts showing the checked image, index 2 of checkbox_bg.
     */
    private void initView() {
        recyclerViewBridge = new RecyclerViewBridge();
        // Html.fromHtml turns the <u> tags into an underline around the agreement title built from
        // the app name.
        tv_deal.setText(Html.fromHtml("<u>" + "《" + getString(R.string.app_name) + "用户协议" + "》" + "</u>"));
        dealDialog = new DealDialog(this);
        iv_deal_check.setImageResource(checkbox_bg[2]);
        mFancyCoverFlow.setVisibility(View.VISIBLE);
        tv_deal.setVisibility(View.VISIBLE);
        iv_deal_check.setVisibility(View.VISIBLE);
    }

    @Override
    protected BuyVIPContract.BuyVIPPresenter onCreatePresenter() {
        return new BuyVIPPresenter(this);
    }


    /**
     * An empty field only shows a prompt and sends nothing. Otherwise the typed text goes to the
     * refill request as it is.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refillcar_ok://充值卡确认按钮
                if (TextUtils.isEmpty(edt_refillcar.getText())) {
                    refill_alert.setText("请输入激活码");
                } else {
                    buyVIPByRefillCard(edt_refillcar.getText().toString());
                }
                break;
        }
    }

    /**
     * Code -1 swaps the QR panel for the card panel and requests nothing. Every other code fetches
     * new QR codes.
     */
    private void onClickBuyVIP(int vip_type) {
        if (vip_type == -1) {
            rl_qr.setVisibility(View.GONE);
            ll_refillcar.setVisibility(View.VISIBLE);
            refill_alert.setVisibility(View.VISIBLE);
        } else {
            buyVipQR();
        }
    }

    /**
     * Each call requests both channels again and sets the price text at once, before the codes
     * arrive, using the price_num of the current plan.
     */
    private void buyVipQR() {
        if (MyStorage.user == null) return;// 没人登录时先登录（initData），登录成功后再取
        refill_alert.setVisibility(View.GONE);
        ll_refillcar.setVisibility(View.GONE);
        rl_qr.setVisibility(View.VISIBLE);
        // Type "2" is the WeChat code and type "1" is the Alipay code, matching the logos chosen
        // in onGetBuyVIPPayMsgSuccess. Both answers arrive separately through
        // onGetBuyVIPPayMsgSuccess.
        mPresenter.getBuyVipPayCode("2", RequestBodyUtils.getVIPPayCodeRequestBody(productCode, MyStorage.user.getId(), "2"));
        mPresenter.getBuyVipPayCode("1", RequestBodyUtils.getVIPPayCodeRequestBody(productCode, MyStorage.user.getId(), "1"));
        qR_tv_wx.setText("扫码支付" + price_num + "元");
        qR_tv_zfb.setText("扫码支付" + price_num + "元");
    }

    /**
     * Builds a new pay dialog each time it is called. It sets the user name only when both the
     * user and the name exist, and passes the current price.
     */
    private void showDialog() {
        dialog = new TwoDBarcodeDialogTab(this, MemberOrderActivity.this, null);
        if (MyStorage.user != null && MyStorage.user.getUsername() != null) {
            dialog.setUser_name(MyStorage.user.getUsername());
        }
        dialog.setPrice_num(price_num);
        dialog.setOnKeyBackListener(this);
        dialog.show();
    }

    /**
     * Stops every poller and drops the cached codes and titles, so the next onZFB or onWX call
     * fetches a new code.
     */
    @Override
    public void onKeyBack() {
        removeCallbacks();
        zfbBitmap = null;
        wxBitmap = null;
        zfbTitle = "";
        wxTitle = "";
    }

    /**
     * With no cached code it requests one, and the answer is drawn into qR_iv_zfb by
     * onGetBuyVIPPayMsgSuccess, not into the dialog. The request reads MyStorage.user, so a
     * logged-in user is required.
     */
    @Override
    public void onZFB() {
        playKeySound(1);
        if (zfbBitmap == null) {
            mPresenter.getBuyVipPayCode("1", RequestBodyUtils.getVIPPayCodeRequestBody(productCode, MyStorage.user.getId(), "1"));
        } else {
            if (dialog != null) {
                dialog.setBitmap(zfbBitmap);
                dialog.setGood_name(zfbTitle);
                dialog.setTitle(getResources().getString(R.string.choice_pay_type_buy_vip_alert));
            }
        }
    }

    /**
     * The WeChat twin of onZFB, using type "2" and the wx cache.
     */
    @Override
    public void onWX() {
        playKeySound(1);
        if (wxBitmap == null) {
            mPresenter.getBuyVipPayCode("2", RequestBodyUtils.getVIPPayCodeRequestBody(productCode, MyStorage.user.getId(), "2"));
        } else {
            if (dialog != null) {
                dialog.setBitmap(wxBitmap);
                dialog.setGood_name(wxTitle);
                dialog.setTitle(getResources().getString(R.string.choice_pay_type_buy_vip_alert));
            }
        }
    }

    @Override
    public void showLoading(String message) {
        loadingAlert(message, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    /**
     * The retry button repeats the request for the same channel, using productCode as it stands
     * when it is pressed, then closes the dialog and the alert. isSuccess is cleared so a later
     * success is accepted.
     */
    @Override
    public void showError(final String type, String message) {
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getBuyVipPayCode(type, RequestBodyUtils.getVIPPayCodeRequestBody(productCode, MyStorage.user.getId(), type));
                cancel();
            }
        });
        errorAlert(message, false);
        isSuccess = false;
    }

    /**
     * Unlike the base class cancle, this also dismisses the pay dialog when there is one.
     */
    private void cancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
        cancle();
    }


    /**
     * The answer arrives in onRefillSuccess or onRefillError.
     */
    public void buyVIPByRefillCard(final String no) {
        mPresenter.refillVIP(RequestBodyUtils.getRefillByRefillCardRequestBody(no));
    }


    /**
     * The success text is picked by matching productCode against the three plan fields. When none
     * match, no text is shown, but the user is still marked VIP and the page still closes.
     */
    @Override
    public void onBuyVIPSuccess() {
        if (!isSuccess) {
            if (BUY_ONN_MONTH_VIP.equals(productCode)) {
                successAlert("包月成功！", true);
            } else if (BUY_THREE_MONTH_VIP.equals(productCode)) {
                successAlert("包三个月成功！", true);

            } else if (BUY_YEAR_VIP.equals(productCode)) {
                successAlert("包年成功！", true);
            }
            MyStorage.user.setvRVIP(true);
            MyStorage.user.setExpired(false);
            if (dialog != null) {
                dialog.dismiss();
            }
            // Every poller is stopped and the flag is set before the delayed finish, so polls
            // still in flight cannot run this again. The page closes 600 ms later with result 11
            // when it was opened from the player, and 200 otherwise.
            removeCallbacks();
            isSuccess = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFromTvPlayer) {
                        setResult(11);
                    } else {
                        setResult(200);
                    }
                    finish();
                }
            }, 600);
        }
    }

    @Override
    public void onAddCreditsSuccess() {
    }

    @Override
    public void onAddCreditsError() {

    }

    /**
     * A null at any level, or an empty plan list, leaves the carousel with no adapter and no
     * selection.
     */
    @Override
    public void onSuccessActivePromotion(ActivePromotionEntitty promotion) {
        if (promotion != null) {
            ActivePromotionEntitty.DataBean dataBean = promotion.getData();
            if (dataBean != null) {
                ActivePromotionEntitty.DataBean.ActivePromotionBean acti = dataBean.getActivePromotion();
                if (acti != null) {
                    if (acti.getPromotionScheme() != null) {
                        promotionScheme = acti.getPromotionScheme();
                        if (promotionScheme.size() > 0) {
                            mFlowAdapter = new MyFancyCoverFlowAdapter(this, promotionScheme);
                            mFancyCoverFlow.setAdapter(mFlowAdapter);
                            // The starting index mod the list size is 1 for two or more plans, so
                            // the second plan is selected first. With a single plan, 10001 % 1 = 0
                            // selects it. Setting the selection triggers the listener, which
                            // starts the purchase flow.
                            mFancyCoverFlow.setSelection(promotionScheme.size() * 10000 + 1);
                        }

                    }
                }
            }
        }

    }

    @Override
    public void onErrorActivePromotion(String error) {
    }

    /**
     * 新版方案列表的回调，本页用 getActivePromotion，不会收到
     */
    @Override
    public void onGetPromotionSchemeList(ArrayList<com.lanrivel.qinzi.tv.bean.ActivePromotion.PromotionScheme> planList, String userId) {
    }

    @Override
    public void onGetNoPromotionSchemeList(String userId) {
    }

    @Override
    public void onErrorGetPromotionSchemeList(String error) {
    }

    /**
     * Saves the new expiry time on the stored user. Its alert's view button opens the expense
     * records, and the EventBus post tells subscribers to refresh the user. Unlike a QR purchase,
     * the page stays open and only sets result 11 when opened from the player.
     */
    @Override
    public void onRefillSuccess(String msg, String time) {
        MyStorage.user.setRunOut(time);
        setAlertDialogMsg("查看", "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MemberOrderActivity.this, ExpenseRecordActivity.class));
                overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                cancel();
            }
        });
        successAlert("    充值卡充值成功。", false);
        EventBus.getDefault().post(REFILLCAR_UPDATE_USER);
        if (refillCardDialog != null) {
            refillCardDialog.dismiss();
        }
        if (isFromTvPlayer) {
            setResult(11);
        }
    }

    @Override
    public void onRefillError(String error) {
        errorAlert(error, true);
    }

    // 每 3 秒轮询一次对应订单的支付状态
    Handler queryPaystateHandler = new Handler();
    /**
     * Each poller queries with its trade number as read at run time and then reposts itself every
     * 3000 ms until it is removed. Clearing the trade number therefore changes only later queries,
     * which is why the product switch removes the pollers first.
     */
    Runnable queryPayStateRunnable_month_zfb = new Runnable() {

        @Override
        public void run() {
            mPresenter.queryPayStatus(RequestBodyUtils.querVipPayStateRequestBody(outTradeNo_month_zfb));
            queryPaystateHandler.postDelayed(this, 3000);
        }
    };
    Runnable queryPayStateRunnable_month_wx = new Runnable() {

        @Override
        public void run() {
            mPresenter.queryPayStatus(RequestBodyUtils.querVipPayStateRequestBody(outTradeNo_month_wx));
            queryPaystateHandler.postDelayed(this, 3000);
        }
    };
    /**
     * Instance fields are read when the runnable runs, so declaring this after the runnable is
     * fine.
     */
    private String outTradeNo_month_wx;
    Runnable queryPayStateRunnable_3month_zfb = new Runnable() {

        @Override
        public void run() {
            mPresenter.queryPayStatus(RequestBodyUtils.querVipPayStateRequestBody(outTradeNo_3month_zfb));
            queryPaystateHandler.postDelayed(this, 3000);
        }
    };
    private String outTradeNo_3month_zfb;

    Runnable queryPayStateRunnable_3month_wx = new Runnable() {

        @Override
        public void run() {
            mPresenter.queryPayStatus(RequestBodyUtils.querVipPayStateRequestBody(outTradeNo_3month_wx));
            queryPaystateHandler.postDelayed(this, 3000);
        }
    };
    private String outTradeNo_3month_wx;

    Runnable queryPayStateRunnable_year_zfb = new Runnable() {

        @Override
        public void run() {
            mPresenter.queryPayStatus(RequestBodyUtils.querVipPayStateRequestBody(outTradeNo_year_zfb));
            queryPaystateHandler.postDelayed(this, 3000);
        }
    };
    private String outTradeNo_year_zfb;

    Runnable queryPayStateRunnable_year_wx = new Runnable() {

        @Override
        public void run() {
            mPresenter.queryPayStatus(RequestBodyUtils.querVipPayStateRequestBody(outTradeNo_year_wx));
            queryPaystateHandler.postDelayed(this, 3000);
        }
    };
    private String outTradeNo_year_wx;

    /**
     * A missing body, data or QR string sends the same channel type to showError, so its retry
     * asks again for that channel. For a known product, the trade number is stored and any pending
     * copy of that poller is removed before it is posted again. This keeps one poll chain per
     * product and channel, with the first query 3 s later.
     */
    @Override
    public void onGetBuyVIPPayMsgSuccess(String type, BuyVIPPayCode buyVIPPayCode) {
        if (buyVIPPayCode != null && buyVIPPayCode.getData() != null && buyVIPPayCode.getData().getQrCode() != null) {

            outTradeNo = buyVIPPayCode.getData().getOutTradeNo();
            if (BUY_ONN_MONTH_VIP.equals(productCode)) {
                // Any type other than "1" takes the WeChat branch here.
                if (type.equals("1")) {
                    outTradeNo_month_zfb = outTradeNo;
                    queryPaystateHandler.removeCallbacks(queryPayStateRunnable_month_zfb);
                    queryPaystateHandler.postDelayed(queryPayStateRunnable_month_zfb, 3000);
                } else {
                    queryPaystateHandler.removeCallbacks(queryPayStateRunnable_month_wx);
                    outTradeNo_month_wx = outTradeNo;
                    queryPaystateHandler.postDelayed(queryPayStateRunnable_month_wx, 3000);
                }
            } else if (BUY_THREE_MONTH_VIP.equals(productCode)) {
                if (type.equals("1")) {
                    outTradeNo_3month_zfb = outTradeNo;
                    queryPaystateHandler.removeCallbacks(queryPayStateRunnable_3month_zfb);
                    queryPaystateHandler.postDelayed(queryPayStateRunnable_3month_zfb, 3000);
                } else {
                    queryPaystateHandler.removeCallbacks(queryPayStateRunnable_3month_wx);
                    outTradeNo_3month_wx = outTradeNo;
                    queryPaystateHandler.postDelayed(queryPayStateRunnable_3month_wx, 3000);
                }
            } else if (BUY_YEAR_VIP.equals(productCode)) {
                if (type.equals("1")) {
                    outTradeNo_year_zfb = outTradeNo;
                    queryPaystateHandler.removeCallbacks(queryPayStateRunnable_year_zfb);
                    queryPaystateHandler.postDelayed(queryPayStateRunnable_year_zfb, 3000);
                } else {
                    queryPaystateHandler.removeCallbacks(queryPayStateRunnable_year_wx);
                    outTradeNo_year_wx = outTradeNo;
                    queryPaystateHandler.postDelayed(queryPayStateRunnable_year_wx, 3000);
                }
            }


            // The channel logo is placed inside the QR code: Alipay for "1" and WeChat otherwise.
            int img = 0;
            if ("1".equals(type)) {
                img = R.mipmap.zhifubao_logo;
            } else {
                img = R.mipmap.weixin_logo;
            }

            // The QR side length comes from 634 passed through FitViewUtil.scaleValue.
            int size = FitViewUtil.scaleValue(this, 634.0f, 2);

            // The bitmap is cached for onZFB and onWX and shown on the page only when it could be
            // built.
            if (type.equals("1")) {
                zfbBitmap = Utils.create2DCode(buyVIPPayCode.getData().getQrCode(), img, size);
                if (zfbBitmap != null) {
                    qR_iv_zfb.setImageBitmap(zfbBitmap);
                }
            } else if (type.equals("2")) {
                wxBitmap = Utils.create2DCode(buyVIPPayCode.getData().getQrCode(), img, size);
                if (wxBitmap != null) {
                    qR_iv_wx.setImageBitmap(wxBitmap);
                }
            }
        } else {
            showError(type, "支付二维码获取失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pollers before teardown so no further status queries are posted for the closed
        // page.
        removeCallbacks();
        super.removeTimeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login closes the page when the user came from a detail page and now holds
        // VIP; otherwise it goes on to the pay codes. All other results go to the base class.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == 200 && isFromDetail && UserUtils.checkVIP()) {
            setResult(200);
            finish();
        } else if (requestCode == LOGIN_REQUEST_CODE && resultCode == 200) {
            buyVipQR();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On focus gain, the selected carousel item's frame is removed and a key sound plays. The
     * agreement link only changes colour, the card input gets no frame here because the base
     * border covers it, and other views get the bridge frame. On focus loss the selected item's
     * border is restored.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (this.view != null) {
                Utils.setBorderWidth(this.view, false);
            }
            playKeySound(1);
            if (view == tv_deal) {
                tv_deal.setTextColor(getResources().getColor(R.color.colorAccent));
            } else if (view != edt_refillcar) {
                recyclerViewBridge.setFocusView(view, MyConfigConstant.scaleXY);
                Utils.setBorderWidth(view, true);
            }
        } else {
            Utils.setBorderWidth(MemberOrderActivity.this.view, true);
            if (view == tv_deal) {
                tv_deal.setTextColor(getResources().getColor(R.color.deal_color));
            } else if (view != edt_refillcar) {
                recyclerViewBridge.setUnFocusView(view);
                Utils.setBorderWidth(view, false);
            }
        }
    }

    private void isShow(boolean b, ImageView iv) {
        iv.setVisibility(b ? View.VISIBLE : View.GONE);
    }


    /**
     * Stops all six pollers but leaves their trade numbers set.
     */
    private void removeCallbacks() {
        queryPaystateHandler.removeCallbacks(queryPayStateRunnable_month_zfb);
        queryPaystateHandler.removeCallbacks(queryPayStateRunnable_month_wx);
        queryPaystateHandler.removeCallbacks(queryPayStateRunnable_3month_wx);
        queryPaystateHandler.removeCallbacks(queryPayStateRunnable_3month_zfb);
        queryPaystateHandler.removeCallbacks(queryPayStateRunnable_year_wx);
        queryPaystateHandler.removeCallbacks(queryPayStateRunnable_year_zfb);
    }

    /**
     * When the page was opened from a detail page and the user is not VIP, result 404 is set
     * before the prompt, so it stands if the user confirms leaving. Until a purchase succeeds,
     * back is consumed and only the confirm button closes the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromDetail && !UserUtils.checkVIP()) {
                setResult(404);
            }
            if (!isSuccess) {
                setAlertDialogMsg("确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancle();
                        MemberOrderActivity.this.finish();
                    }
                });
                setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancle();

                    }
                });
                alertAlert("您确认放弃此次购买吗？", false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every close, including the delayed one after a purchase, uses this entry animation with no
     * exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }
}
