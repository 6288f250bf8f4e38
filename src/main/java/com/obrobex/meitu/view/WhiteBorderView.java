/*
 * setImage builds a new bitmap with a white margin around the given image. onDraw scales that
 * framed bitmap to fit the view, centred and with its aspect ratio kept. getImageBitmap returns
 * the framed copy, not the input image.
 */
package com.obrobex.meitu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the picture framed by a white border (1/20 of its longer side) and hands back the framed
 * picture.
 */
public class WhiteBorderView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap framed;

    public WhiteBorderView(Context context) {
        super(context);
    }

    public WhiteBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        // Integer division. For example, a 1000x600 image gives a border of 50, so the framed
        // bitmap is 1100x700 with the image drawn at (50, 50).
        int border = Math.max(image.getWidth(), image.getHeight()) / 20;
        framed = Bitmap.createBitmap(image.getWidth() + 2 * border, image.getHeight() + 2 * border,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, border, border, null);
        invalidate();
    }

    /** The framed picture (null before setImage). */
    public Bitmap getImageBitmap() {
        return framed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, hence the check as well as the null case.
        if (framed == null || framed.isRecycled()) return;
        // The smaller ratio is used so the whole picture fits. For example, a 550x700 view and a
        // 1100x700 bitmap give a scale of 0.5, drawn 550x350 at left 0, top 175.
        float scale = Math.min((float) getWidth() / framed.getWidth(), (float) getHeight() / framed.getHeight());
        float w = framed.getWidth() * scale, h = framed.getHeight() * scale;
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        canvas.drawBitmap(framed, null, new RectF(left, top, left + w, top + h), paint);
    }
}
