/*
 * Shows one message's HTML content in a Tencent X5 WebView with JavaScript on. The content arrives
 * as a string extra, set by start, and links tapped inside the page open in the same view.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class MessageDetailsActivity extends BaseActivity {
    @BindView(R.id.web)
    WebView mWeb;

    /**
     * The HTML travels under the key "DATA", which onCreate reads back.
     */
    public static void start(Context context, String data){
        context.startActivity(new Intent(context, MessageDetailsActivity.class).putExtra("DATA", data));
    }

    @Override
    public void onEventMessage(EventMessage msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);

        String data = getIntent().getStringExtra("DATA");

        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Returning true after loading the URL here keeps link navigation inside this view.
        mWeb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                mWeb.loadUrl(s);
                return true;
            }
        });
        // The extra's text is rendered as HTML directly, not loaded from a URL.
        mWeb.loadData(data, "text/html; charset=UTF-8", null);
    }
}
