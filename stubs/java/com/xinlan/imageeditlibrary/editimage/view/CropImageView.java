// Stand-in for the xinlan imageeditlibrary's CropImageView: shows the crop rectangle (of a given width/height ratio) over the image.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {
    private final RectF cropRect = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** A copy of the crop rectangle, in view coordinates. */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    /** ratio = width / height; 0 or less crops freely (the whole image). Otherwise the largest centred rectangle of that ratio. */
    public void setRatioCropRect(RectF imageRect, float ratio) {
        if (imageRect == null) {
            cropRect.setEmpty();
        } else if (ratio <= 0) {
            cropRect.set(imageRect);
        } else {
            float w = imageRect.width(), h = imageRect.height();
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
            float cx = imageRect.centerX(), cy = imageRect.centerY();
            cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cropRect.isEmpty()) {
            return;
        }
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, cropRect.top, shade);
        canvas.drawRect(0, cropRect.bottom, w, h, shade);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shade);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, shade);
        canvas.drawRect(cropRect, border);
    }
}
