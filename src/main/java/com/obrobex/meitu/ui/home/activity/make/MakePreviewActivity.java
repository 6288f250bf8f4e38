/*
 * Shows a web preview of one photo-book template passed in as a PhotoBookBean, then lets the user
 * go on to make it. start() packs the bean into the intent, and onCreate() reads it back and loads
 * its formwork URL into the WebView. The create button routes onward with the same bean. A
 * progress bar covers loading and is hidden for good at 100 percent, and a to-home event message
 * closes the screen.
 */
package com.obrobex.meitu.ui.home.activity.make;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.model.PhotoBookModel;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.view.AutoToolbar;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class MakePreviewActivity extends BaseActivity {

    private static final String EXTRA_DATA = "DATA";
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private PhotoBookBean photoBook;
    private PhotoBookModel photoBookModel;

    /**
     * The bean travels as a Serializable extra under EXTRA_DATA, and onCreate() reads it back
     * under the same key.
     */
    public static void start(Context context, PhotoBookBean bean) {
        Intent intent = new Intent(context, MakePreviewActivity.class);
        intent.putExtra(EXTRA_DATA, bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_book_preview);
        // Binding must follow setContentView so the toolbar, web view and progress bar exist, and
        // the ImmersionBar call below needs mToolbar already bound.
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        photoBook = (PhotoBookBean) getIntent().getSerializableExtra(EXTRA_DATA);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport plus overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            // Every link loads in this same view, and returning true tells the WebView the host
            // has handled the navigation itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });

        mWebView.loadUrl(photoBook.getFormwork());
        Log.d("DATA", "mData.getFormwork()--------- " + photoBook.getFormwork());

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Only the final value of 100 hides the bar, and nothing here sets it visible
                // again, so later navigations show no progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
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

    /**
     * If the bean's app field is a URL, a fixed label is stored in its size field and the bean
     * goes to MakeWebActivity under the key "DATA". Any other value goes to picture choosing with
     * the bean and the code 4.
     */
    @OnClick(R.id.create)
    public void onViewClicked() {
        if (RegexUtils.isURL(photoBook.getApp())) {
            photoBook.setSize("制作");
            startActivity(new Intent(this, MakeWebActivity.class).putExtra("DATA", photoBook));
        } else {
            ChoosePictureActivity.startWithBook(this, 4, photoBook);
        }
    }
}
