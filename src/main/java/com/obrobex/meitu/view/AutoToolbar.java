/*
 * A Toolbar that starts with zero content insets, plus a LayoutParams subclass built from XML
 * attributes.
 */
package com.obrobex.meitu.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * The app's toolbar base, whose children take AutoToolbar.LayoutParams.
 */
public class AutoToolbar extends Toolbar {

    public AutoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero start and end insets let the first child sit flush against the toolbar's edges.
        setContentInsetsAbsolute(0, 0);
    }

    public static class LayoutParams extends Toolbar.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
}
