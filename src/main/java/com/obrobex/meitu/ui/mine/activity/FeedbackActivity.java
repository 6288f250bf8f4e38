/*
 * Lets a user send free-text feedback, showing how many of 200 characters remain as they type.
 * Tapping the toolbar's right action trims the text and rejects it if it is empty or only
 * whitespace. Otherwise it shows a loading indicator and uploads the text through the shared HTTP
 * manager. On success the screen closes; on failure the server's message is shown and the text
 * stays for another try. Views must be bound before the listeners that use them are attached.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.CustomToolBar;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;
    @BindView(R.id.msg)
    EditText mMsg;
    @BindView(R.id.count)
    TextView mCount;

    @Override
    public void onEventMessage(EventMessage msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // The count is recomputed from the whole text after every edit: 15 characters typed gives
        // "还可以输入185字".
        mMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCount.setText("还可以输入" + (200 - s.length()) + "字");
            }
        });
        mToolbar.onRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces or newlines counts as empty and is
                // never sent.
                String msg = mMsg.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    showToast("请输入反馈信息");
                } else {
                    showLoading("正在上传...");
                    // The callback runs success or failed, then finished, so the loading indicator
                    // is dismissed on both outcomes.
                    HttpManager.instance.feedBack(msg, new ResultCallback<Object>() {
                        @Override
                        public void success(Object data, String msg, int code, Gson gson) {
                            showToast("反馈信息提交成功");
                            finish();
                        }

                        @Override
                        public void failed(String string, int code) {
                            // The screen stays open on failure, so the typed feedback is kept for
                            // a retry.
                            showToast(string);
                        }

                        @Override
                        public void finished() {
                            dismissLoading();
                        }
                    });
                }
            }
        });
    }

}
