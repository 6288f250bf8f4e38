/*
 * Shows the photo-sort layout with no state and no behavior, and ignores every event message.
 */
package com.obrobex.meitu.ui.home.activity;

import android.os.Bundle;

import com.obrobex.meitu.R;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class PhotoSortActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_sort);
    }

    @Override
    public void onEventMessage(EventMessage message) {

    }
}
