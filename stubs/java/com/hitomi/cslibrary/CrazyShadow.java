// Stand-in for CrazyShadow (com.hitomi.cslibrary): gives a view a rounded background ringed by a shadow-coloured band (all sides; direction and impl are accepted, not used).
package com.hitomi.cslibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class CrazyShadow {
    private final float shadowRadius;
    private final float corner;
    private final int background;
    private final int baseShadowColor;

    private CrazyShadow(Builder b) {
        shadowRadius = b.shadowRadius;
        corner = b.corner;
        background = b.background;
        baseShadowColor = b.baseShadowColor;
    }

    /** Sets the view's background: its colour and corner, with a band of shadowRadius px in the shadow colour. */
    public void make(View view) {
        if (view == null) {
            return;
        }
        GradientDrawable d = new GradientDrawable();
        d.setColor(background);
        d.setCornerRadius(corner);
        d.setStroke(Math.round(shadowRadius), baseShadowColor);
        view.setBackground(d);
    }

    public static class Builder {
        private float shadowRadius;
        private float corner;
        private int background;
        private int baseShadowColor;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setDirection(int direction) {
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder setBackground(int background) {
            this.background = background;
            return this;
        }

        public Builder setBaseShadowColor(int baseShadowColor) {
            this.baseShadowColor = baseShadowColor;
            return this;
        }

        public Builder setImpl(String impl) {
            return this;
        }

        public CrazyShadow action(View view) {
            CrazyShadow shadow = new CrazyShadow(this);
            shadow.make(view);
            return shadow;
        }
    }
}
