/*
 * Shows the style choices for one product category as a swipeable pager, fetched from the server
 * by the position passed in. Each page selection updates currentIndex and the backdrop,
 * introduction and price. The adapter fills the materials and prices lists in bean order, so those
 * lookups line up with page indexes. Tapping a page or the create button opens
 * YishuPreviewActivity with the selected background once the user is logged in. A ToHome event,
 * posted after a work is saved, closes this screen.
 */
package com.obrobex.meitu.ui.home.activity.yishu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.BackgroundBean;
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

public class YishuShowActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.introduce)
    TextView mIntroduce;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.background)
    AutoLinearLayout mBackground;

    /**
     * Backdrops cycle by page index: page 4 uses 4 % 3 = 1, the second image.
     */
    private final int[] backgroundResIds = {R.mipmap.make_bg1, R.mipmap.make_bg2, R.mipmap.make_bg3};
    private ArrayList<BackgroundBean> backgrounds;
    /**
     * Filled by the adapter with one entry per bean, in the bean order (empty for a null value), so
     * an index here is the page's index.
     */
    private ArrayList<String> materials = new ArrayList<>();
    /**
     * Filled alongside materials with the text form of each price, or an empty string when a bean
     * has no price.
     */
    private ArrayList<String> prices = new ArrayList<>();
    private int position;
    private static final String TAG = "data";
    /**
     * Index of the selected page, kept by pageListener and read by goPreview; it stays 0 until a
     * page is selected.
     */
    private int currentIndex = 0;
    /**
     * Shows the selected page's background, introduction and price; also run for the first page,
     * which the pager never reports as selected.
     */
    private ViewPager.OnPageChangeListener pageListener;

    public static void start(Context context, int position) {
        context.startActivity(new Intent(context, YishuShowActivity.class)
                .putExtra("POSITION", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yishu_show);
        position = getIntent().getIntExtra("POSITION", -1);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();

        // Positions 6 to 10 get a product-specific title; any other position, including -1 for a
        // missing extra, gets the generic one.
        switch (position) {
            case 6:
                mTitle.setText("左右滑动 选择T恤样式");
                break;
            case 7:
                mTitle.setText("左右滑动 选择抱枕样式");
                break;
            case 8:
                mTitle.setText("左右滑动 选择马克杯样式");
                break;
            case 9:
                mTitle.setText("左右滑动 选择手机壳样式");
                break;
            case 10:
                mTitle.setText("左右滑动 选择艺术相框样式");
                break;
            default:
                mTitle.setText("左右滑动 选择样式");
        }


        // Keeps three pages on each side of the current one attached, so nearby pages are not
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(3);
        //CustomViewPager翻页效果
        mViewPager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraScaleTransformer());
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                currentIndex = index;
                //设置mBackground的图片
                mBackground.setBackgroundResource(backgroundResIds[
                        index % backgroundResIds.length]
                );
                // Both lists must already hold an entry for index; the adapter fills them before
                // any selection can be reported.
                mIntroduce.setText("介绍：" + materials.get(index));
                mPrice.setText("价格：" + prices.get(index));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageListener);
        loadBackgrounds();
    }

    private void loadBackgrounds() {
        // Requests the styles for this category; on failure nothing happens and the pager stays
        // empty.
        HttpManager.instance.getBackground(position, new ResultCallback<ArrayList<BackgroundBean>>() {
            @Override
            public void success(ArrayList<BackgroundBean> data, String msg, int status, Gson gson) {
                backgrounds = data;
                // The list is also stored in UserSession's background cache.
                UserSession.BackgroundCache.setBackgrounds(data);
                mViewPager.setAdapter(new BackgroundPagerAdapter(backgrounds));
                // Page 0 is reported by hand only when it exists, because onPageSelected reads
                // materials and prices at that index.
                if (!backgrounds.isEmpty()) {
                    pageListener.onPageSelected(0);
                }
                Log.d(TAG, "ArrayList<BackgroundBean> data: " + backgrounds.toString());
            }

            @Override
            public void finished() {

            }

            @Override
            public void failed(String message, int code) {

            }
        });

    }

    /**
     * Builds one rounded image view per background, and records each bean's materials and price
     * while it is constructed.
     */
    private class BackgroundPagerAdapter extends PagerAdapter {

        private ArrayList<BackgroundBean> items;

        public BackgroundPagerAdapter(ArrayList<BackgroundBean> items) {
            this.items = items;
            // Appends in list order, so the nth entries of materials and prices belong to page n.
            for (BackgroundBean bean : items) {
                materials.add(bean.getMaterials() == null ? "" : bean.getMaterials());
                prices.add(bean.getPrice() == null ? "" : bean.getPrice().toString());
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are created on demand; with the offscreen limit of three, up to seven can
            // exist at once.
            BackgroundBean bean = items.get(position);
            Log.d(TAG, "BackgroundBean: " + bean.toString());
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(container.getContext());
            simpleDraweeView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setPlaceholderImage(R.mipmap.default_icon)
                    .setRoundingParams(RoundingParams.fromCornersRadius(SizeUtils.dp2px(50.0f)))
                    .build());
            // -1 is MATCH_PARENT for both the width and the height.
            simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            simpleDraweeView.setImageURI(bean.getExample());
            // A tap opens the preview for the selected page through currentIndex, not necessarily
            // for the page that was tapped.
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPreview();
                }
            });

            container.addView(simpleDraweeView);
            return simpleDraweeView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }

    private void goPreview() {
        // A user who is not logged in gets a RegistSuccess event and leaves this screen instead of
        // reaching the preview.
        if (!UserSession.instance.isLogin()) {
            showToast("请先登录");
            postEvent(new EventMessage(AppConstants.instance.getRegistSuccess()));
            finish();
        } else {
            // currentIndex picks the bean for the page now shown; the category position is passed
            // along unchanged.
            BackgroundBean bg = backgrounds.get(currentIndex);
            if (backgrounds != null && backgrounds.size() > 0) {
                Log.d(TAG, "bean.getImg(): " + bg.getImg());
                YishuPreviewActivity.start(this, bg, position);
            }
        }
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // ToHome is posted by YishuPreviewActivity after a work is saved, so this screen closes
        // along with it.
        if (eventMessage.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    @OnClick({R.id.right, R.id.create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                // Opens a chat through a custom URL scheme; without an app that handles it the
                // user is asked to install QQ.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + AppConstants.instance.getServiceQq();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    showToast("请先安装QQ");
                }
                break;
            case R.id.create:
                // Does nothing until the backgrounds have loaded.
                if (backgrounds != null && backgrounds.size() > 0) {
                    goPreview();
                }
                break;
        }
    }

}
