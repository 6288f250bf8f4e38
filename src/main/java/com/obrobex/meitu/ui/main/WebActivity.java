/*
 * Shows a web page in the com.tencent.smtt WebView, with a title in the custom toolbar. start
 * passes the title and the URL as extras. onCreate enables JavaScript and sets UTF-8 as the
 * default text encoding. It also installs a client that keeps every followed link inside this same
 * WebView.
 */
package com.obrobex.meitu.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomToolBar;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;
    @BindView(R.id.webView)
    WebView mWebView;

    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("TITLE", title)
                .putExtra("URL", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        final String title = getIntent().getStringExtra("TITLE");
        final String url = getIntent().getStringExtra("URL");

        mToolbar.setTitle(title);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }

        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }


}
