/*
 * Hosts a web-based photo book editor and, once the book is saved as a work, lets the user share
 * it or buy it. A PhotoBookBean arrives in the intent. If it carries an app value, it is treated
 * as an existing work: its share URL is fetched and loaded. Otherwise a template page is loaded,
 * and a JsBridge feeds that page the image list and lets it ask for an image to be replaced.
 * Replacements come back through onActivityResult and update both the page and mPhotoBook's image
 * list by position. Upload results trigger saveWork, whose returned id in mWorkId decides whether
 * finish asks to create the work or just closes.
 */
package com.obrobex.meitu.ui.home.activity.make;

import android.content.Context;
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

public class MakeEditActivity extends BaseActivity implements UMShareListener {

    /**
     * Intent key under which start puts the PhotoBookBean that onCreate reads back with
     * getSerializableExtra.
     */
    private static final String EXTRA_DATA = "DATA";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.create)
    ImageView mCreate;
    @BindView(R.id.layout_bottom)
    AutoLinearLayout mLayoutBottom;

    private PhotoBookBean mPhotoBook;
    /**
     * Id of the saved work. While it is null or empty the book counts as unsaved, and the finish
     * button asks to create it. It is set from the bean in existing-work mode or from the saveWork
     * response.
     */
    private String mWorkId;
    /**
     * Created only for a new book and stays null for an existing work, so in that mode the
     * progress callback injects no images.
     */
    private JsBridge mJsBridge;
    /**
     * URL from the most recent getSharePath response.
     */
    private String mShareUrl;


    public static void start(Context context, PhotoBookBean data) {
        context.startActivity(new Intent(context, MakeEditActivity.class)
                .putExtra(EXTRA_DATA, data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_book_edit);
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        ButterKnife.bind(this);
        // The activity must be launched through start with a bean, since the code below
        // dereferences it.
        mPhotoBook = (PhotoBookBean) getIntent().getSerializableExtra(EXTRA_DATA);

        //设置支持JS
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });


        // A non-empty app value marks an existing work. Its id becomes mWorkId, the create button
        // gives way to the share and buy bar, and the work's share URL is loaded into the page.
        if (!TextUtils.isEmpty(mPhotoBook.getApp())) {
            mWorkId = mPhotoBook.getId();
            mCreate.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.VISIBLE);
            fetchWorkUrl(true);
        } else {
            // For a new book, the template page for the book name is loaded and the bridge is
            // exposed to its script under the name android, through which the page calls
            // chooseImage.
            mJsBridge = new JsBridge(this);
            mWebView.loadUrl(PathName.INSTANCE.makePath(mPhotoBook.getName()));
            Log.d("DATA", "PathName.INSTANCE.makePath(mData.getName())--------- " + PathName.INSTANCE.makePath(mPhotoBook.getName()));
            mWebView.addJavascriptInterface(mJsBridge, "android");
        }

        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("onProgressChanged", "onProgressChanged: " + newProgress);
                // This can fire again on later loads, but the bridge's own flag keeps the image
                // list from being injected twice.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    if (mJsBridge != null) {
                        mJsBridge.loadAllImages(mPhotoBook.getImgs());
                    }
                }
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage event) {

    }

    /**
     * One click handler for the four bound buttons. The finish button doubles as the create prompt
     * while mWorkId is unset.
     */
    @OnClick({R.id.finish, R.id.share, R.id.buy, R.id.create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                if (TextUtils.isEmpty(mWorkId)) {
                    // Confirming opens UploadActivity with the current images. Its result reaches
                    // onActivityResult, which saves the work.
                    new ConfirmDialog(this).show("确定创建该作品吗？", (dialog, which) -> {
                        UploadActivity.start(MakeEditActivity.this, mPhotoBook.getImgs());
                    });
                } else {
                    finish();
                }
                break;
            case R.id.share:
                // The loading dialog is dismissed by the request's finished callback.
                showLoading("正在获取分享链接");
                //获取分享链接
                fetchWorkUrl(false);
                break;
            case R.id.buy:
                // Copies the saved work id into the bean before handing it to the order screen,
                // then this screen closes.
                mPhotoBook.setId(mWorkId);
                CreateOrderActivity.launchPersonalizedPhotoBook(MakeEditActivity.this, mPhotoBook);
                finish();
                break;
            case R.id.create:
                //创建作品
                new ConfirmDialog(this).show("确定创建该作品吗？", (dialog, which) -> UploadActivity.start(MakeEditActivity.this, mPhotoBook.getImgs()));
                break;
        }
    }

    //获取作品链接，加载到网页或分享
    private void fetchWorkUrl(boolean loadInWeb) {
        // The server response must be JSON with a url string. Otherwise getString throws
        // JSONException, which is only printed, so nothing is loaded or shared. A loadInWeb value
        // of true shows the page in the WebView; false opens the share panel instead.
        HttpManager.instance.getSharePath(mWorkId, new ResultCallback<String>() {
            @Override
            public void success(String result, String msg, int code, Gson gson) {
                try {
                    JSONObject json = new JSONObject(result);
                    mShareUrl = json.getString("url");
                    if (loadInWeb) {
                        mWebView.loadUrl(mShareUrl);
                    } else {
                        UMWeb umWeb = new UMWeb(mShareUrl);
                        umWeb.setTitle(getString(R.string.app_name));
                        // The share description falls back to the app name when the book has no
                        // work name.
                        if (TextUtils.isEmpty(mPhotoBook.getWork_name())) {
                            umWeb.setDescription(getString(R.string.app_name));
                        } else {
                            umWeb.setDescription(mPhotoBook.getWork_name());
                        }
                        //缩略图
                        umWeb.setThumb(new UMImage(MakeEditActivity.this, R.mipmap.icon));

                        // Offers five platforms. Outcomes come back through this activity's
                        // UMShareListener methods below.
                        new ShareAction(MakeEditActivity.this)
                                .withMedia(umWeb)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                                .setCallback(MakeEditActivity.this)
                                .open();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String errMsg, int code) {
                MakeEditActivity.this.showToast(errMsg);
            }

            @Override
            public void finished() {
                MakeEditActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Starting a share needs no feedback. Only result, error and cancel show a toast.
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
        // Passed to the share SDK first, so share flows that return through this activity still
        // get their result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A non-empty list means an upload finished, and those URLs become the work's content.
        ArrayList<String> imageUrls = UploadActivity.parseResult(requestCode, resultCode, data);
        if (imageUrls != null && imageUrls.size() != 0) {
            //创建作品，请求接口
            saveWork(imageUrls);
        }

        // MakeImageEditActivity finishes with EDIT_REQUEST_CODE as its result code, so a match on
        // either code accepts its reply. The returned path replaces the image in the page through
        // replaceImgUrl and the same slot in mPhotoBook's list, using the POSITION the editor
        // echoed back.
        if (requestCode == MakeImageEditActivity.EDIT_REQUEST_CODE || resultCode == MakeImageEditActivity.EDIT_REQUEST_CODE) {
            if (data != null) {
                String url = data.getStringExtra("PATH");
                int position = data.getIntExtra("POSITION", -1);
                mWebView.loadUrl("javascript:replaceImgUrl('" + url + "')");
                mPhotoBook.getImgs().set(position, url);
            }
        }

        // Same replacement for a picture picked in ChoosePictureActivity, whose path comes under
        // the DATA key.
        if (requestCode == ChoosePictureActivity.REQUEST_CODE || resultCode == ChoosePictureActivity.REQUEST_CODE) {
            if (data != null) {
                String url = data.getStringExtra("DATA");
                int position = data.getIntExtra("POSITION", -1);
                mWebView.loadUrl("javascript:replaceImgUrl('" + url + "')");
                mPhotoBook.getImgs().set(position, url);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds the save request from the uploaded URLs and, on success, switches the screen into
     * saved-work mode.
     */
    private void saveWork(ArrayList<String> imageUrls) {
        // Turns the list into a comma-separated string: [a, b] gives "[a, b]", the brackets become
        // spaces, and removing every space gives "a,b". Spaces inside a URL are removed as well.
        StringBuilder builder = new StringBuilder(imageUrls.toString());
        builder.setCharAt(0, ' ');
        builder.setCharAt(builder.length() - 1, ' ');
        String urls = builder.toString().replaceAll(" ", "");
        Map<String, String> params = new HashMap<>();
        params.put("category", "4");
        // wid comes from the bean id, not from mWorkId. work_name is sent only when present.
        params.put("wid", String.valueOf(mPhotoBook.getId()));
        if (!TextUtils.isEmpty(mPhotoBook.getWork_name()))
            params.put("work_name", mPhotoBook.getWork_name());
        params.put("work_frmlie", "个性定制");
        params.put("content", urls);

        showLoading("正在保存作品...");

        HttpManager.instance.saveWork(params, new ResultCallback<String>() {
            @Override
            public void success(String result, String msg, int code, Gson gson) {
                Log.d("saveWork", "success: " + result);
                //获取workId
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields an empty string when id is missing, and then the finish
                    // button still treats the work as unsaved.
                    mWorkId = jsonObject.optString("id");
                    mCreate.setVisibility(View.GONE);
                    mLayoutBottom.setVisibility(View.VISIBLE);
                    // Posts an EventMessage carrying AppConstants' to-home value for other
                    // listeners.
                    postEvent(new EventMessage(AppConstants.instance.getToHome()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String errMsg, int code) {
                MakeEditActivity.this.showToast(errMsg);
            }

            @Override
            public void finished() {
                MakeEditActivity.this.dismissLoading();
            }
        });

    }

    private class JsBridge {
        private Context mContext;
        /**
         * Set after the first injection, so repeated progress callbacks do not resend the list.
         */
        private boolean mImagesLoaded = false;

        public JsBridge(Context context) {
            this.mContext = context;
        }

        public void loadAllImages(ArrayList<String> images) {
            if (!mImagesLoaded) {
                // Same list-to-string conversion as saveWork: [a, b] becomes a,b and is sent in a
                // single replaceImgUrl call.
                final String imgs = images.toString()
                        .trim()
                        .replace("[", "")
                        .replace("]", "")
                        .replace(" ", "");
                Log.d("AllImg", "setAllImg: " + imgs);
                // Queued through the WebView's post, so the script call runs later on the UI
                // thread rather than inside the progress callback.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:replaceImgUrl('" + imgs + "')");
                    }
                });
                mImagesLoaded = true;
            }
        }

        @JavascriptInterface
        public void chooseImage(final int position) {
            // Methods called from page script do not run on the UI thread, so the dialog is shown
            // through runOnUiThread. The change option opens ChoosePictureActivity for that
            // position. Any other option opens MakeImageEditActivity with the current image at
            // that position. Both replies return to onActivityResult.
            runOnUiThread(() -> new ConfirmDialog(MakeEditActivity.this).showOptions(v -> {
                if (v.getId() == R.id.change) {
                    ChoosePictureActivity.startForResult(MakeEditActivity.this, position);
                } else {
                    MakeImageEditActivity.start(MakeEditActivity.this, mPhotoBook.getImgs().get(position), position);
                }
            }));
        }
    }
}
