// Stand-in for the popup-list widget's PopupBuilder (com.popup.list.widget): builds a rounded drop-down list popup.
package com.popup.list.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PopupBuilder {
    private final Activity activity;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int backgroundColor;
    private int cornerRadius;
    private int dividerColor;
    private int maxHeight;
    private int padding;
    private float backgroundAlpha = 1f;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    public PopupBuilder(Activity activity) {
        this.activity = activity;
    }

    public PopupBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public PopupBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public PopupBuilder setCornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public PopupBuilder setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public PopupBuilder setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public PopupBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** Alpha of the activity's window while the popup shows. */
    public PopupBuilder setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        return this;
    }

    public PopupBuilder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public PopupBuilder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public DropDownPopup build() {
        RecyclerView list = new RecyclerView(activity) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                if (maxHeight > 0) {
                    heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        list.setPadding(padding, padding, padding, padding);
        list.setClipToPadding(false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        final Paint divider = new Paint();
        divider.setColor(dividerColor);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 1);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View v = parent.getChildAt(i);
                    c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + 1, divider);
                }
            }
        });
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        return new DropDownPopup(activity, list, width, background, backgroundAlpha);
    }
}
