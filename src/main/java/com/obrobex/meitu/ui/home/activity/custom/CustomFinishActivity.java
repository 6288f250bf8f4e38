/*
 * Shows the finished images of a polaroid in a swiping pager and offers sharing or moving on to
 * order creation. start passes the image URL list and the polaroid id, and onCreate reads them
 * back. The pager adapter is set only when the list is present. The share button opens a share
 * panel with a fixed web link, and the outcome comes back through this class's UMShareListener
 * callbacks. The buy button hands the id and URLs to CreateOrderActivity and then closes this
 * screen.
 */
package com.obrobex.meitu.ui.home.activity.custom;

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
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.facebook.drawee.view.SimpleDraweeView;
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

public class CustomFinishActivity extends BaseActivity implements UMShareListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Set once in onCreate. The adapter reads it on every call, and buy passes it on.
     */
    private ArrayList<String> imageUrls;
    /**
     * -1 when the activity was launched without "ID".
     */
    private int polaroidId;

    public static void start(Context context, ArrayList<String> imageUrls, int polaroidId) {
        context.startActivity(new Intent(context,
                CustomFinishActivity.class)
                .putStringArrayListExtra("IMGS", imageUrls)
                .putExtra("ID", polaroidId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_finish);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        imageUrls = getIntent().getStringArrayListExtra("IMGS");
        polaroidId = getIntent().getIntExtra("ID", -1);
        // Keeps up to three pages on each side of the current one alive, so neighbouring pages
        // already exist for the scale transformer.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraScaleTransformer());
        // Without a list, the pager gets no adapter and shows nothing.
        if (imageUrls != null) {
            mViewPager.setAdapter(new ImagePagerAdapter());
        }
    }

    @Override
    public void onEventMessage(EventMessage event) {

    }


    @OnClick({R.id.share, R.id.buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                // The link, title and description are fixed and do not depend on the images shown.
                // The launcher icon is used as the thumbnail.
                UMWeb web = new UMWeb("http://share.example/images/share.png");
                web.setTitle(getString(R.string.app_name));
                web.setDescription(getString(R.string.app_name));
                web.setThumb(new UMImage(CustomFinishActivity.this, R.mipmap.ic_launcher));
                new ShareAction(CustomFinishActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                        .setCallback(this)
                        .open();
                break;
            case R.id.buy:
                // Finishing right after the launch removes this screen from the back stack, so
                // going back from the order screen skips past it.
                CreateOrderActivity.launchPolaroid(CustomFinishActivity.this, new CreatePolaroid(polaroidId, imageUrls));

                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share library needs the activity result forwarded to it to deliver its callbacks, so
        // it is forwarded before the default handling runs.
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

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is created for each page and added to the container. destroyItem removes
            // it again, and isViewFromObject works because the page view itself is the key.
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(container.getContext());
            simpleDraweeView.setImageURI(imageUrls.get(position));
            container.addView(simpleDraweeView);
            return simpleDraweeView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count follows the size of the list, so position always indexes a valid URL.
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
