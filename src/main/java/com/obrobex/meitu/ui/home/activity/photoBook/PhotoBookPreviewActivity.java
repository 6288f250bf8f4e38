/*
 * Previews a photo book template in a WebView and starts making a work from it. onCreate loads the
 * book's template URL with JavaScript on. Tapping create asks for a work name, stores it on the
 * book and opens the picture picker with that book. The screen closes itself when the to-home
 * event arrives, which PhotoBookEditActivity posts after a work is saved.
 */
package com.obrobex.meitu.ui.home.activity.photoBook;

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

public class PhotoBookPreviewActivity extends BaseActivity {
    private static final String TAG = "PhotoBookPreviewActivit";
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private PhotoBookModel model;
    private PhotoBookBean photoBook;

    public static void start(Context context, PhotoBookBean photoBook) {
        context.startActivity(new Intent(context, PhotoBookPreviewActivity.class)
                .putExtra("DATA", photoBook));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_book_preview);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        model = new PhotoBookModel();
        // The book comes from the "DATA" extra set by start, and its template URL is loaded below.
        photoBook = (PhotoBookBean) getIntent().getSerializableExtra("DATA");

        WebSettings settings = mWebView.getSettings();
        //设置支持js
        settings.setJavaScriptEnabled(true);

        //设置编码
        settings.setDefaultTextEncodingName("UTF-8");

        //设置布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置宽高自适应  和屏幕一致
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Keeps every navigation inside this WebView rather than handing it to an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(photoBook.getFormwork());
        // Hides the progress bar once loading reports 100 percent.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // Closes this screen once a work is saved, so going back does not return to the preview.
        if (eventMessage.what == AppConstants.INSTANCE.getToHome()) {
            finish();
        }
    }

    @OnClick(R.id.create)
    public void onViewClicked() {
        new ConfirmDialog(this)
                .showInputDialog(new ConfirmDialog.InputCallback() {
                    @Override
                    public void onInput(String text) {
                        // The entered name travels on the book. PhotoBookEditActivity later sends
                        // it as work_name when it is non-empty and uses it as the share
                        // description.
                        photoBook.setWork_name(text);
                        ChoosePictureActivity.startWithBook(
                                    PhotoBookPreviewActivity.this,
                                    2, photoBook);
                    }
                });
    }

}
