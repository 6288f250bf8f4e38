/*
 * Shows a calendar template in an embedded WebView for the PhotoBookBean that arrives in the
 * launch intent, then collects a year and a name before passing the book to ChoosePictureActivity.
 * start puts the bean under "DATA", and onCreate casts it straight back, sets up the WebView and
 * loads the bean's formwork URL. The create button opens two dialogs in a row, and each one sets a
 * field on the same photoBook instance before the next step runs. An event whose what equals the
 * to-home code closes the screen.
 */
package com.obrobex.meitu.ui.home.activity.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class CalendarPreviewActivity extends BaseActivity {
    private static final String TAG = "PhotoBookPreviewActivit";
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private PhotoBookModel model;
    private PhotoBookBean photoBook;


    /**
     * The bean must be Serializable, and the "DATA" key must match the key that onCreate reads.
     */
    public static void start(Context context, PhotoBookBean book) {
        context.startActivity(new Intent(context,
                CalendarPreviewActivity.class)
                .putExtra("DATA", book));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_book_preview);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarDarkFont(true)
                .init();
        model = new PhotoBookModel();

        // The activity requires the "DATA" extra, because the log line below dereferences the bean
        // at once.
        photoBook = (PhotoBookBean) getIntent().getSerializableExtra("DATA");

        Log.d(TAG, "onCreate: " + photoBook.toString());

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setUseWideViewPort(true); //将图片调整到适合webview的大小

        webSetting.setAppCacheEnabled(true);
        //setLoadWithOverviewMode和setUseWideViewPort使用后，可以覆盖屏幕
        webSetting.setLoadWithOverviewMode(true);//设置是否让WebView使用自适应模式
        // Loading the URL into this same view and returning true keeps link navigation inside the
        // WebView instead of handing it to the system.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                mWebView.loadUrl(url);

                return true;
            }
        });
        mWebView.loadUrl(photoBook.getFormwork());

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Only a report of exactly 100 hides the bar. Nothing in this class makes it
                // visible again for pages opened later.
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onEventMessage(EventMessage event) {
        // A to-home event removes this preview from the back stack.
        if (event.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    @OnClick(R.id.create)
    public void onViewClicked() {

        // The year dialog's click sets the year according to which of the three ids was tapped,
        // and any other id leaves the year unchanged. It then opens the name input. Only after a
        // name is entered is the changed bean passed on with the value 3. Because the same
        // photoBook is changed each time, running the flow again overwrites year and work_name.
        new ConfirmDialog(CalendarPreviewActivity.this).showYearDialog(v -> {
            switch (v.getId()) {
                case R.id.year_0:
                    photoBook.setYear("0");
                    break;
                case R.id.year_1:
                    photoBook.setYear("1");
                    break;
                case R.id.year_2:
                    photoBook.setYear("2");
                    break;
            }
            new ConfirmDialog(CalendarPreviewActivity.this).showInputDialog(s -> {
                photoBook.setWork_name(s);
                ChoosePictureActivity.startWithBook(CalendarPreviewActivity.this,
                        3,
                        photoBook
                );
            });
        });
    }
}
