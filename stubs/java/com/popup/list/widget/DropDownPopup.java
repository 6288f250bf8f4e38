// Stand-in for the popup-list widget's DropDownPopup (com.popup.list.widget): a PopupWindow holding the list, dimming the activity while shown.
package com.popup.list.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DropDownPopup extends PopupWindow {
    private final Activity activity;
    private final float backgroundAlpha;

    DropDownPopup(Activity activity, View content, int width, Drawable background, float backgroundAlpha) {
        super(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.backgroundAlpha = backgroundAlpha;
        setBackgroundDrawable(background);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(backgroundAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
