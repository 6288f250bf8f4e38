/*
 * A row of three equal-width text tabs, where the tapped tab is highlighted and reported to a
 * listener. The constructor builds one TextView per title and highlights tab 0 without notifying
 * anyone. Later taps go through setPosition, which highlights the tab first and then calls the
 * listener if one is set.
 */
package com.obrobex.meitu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main screen's bottom tabs: home, works, mine.
 */
public class BottomTab extends LinearLayout {
    private static final String[] TITLES = {"首页", "作品", "我的"};
    private OnSelectedListener listener;

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            // A final copy of the index, so each click listener keeps its own tab position.
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPosition(position);
                }
            });
            // Zero width with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Uses select rather than setPosition because no listener can have been set yet inside the
        // constructor.
        select(0);
    }

    /** Selects the tab and tells the listener. */
    public void setPosition(int position) {
        select(position);
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    private void select(int position) {
        // Walks every child, so only the tab at position gets the selected state and green text. A
        // position out of range leaves all tabs grey.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor("#FF39DC67") : Color.DKGRAY);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
