/*
 * Home screen: a pull-to-refresh scroll view holding an auto-scrolling banner carousel, a list of
 * hot items built from server data, fixed shortcut buttons and an unread-message dot. initData
 * shows an empty carousel and then calls loadData, and every pull-down calls loadData again.
 * Banner clicks open either an in-app page or an external ACTION_VIEW intent. Hot-item and
 * shortcut clicks start IntroduceActivity or YishuShowActivity with a numeric code. The dot is
 * shown when a userinfoChange event arrives and hidden when the message button is tapped.
 */
package com.obrobex.meitu.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.BannerBean;
import com.obrobex.meitu.model.HomeBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.BannerActivity;
import com.obrobex.meitu.ui.home.activity.HelpActivity;
import com.obrobex.meitu.ui.home.activity.IntroduceActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuShowActivity;
import com.obrobex.meitu.ui.mine.activity.MessageActivity;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.AutoToolbar;
import com.obrobex.meitu.view.Indicator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.fragment.BaseFragment;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {


    /**
     * ButterKnife binds these views to the ids named in each annotation.
     */
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.hasMsg)
    ImageView mHasMsg;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.viewPager)
    UltraViewPager mViewPager;
    @BindView(R.id.indicator)
    Indicator mIndicator;
    @BindView(R.id.content)
    LinearLayout mContent;

    /**
     * Builds one page per BannerBean and removes it again when the pager discards it; a null list
     * counts as zero pages.
     */
    private class BannerAdapter extends PagerAdapter {

        public BannerAdapter(ArrayList<BannerBean> banners) {
            this.banners = banners;
        }

        private ArrayList<BannerBean> banners;

        @Override
        public int getCount() {
            return banners == null ? 0 : banners.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, container, false);
            // Scales the inflated item to the device before it is added.
            com.zhy.autolayout.utils.AutoUtils.autoSize(v);

            // Held in a final local so the click listener below keeps the banner for this
            // position.
            final BannerBean banner = banners.get(position);
            SimpleDraweeView banner_img = v.findViewById(R.id.banner_img);
            banner_img.setImageURI(banner.getImg());

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 opens BannerActivity with the banner's title and URL, type 2 hands
                    // the URL to whatever app handles ACTION_VIEW, and any other type does nothing
                    // on click.
                    switch (banner.getType()) {
                        case 1:
                            BannerActivity.start(getActivity(), banner.getTitle(), banner.getUrl());
                            break;
                        case 2:
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(banner.getUrl()));
                            startActivity(intent);
                            break;
                    }
                }
            });

            container.addView(v);
            return v;
        }
    }

    /**
     * Shrinks neighbouring pages toward MIN_SCALE so the centred page stands out in the
     * multi-screen pager.
     */
    private class ScaleTransformer implements ViewPager.PageTransformer {
        final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View page, float position) {
            // The scale falls linearly with distance from the centre: position 0 gives 1.0, ±0.5
            // gives 0.95 and ±1 gives 0.9. Left of -1 the formula keeps shrinking (-2 gives 0.8),
            // while pages right of +1 are not touched and keep their last scale.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            if (position < 0) {
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else if (position == 0) {
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= 1) {
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {

        ImmersionBar.with(this).titleBar(mToolbar).init();
        // The refresh gesture drives the ScrollView and uses a ProgressLayout header in the
        // primary colour. Load-more is off, so only a pull-down fires the listener.
        mRefreshLayout.setTargetView(mScrollView);
        final ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The spinner stops when the first of the two requests finishes, so the other may
                // still be in flight when it disappears.
                loadData();

            }
        });
    }

    @Override
    public void initData() {
        // An empty list first gives the pager an adapter and sets the indicator count to zero
        // before any network reply; with no banners, no page listener is added.
        setBanners(new ArrayList<BannerBean>());
        loadData();
    }

    /**
     * Runs two independent requests, and each one ends the refresh in finished(). A failure keeps
     * whatever is already shown. With a user signed in, unread messages post userinfoChange,
     * which shows the dot.
     */
    private void loadData() {
        HttpManager.instance.getBanner(new ResultCallback<ArrayList<BannerBean>>() {
            @Override
            public void success(ArrayList<BannerBean> arrayList, String mes, int code, Gson gson) {
                setBanners(arrayList);
            }

            @Override
            public void failed(String mes, int code) {

            }

            @Override
            public void finished() {
                mRefreshLayout.finishRefreshing();
            }
        });
        HttpManager.instance.getHomeData(new ResultCallback<ArrayList<HomeBean>>() {
            @Override
            public void success(ArrayList<HomeBean> arrayList, String mes, int code, Gson gson) {
                showHotItems(arrayList);
            }

            @Override
            public void failed(String mes, int code) {

            }

            @Override
            public void finished() {
                mRefreshLayout.finishRefreshing();
            }
        });
        // The notice count is requested only for a signed-in user. Its finished() does nothing, so
        // it never affects the refresh spinner.
        if (UserSession.instance.isLogin()) {
            HttpManager.instance.getNoticeNum(new ResultCallback<Integer>() {
                @Override
                public void success(Integer num, String mes, int code, Gson gson) {
                    // A null or zero count posts nothing and leaves the dot as it is; this path
                    // never hides it.
                    if (num != null && num > 0) {
                        BaseActivity.postEvent(new EventMessage(AppConstants.instance.getUserinfoChange()));
                    }
                }

                @Override
                public void failed(String mes, int code) {

                }

                @Override
                public void finished() {

                }
            });
        }

    }

    @Override
    public void initListener() {

    }

    /**
     * Each shortcut starts one activity with a fixed code. The codes 2, 3, 5, 9 and 10 are the
     * same ones showHotItems uses, so change both places together.
     */
    @OnClick({R.id.message, R.id.help, R.id.chongyin, R.id.zhengzhao, R.id.xiangkuang, R.id.taili, R.id.zhaopianshu, R.id.shouji, R.id.txu, R.id.baozhen, R.id.make, R.id.yinyue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message:
                // The dot is hidden before the message screen opens and comes back only through a
                // userinfoChange event.
                mHasMsg.setVisibility(View.INVISIBLE);
                goActivity(MessageActivity.class);
                break;
            case R.id.help:
                goActivity(HelpActivity.class);
                break;
            case R.id.chongyin:
                IntroduceActivity.start(getActivity(), 0);
                break;
            case R.id.zhengzhao:
                IntroduceActivity.start(getActivity(), 11);
                break;
            case R.id.xiangkuang:
                YishuShowActivity.start(getActivity(), 10);
                break;
            case R.id.taili:
                IntroduceActivity.start(getActivity(), 3);
                break;
            case R.id.zhaopianshu:
                IntroduceActivity.start(getActivity(), 2);
                break;
            case R.id.shouji:
                YishuShowActivity.start(getActivity(), 9);
                break;
            case R.id.txu:
                YishuShowActivity.start(getActivity(), 6);
                break;
            case R.id.baozhen:
                YishuShowActivity.start(getActivity(), 7);
                break;
            case R.id.make:
                YishuShowActivity.start(getActivity(), 8);
                break;
            case R.id.yinyue:
                IntroduceActivity.start(getActivity(), 5);
                break;
        }
    }

    /**
     * Every child is cleared first, so a refresh replaces the hot list instead of adding to it.
     */
    private void showHotItems(ArrayList<HomeBean> arrayList) {
        mContent.removeAllViews();
        for (int index = 0; index < arrayList.size(); index++) {
            final HomeBean item = arrayList.get(index);
            View view = getLayoutInflater().inflate(R.layout.item_home_hot, mContent, false);
            SimpleDraweeView icon = view.findViewById(R.id.icon);
            TextView title = view.findViewById(R.id.name);
            TextView desc = view.findViewById(R.id.desc);
            icon.setImageURI(item.getImg());
            title.setText(item.getHeadings());
            desc.setText(item.getIntroduce());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matches the item's category text exactly; any other text makes the row do
                    // nothing on click.
                    switch (item.getClas()) {
                        case "照片书":
                            IntroduceActivity.start(getActivity(), 2);
                            break;
                        case "照片台历":
                            IntroduceActivity.start(getActivity(), 3);
                            break;
                        case "音乐相册":
                            IntroduceActivity.start(getActivity(), 5);
                            break;
                        case "手机壳":
                            YishuShowActivity.start(getActivity(), 9);
                            break;
                        case "艺术相框":
                            YishuShowActivity.start(getActivity(), 10);
                            break;
                    }
                }
            });
            // Scales the row for the device before it is added.
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            mContent.addView(view);
        }

    }

    /**
     * Each call builds a new adapter and applies the full pager setup again: an infinite loop, a
     * 3500 ms auto-scroll, 0.85 multi-screen so neighbours show, a 2.0 item ratio and the scaling
     * transformer.
     */
    public void setBanners(ArrayList<BannerBean> banners) {
        BannerAdapter adapter = new BannerAdapter(banners);
        mViewPager.setAdapter(adapter);
        mViewPager.setInfiniteLoop(true);
        mViewPager.setAutoScroll(3500);
        mViewPager.setMultiScreen(0.85f);
        mViewPager.setItemRatio(2.0d);
        mViewPager.setAutoMeasureHeight(false);
        mViewPager.setPageTransformer(false, new ScaleTransformer());
        mIndicator.setCount(banners.size());
        // The listener of an earlier call still holds the earlier list, so it goes first.
        mViewPager.getViewPager().clearOnPageChangeListeners();
        // The listener is only added for a non-empty list, because the modulo below would divide
        // by zero when the size is 0.
        if (banners.size() > 0)
            mViewPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The looping pager can report positions past the list, so they wrap onto the
                    // indicator: with 3 banners, position 7 lights dot 1.
                    mIndicator.setCurrent(position % banners.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
    }

    @Override
    public void onEventMessage(EventMessage ev) {
        // Only a userinfoChange event shows the dot; any other event is ignored here.
        if (ev.what == AppConstants.instance.getUserinfoChange()) {
            mHasMsg.setVisibility(View.VISIBLE);
        }
    }
}
