package com.obrorio.android.pay.thirdchannel.wappay;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.core.base.framework.ui.page.BaseActivity;
import app.web.WebViewUtils;

/**
 * The WAP pay page: shows the deposit URL (extra "depositUrl") in a web view. When the page goes
 * to its return address, one whose query has "result", the page closes with RESULT_OK for
 * "result=success" and RESULT_CANCELED otherwise; back closes it cancelled.
 */
public class MyWapPayActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebViewUtils.configureSettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String result = Uri.parse(url).getQueryParameter("result");
                if (result == null) {
                    return false;
                }
                setResult("success".equals(result) ? RESULT_OK : RESULT_CANCELED);
                finish();
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("depositUrl"));
    }

    @Override
    public String getToolbarTitle() {
        return "充值";
    }
}
