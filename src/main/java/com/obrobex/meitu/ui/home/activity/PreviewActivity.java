/*
 * Shows a shareable page for one work in a WebView. onCreate sends the DATA extra to
 * HttpManager.getSharePath, reads the url field from the JSON reply and loads it. A progress bar
 * stays visible until the page finishes or reaches full progress. Request failures are ignored,
 * leaving the page empty.
 */
package com.obrobex.meitu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.AutoToolbar;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Puts data in the DATA extra that onCreate passes to the share-path request.
     */
    public static void start(Context context, String data) {
        context.startActivity(new Intent(context, PreviewActivity.class)
                .putExtra("DATA", data));
    }

    /**
     * Work identifier from the DATA extra, passed unchanged to getSharePath.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Runs before ButterKnife.bind; it styles the status bar with dark text and uses the
        // toolbar id as the title bar.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
        data = getIntent().getStringExtra("DATA");
        HttpManager.INSTANCE.getSharePath(data, new ResultCallback<String>() {
            @Override
            public void success(@Nullable String response, @Nullable String msg, int code, @NotNull Gson gson) {
                Log.d("success", "success: " + response);
                try {
                    // Example: a reply of a JSON object whose url field holds an address loads
                    // that address; a reply that is not JSON or has no url field throws
                    // JSONException, which is only printed, so nothing loads.
                    JSONObject object = new JSONObject(response);
                    String url = object.getString("url");
                    mWebView.loadUrl(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and completion are not shown to the user; the progress bar keeps spinning.
            @Override
            public void failed(@Nullable String msg, int code) {

            }

            @Override
            public void finished() {

            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);//设定支持viewport
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each load fetch from the network rather than reuse cached content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {});

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Hidden at full progress here and again in onPageFinished below, whichever comes
                // first.
                if(progress == 100){
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onEventMessage(EventMessage message) {

    }

}
