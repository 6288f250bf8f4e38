/*
 * Binds a BannerActivity's toolbar and web view fields to views found by id. The search runs
 * either in a given view or, with the one-argument constructor, in the activity window's decor
 * view. unbind clears both fields and the stored target, and it throws IllegalStateException if
 * called again afterwards.
 */
package com.obrobex.meitu.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomToolBar;
import com.obrobex.meitu.view.CustomWebView;

public class BannerActivity_ViewBinding implements Unbinder {
    private BannerActivity target;

    @UiThread
    public BannerActivity_ViewBinding(BannerActivity target) {
        // The decor view is the root of the whole window, so the lookups cover the full content
        // set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BannerActivity_ViewBinding(BannerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", CustomWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mWebView = null;
    }
}
