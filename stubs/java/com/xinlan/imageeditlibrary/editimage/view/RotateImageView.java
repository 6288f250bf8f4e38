// Stand-in for the xinlan imageeditlibrary's RotateImageView: draws the bitmap turned by an angle and reports the turned bounds.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private final RectF shownRect = new RectF();
    private final RectF imageNewRect = new RectF();
    private int rotateAngle;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bitmap and where it is shown (view coordinates); the angle starts at 0. */
    public void addBit(Bitmap bit, RectF imageRect) {
        bitmap = bit;
        shownRect.set(imageRect != null ? imageRect : new RectF());
        rotateImage(0);
    }

    public void rotateImage(int angle) {
        rotateAngle = angle;
        imageNewRect.setEmpty();
        if (bitmap != null) {
            double r = Math.toRadians(angle);
            double cos = Math.abs(Math.cos(r)), sin = Math.abs(Math.sin(r));
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            imageNewRect.set(0, 0, Math.round(w * cos + h * sin), Math.round(w * sin + h * cos));
        }
        invalidate();
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    /** Bounds of the turned bitmap, in whole bitmap pixels, at (0, 0). */
    public RectF getImageNewRect() {
        return new RectF(imageNewRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || imageNewRect.isEmpty()) {
            return;
        }
        // The scale it was shown at, shrunk if the turned image would not fit the view.
        float s = shownRect.isEmpty() ? 1f : shownRect.width() / bitmap.getWidth();
        s = Math.min(s, Math.min(getWidth() / imageNewRect.width(), getHeight() / imageNewRect.height()));
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.scale(s, s);
        canvas.rotate(rotateAngle);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        canvas.restore();
    }
}
