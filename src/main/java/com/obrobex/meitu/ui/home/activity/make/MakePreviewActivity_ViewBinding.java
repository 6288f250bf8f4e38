/*
 * Connects MakePreviewActivity to its layout. The constructor looks up the web view, toolbar and
 * progress bar under a root view, stores them in the activity's fields and routes clicks on the
 * create view to onViewClicked(). unbind() undoes both and may run only once.
 */
package com.obrobex.meitu.ui.home.activity.make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;
import com.tencent.smtt.sdk.WebView;

public class MakePreviewActivity_ViewBinding implements Unbinder {
    private MakePreviewActivity target;

    private View createView;

    /**
     * Uses the window's decor view as root, so ids are searched across the whole activity layout.
     */
    @UiThread
    public MakePreviewActivity_ViewBinding(MakePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MakePreviewActivity_ViewBinding(final MakePreviewActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given class, so a
        // layout mismatch shows up at bind time.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.create, "method 'onViewClicked'");
        createView = view;
        // The debouncing listener ignores clicks that arrive before the main thread has finished
        // with the previous one.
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
        MakePreviewActivity target = this.target;
        // Clearing target before the fields makes a second call fail on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mToolbar = null;
        target.mProgressBar = null;

        // createView is held only so its listener can be removed here.
        createView.setOnClickListener(null);
        createView = null;
    }
}
