// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout): scales a view's px sizes from the design size to the screen, once per view.
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {
    private static final int SIZE = 1;
    private static final int SPACING = 2;
    private static final Map<View, Integer> DONE = new WeakHashMap<>();

    /** Width, height, margins and padding. */
    public static void auto(View view) {
        // AutoLayout's auto also scales a TextView's text size; this stub leaves text size
        // unchanged.
        autoSize(view);
        if (!mark(view, SPACING)) {
            return;
        }
        float sx = AutoLayoutConifg.getInstance().scaleX();
        float sy = AutoLayoutConifg.getInstance().scaleY();
        view.setPadding(Math.round(view.getPaddingLeft() * sx), Math.round(view.getPaddingTop() * sy),
                Math.round(view.getPaddingRight() * sx), Math.round(view.getPaddingBottom() * sy));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            m.setMargins(Math.round(m.leftMargin * sx), Math.round(m.topMargin * sy),
                    Math.round(m.rightMargin * sx), Math.round(m.bottomMargin * sy));
            view.setLayoutParams(m);
        }
    }

    /** Width and height given in px (match_parent / wrap_content stay). */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null || !mark(view, SIZE)) {
            return;
        }
        if (lp.width > 0) {
            lp.width = Math.round(lp.width * AutoLayoutConifg.getInstance().scaleX());
        }
        if (lp.height > 0) {
            lp.height = Math.round(lp.height * AutoLayoutConifg.getInstance().scaleY());
        }
        view.setLayoutParams(lp);
    }

    private static boolean mark(View view, int what) {
        Integer done = DONE.get(view);
        int d = done == null ? 0 : done;
        if ((d & what) != 0) {
            return false;
        }
        DONE.put(view, d | what);
        return true;
    }
}
