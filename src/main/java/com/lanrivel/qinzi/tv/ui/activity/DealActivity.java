/*
 * Shows protocol text in a full-screen WebView built in code, with a centered spinner drawn over
 * it. onCreate builds the layout, asks the presenter for the data and configures the WebView.
 * onSuccess loads the first protocol entry's HTML, and any missing or empty step falls through to
 * showError, whose retry re-sends the request. onDestroy blanks, detaches and destroys the
 * WebView.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.DealEntity;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.mvp.contract.DealContract;
import com.lanrivel.qinzi.tv.mvp.presenter.DealPresenter;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;

import java.util.ArrayList;

public class DealActivity extends BaseActivity<DealContract.DealPresenter> implements DealContract.DealView {
    private WebView mWebView;

    private ProgressBar progressIv;
    /**
     * Spinner size before scaling; onCreate overwrites both values with results from FitViewUtil.
     */
    private int ivWidth= 200;
    private int ivHeight= 200;
    private ArrayList<DealEntity.DataBean.ProtocolBean> protocolBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout relativeLayout=new RelativeLayout(this);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        relativeLayout.setLayoutParams(params);

        // The WebView gets the application context, so it holds no reference to this activity.
        mWebView=new WebView(getApplicationContext());
        mWebView.setLayoutParams(params);
        relativeLayout.addView(mWebView);

        ivWidth = FitViewUtil.scaleValue(this, ivWidth, 0);
        ivHeight = FitViewUtil.scaleValue(this, ivHeight, 1);

        progressIv=new ProgressBar(this);
        RelativeLayout.LayoutParams paramsIv=new RelativeLayout.LayoutParams(ivWidth, ivHeight);
        // The spinner is centered and added after the WebView, so RelativeLayout draws it on top.
        paramsIv.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressIv.setLayoutParams(paramsIv);

        progressIv.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_pic));


        relativeLayout.addView(progressIv);

        setContentView(relativeLayout);

        // The request goes out before the WebView is configured; the settings matter only once
        // onSuccess loads content.
        requestDealData();
        initWebSetting();
        initWebListener();

    }

    private void requestDealData() {
        mPresenter.getDealData(RequestBodyUtils.getDealDataRequestBody());
    }

    private void initWebListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is hidden here and in hideLoading.
                // Otherwise the spinner stays up until a page finishes loading.
                progressIv.setVisibility(View.GONE);
            }
        });
    }


    private void initWebSetting(){
        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript is enabled for the loaded HTML, and wide viewport plus overview mode fit the
        // page to the view's width.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // The transparent color is set first and then replaced by the bg image as the background.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setBackgroundResource(R.mipmap.bg);
    }

    @Override
    protected DealContract.DealPresenter onCreatePresenter() {
        return new DealPresenter(this);
    }

    @Override
    public void showLoading(String msg) {
        progressIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressIv.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Retry requests the data again and dismisses the dialog.
        setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDealData();
                cancle();
            }
        });
        errorAlert("请求失败，请重试",false);
    }

    @Override
    public void onSuccess(DealEntity dealEntity) {
        if (dealEntity!=null){
            DealEntity.DataBean dataBean = dealEntity.getData();
            if (dataBean!=null){
                // Replaces the field with the reply's list, which may be null; only entry 0 is
                // ever shown.
                protocolBeans  = dataBean.getProtocol();
                if (protocolBeans!=null&&protocolBeans.size()>0){
                    String content = protocolBeans.get(0).getContent();
                    if (!TextUtils.isEmpty(content)){
                        // A null base URL loads the HTML string directly, without a page address.
                        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

                        return;
                    }
                }

            }
        }

        // Reached when the entity, its data, the protocol list or the first entry's content is
        // missing or empty. It shows the same retry dialog as a failed request.
        showError("请求失败");
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {

            // Blanks the page and clears history, then removes the WebView from its parent before
            // destroying it; the field is nulled afterwards.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
