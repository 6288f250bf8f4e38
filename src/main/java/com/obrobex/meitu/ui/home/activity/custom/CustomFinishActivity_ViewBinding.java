/*
 * Binds CustomFinishActivity's views. It looks up the view pager by id and stores it in the
 * activity's field. It wires the share and buy views to the activity's onViewClicked through
 * debouncing click listeners. unbind undoes both the field and the listeners, and it works once
 * per binding: a second call finds target already null and throws.
 */
package com.obrobex.meitu.ui.home.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class CustomFinishActivity_ViewBinding implements Unbinder{
    private CustomFinishActivity target;
    private View shareButton;
    @UiThread
    public CustomFinishActivity_ViewBinding(CustomFinishActivity target) {
        // Searches the whole window's decor view for the ids, so setContentView must already have
        // run or the required lookups throw.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CustomFinishActivity_ViewBinding(final CustomFinishActivity target, View source) {

        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source,R.id.viewPager,"field 'mViewPager'", ViewPager.class);
        View view =  Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        // The view is kept so unbind can remove its listener later; buyButton is filled the same
        // way below.
        shareButton = view;
        // Both listeners forward the clicked view itself, which is how the single onViewClicked
        // method can tell share from buy.
        view .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view2 =  Utils.findRequiredView(source, R.id.buy, "method 'onViewClicked'");
        buyButton = view2;
        view2 .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }
    private View buyButton;


    @Override
    @CallSuper
    public void unbind() {
        CustomFinishActivity target = this.target;
        // Guards against a second unbind, which would otherwise touch fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;

        // The listeners are detached before the references are dropped, because each anonymous
        // listener captures the activity.
        shareButton.setOnClickListener(null);
        shareButton = null;
        buyButton.setOnClickListener(null);
        buyButton = null;
    }
}
