/*
 * Presents the server's template list as a swipeable carousel of rounded cover images over a
 * background that changes with the page. loadPhotoBooks() fills photoBooks and installs the
 * adapter. The page listener keeps currentIndex and the background in step with the selected page,
 * and openPreview() uses both to start MakePreviewActivity for that template. The listener must
 * exist before loading starts, because the success callback calls it directly for page 0. A second
 * toolbar button opens an external chat link, and a to-home event closes the screen.
 */
package com.obrobex.meitu.ui.home.activity.make;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.view.CustomViewPager;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class MakeShowActivity extends BaseActivity {

    private static final String EXTRA_DATA = "data";
    /**
     * Backgrounds repeat by page position modulo 3: page 4 gives 4 % 3 = 1, the second image.
     */
    private final int[] BACKGROUNDS = {R.mipmap.make_bg1, R.mipmap.make_bg2, R.mipmap.make_bg3};
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.background)
    AutoLinearLayout mBackground;

    private ArrayList<PhotoBookBean> photoBooks;
    /**
     * Index of the selected page, written only by the page listener and read by openPreview().
     */
    private int currentIndex = 0;
    /**
     * Also run for the first page, which the pager never reports as selected.
     */
    private ViewPager.OnPageChangeListener pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_show);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();

        // Keeps up to three pages on each side of the current one attached, so neighbours stay
        // drawn beside it during a swipe.
        mViewPager.setOffscreenPageLimit(3);
        // false keeps the normal child drawing order while the transformer is applied to each page
        // as it scrolls.
        mViewPager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraScaleTransformer());

        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Backgrounds follow position rather than template, so the image sequence is the
                // same whatever the server returns.
                mBackground.setBackgroundResource(BACKGROUNDS[position % BACKGROUNDS.length]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageListener);

        loadPhotoBooks();
    }

    private void loadPhotoBooks() {
        // The request passes 2 as its first argument. The failure and completion callbacks do
        // nothing, so after a failed load photoBooks stays null, the pager has no adapter, and the
        // create button's guard turns a tap into a no-op.
        HttpManager.instance.templateList(2, new ResultCallback<ArrayList<PhotoBookBean>>() {
            @Override
            public void success(ArrayList<PhotoBookBean> data, String msg, int code, Gson gson) {
                photoBooks = data;
                // The adapter gets the same list object, so pager positions index straight into
                // photoBooks.
                mViewPager.setAdapter(new PhotoPagerAdapter(photoBooks));
                // An empty list still reaches this call and sets the first background.
                pageListener.onPageSelected(0);
                Log.d("data", "ArrayList<PhotoBookBean> data: " + photoBooks.toString());
            }

            @Override
            public void failed(String msg, int code) {
            }

            @Override
            public void finished() {
            }
        });
    }

    /**
     * Looks up the template for the selected page and opens its preview. It is called from a page
     * tap and from the create button.
     */
    private void openPreview() {
        PhotoBookBean bean = photoBooks.get(currentIndex);
        if (photoBooks != null && photoBooks.size() > 0) {
            MakePreviewActivity.start(MakeShowActivity.this, bean);
        }
    }

    @Override
    public void onEventMessage(EventMessage message) {
        if (message.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    /**
     * Both toolbar buttons share this handler, and the switch tells them apart by view id.
     */
    @OnClick({R.id.right, R.id.create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                // Without an installed app that handles this URI the user is asked to install QQ.
                String qq = "mqqwpa://im/chat?chat_type=wpa&uin=" + AppConstants.instance.getServiceQq();
                // The service number is read from AppConstants at click time and appended to the
                // chat URI's uin parameter.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qq)));
                } catch (ActivityNotFoundException e) {
                    showToast("请先安装QQ");
                }
                break;
            case R.id.create:
                // Clicks before the list has loaded, or while it is empty, are ignored.
                if (photoBooks != null && photoBooks.size() > 0) {
                    openPreview();
                }
                break;
        }
    }

    /**
     * Builds one rounded image view per template on demand. The view itself is the page key that
     * isViewFromObject compares.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private ArrayList<PhotoBookBean> photoBooks;

        public PhotoPagerAdapter(ArrayList<PhotoBookBean> photoBooks) {
            this.photoBooks = photoBooks;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PhotoBookBean bean = photoBooks.get(position);
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            //设置圆角弧度
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(SizeUtils.dp2px(50));
            // Corner radius is 50 dp converted to pixels for this screen, and the placeholder
            // shows until the image at bean.getImg() has loaded.
            imageView.setHierarchy(GenericDraweeHierarchyBuilder
                    .newInstance(getResources())
                    .setPlaceholderImage(R.mipmap.default_icon)
                    .setRoundingParams(roundingParams)
                    .build());
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setImageURI(bean.getImg());
            // The tap opens the template at currentIndex, the selected page, which need not be
            // this view's position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPreview();
                }
            });
            // Page views live in the container: instantiateItem adds each one and destroyItem
            // removes it by the same object.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Page count follows the list size at the time the pager asks, and the list is not copied.
         */
        @Override
        public int getCount() {
            return photoBooks.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
