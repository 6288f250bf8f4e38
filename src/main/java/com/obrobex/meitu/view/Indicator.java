/*
 * Draws one dot per count, centred across the view. The dot at the current index is white and the
 * others are grey, and both setters trigger a redraw.
 */
package com.obrobex.meitu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under the banner; the current one is filled.
 */
public class Indicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot has a radius of half the view height and takes a 3r slot, so the row is
        // count*3r wide and start centres it. For example, height 20, width 200 and count 4 give r
        // 10, a row 120 wide, start 40 and a first centre at 55.
        float r = getHeight() / 2f;
        float start = (getWidth() - count * r * 3) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * r * 3 + r * 1.5f, r, r, paint);
        }
    }
}
