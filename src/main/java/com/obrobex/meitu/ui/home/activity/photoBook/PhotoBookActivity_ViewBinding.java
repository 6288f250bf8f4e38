/*
 * Binds PhotoBookActivity's pager, background layout and toolbar, and sends clicks on the right
 * and create buttons to the same onViewClicked(View), which tells them apart by id. Both click
 * paths go through DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears the
 * fields and listeners, and a second call throws IllegalStateException.
 */
package com.obrobex.meitu.ui.home.activity.photoBook;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;
import com.xilada.xldutils.view.CustomViewPager;
import com.zhy.autolayout.AutoLinearLayout;

public class PhotoBookActivity_ViewBinding implements Unbinder {
    private PhotoBookActivity target;

    private View viewRight;

    private View viewCreate;

    @UiThread
    public PhotoBookActivity_ViewBinding(PhotoBookActivity target) {
        // The decor view only holds the layout after setContentView, so the activity must create
        // this binding after setting its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoBookActivity_ViewBinding(final PhotoBookActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted field name in the message if the view is missing or has another
        // type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", AutoLinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        view = Utils.findRequiredView(source, R.id.right, "method 'onViewClicked'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the clicked view lets the activity switch on its id.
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
        PhotoBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a repeated unbind fails the check above.
        this.target = null;

        target.mViewPager = null;
        target.mBackground = null;
        target.mToolbar = null;

        // Detaching both listeners stops the buttons from holding references to the activity once
        // it is unbound.
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewCreate.setOnClickListener(null);
        viewCreate = null;
    }
}
