/*
 * Shows the calendar templates returned by the server as a swipeable pager of rounded images and
 * opens a preview for the page in view. onCreate binds the views, styles the pager and starts
 * loadPhotos, whose network callback stores the list and installs the adapter. A page-change
 * listener keeps currentPosition and the screen background in step with the selected page. Both
 * the create button and a tap on an image open the preview at currentPosition, and the screen
 * closes itself when the go-home event arrives.
 */
package com.obrobex.meitu.ui.home.activity.calendar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.view.CustomViewPager;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class CalendarActivity extends BaseActivity {

    /**
     * Backgrounds cycle by page index modulo the array length, so page 4 gets make_bg2 (4 % 3 =
     * 1).
     */
    private final int[] backgroundResources = {
            R.mipmap.make_bg1,
            R.mipmap.make_bg2,
            R.mipmap.make_bg3
    };

    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.background)
    AutoLinearLayout mBackground;
    private ArrayList<PhotoBookBean> photoBeans;
    /**
     * Index of the selected page. It stays 0 until the listener reports a selection, which matches
     * the pager's first page.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        // Keeps up to three pages on each side of the current one alive, so neighbouring pages
        // stay laid out while the scale transformer shrinks them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new UltraScaleTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selection changes matter here; the scroll and scroll-state callbacks are
                // left empty.
                currentPosition = position;
                mBackground.setBackgroundResource(backgroundResources[
                        position % backgroundResources.length]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        loadPhotos();
    }

    private void loadPhotos() {
        // Requests the template list with 0 as the first argument. failed and finished do nothing,
        // so after an error photoBeans stays null, the pager has no adapter and create does
        // nothing.
        HttpManager.instance.templateList(0, new ResultCallback<ArrayList<PhotoBookBean>>() {
            @Override
            public void success(ArrayList<PhotoBookBean> photoBookBeans, String msg, int code, Gson gson) {
                photoBeans = photoBookBeans;
                // A new adapter is set on each successful load, and it holds the same list
                // reference as photoBeans.
                mViewPager.setAdapter(new ImagePagerAdapter(photoBeans));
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
     * 打开预览
     */
    private void openPreview() {
        // Opens the calendar preview for the bean at currentPosition. The create branch of
        // onViewClicked checks that the list is non-empty first, and image taps can only happen
        // when the adapter has pages.
        PhotoBookBean bean = photoBeans.get(currentPosition);
        if (photoBeans != null && photoBeans.size() > 0) {
            CalendarPreviewActivity.start(this, bean);
        }
    }


    @Override
    public void onEventMessage(EventMessage message) {
        // Closes this screen when any sender posts the go-home event.
        if (message.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    @OnClick({R.id.right, R.id.create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                // Opens a QQ chat with the service account through its URL scheme. If no installed
                // app handles the scheme, startActivity throws and a toast asks the user to
                // install QQ.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + AppConstants.instance.getServiceQq();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    showToast("请先安装QQ");
                }
                break;
            case R.id.create:
                if (photoBeans != null && photoBeans.size() > 0) {
                    openPreview();
                }
                break;
        }
    }

    /**
     * Builds each page on demand from the template list: a drawee view with a placeholder and 50dp
     * rounded corners that loads the template image. Because a tap reads currentPosition, the
     * preview it opens is for the selected page.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<PhotoBookBean> photoBeans;

        public ImagePagerAdapter(ArrayList<PhotoBookBean> photoBeans) {
            this.photoBeans = photoBeans;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoBookBean bean = photoBeans.get(position);
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setPlaceholderImage(R.mipmap.default_icon)
                    .setRoundingParams(RoundingParams.fromCornersRadius(SizeUtils.dp2px(50)))
                    .build();
            imageView.setHierarchy(hierarchy);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));
            imageView.setImageURI(bean.getImg());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPreview();
                }
            });
            // The view itself serves as the page key. That is why isViewFromObject compares by
            // identity and destroyItem casts the key back to a View to remove it.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((View) object));
        }

        @Override
        public int getCount() {
            return photoBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
