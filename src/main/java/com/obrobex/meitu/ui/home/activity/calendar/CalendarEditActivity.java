/*
 * Edits a photo calendar in a web view. The page for the template's name and year is loaded, and
 * once loading completes the work's image URLs are pushed into it. When the user taps an image,
 * the page calls back through the bridge registered as android, offering edit or replace. The
 * results come back in onActivityResult, which updates both workBean's image list and the page.
 * Creating the work uploads the images, and the upload result triggers saveWork, whose response
 * sets workId; share, buy and finish all depend on that id. workBean and workId are the state
 * these steps read and write.
 */
package com.obrobex.meitu.ui.home.activity.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.home.activity.make.MakeImageEditActivity;
import com.obrobex.meitu.ui.main.UploadActivity;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.PathName;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.AutoToolbar;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片台历预览页面
 */

public class CalendarEditActivity extends BaseActivity implements UMShareListener {

    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView mWebView;
    /**
     * The work passed in by launch under the DATA extra. Its image list is changed in place as
     * images are replaced.
     */
    private PhotoBookBean workBean;
    @BindView(R.id.create)
    ImageView mCreate;
    @BindView(R.id.layout_bottom)
    AutoLinearLayout mLayoutBottom;

    /**
     * Bridge that page scripts call. It also pushes the initial image list into the page once.
     */
    private ImageBridge imageBridge;

    /**
     * Server id of the saved work. It is null until saveWork succeeds, and the finish button uses
     * its emptiness to decide whether to offer creating the work first.
     */
    private String workId;

    /**
     * Starts the editor with the work serialized into the DATA extra, which onCreate reads back.
     */
    public static void launch(Context context, PhotoBookBean work) {
        context.startActivity(new Intent(context, CalendarEditActivity.class)
                .putExtra("DATA", work));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_edit);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();

        // Binding must follow setContentView, because it looks up views in the inflated layout.
        ButterKnife.bind(this);

        workBean = (PhotoBookBean) getIntent().getSerializableExtra("DATA");
        WebSettings settings = mWebView.getSettings();
        // Scripts are enabled because the page and the bridge talk through JavaScript. A wide
        // viewport with overview mode fits the page width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        imageBridge = new ImageBridge(this);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
        // The template page is chosen by the work's name and loaded with the year as the y query
        // parameter.
        mWebView.loadUrl(PathName.INSTANCE.calendarPath(workBean.getName()) + "?y=" + workBean.getYear());

        // Registered under the name android, so page scripts reach chooseImage as
        // android.chooseImage(index).
        mWebView.addJavascriptInterface(imageBridge, "android");
        mWebView.setWebViewClient(new WebViewClient() {
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("onProgressChanged", "onProgressChanged: " + newProgress);
                // Progress 100 means the page has finished loading: the progress bar hides and the
                // images are pushed. The bridge's flag keeps repeated reports of 100 from pushing
                // them again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    imageBridge.setAllImages(workBean.getImgs());
                }
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage message) {

    }

    private class ImageBridge {
        private Context context;
        private boolean imagesLoaded = false;

        public ImageBridge(Context context) {
            this.context = context;
        }

        /**
         * Flattens the list into one comma-separated string and passes it to the page's
         * replaceAllImgsUrl as a single quoted JS string. For example, [a.jpg, b.jpg] becomes
         * a.jpg,b.jpg. Any space inside a URL is removed as well.
         */
        public void setAllImages(final ArrayList<String> list) {
            if (!imagesLoaded) {
                final String imagesText = list.toString().trim()
                        .replace("[", "")
                        .replace("]", "")
                        .replace(" ", "")
                        ;
                Log.d("AllImg", "setAllImg: " + imagesText);
                // Posting runs the script call from the web view's message queue after the current
                // callback returns.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:replaceAllImgsUrl(" + toJsString(imagesText) + ")");
                    }
                });
                // Set before the posted script runs, so only the first call ever sends images.
                imagesLoaded = true;
            }
        }

        /**
         * Page scripts call this on a background thread, hence runOnUiThread before showing the
         * dialog. The index is the image slot: edit opens the image editor on that slot's current
         * path, and change opens the picker for that slot. Both report the slot back to
         * onActivityResult as POSITION.
         */
        @JavascriptInterface
        public void chooseImage(final int index) {
            runOnUiThread(() -> new ConfirmDialog(CalendarEditActivity.this)
                    .showOptions(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.edit) {
                                MakeImageEditActivity.start(CalendarEditActivity.this, workBean.getImgs().get(index), index);
                            } else if (view.getId() == R.id.change) {
                                ChoosePictureActivity.startForResult(CalendarEditActivity.this, index);
                            }
                        }
                    }));
        }
    }

    @OnClick({R.id.create, R.id.share, R.id.buy, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirming uploads the current image list. UploadActivity's result is parsed in
            // onActivityResult and leads to saveWork.
            case R.id.create:
                new ConfirmDialog(this)
                        .show("确定创建该作品吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UploadActivity.start(CalendarEditActivity.this, workBean.getImgs());
                            }
                        });
                break;
            case R.id.share:
                showLoading("正在获取分享链接");
                // Fetches a share URL for workId. The response data is a JSON object whose url
                // field becomes the shared web link, titled with the app name and described by the
                // work name when one is set. A JSON parse failure is only logged, and finished
                // dismisses the loading indicator.
                HttpManager.instance.getSharePath(workId, new ResultCallback<String>() {
                    @Override
                    public void success(String data, String msg, int code, Gson gson) {
                        try {
                            JSONObject object = new JSONObject(data);
                            String url = object.getString("url");
                            UMWeb slideshow = new UMWeb(url);
                            slideshow.setTitle(getString(R.string.app_name));
                            if (TextUtils.isEmpty(workBean.getWork_name())) {
                                slideshow.setDescription(getString(R.string.app_name));
                            } else {
                                slideshow.setDescription(workBean.getWork_name());
                            }
                            slideshow.setThumb(new UMImage(CalendarEditActivity.this, R.mipmap.icon));
                            new ShareAction(CalendarEditActivity.this)
                                    .withMedia(slideshow)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN,
                                            SHARE_MEDIA.WEIXIN_CIRCLE,
                                            SHARE_MEDIA.QQ,
                                            SHARE_MEDIA.QZONE,
                                            SHARE_MEDIA.SINA)
                                    .setCallback(CalendarEditActivity.this)
                                    .open();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(String msg, int code) {
                        showToast(msg);
                    }

                    @Override
                    public void finished() {
                        dismissLoading();
                    }
                });
                break;
            case R.id.buy:
                // Copies workId into the bean so the order screen receives the saved id, then
                // closes this editor.
                workBean.setId(workId);
                CreateOrderActivity.launchPhotoCalendar(this, workBean);
                finish();
                break;
            case R.id.finish:
                // With no workId the work is unsaved, so finish first offers to create it; once
                // the work is saved, finish just closes the screen.
                if (TextUtils.isEmpty(workId)) {
                    new ConfirmDialog(this)
                            .show("确定创建该作品吗？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UploadActivity.start(CalendarEditActivity.this, workBean.getImgs());
                                }
                            });
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Share outcomes reported by the share panel only produce toasts; the start of a share does
     * nothing.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast("分享已取消");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK needs activity results forwarded to it to complete its share flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A non-empty list from the upload screen holds the uploaded images, which are then saved
        // as a work.
        ArrayList<String> strings = UploadActivity.parseResult(requestCode, resultCode, data);
        if (strings != null && strings.size() != 0) {
            saveWork(strings);
        }

        // Matches a request or result code equal to the editor's code. The returned PATH replaces
        // the image at POSITION in both the bean and the page, so the extras must carry a valid
        // POSITION.
        if (requestCode == MakeImageEditActivity.EDIT_REQUEST_CODE || resultCode == MakeImageEditActivity.EDIT_REQUEST_CODE) {
            if (data != null) {
                String path = data.getStringExtra("PATH");
                int position = data.getIntExtra("POSITION", -1);
                workBean.getImgs().set(position, path);
                String url = "javascript:replaceImgUrl(" + position + "," + toJsString(path) + ")";
                workBean.getImgs().set(position, path);
                mWebView.loadUrl(url);
            }
        }

        // Same flow for the picker, which returns the new path under DATA instead of PATH.
        if (requestCode == ChoosePictureActivity.REQUEST_CODE || resultCode == ChoosePictureActivity.REQUEST_CODE) {
            if (data != null) {
                String path = data.getStringExtra("DATA");
                int position = data.getIntExtra("POSITION", -1);
                String url = "javascript:replaceImgUrl(" + position + "," + toJsString(path) + ")";
                mWebView.loadUrl(url);
                workBean.getImgs().set(position, path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Blanks the brackets of the list's text form and strips all spaces, so [u1, u2] becomes
     * u1,u2. The result is posted as content along with category 3, the work's year, its id as wid
     * and the work name if one is set. The caller passes only non-empty lists, so the first and
     * last characters are the brackets.
     */
    private void saveWork(ArrayList<String> strings) {
        String string = strings.toString();
        char[] chars = string.toCharArray();
        chars[0] = ' ';
        chars[chars.length - 1] = ' ';
        string = new String(chars).replaceAll(" ", "");
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("category", "3");
        dataMap.put("y", workBean.getYear());
        dataMap.put("wid", String.valueOf(workBean.getId()));
        if (!TextUtils.isEmpty(workBean.getWork_name())) {
            dataMap.put("work_name", workBean.getWork_name());
        }
        dataMap.put("work_frmlie", "照片台历");
        dataMap.put("content", string);
        showLoading("正在保存作品...");
        // The response's id becomes workId and the bean's id; optString yields an empty id if the
        // field is missing, and finish then still treats the work as unsaved. The create button
        // hides, the bottom bar appears, and a go-home event is posted, to which CalendarActivity
        // responds by finishing.
        HttpManager.instance.saveWork(dataMap, new ResultCallback<String>() {
            @Override
            public void success(String data, String msg, int code, Gson gson) {
                try {
                    JSONObject object = new JSONObject(data);
                    workId = object.optString("id");
                    workBean.setId(workId);
                    mCreate.setVisibility(View.GONE);
                    mLayoutBottom.setVisibility(View.VISIBLE);
                    BaseActivity.postEvent(new EventMessage(AppConstants.instance.getToHome()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String msg, int code) {
                showToast(msg);
            }

            @Override
            public void finished() {
                dismissLoading();
            }
        });
    }
}
