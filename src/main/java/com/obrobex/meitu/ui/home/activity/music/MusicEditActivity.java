/*
 * Plays a music photo album as a web page and lets the user swap photos, save the album as a work
 * and share it. The page loads in onResume, and at full progress the activity starts the music and
 * pushes every image URL into the page. The page calls back through the "android" bridge to edit
 * one photo, and the edited result is written back into both the page and photoBook. The create
 * button first uploads the images, then saves the work, fetches its share link and opens the share
 * panel. savedWorkId and shareUrl cache these steps so that later taps skip them.
 */
package com.obrobex.meitu.ui.home.activity.music;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.net.HttpManager;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicEditActivity extends BaseActivity implements UMShareListener {
  @BindView(R.id.webView) WebView mWebView;
  @BindView(R.id.toolbar) AutoToolbar mToolbar;
  @BindView(R.id.progressBar) ProgressBar mProgressBar;

  /**
   * The template passed in the DATA extra. Its image list feeds the page, the upload and the
   * edits, and it is changed in place when a photo is replaced.
   */
  private PhotoBookBean photoBook;
  private WebImageBridge jsBridge;
  /**
   * Empty until the first save succeeds. Once set, saveWork skips the request and goes straight to
   * sharing.
   */
  private String savedWorkId;
  /**
   * Empty until a share link is fetched. Once set, the create button shares at once instead of
   * uploading again.
   */
  private String shareUrl;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_music_edit);
    ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    ButterKnife.bind(this);
    photoBook = (PhotoBookBean) getIntent().getSerializableExtra("DATA");

    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);//设置js权限
    webSettings.setDefaultTextEncodingName("UTF-8");//设置编码
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应
    webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
    webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //关闭缓存
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    // Created before any page loads, so the page script can call it under the name android.
    jsBridge = new WebImageBridge(this);
    mWebView.setWebViewClient(new WebViewClient() {
      // Links with the same scheme and host as the album page load inside the web view. Every
      // other link goes to an external ACTION_VIEW intent, and a missing handler is only logged.
      // Returning true in both cases means the web view never navigates on its own.
      @Override public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri target = Uri.parse(url);
        Uri home = Uri.parse(PathName.INSTANCE.musicPath(photoBook.getName()));
        if (TextUtils.equals(target.getScheme(), home.getScheme())
            && TextUtils.equals(target.getHost(), home.getHost())) {
          mWebView.loadUrl(url);
          return true;
        }
        try {
          startActivity(new Intent(Intent.ACTION_VIEW, target));
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
        return true;
      }
    });
    mWebView.addJavascriptInterface(jsBridge, "android");
  }

  @Override protected void onResume() {
    super.onResume();
    mWebView.onResume();
    // The chrome client is set again on each resume. When progress reaches 100, it hides the bar,
    // starts the page's music and pushes the image list.
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
          mProgressBar.setVisibility(View.GONE);
          mWebView.loadUrl("javascript:play_music()");
          jsBridge.setAllImages(photoBook.getImgs());
        }
      }
    });
    // Reset before each load so that setAllImages pushes the image list exactly once for this
    // load.
    jsBridge.allImgsSet = false;
    mWebView.loadUrl(PathName.INSTANCE.musicPath(photoBook.getName()));
  }

  @Override protected void onPause() {
    super.onPause();
    // Swaps the album page for an empty document so its script and music stop while paused.
    // onResume reloads the full page.
    mWebView.loadData("<a></a>", "text/html", "utf-8");
    mWebView.onPause();
  }

  /**
   * Ignores every event, so the ToHome event posted by saveWork leaves this screen open.
   */
  @Override public void onEventMessage(EventMessage msg) {

  }

  @OnClick(R.id.create) public void onViewClicked() {
    // With no share link yet, the images are uploaded after confirmation, and the upload result
    // returns through onActivityResult, which saves and then shares. With a link, the share panel
    // opens directly.
    if (TextUtils.isEmpty(shareUrl))
      new ConfirmDialog(this).show("确定创建该作品吗？", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          UploadActivity.start(MusicEditActivity.this, photoBook.getImgs());
        }
      });
    else {
      UMWeb web = new UMWeb(shareUrl);
      web.setTitle(getString(R.string.app_name));
      // The work name, when set, becomes the share description. Otherwise the app name is used.
      if (TextUtils.isEmpty(photoBook.getWork_name()))
        web.setDescription(getString(R.string.app_name));
      else web.setDescription(photoBook.getWork_name());
      web.setThumb(new UMImage(this, R.mipmap.icon));
      new ShareAction(this).withMedia(web)
          .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
              SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
          .setCallback(this)
          .open();
    }
  }

  @Override public void onStart(SHARE_MEDIA share_media) {

  }

  @Override public void onResult(SHARE_MEDIA share_media) {
    showToast("分享成功");
  }

  @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    showToast("分享失败");
  }

  @Override public void onCancel(SHARE_MEDIA share_media) {
    showToast("分享已取消");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwarded first so the share library can deliver its outcome to this class's UMShareListener
    // methods.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    ArrayList<String> urls = UploadActivity.parseResult(requestCode, resultCode, data);
    // Only a non-empty list of uploaded URLs triggers saveWork.
    if (urls != null && urls.size() != 0) saveWork(urls);

    if (requestCode == MakeImageEditActivity.EDIT_REQUEST_CODE || resultCode == MakeImageEditActivity.EDIT_REQUEST_CODE) {
      if (data != null) {
        String imgUrl = data.getStringExtra("PATH");
        // POSITION is the 0-based index that chooseImage sent to the editor. For example, page
        // slot 3 arrives here as 2, so the page and photoBook's list are both updated at index 2.
        int position = data.getIntExtra("POSITION", -1);
        String js = "javascript:replaceImgUrl(" + position + "," + jsString(imgUrl) + ")";
        mWebView.loadUrl(js);
        photoBook.getImgs().set(position, imgUrl);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void saveWork(ArrayList<String> urls) {
    // Only the first save sends a request. Later calls reuse savedWorkId.
    if (TextUtils.isEmpty(savedWorkId)) {
      // Turn "[a, b, c]" into "a,b,c"
      char[] charArray = urls.toString().toCharArray();
      // Overwriting the brackets with spaces lets a single replaceAll remove them along with the
      // spaces in the ", " separators. urls is never empty here, because onActivityResult checks
      // it before calling.
      charArray[0] = ' ';
      charArray[charArray.length - 1] = ' ';
      String urlContent = new String(charArray).replaceAll(" ", "");

      HashMap<String, String> param = new HashMap<>();
      // category and work_frmlie are fixed values. work_name is sent only when the template has
      // one.
      param.put("category", "5");
      param.put("wid", String.valueOf(photoBook.getId()));
      if (!TextUtils.isEmpty(photoBook.getWork_name()))
        param.put("work_name", photoBook.getWork_name());
      param.put("work_frmlie", "音乐相册");
      param.put("content", urlContent);

      // The loading indicator is closed in finished, so it ends on both success and failure.
      showLoading("正在保存作品...");
      HttpManager.instance.saveWork(param, new ResultCallback<String>() {
        @Override public void success(String result, String msg, int code, Gson gson) {
          try {
            JSONObject object = new JSONObject(result);
            // optString returns an empty string when id is missing, which leaves savedWorkId empty
            // so the next call saves again.
            savedWorkId = object.optString("id");
            photoBook.setId(savedWorkId);
            // The ToHome event is posted before sharing starts. MusicActivity, for one, finishes
            // when it receives it.
            postEvent(new EventMessage(AppConstants.instance.getToHome()));
            shareWork(savedWorkId);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override public void failed(String msg, int code) {
          showToast(msg);
        }

        @Override public void finished() {
          dismissLoading();
        }
      });
    } else {
      shareWork(savedWorkId);
    }
  }

  private void shareWork(String workId) {
    // The detail lookup runs only until a share link is known; after that the cached shareUrl is
    // used. A failed lookup shows its message.
    if (TextUtils.isEmpty(shareUrl))
      HttpManager.instance.getSharePath(workId, new ResultCallback<String>() {
        @Override public void success(String result, String msg, int code, Gson gson) {
          try {
            JSONObject object = new JSONObject(result);
            // getString throws when url is absent. In that case shareUrl stays unset and no panel
            // opens.
            shareUrl = object.getString("url");

            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(getString(R.string.app_name));
            if (TextUtils.isEmpty(photoBook.getWork_name()))
              web.setDescription(getString(R.string.app_name));
            else web.setDescription(photoBook.getWork_name());
            web.setThumb(new UMImage(MusicEditActivity.this, R.mipmap.icon));
            new ShareAction(MusicEditActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(MusicEditActivity.this)
                .open();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override public void failed(String msg, int code) {
          showToast(msg);
        }

        @Override public void finished() {

        }
      });
    else {
      UMWeb web = new UMWeb(shareUrl);
      web.setTitle(getString(R.string.app_name));
      if (TextUtils.isEmpty(photoBook.getWork_name()))
        web.setDescription(getString(R.string.app_name));
      else web.setDescription(photoBook.getWork_name());
      web.setThumb(new UMImage(this, R.mipmap.icon));
      new ShareAction(this).withMedia(web)
          .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
              SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
          .setCallback(this)
          .open();
    }
  }

  /**
   * Quotes value as a JSON string literal, which is also a valid JavaScript literal, then turns %
   * into %25 so a percent sign survives when the javascript: URL is decoded. For example, a%b is
   * written into the URL as "a%25b" and the page receives "a%b".
   */
  private static String jsString(String value) {
    return JSONObject.quote(value).replace("%", "%25");
  }

  public static void start(Context context, PhotoBookBean bean) {
    // The bean travels as a Serializable extra under DATA, which onCreate reads back.
    context.startActivity(new Intent(context, MusicEditActivity.class).putExtra("DATA", bean));
  }

  /**
   * Only chooseImage is marked for calls from the page. setAllImages is called from the chrome
   * client that onResume installs.
   */
  private class WebImageBridge {
    private boolean allImgsSet = false;
    private Context context;

    public WebImageBridge(Context context) {
      this.context = context;
    }

    /**
     * index is 1-based: 1 opens the first image, which is list index 0. An index out of range, or
     * a missing list, is ignored. The editor's result comes back through onActivityResult with the
     * 0-based position.
     */
    @JavascriptInterface public void chooseImage(int index) {
      ArrayList<String> imgs = photoBook.getImgs();
      if (imgs == null || index < 1 || index > imgs.size()) return;
      String url = imgs.get(index - 1);
      MakeImageEditActivity.start(MusicEditActivity.this, url, index - 1);
    }

    public void setAllImages(ArrayList<String> urls) {
      // Runs once per load from onResume, even though onProgressChanged can report 100 again.
      if (!allImgsSet) {
        final String url = urls.toString()
            .trim()
            .replace("[", "")
            .replace("]", "")
            .replace(" ", "");
        Log.d("AllImg", "setAllImg: " + url);
        // Queued with post so that loadUrl runs on the web view's own thread.
        mWebView.post(new Runnable() {
          @Override public void run() {
            mWebView.loadUrl("javascript:replaceAllImgsUrl(" + jsString(url) + ")");
          }
        });
        allImgsSet = true;
      }
    }
  }
}
