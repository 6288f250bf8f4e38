/*
 * Shows a music template page in a Tencent X5 WebView for the PhotoBookBean passed in the intent,
 * and lets the user name a work and go on to picture selection. onCreate reads the bean and sets
 * up the WebView. onResume loads the bean's formwork URL each time the screen returns, and onPause
 * replaces it with a tiny blank page before pausing the WebView. Once a load reports progress 100,
 * the progress bar hides and the page's play_music() script is called. A to-home event message
 * finishes the screen.
 */
package com.obrobex.meitu.ui.home.activity.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.model.PhotoBookModel;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.view.AutoToolbar;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class MusicPreviewActivity extends BaseActivity {

    private static final String TAG = "PhotoBookPreviewActivit";
    private PhotoBookBean mBean;
    private PhotoBookModel mModel;

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * The bean is stored under the same "DATA" key onCreate reads back; onResume dereferences it,
     * so callers must pass a non-null bean.
     */
    public static void start(Context context, PhotoBookBean bean) {
        context.startActivity(new Intent(context, MusicPreviewActivity.class)
                .putExtra("DATA", bean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_preview);
        ButterKnife.bind(this);

        ImmersionBar.with(this).titleBar(mToolbar)
                .statusBarDarkFont(true)
                .init();

        mModel = new PhotoBookModel();
        // Read back through getSerializableExtra, so PhotoBookBean must be Serializable for the
        // round trip through the intent.
        mBean = (PhotoBookBean) getIntent().getSerializableExtra("DATA");
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each reload in onResume fetch the template again instead of reusing
        // a cached copy, even with app cache enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //进行页面跳转时加载url
                mWebView.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {

                // play_music() is only called once a load reports 100, so the page script has been
                // loaded before it is invoked.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);

                    mWebView.loadUrl("javascript:play_music()");

                }

            }
        });

    }

    @Override
    public void onEventMessage(EventMessage message) {
        if (message.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Swapping in a minimal document unloads the template page and whatever it is playing;
        // onResume loads it again.
        mWebView.loadData("<a></a>", "text/html", "utf-8");
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mWebView.onResume();

        // Runs on every resume, including the first one after onCreate, so the template starts
        // over each time the screen comes back.
        mWebView.loadUrl(mBean.getFormwork());
    }

    @OnClick(R.id.create)
    public void onViewClicked() {
        new ConfirmDialog(this).showInputDialog(new ConfirmDialog.InputCallback() {
            @Override
            public void onInput(String name) {
                // The name is written into the same bean this screen holds, which is then passed
                // with the value 5 to ChoosePictureActivity.
                mBean.setWork_name(name);


                ChoosePictureActivity.startWithBook(MusicPreviewActivity.this, 5, mBean);
            }
        });
    }
}
