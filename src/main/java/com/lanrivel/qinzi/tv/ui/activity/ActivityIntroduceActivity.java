/*
 * TV screen for one parent-child activity. It reads an "id" extra, asks the presenter for the
 * activity details, and on success fills in the description, a five-column picture grid and the
 * collection icon. A collection button sends add or cancel requests depending on the isCollection
 * flag, which the presenter callbacks keep current. An enroll button shows a QR code dialog over a
 * blur layer. Focus frames are drawn through a RecyclerViewBridge created in initMainupview, which
 * the focus, item and resume callbacks all use. The view field remembers which button to refocus
 * after each resume.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.RecommendAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ActivityDetailsEntity;
import com.lanrivel.qinzi.tv.bean.ActivityListEntity;
import com.lanrivel.qinzi.tv.bean.City;
import com.lanrivel.qinzi.tv.common.blurkit.BlurLayout;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.dialog.TwoDBarcodeDialogTab;
import com.lanrivel.qinzi.tv.layoutmanager.FullyGridLayoutManager;
import com.lanrivel.qinzi.tv.mvp.contract.ParentChildContract;
import com.lanrivel.qinzi.tv.mvp.presenter.ParentChildPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.DrawCornerView;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;

import java.util.ArrayList;

public class ActivityIntroduceActivity extends BaseActivity<ParentChildContract.ParentChildPresenter> implements ParentChildContract.ParentChildView, RecyclerViewTV.OnItemListener,
        View.OnFocusChangeListener, TwoDBarcodeDialogTab.OnKeyBackListener {
    @BindView(R.id.introduce_enroll_riv)
    ReflectItemView introduce_enroll_riv;
    @BindView(R.id.mainUpView)
    MainUpView mainUpView;
    @BindView(R.id.introduce_collection_riv)
    ReflectItemView introduce_collection_riv;
    @BindView(R.id.enroll_broder)
    ImageView enroll_broder;
    @BindView(R.id.collection_broder)
    ImageView collection_broder;
    @BindView(R.id.activity_collection_iv)
    DrawCornerView activity_collection_iv;
    @BindView(R.id.introduce_recyclerview)
    RecyclerViewVerticalCenter introduce_recyclerview;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.introduce_viewgroup)
    ScrollView introduce_viewgroup;
    @BindView(R.id.introduce_sv)
    ScrollView introduce_sv;
    @BindView(R.id.blurLayout)
    BlurLayout blurLayout;
    @BindView(R.id.bubbleIconLayout)
    BubbleIconLayout bubbleIconLayout;
    @BindView(R.id.activity_introduce_name)
    TextView activity_introduce_name;

    /**
     * Filled with ten identical strings in initData and handed to RecommendAdapter as its first
     * data, before any details arrive.
     */
    private ArrayList<String> mData;
    private RecommendAdapter adapter;
    private GeneralAdapter generalAdapter_introduce;
    private FullyGridLayoutManager fullyIntroduceGridmanager;
    private RecyclerViewBridge recyclerViewBridge;
    private View oldView;
    /**
     * The button last clicked, starting as the enroll button; getFocusView refocuses it on every
     * onResume.
     */
    private View view;
    /**
     * 1 means collected and 0 means not. It is read from the details response and set by the
     * add/cancel success callbacks, and it decides which request a collection click sends.
     */
    private int isCollection = 0;

    /**
     * True only while the grid is in the SETTLING state; the DRAGGING state leaves it unchanged.
     */
    private boolean isScrolling;
    private boolean canScrollToCenter;
    private TwoDBarcodeDialogTab dialog;
    private ActivityDetailsEntity activityDetailsEntity;
    /**
     * Taken from the "questCode" extra, default 0. A value of 92 makes the back key return result
     * 92.
     */
    private int requestCode;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        initFocusBorder();
        // Defaults the refocus target to the enroll button, so the first onResume focuses it.
        view = introduce_enroll_riv;
        initData();
        // Must run before any focus callback or resume, because it creates the bridge those
        // callbacks use.
        initMainupview();
        IntroduceAdapter();
        initListener();
        // Starts the outer scroll view at the top.
        introduce_viewgroup.smoothScrollTo(0, 0);
    }

    //初始化边界框
    private void initFocusBorder() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.introduce_sv);
        super.openFocusBorder(true, null, ids, null);
    }

    private void initMainupview() {
        mainUpView.setVisibility(View.GONE);
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        // The cast holds because a RecyclerViewBridge was installed on the line above.
        recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
        tv_title.setText("活动宣传图");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bubbleIconLayout != null) {
            bubbleIconLayout.setIsVisible(true);
        }
        // Runs on every resume, including the return from LoginActivity started in checkLogin, so
        // the last clicked button regains focus and its frame.
        getFocusView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bubbleIconLayout != null) {
            bubbleIconLayout.setIsVisible(false);
        }
    }

    //延迟让指定的View获取焦点并显示焦点框
    private void getFocusView(View view) {
        // Waits 500 ms before focusing. The null check skips the work when no bridge exists. The
        // parameter shadows the view field, so the view passed in at call time is the one focused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerViewBridge != null) {
                    //获取焦点
                    view.requestFocusFromTouch();
                    recyclerViewBridge.setFocusView(view, 1.1f);
                    Utils.setBorderWidth(view, true);
                }
            }
        }, 500);
    }

    private void initData() {
        requestCode = getIntent().getIntExtra("questCode", 0);//活动是否报名成功
        // Overwrites id only when the extra exists. Without it, id stays null and the details
        // request below is never sent.
        if (getIntent().getStringExtra("id")!=null){
            id = getIntent().getStringExtra("id");
        }
        mData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mData.add(new String("奥特曼"));
        }
        if (!TextUtils.isEmpty(id)){
            // The second argument is a tag built from the class name with the id appended.
            mPresenter.getActivityDetailsData(RequestBodyUtils.getActivityDetailsRequestBody(id),
                    "ActivityIntroduceActivity"+id);
        }
    }

    private void IntroduceAdapter() {
        adapter = new RecommendAdapter(this, this, mData);
        generalAdapter_introduce = new GeneralAdapter(adapter);
        // Five columns, laid out vertically.
        GridLayoutManagerTV manager = new GridLayoutManagerTV(this, 5, GridLayoutManagerTV.VERTICAL, false);
        introduce_recyclerview.setLayoutManager(manager);
        introduce_recyclerview.setAdapter(generalAdapter_introduce);
        introduce_recyclerview.setSelectedItemOffset(111, 111);
        introduce_recyclerview.setOnItemListener(this);
        introduce_recyclerview.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {

            }
        });
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Drops the frame and border from the item losing selection, before onItemSelected frames
        // the new one.
        recyclerViewBridge.setUnFocusView(itemView);
        Utils.setBorderWidth(itemView, false);
        releaseKeySound();
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        playKeySound(1);
        // oldView records the selected item so that the grid can recentre on it when scrolling
        // stops.
        recyclerViewBridge.setFocusView(itemView, MyConfigConstant.scaleXY);
        oldView = itemView;
        Utils.setBorderWidth(itemView, true);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    private void initListener() {
        introduce_sv.setOnFocusChangeListener(this);//屏幕焦点监听,焦点从自己的一个孩子传递到另一个孩子的时候，该方法不会调用
        introduce_collection_riv.setOnFocusChangeListener(this);
        introduce_enroll_riv.setOnFocusChangeListener(this);
        //监听recyclerview滚动事件
        introduce_recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // On IDLE the flag resolves to true, so the grid recentres on oldView and Glide
                // resumes the requests paused during SETTLING.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //空闲状态
                    isScrolling = false;
                    setCanScrollToCenterOrNot();
                    if (canScrollToCenter) {
                        //滚播结束，自动校准
                        introduce_recyclerview.scrollToCenterVertical(oldView, false);
                    }
                    Glide.with((Activity) ActivityIntroduceActivity.this).resumeRequests();

                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //惯性滑动状态
                    isScrolling = true;
                    Glide.with((Activity) ActivityIntroduceActivity.this).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recomputes the flag on each scroll step from the current isScrolling value.
                setCanScrollToCenterOrNot();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Leaves canScrollToCenter equal to !isScrolling.
     */
    private void setCanScrollToCenterOrNot() {
        if (isScrolling) {
            //滚动不校正位置
            canScrollToCenter = false;
        } else {
            canScrollToCenter = true;
        }
    }

    @OnClick(value = {R.id.introduce_enroll_riv, R.id.introduce_collection_riv})
    public void enroll(View view) {
        switch (view.getId()) {
            //收藏功能
            case R.id.introduce_collection_riv:
                // Recorded so that onResume refocuses this button after a login round trip.
                this.view = introduce_collection_riv;
                // checkLogin comes first, so MyStorage.user.getId() is called only when a user is
                // stored. The id and user id must also be non-empty before any request goes out.
                if (!checkLogin() && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(MyStorage.user.getId())) {
                    //根据获取到的服务器的数据去显示收藏是否可点击
                    if (isCollection == 1) {
                        //取消收藏
                        mPresenter.cancelActivityCollection(RequestBodyUtils.getActivityCollection(id, MyStorage.user.getId(), "YOUR_CLIENT_ID"));
                    } else {
                        //添加收藏
                        mPresenter.addActivityCollection(RequestBodyUtils.getActivityCollection(id, MyStorage.user.getId(), "YOUR_CLIENT_ID"));
                    }
                }

                break;
            //活动宣传图
            case R.id.introduce_enroll_riv:
                this.view = introduce_enroll_riv;
                // Each link of the chain is checked, so a click before the details load, or with
                // no URL, shows nothing.
                if (activityDetailsEntity != null && activityDetailsEntity.getData() != null && activityDetailsEntity.getData().getActivityApiVo() != null && activityDetailsEntity.getData().getActivityApiVo().getUrl() != null) {
                    showDialog(activityDetailsEntity.getData().getActivityApiVo().getUrl());
                }
                break;
        }
    }

    //检查登录状态
    private boolean checkLogin() {
        // Returns true when no user is stored, that is, when the caller must not proceed.
        boolean checkLogin = false;
        if (MyStorage.user == null) {
            checkLogin = true;
            errorAlert("请先登录", true);
            // After 500 ms it opens LoginActivity for result with request code 100 and the extras
            // forResult=true and type=1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ActivityIntroduceActivity.this, LoginActivity.class);
                    intent.putExtra("forResult", true);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.anim_vr_detail_in, R.anim.anim_activity_out);
                }
            }, 500);
        }
        return checkLogin;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseKeySound();
        super.removeTimeListener(this);
    }

    @Override
    protected ParentChildContract.ParentChildPresenter onCreatePresenter() {
        return new ParentChildPresenter(this);
    }

    @Override
    public void showLoading(String pd) {
        setLoadingText(pd);
        loadingAlert(pd, false);
    }

    @Override
    public void hideLoading() {
        cancle();
    }

    @Override
    public void showError(String errorMsg) {
        errorAlert(errorMsg, true);
    }


    @Override
    public void onGetActivitySuccess(ActivityListEntity vodEntities) {

    }

    @Override
    public void onFailedActivity() {

    }

    @Override
    public void onGetCitySuccess(City city) {

    }

    @Override
    public void onSucessAddCollection(String msg) {
        // On success, the flag and the icon both move to the new state.
        successAlert(msg, true);
        isCollection = 1;
        isActivityCollection(true);
    }

    @Override
    public void onSucessCancelCollection(String msg) {
        successAlert(msg, true);
        isCollection = 0;
        isActivityCollection(false);
    }

    @Override
    public void onFailedAddCollection(String desc) {
        // On failure, only the icon is reset to the not-collected image, and isCollection keeps
        // its old value.
        errorAlert(desc, true);
        isActivityCollection(false);
    }

    @Override
    public void onFailedCancelCollection(String desc) {
        // A failed cancel shows the collected icon again, and isCollection stays 1.
        errorAlert(desc, true);
        isActivityCollection(true);
    }

    /**
     * 根据参数本地显示收藏背景
     *
     * @param isCollection true:点亮
     */
    private void isActivityCollection(boolean isCollection) {
        // true selects R.mipmap.collection_no and false selects R.mipmap.collection.
        if (isCollection) {
            activity_collection_iv.setImageResource(R.mipmap.collection_no);
        } else {
            activity_collection_iv.setImageResource(R.mipmap.collection);
        }
    }

    @Override
    public void onSucessActivityDetails(ActivityDetailsEntity activityDetailsEntity) {
        if (activityDetailsEntity != null) {
            // Any exception here is logged, but it can still leave the UI partly updated.
            try {
                Utils.s_log("onSucessActivityDetails", activityDetailsEntity.toString());
                // Stored before the field checks, so a later enroll click reads its URL from this
                // object.
                this.activityDetailsEntity = activityDetailsEntity;
                if (activityDetailsEntity.getData() != null && activityDetailsEntity.getData().getActivityApiVo() != null) {
                    ActivityDetailsEntity.DataBean.ActivityApiVoBean apiVoBean = activityDetailsEntity.getData().getActivityApiVo();
                    if (apiVoBean.getInfo() != null) {
                        activity_introduce_name.setText(apiVoBean.getInfo());
                    }
                    // Any non-zero value shows the collected icon, while a click sends a cancel
                    // only when the value is exactly 1.
                    isCollection = apiVoBean.isCollection();
                    isActivityCollection(isCollection != 0);
                    //加载数据
                    if (apiVoBean.getPictureUrles() != null && apiVoBean.getPictureUrles().size() > 0) {
                        adapter.setPictureUrles(apiVoBean.getPictureUrles());
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                Utils.s_log("onSucessActivityDetails", String.valueOf(e));
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示二维码
     */
    private void showDialog(String url) {
        int QR_WIDTH = 826;
        Bitmap bitmap = Utils.create2DCode(url, R.mipmap.company_logo, QR_WIDTH);
        // When the QR bitmap cannot be made, an error is shown and no dialog or blur appears.
        if (bitmap == null) {
            errorAlert("生成二维码异常", true);
            return;
        }
        String msg = "扫描二维码后，进行活动报名";
        dialog = new TwoDBarcodeDialogTab(this, msg, bitmap);
        dialog.setOnKeyBackListener(this);
        dialog.show();
        // The blur stays visible until the dialog calls onKeyBack.
        blurLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The key sound plays only when a view gains focus.
        if (b)
            playKeySound(1);
        if (b) {
            // Both buttons are scaled by 1.1 through the bridge. Any other view passed in, such as
            // introduce_sv, only has its border width changed.
            if (view == introduce_enroll_riv) {//图片按钮
                recyclerViewBridge.setFocusView(view, 1.1f);
            } else if (view == introduce_collection_riv) {
                recyclerViewBridge.setFocusView(view, 1.1f);
            }
            Utils.setBorderWidth(view, true);
        } else {
            if (view == introduce_enroll_riv) {
                recyclerViewBridge.setUnFocusView(view);
            } else if (view == introduce_collection_riv) {
                recyclerViewBridge.setUnFocusView(view);
            }
            Utils.setBorderWidth(view, false);
        }
    }

    @Override
    public void onKeyBack() {
        // Hides the blur shown with the QR dialog when the dialog reports the back key.
        blurLayout.setVisibility(View.GONE);
    }

    @Override
    public void onZFB() {
    }

    @Override
    public void onWX() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //报名成功根据code回来给娱乐页设置状态
                if (requestCode == 92) {
                    setResult(92);
                }
                // Back is always consumed here and returns true, so super.onKeyDown never sees it.
                finish();
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }

        return flag;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation on every finish path, including the back key above.
        overridePendingTransition(R.anim.anim_activity_in, 0);
    }
}
