/*
 * Builds one order line in code: a 200 px picture and, beside it, a column of five text lines.
 * Only type 0 shows the paper line. The size line starts hidden and appears once setSize gets
 * non-null text, and the quantity starts as "x1".
 */
package com.obrobex.meitu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One product row of the order screen: picture, description, size, paper (print orders only),
 * quantity and price. new OrderItemView(ctx) is a print item; other types pass their type code.
 */
public class OrderItemView extends LinearLayout {
    /**
     * Type code for print items. Any other type hides the paper line.
     */
    private static final int PRINT = 0;

    private final SimpleDraweeView icon;
    private final TextView desc, size, paper, num, price;

    public OrderItemView(Context context) {
        this(context, PRINT);
    }

    public OrderItemView(Context context, int type) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(20, 20, 20, 20);
        icon = new SimpleDraweeView(context);
        addView(icon, new LayoutParams(200, 200));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(20, 0, 0, 0);
        // Width 0 with weight 1 gives the text column all the space to the right of the picture.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        desc = text(texts, Color.BLACK);
        size = text(texts, Color.GRAY);
        paper = text(texts, Color.GRAY);
        num = text(texts, Color.GRAY);
        price = text(texts, Color.RED);
        size.setVisibility(GONE);
        paper.setVisibility(type == PRINT ? VISIBLE : GONE);
        setNum(1);
    }

    /**
     * Appends a 14sp TextView to the parent, so the order of the calls fixes the vertical order:
     * desc, size, paper, num, price.
     */
    private TextView text(LinearLayout parent, int color) {
        TextView view = new TextView(getContext());
        view.setTextColor(color);
        view.setTextSize(14);
        parent.addView(view);
        return view;
    }

    /**
     * Sets every line except size. The paper text is set even when that line is hidden for other
     * types.
     */
    public void setData(String img, String desc, int count, String paper, double price) {
        setIcon(img);
        setDesc(desc);
        setNum(count);
        this.paper.setText(paper);
        setPrice(price);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setNum(int count) {
        num.setText("x" + count);
    }

    public void setIcon(String url) {
        icon.setImageURI(url);
    }

    public void setSize(String text) {
        size.setText(text);
        size.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setPrice(double value) {
        // Uses Java's double-to-string conversion, so 12.5 shows as ¥12.5 and 12 shows as ¥12.0.
        price.setText("¥" + value);
    }
}
