/*
 * Connects CalendarActivity to its layout: it finds the pager and background by id and routes the
 * right and create buttons to onViewClicked through debouncing listeners. The button views are
 * kept in fields so unbind can detach their listeners. Unbind nulls every field, and a second call
 * throws.
 */
package com.obrobex.meitu.ui.home.activity.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.xilada.xldutils.view.CustomViewPager;
import com.zhy.autolayout.AutoLinearLayout;

public class CalendarActivity_ViewBinding implements Unbinder {
    private CalendarActivity target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View viewCreate;
    private View viewRight;

    @UiThread
    public CalendarActivity_ViewBinding(CalendarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", AutoLinearLayout.class);
        // The description text identifies this binding in the error raised when the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.right, "method 'onViewClicked'");
        viewRight = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.create, "method 'onViewClicked'");
        viewCreate = view;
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
        CalendarActivity target = this.target;
        // target is cleared right after this check, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mBackground = null;

        // Clearing the listeners drops the reference to the activity that each listener captured.
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewCreate.setOnClickListener(null);
        viewCreate = null;
    }
}
