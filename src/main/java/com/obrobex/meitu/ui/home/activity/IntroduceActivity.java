/*
 * Shows a web introduction for one feature and a button that opens that feature's screen. The
 * POSITION extra chooses which page loads and where the button leads. The button first requires a
 * login, and the screen closes itself when the home-return event arrives. Positions 0, 2, 3, 5 and
 * 11 load a page; the button handles 0, 2, 3 and 5 through 11.
 */
package com.obrobex.meitu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.net.ApiConfig;
import com.obrobex.meitu.ui.home.activity.calendar.CalendarActivity;
import com.obrobex.meitu.ui.home.activity.idphoto.IdPhotoSelectActivity;
import com.obrobex.meitu.ui.home.activity.music.MusicActivity;
import com.obrobex.meitu.ui.home.activity.photoBook.PhotoBookActivity;
import com.obrobex.meitu.ui.home.activity.print.PaperAndSizeActivity;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.view.CustomToolBar;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

/**
 * Description:详细介绍
 * 证件照 11
 */

public class IntroduceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Feature index read once in onCreate and used again in onViewClicked; values outside the
     * switch cases do nothing in either place.
     */
    private int position;

    /**
     * Passes the index as the POSITION extra that onCreate reads back.
     */
    public static void start(Context context, int position) {
        context.startActivity(new Intent(context, IntroduceActivity.class)
                .putExtra("POSITION", position));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        // A missing extra gives -1, which matches no case: no page loads and, once logged in, the
        // button does nothing.
        position = getIntent().getIntExtra("POSITION", -1);
        ButterKnife.bind(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//设定支持viewport
        settings.setLoadWithOverviewMode(true);   // 缩放至屏幕的大小
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // Every link is loaded inside this WebView, and returning true claims it so no other app
        // is asked to open it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });

        // Defaults set before the switch; cases 0 and 11 replace the button text.
        mToolbar.setTitle("详情介绍");
        mBtnNext.setText("开始制作");
        // Example: position 3 loads the type 8 page and keeps the default text, and the button
        // then opens CalendarActivity. Positions 6 to 10 load no page here but still lead to the
        // picture chooser.
        switch (position) {
            case 0:
                mWebView.loadUrl(ApiConfig.INSTANCE.getBaseUrl() + ApiConfig.INSTANCE.getPath() + "?type=6");
                mBtnNext.setText("开始冲印");
                break;
            case 2:
                mWebView.loadUrl(ApiConfig.INSTANCE.getBaseUrl() + ApiConfig.INSTANCE.getPath() + "?type=7");
                break;
            case 3:
                mWebView.loadUrl(ApiConfig.INSTANCE.getBaseUrl() + ApiConfig.INSTANCE.getPath() + "?type=8");
                break;
            case 5:
                mWebView.loadUrl(ApiConfig.INSTANCE.getBaseUrl() + ApiConfig.INSTANCE.getPath() + "?type=11");
                break;
            case 11:
                mWebView.loadUrl(ApiConfig.INSTANCE.getBaseUrl() + ApiConfig.INSTANCE.getPath() + "?type=9");
                mBtnNext.setText("拍摄或选择头像照片");
                break;
        }
    }

    @Override
    public void onEventMessage(EventMessage message) {
        // Closes this screen when the home-return event is posted, so it does not remain on the
        // back stack.
        if (message.what == AppConstants.INSTANCE.getToHome()) {
            finish();
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // A logged-out user gets a prompt, the registration-success event is posted, and the
        // screen closes before any feature opens.
        if (!UserSession.instance.isLogin()) {
            showPrompt("请先登录");
            postEvent(new EventMessage(AppConstants.INSTANCE.getRegistSuccess()));
            finish();
        } else {
            switch (position) {
                case 0:
                    goActivity(PaperAndSizeActivity.class);
                    break;
                case 2:
                    new ConfirmDialog(this)
                            .showSizeChooser(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String size = null;
                                    switch (v.getId()) {
                                        case R.id.h_8:
                                            size = "8寸(横版)";
                                            break;
                                        case R.id.v_8:
                                            size = "8寸(竖版)";
                                            break;
                                        case R.id.h_12:
                                            size = "12寸(横版)";
                                            break;
                                        case R.id.v_12:
                                            size = "12寸(竖版)";
                                            break;
                                    }
                                    Intent intent = new Intent(IntroduceActivity.this, PhotoBookActivity.class)
                                            .putExtra("SIZE", size);
                                    startActivity(intent);
                                }
                            });
                    break;
                case 3:
                    goActivity(CalendarActivity.class);
                    break;
                case 5:
                    goActivity(MusicActivity.class);
                    break;
                case 6:
                    // For positions 6 to 10 the same index is passed on to
                    // ChoosePictureActivity.startAt.
                    ChoosePictureActivity.startAt(this,6);
                    break;
                case 7:
                    ChoosePictureActivity.startAt(this,7);
                    break;
                case 8:
                    ChoosePictureActivity.startAt(this,8);
                    break;
                case 9:
                    ChoosePictureActivity.startAt(this,9);
                    break;
                case 10:
                    ChoosePictureActivity.startAt(this,10);
                    break;
                case 11:
                    goActivity(IdPhotoSelectActivity.class);
                    break;
            }
        }
    }
}
