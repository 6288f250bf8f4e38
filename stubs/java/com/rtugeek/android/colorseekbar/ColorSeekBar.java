// Stand-in for ColorSeekBar 1.x (com.rtugeek.android.colorseekbar): a horizontal colour gradient; a touch picks the colour under it.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        /** colorBarPosition 0..100 along the bar; alphaBarPosition is 0 (no alpha bar). */
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private float position;
    private int color = COLORS[0];

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(30) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float barLeft() {
        return getPaddingLeft() + dp(10);
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - dp(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft(), right = barRight(), cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (right <= left) {
            return;
        }
        barPaint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, cy - dp(3), right, cy + dp(3), barPaint);
        thumbPaint.setColor(color);
        canvas.drawCircle(left + position * (right - left), cy, dp(9), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = barLeft(), right = barRight();
        if (right <= left) {
            return false;
        }
        position = Math.max(0f, Math.min(1f, (event.getX() - left) / (right - left)));
        color = colorAt(position);
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(Math.round(position * 100), 0, color);
        }
        return true;
    }

    private static int colorAt(float t) {
        float f = t * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        float k = f - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), k), mix(Color.green(a), Color.green(b), k),
                mix(Color.blue(a), Color.blue(b), k));
    }

    private static int mix(int a, int b, float k) {
        return Math.round(a + (b - a) * k);
    }
}
