/*
 * Attaches PicChildFragment's title, list and toolbar fields to views found under the fragment's
 * root, and routes back and right clicks to its onViewClicked. unbind reverses all of this and can
 * run only once.
 */
package com.obrobex.meitu.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;

public class PicChildFragment_ViewBinding implements Unbinder {
    private PicChildFragment target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View viewBack;
    private View viewRight;

    @UiThread
    public PicChildFragment_ViewBinding(final PicChildFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or has the wrong type, so the layout must contain all
        // three ids.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        // The debouncing listener drops a quick repeat click, so one tap cannot trigger two
        // actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right, "method 'onViewClicked'");
        viewRight = view;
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
        PicChildFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mRvContent = null;
        target.mToolbar = null;

        // Clearing the listeners drops the anonymous classes that capture the fragment.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
