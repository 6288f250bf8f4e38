/*
 * Binds CalendarEditActivity's web view, toolbar, progress bar, create button and bottom bar by
 * id. It also routes the create, share, buy and finish buttons to onViewClicked through debouncing
 * listeners. Views with click handlers are kept in fields so unbind can detach their listeners
 * before nulling them. Unbind clears every field and throws if called twice, and the one-argument
 * constructor searches the activity's decor view.
 */
package com.obrobex.meitu.ui.home.activity.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;
import com.tencent.smtt.sdk.WebView;
import com.zhy.autolayout.AutoLinearLayout;

public class CalendarEditActivity_ViewBinding implements Unbinder {
    private CalendarEditActivity target;

    private View viewCreate;
    private View viewShare;
    private View viewBuy;
    private View viewFinish;

    @UiThread
    public CalendarEditActivity_ViewBinding(CalendarEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalendarEditActivity_ViewBinding(final CalendarEditActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // The create view is both a field and a click target, so it is looked up once as a plain
        // View and then cast for the field.
        view = Utils.findRequiredView(source, R.id.create, "field 'mCreate' and method 'onViewClicked'");
        // castView raises an error naming the field if the view under that id is not an ImageView.
        target.mCreate = Utils.castView(view, R.id.create, "field 'mCreate'", ImageView.class);
        viewCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The bottom bar needs no listener; only its field is bound.
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", AutoLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        viewShare = view;
        // Each button gets its own debouncing listener, and all of them forward to the single
        // onViewClicked, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy, "method 'onViewClicked'");
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
        viewFinish = view;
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
        CalendarEditActivity target = this.target;
        // target is cleared right after this check, so a repeat unbind finds null and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mToolbar = null;
        target.mProgressBar = null;
        target.mCreate = null;
        target.mLayoutBottom = null;

        // Removing each listener releases the activity reference it captured, and the view fields
        // are then dropped as well.
        viewCreate.setOnClickListener(null);
        viewCreate = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
