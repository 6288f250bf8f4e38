/*
 * Connects CalendarPreviewActivity's three view fields and its create button to the activity, in
 * ButterKnife's generated pattern. The constructor looks up each required view by id and fails if
 * one is missing or has the wrong type. It wraps onViewClicked in a debouncing listener. unbind
 * reverses this once, leaving the activity's fields null and the button without a listener.
 */
package com.obrobex.meitu.ui.home.activity.calendar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;
import com.tencent.smtt.sdk.WebView;

public class CalendarPreviewActivity_ViewBinding implements Unbinder {
    private CalendarPreviewActivity target;

    private View viewCreate;

    @UiThread
    public CalendarPreviewActivity_ViewBinding(CalendarPreviewActivity target) {
        // Uses the window's decor view as the lookup root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalendarPreviewActivity_ViewBinding(final CalendarPreviewActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.create, "method 'onViewClicked'");
        // The button is kept only so that unbind can detach its listener later.
        viewCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }


        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarPreviewActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mToolbar = null;
        target.mProgressBar = null;

        viewCreate.setOnClickListener(null);
        viewCreate = null;
    }
}
