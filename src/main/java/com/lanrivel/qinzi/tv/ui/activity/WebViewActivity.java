/*
 * Opens the page named by the WEB_VIEW_URL extra in a WebView with JavaScript turned on, and makes
 * the Back key step through the page history before leaving the screen.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrivel.qinzi.tv.R;

/**
 * 网页：打开 WEB_VIEW_URL，返回键先回退网页历史
 */
public class WebViewActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page load in this view instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("WEB_VIEW_URL");
        // With no URL, the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once there is no history left, Back falls through to the default handling, which closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the screen closes.
        mWebView.destroy();
        super.onDestroy();
    }
}
