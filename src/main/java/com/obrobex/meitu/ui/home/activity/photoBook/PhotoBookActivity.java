/*
 * Shows photo-book templates fetched from the server in a scaling view pager and opens a preview
 * of the chosen one. onCreate sets up the pager and a page listener that stores the selected
 * position in mPosition and cycles the background image. loadPhotoBooks then requests the template
 * list with argument 1 and, on success, sets the adapter and runs the listener for page 0. Tapping
 * a page or the create button calls openPreview, which copies the SIZE extra onto the selected
 * bean and starts PhotoBookPreviewActivity. The right button opens a QQ chat with the service
 * account, and a to-home event finishes the screen.
 */
package com.obrobex.meitu.ui.home.activity.photoBook;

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
import com.obrobex.meitu.view.AutoToolbar;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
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

public class PhotoBookActivity extends BaseActivity {

    /**
     * Picked by page position modulo 3: for example, position 4 gives 4 % 3 = 1, so page 4 gets
     * make_bg2, and pages 0, 3 and 6 all get make_bg1.
     */
    private final int[] mBackgroundRes = {
            R.mipmap.make_bg1,
            R.mipmap.make_bg2,
            R.mipmap.make_bg3
    };
    /**
     * Set only from onPageSelected; openPreview uses it to pick which bean to preview.
     */
    private int mPosition = 0;
    /**
     * Also run for the first page, which the pager never reports as selected.
     */
    private ViewPager.OnPageChangeListener mPageListener;
    private ArrayList<PhotoBookBean> mPhotoBooks;
    /**
     * Null when the caller set no "SIZE" extra; it is copied into the chosen bean just before the
     * preview opens.
     */
    private String mSize;

    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.background)
    AutoLinearLayout mBackground;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_book);
        ButterKnife.bind(this);

        ImmersionBar.with(this).titleBar(mToolbar)
                .statusBarDarkFont(true)
                .init();

        mSize = this.getIntent().getStringExtra("SIZE");


        // Keeps up to three pages on each side of the current one attached instead of destroying
        // and rebuilding them while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraScaleTransformer());
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switch the background image with the current page
                mPosition = position;
                // The modulo keeps the index in range however many templates the list has.
                mBackground.setBackgroundResource(mBackgroundRes[position % mBackgroundRes.length]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageListener);

        loadPhotoBooks();
    }

    private void loadPhotoBooks() {
        HttpManager.instance.templateList(1, new ResultCallback<ArrayList<PhotoBookBean>>() {

            @Override
            public void success(ArrayList<PhotoBookBean> object, String msg, int code, Gson gson) {
                mPhotoBooks = object;

                mViewPager.setAdapter(new PhotoBookAdapter(mPhotoBooks));
                // Also resets mPosition to 0 whenever a new list is loaded.
                mPageListener.onPageSelected(0);


            }

            // A failed request leaves mPhotoBooks null, so the pager stays empty and the create
            // button's check skips openPreview.
            @Override
            public void failed(String msg, int code) {

            }

            @Override
            public void finished() {

            }
        });
    }

    /**
     * Sets the size on the bean inside mPhotoBooks itself. Both callers reach it only with a
     * non-empty list: the create button checks first, and pages exist only when the adapter has
     * books.
     */
    private void openPreview() {
        PhotoBookBean book = mPhotoBooks.get(mPosition);
        book.setSize(mSize);
        if (mPhotoBooks != null && mPhotoBooks.size() > 0) {
            PhotoBookPreviewActivity.start(PhotoBookActivity.this, book);
        }
    }

    @Override
    public void onEventMessage(EventMessage message) {
        if (message.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    @OnClick({R.id.right, R.id.create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                // Without an installed app that handles this URI the user is asked to install QQ.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + AppConstants.instance.getServiceQq();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    showToast("请先安装QQ");
                }
                break;
            case R.id.create:
                // Guards against a tap before the list has loaded, or when it came back empty.
                if (mPhotoBooks != null && mPhotoBooks.size() > 0) {
                    openPreview();
                }
                break;
        }
    }

    /**
     * Builds one SimpleDraweeView per page and returns that view as the page key, so
     * isViewFromObject can compare by identity and destroyItem can remove it directly.
     */
    private class PhotoBookAdapter extends PagerAdapter {

        private ArrayList<PhotoBookBean> mBooks;

        public PhotoBookAdapter(ArrayList<PhotoBookBean> books) {
            mBooks = books;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            PhotoBookBean bean = mBooks.get(position);
            SimpleDraweeView imageView1 = new SimpleDraweeView(container.getContext());
            GenericDraweeHierarchy draweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(PhotoBookActivity.this.getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setPlaceholderImage(R.mipmap.default_icon)
                    .setRoundingParams(RoundingParams.fromCornersRadius(SizeUtils.dp2px(50)))
                    .build();
            imageView1.setHierarchy(draweeHierarchy);

            // -1 is MATCH_PARENT, so each image fills its page in both directions.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            imageView1.setLayoutParams(params);
            imageView1.setImageURI(bean.getImg());
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Previews the bean at mPosition, the selected page, not at this item's own
                    // position.
                    openPreview();
                }
            });
            container.addView(imageView1);
            return imageView1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mBooks.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
