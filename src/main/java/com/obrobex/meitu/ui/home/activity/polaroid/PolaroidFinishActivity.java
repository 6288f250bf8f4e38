/*
 * Shows the finished images in a swipeable pager and offers two actions on them: share and buy.
 * Share asks the server for a link for the id, then opens a share panel with that link, and the
 * activity reports the outcome as a toast. Buy hands the id and the image list to the order screen
 * and closes this one. Both values come from the launching intent.
 */
package com.obrobex.meitu.ui.home.activity.polaroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.model.CreatePolaroid;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.util.response.ResultCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PolaroidFinishActivity extends BaseActivity implements UMShareListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Null when the activity is started without IMGS. In that case the pager gets no adapter.
     */
    private ArrayList<String> imageList;
    /**
     * -1 when the ID extra is missing. It is sent as is to both the share request and the order.
     */
    private int id;

    public static void start(Context context, ArrayList<String> imgs, int id) {
        context.startActivity(
                new Intent(context, PolaroidFinishActivity.class)
                        .putStringArrayListExtra("IMGS", imgs)
                        .putExtra("ID", id)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polaroid_finish);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();

        imageList = getIntent().getStringArrayListExtra("IMGS");
        id = getIntent().getIntExtra("ID", -1);

        // Keeps up to three pages on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(3);
        // false keeps the normal page drawing order.
        mViewPager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraScaleTransformer());

        if (imageList != null) {
            mViewPager.setAdapter(new ImagePagerAdapter());
        }



    }

    @Override
    public void onEventMessage(EventMessage message) {

    }

    @OnClick({R.id.share, R.id.buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                // The loading dialog is closed only in finished.
                showLoading("正在获取分享链接");
                // The result string is parsed as JSON and must hold a url key. If it does not, the
                // exception is printed and no share panel opens.
                HttpManager.instance.getSharePath(String.valueOf(id), new ResultCallback<String>() {
                    @Override
                    public void success(String result, String msg, int code, Gson gson) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String url = object.getString("url");

                            // Title and description are both the app name, and the thumbnail is
                            // the launcher icon.
                            UMWeb web = new UMWeb(url);
                            web.setTitle(getString(R.string.app_name));
                            web.setDescription(getString(R.string.app_name));
                            web.setThumb(new UMImage(PolaroidFinishActivity.this, R.mipmap.ic_launcher));

                            // The panel offers five targets. Because this activity is the
                            // callback, the outcome arrives in onResult, onError or onCancel.
                            new ShareAction(PolaroidFinishActivity.this).withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                                    .setCallback(PolaroidFinishActivity.this)
                                    .open();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(String msg, int code) {

                    }

                    @Override
                    public void finished() {
                        dismissLoading();
                    }
                });
                break;
            case R.id.buy:
                // Passes the same id and image list shown here, then finishes, so back does not
                // return to this screen.
                CreateOrderActivity.launchPolaroid(this, new CreatePolaroid(id, imageList));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the share library first, which needs it to complete shares
        // that go through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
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


    /**
     * Builds one image view per page from the path at that position and adds it to the pager. The
     * view itself is the page key, so isViewFromObject is an identity check and destroyItem
     * removes exactly that view.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reads imageList directly. This is only reached when the list is non-null, because
            // onCreate sets the adapter only in that case.
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            imageView.setImageURI(imageList.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }
}
