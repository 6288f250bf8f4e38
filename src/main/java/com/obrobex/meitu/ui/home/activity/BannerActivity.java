/*
 * Shows a web page under a titled toolbar. start packs the title and URL into the launching Intent
 * as TITLE and URL extras, and onCreate binds the layout's views and reads those same keys back to
 * set the toolbar title and load the page.
 */
package com.obrobex.meitu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomToolBar;
import com.obrobex.meitu.view.CustomWebView;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class BannerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;
    @BindView(R.id.webView)
    CustomWebView mWebView;

    public static void start(Context from,String title,String url) {
        from.startActivity(new Intent(from, BannerActivity.class).putExtra("TITLE", title).putExtra("URL", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        ButterKnife.bind(this);
        // A launch that bypasses start leaves these extras absent, so getStringExtra returns null
        // and null is passed on.
        String title = getIntent().getStringExtra("TITLE");
        mToolbar.setTitle(title);
        String url = getIntent().getStringExtra("URL");
        mWebView.load(url);
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }
}
