// Stand-in for the xldutils library's layout activity: sets the layout, then calls initView.
package com.xilada.xldutils.activitys;

import android.os.Bundle;

public abstract class BaseLayoutActivity extends BaseActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }
}
