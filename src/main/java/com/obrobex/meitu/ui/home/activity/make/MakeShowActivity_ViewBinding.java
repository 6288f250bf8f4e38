/*
 * Connects MakeShowActivity to its layout. It stores the view pager and background container in
 * the activity's fields and routes clicks on the right and create views to the single
 * onViewClicked(View) handler. unbind() releases all of these and may run only once.
 */
package com.obrobex.meitu.ui.home.activity.make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.xilada.xldutils.view.CustomViewPager;
import com.zhy.autolayout.AutoLinearLayout;

public class MakeShowActivity_ViewBinding implements Unbinder {
    private MakeShowActivity target;

    private View rightView;
    private View createView;

    /**
     * Searches from the window's decor view, so any view in the activity's layout can be found.
     */
    @UiThread
    public MakeShowActivity_ViewBinding(MakeShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MakeShowActivity_ViewBinding(final MakeShowActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another class, throws at bind time rather than on first use.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", AutoLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.right, "method 'onViewClicked'");
        rightView = view;
        // Both listeners pass the clicked view through, because the handler picks its branch from
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.create, "method 'onViewClicked'");
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeShowActivity target = this.target;
        // target is cleared before the fields, so a repeated call fails on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mBackground = null;

        // The two clicked views are held only so their listeners can be detached here.
        rightView.setOnClickListener(null);
        rightView = null;
        createView.setOnClickListener(null);
        createView = null;
    }
}
