/*
 * Connects OrderActivity's fields to the views in its layout and routes taps on the title bar to
 * onViewClicked. Each lookup fails with a message naming the field if the view is missing or has
 * the wrong type. unbind clears those fields and the title listener, and a second call throws.
 */
package com.obrobex.meitu.ui.mine.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.RefreshLayout;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    private View titleView;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        // With no source view given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The description string names the field and method that need this view, for the error
        // raised when it is missing.
        view = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle' and method 'onViewClicked'");
        target.mLayoutTitle = Utils.castView(view, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
        // Kept so unbind can remove the click listener from this view.
        titleView = view;
        // Butter Knife's debouncing listener drops a click that comes right after another, so
        // quick double taps do not open the popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mLayoutTitle = null;
        target.mRefreshLayout = null;

        titleView.setOnClickListener(null);
        titleView = null;
    }
}
