/*
 * Shows a photo book as a web page built from the book's image URLs, and lets the user swap or
 * edit single images, save the book as a work, and then share or buy it. onCreate loads the page
 * with the images in a query string and registers JsBridge under the name "android". The page
 * calls chooseImage, which opens a picker or an editor, and the result comes back through
 * onActivityResult. There the page is patched with a replaceImgUrl script call and photoBook's
 * image list is updated to match. An upload result instead triggers saveWork, whose returned id
 * becomes workId and shows the share and buy bar.
 */
package com.obrobex.meitu.ui.home.activity.photoBook;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoBookEditActivity extends BaseActivity implements UMShareListener {

    /**
     * Id of the saved work, taken from the save response. It stays null until saveWork succeeds,
     * and the finish button uses its emptiness to tell an unsaved book from a saved one.
     */
    private String workId;

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.create)
    ImageView mCreate;
    @BindView(R.id.layout_bottom)
    AutoLinearLayout layout_bottom;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.buy)
    TextView buy;
    /**
     * The book passed in the "DATA" extra. Its image list is the working copy that edits and
     * uploads read and write.
     */
    private PhotoBookBean photoBook;
    private JsBridge jsBridge;

    /**
     * Callers must pass a book with a name and a non-null image list, because onCreate reads both
     * right away.
     */
    public static void start(Context context, PhotoBookBean photoBookBean) {
        context.startActivity(new Intent(context, PhotoBookEditActivity.class)
                .putExtra("DATA", photoBookBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_book_edit);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);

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

        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        jsBridge = new JsBridge(this);
        // Loads every navigation inside this same WebView rather than handing it to an outside
        // browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
        // Flattens the list's toString into a comma-separated value by dropping the brackets and
        // all spaces, e.g. [a.jpg, b.jpg] becomes a.jpg,b.jpg; spaces inside a URL are removed
        // too.
        String process = photoBook.getImgs().toString().trim().replace("[", "").replace("]", "").replaceAll(" ", "");
        mWebView.loadUrl(PathName.INSTANCE.bookPath(photoBook.getName()) + "?imgUrls=" + process);
        // The page reaches this bridge as the JavaScript object named android.
        mWebView.addJavascriptInterface(jsBridge, "android");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }

    /**
     * One handler serves all four buttons and dispatches on the view id; the binding class wires
     * each button to it.
     */
    @OnClick({R.id.create, R.id.share, R.id.buy, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create:
                // Confirming starts the upload of the current image list; the uploaded URLs come
                // back through onActivityResult, which then calls saveWork.
                new ConfirmDialog(this).show("确定创建该作品吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UploadActivity.start(PhotoBookEditActivity.this, photoBook.getImgs());
                    }
                });
                break;
            case R.id.finish:
                // Until a save has produced workId, leaving the screen turns into the same create
                // prompt; once the work is saved, the screen just closes.
                if (TextUtils.isEmpty(workId)) {
                    new ConfirmDialog(this).show("确定创建该作品吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UploadActivity.start(PhotoBookEditActivity.this, photoBook.getImgs());
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.share:
                //获取分享链接
                showLoading("正在获取分享链接");
                // JSON errors are only printed; a failed request shows its message. finished()
                // dismisses the loading dialog in every case. The title falls back to the app name
                // when the work has no name.
                HttpManager.INSTANCE.getSharePath(workId, new ResultCallback<String>() {
                    @Override
                    public void success(String response, String msg, int code, Gson gson) {
                        try {
                            // The response must be a JSON object with a url field; a missing field
                            // throws JSONException, and then no share panel opens.
                            String url = new JSONObject(response).getString("url");
                            UMWeb web = new UMWeb(url);
                            web.setTitle(getString(R.string.app_name));
                            if (TextUtils.isEmpty(photoBook.getWork_name())) {
                                web.setDescription(getString(R.string.app_name));
                            } else {
                                web.setDescription(photoBook.getWork_name());
                            }
                            web.setThumb(new UMImage(PhotoBookEditActivity.this, R.mipmap.icon));
                            // Opens the share panel for five platforms; the results come back to
                            // this activity's UMShareListener methods.
                            new ShareAction(PhotoBookEditActivity.this)
                                    .withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                                    .setCallback(PhotoBookEditActivity.this)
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

                // Copies the saved work id onto the book so the order screen gets it, then closes
                // this screen.
                photoBook.setId(workId);
                CreateOrderActivity.launchPhotoBook(this, photoBook);
                finish();
                break;
        }
    }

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
        // Passes the result to the share SDK first, which needs it to finish platform logins and
        // share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // An upload result takes priority; the other branches run only when parseResult yields
        // null or an empty list.
        ArrayList<String> uploadImgs = UploadActivity.parseResult(requestCode, resultCode, data);
        if (uploadImgs != null && uploadImgs.size() != 0) {
            saveWork(uploadImgs);
        } else if (requestCode == MakeImageEditActivity.EDIT_REQUEST_CODE || resultCode == MakeImageEditActivity.EDIT_REQUEST_CODE) {
            if (data != null) {
                String path = data.getStringExtra("PATH");
                int position = data.getIntExtra("POSITION", -1);
                String javascript = "javascript:replaceImgUrl(" + position + "," + toJsString(path) + ")";
                mWebView.loadUrl(javascript);
                // Keeps the image list in step with the page, so later uploads and orders use the
                // replaced image.
                photoBook.getImgs().set(position, path);
            }
        } else if (requestCode == ChoosePictureActivity.REQUEST_CODE || resultCode == ChoosePictureActivity.REQUEST_CODE) {
            if (data != null) {
                String url = data.getStringExtra("DATA");
                int position = data.getIntExtra("POSITION", -1);
                String javascript = "javascript:replaceImgUrl(" + position + "," + toJsString(url) + ")";
                mWebView.loadUrl(javascript);
                photoBook.getImgs().set(position, url);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

    /**
     * Posts the uploaded URLs as the work's content and, on success, switches the screen from
     * create mode to the share and buy bar. It is called only from onActivityResult, with a
     * non-empty list.
     */
    private void saveWork(final ArrayList<String> uploadImgs) {
        char[] cs = uploadImgs.toString().toCharArray();
        // Overwrites the opening and closing brackets with spaces, which the next line strips
        // along with every other space: [u1, u2] becomes u1,u2.
        cs[0] = ' ';
        cs[cs.length - 1] = ' ';
        String process = new String(cs).replaceAll(" ", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("category", "2");
        map.put("wid", String.valueOf(photoBook.getId()));
        // work_name is sent only when the user gave one.
        if (!TextUtils.isEmpty(photoBook.getWork_name())) {
            map.put("work_name", photoBook.getWork_name());
        }
        map.put("work_frmlie", "照片书");
        map.put("content", process);


        showLoading("正在保存作品...");

        HttpManager.INSTANCE.saveWork(map,
                new ResultCallback<String>() {
                    @Override
                    public void success(String response, String msg, int code, Gson gson) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString yields an empty string when id is absent, and the finish
                            // button then still treats the book as unsaved.
                            workId = jsonObject.optString("id");
                            mCreate.setVisibility(View.GONE);
                            layout_bottom.setVisibility(View.VISIBLE);
                            // Broadcasts the to-home event; PhotoBookPreviewActivity closes itself
                            // on it, so the preview leaves the back stack once the work is saved.
                            postEvent(new EventMessage(AppConstants.INSTANCE.getToHome()));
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

    /**
     * Object exposed to the page's JavaScript. It touches the activity's views only through posted
     * or UI-thread runnables.
     */
    private class JsBridge {

        private Context context;
        /**
         * Guards replaceAllImgUrls so the full image set is pushed into the page at most once per
         * bridge.
         */
        private boolean replaced = false;

        public JsBridge(Context context) {
            this.context = context;
        }

        public void replaceAllImgUrls(ArrayList<String> imgs) {
            if (!replaced) {
                final String process = imgs.toString().trim().replace("[", "").replace("]", "").replace(" ", "");
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:replaceAllImgsUrl(" + toJsString(process) + ")");
                    }
                });
                replaced = true;
            }
        }

        @JavascriptInterface
        public void chooseImage(final int position) {
            runOnUiThread(() -> new ConfirmDialog(PhotoBookEditActivity.this)
                    .showOptions(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The change option opens the picker, and any other option opens the
                            // editor on the current image; both return to onActivityResult with
                            // the same position.
                            if (v.getId() == R.id.change) {
                                ChoosePictureActivity.startForResult(PhotoBookEditActivity.this, position);
                            } else {
                                MakeImageEditActivity.start(
                                        PhotoBookEditActivity.this,
                                        photoBook.getImgs().get(position),
                                        position);
                            }
                        }
                    }));
        }
    }
}
