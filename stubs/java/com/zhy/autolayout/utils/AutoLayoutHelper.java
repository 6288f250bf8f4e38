// Stand-in for AutoLayout's AutoLayoutHelper (com.zhy.autolayout): scales a layout's children before they are measured.
package com.zhy.autolayout.utils;

import android.view.ViewGroup;

public class AutoLayoutHelper {
    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
        for (int i = 0; i < host.getChildCount(); i++) {
            AutoUtils.auto(host.getChildAt(i));
        }
    }
}
