/*
 * Wires a HomeFragment to its inflated layout. The constructor looks up seven views by id and
 * stores them in the fragment's fields. It then attaches a click listener to twelve more views,
 * and each listener forwards to the fragment's single onViewClicked handler. Those twelve views
 * are also kept in this object's own fields, because unbind needs them to detach the listeners.
 * Calls must go constructor first, then unbind once; a second unbind throws because target is
 * already null.
 */
package com.obrobex.meitu.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;
import com.obrobex.meitu.view.Indicator;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;

/**
 * One instance serves one fragment view. The private view fields below exist so unbind can still
 * reach the clickable views after the constructor's local variable is gone.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the sign that the bindings
     * are already cleared.
     */
    private HomeFragment target;

    private View viewMessage;
    private View viewHelp;
    private View viewChongyin;
    private View viewXiangkuang;
    private View viewZhengzhao;
    private View viewTaili;
    private View viewZhaopianshu;
    private View viewShouji;
    private View viewTxu;
    private View viewBaozhen;
    private View viewMake;
    private View viewYinyue;

    /**
     * Every lookup here is a required one: if the source hierarchy lacks an id, Butter Knife's
     * Utils raises an exception rather than leaving a field null, and the quoted string names the
     * field or method in that message.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        target.mHasMsg = Utils.findRequiredViewAsType(source, R.id.hasMsg, "field 'mHasMsg'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", UltraViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", Indicator.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        // One local is reused for every clickable view, and its value is copied into the matching
        // field right after each lookup, so the field, not the local, is what unbind later reads.
        View view;
        view = Utils.findRequiredView(source, R.id.message, "method 'onViewClicked'");
        viewMessage = view;
        // The listeners close over the final target parameter, which is why unbind must remove
        // them, or each view would keep the fragment reachable. All twelve call the same
        // onViewClicked, so the fragment must tell them apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chongyin, "method 'onViewClicked'");
        viewChongyin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xiangkuang, "method 'onViewClicked'");
        viewXiangkuang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhengzhao, "method 'onViewClicked'");
        viewZhengzhao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.taili, "method 'onViewClicked'");
        viewTaili = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhaopianshu, "method 'onViewClicked'");
        viewZhaopianshu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shouji, "method 'onViewClicked'");
        viewShouji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txu, "method 'onViewClicked'");
        viewTxu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.baozhen, "method 'onViewClicked'");
        viewBaozhen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.make, "method 'onViewClicked'");
        viewMake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yinyue, "method 'onViewClicked'");
        viewYinyue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Order matters here: target is copied to a local and the field is nulled before any cleanup,
     * so a repeated call hits the guard and throws IllegalStateException instead of touching views
     * that are already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from holding these views once the binding is
        // released.
        target.mToolbar = null;
        target.mHasMsg = null;
        target.mViewPager = null;
        target.mIndicator = null;
        target.mContent = null;
        target.mScrollView = null;
        target.mRefreshLayout = null;

        // Each listener is removed before its field is dropped; setting the listener to null
        // detaches the anonymous listener that holds the fragment reference.
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewChongyin.setOnClickListener(null);
        viewChongyin = null;
        viewXiangkuang.setOnClickListener(null);
        viewXiangkuang = null;
        viewZhengzhao.setOnClickListener(null);
        viewZhengzhao = null;
        viewTaili.setOnClickListener(null);
        viewTaili = null;
        viewZhaopianshu.setOnClickListener(null);
        viewZhaopianshu = null;
        viewShouji.setOnClickListener(null);
        viewShouji = null;
        viewTxu.setOnClickListener(null);
        viewTxu = null;
        viewBaozhen.setOnClickListener(null);
        viewBaozhen = null;
        viewMake.setOnClickListener(null);
        viewMake = null;
        viewYinyue.setOnClickListener(null);
        viewYinyue = null;
    }
}
