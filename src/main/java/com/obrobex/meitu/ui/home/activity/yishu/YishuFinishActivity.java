/*
 * Shows the result image in a ViewPager and offers share and buy buttons. start packs price, image
 * paths, item id and position into extras. onCreate reads them back, hides share when position is
 * 11, and attaches the pager adapter only when paths exist. Share opens a share panel with a web
 * link made from the first path and reports the outcome as toasts through this activity's share
 * callbacks. Buy hands id, price and paths to CreateOrderActivity with the same position and
 * closes this screen.
 */
package com.obrobex.meitu.ui.home.activity.yishu;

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
import com.obrobex.meitu.model.CreateCustom;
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

public class YishuFinishActivity extends BaseActivity implements UMShareListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * -1 when the ID extra is absent.
     */
    private int itemId;
    /**
     * Boxed Double read with a -1 default and passed as is to CreateCustom.
     */
    private Double price;
    private ArrayList<String> imagePaths;
    private int position;

    public static void start(Context context, double price, ArrayList<String> imgs, int id, int position) {
        Intent starter = new Intent(context, YishuFinishActivity.class);
        starter.putExtra("PRICE", price)
                .putStringArrayListExtra("IMGS", imgs)
                .putExtra("ID", id)
                .putExtra("POSITION", position)
        ;
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yishu_finish);

        // This bridges the gap between the Activity and the ViewBinder by declaring that this
        // particular Activity class can inject views in the specified target object.
        // You have to do this on every Activity for which you use view binding.
        ButterKnife.bind(this);

        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();

        // May be null when IMGS is absent; then no adapter is set and the pager stays empty.
        imagePaths = getIntent().getStringArrayListExtra("IMGS");
        itemId = getIntent().getIntExtra("ID", -1);
        position = getIntent().getIntExtra("POSITION", -1);
        if (position == 11) {
            findViewById(R.id.share).setVisibility(View.GONE);
        }
        price = getIntent().getDoubleExtra("PRICE", -1);
        // Keeps up to three pages on each side alive and scales pages while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraScaleTransformer());
        if (imagePaths != null)
            mViewPager.setAdapter(new ImagePagerAdapter());
    }

    @Override
    public void onEventMessage(EventMessage msg) {
    }

    @OnClick({R.id.share, R.id.buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                // The first path becomes the shared link URL, so share needs a non-empty list.
                // Title and description both use app_name, and the thumbnail is the launcher icon.
                UMWeb web = new UMWeb(imagePaths.get(0));
                web.setTitle(getString(R.string.app_name));
                web.setDescription(getString(R.string.app_name));
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));

                // Offers five share targets; the result comes back to onStart, onResult, onError
                // or onCancel below.
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                        .setCallback(this)
                        .open();
                break;
            case R.id.buy:
                // finish() runs right after the order screen starts, so back from there skips this
                // screen.
                CreateOrderActivity.launchCustom(this, new CreateCustom(itemId, price, imagePaths), position);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the share SDK can complete its flow and call back into this listener.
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
     * Makes one SimpleDraweeView per page from imagePaths; because getCount returns 1, only the
     * first path is shown.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView draweeView = new SimpleDraweeView(container.getContext());
            draweeView.setImageURI(imagePaths.get(position));
            container.addView(draweeView);
            return draweeView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, which is also the object it returned.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing by identity is
            // enough.
            return view == object;
        }
    }
}
