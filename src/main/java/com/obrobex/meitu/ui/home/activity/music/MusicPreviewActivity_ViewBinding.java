/*
 * Wires MusicPreviewActivity's web view, toolbar and progress bar fields and the create button's
 * click handler from a view tree, and undoes this in unbind. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks, before reaching onViewClicked.
 */
package com.obrobex.meitu.ui.home.activity.music;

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

public class MusicPreviewActivity_ViewBinding implements Unbinder {
    private MusicPreviewActivity target;

    /**
     * Kept only so unbind can detach the listener it was given.
     */
    private View viewCreate;

    @UiThread
    public MusicPreviewActivity_ViewBinding(MusicPreviewActivity target) {
        // Uses the window's decor view, so setContentView must already have run when this binding
        // is made.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicPreviewActivity_ViewBinding(final MusicPreviewActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so the
        // layout must contain all of these.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.create, "method 'onViewClicked'");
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
        MusicPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call fail the null check above.
        this.target = null;

        target.mWebView = null;
        target.mToolbar = null;
        target.mProgressBar = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        viewCreate.setOnClickListener(null);
        viewCreate = null;
    }
}
