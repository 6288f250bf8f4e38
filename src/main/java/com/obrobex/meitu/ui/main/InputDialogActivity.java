/*
 * Lets the user edit one value, either a nickname or a phone number, and hands it back to the
 * calling activity. A caller uses start, which passes the kind of value and its current text.
 * initView reads both extras to set the title, the length cap and the keyboard, and it prefills
 * the field. The confirm click trims the text and rejects empty input with a message; otherwise it
 * returns the kind and the text through setResult and closes.
 */
package com.obrobex.meitu.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.xilada.xldutils.activitys.BaseLayoutActivity;
import com.xilada.xldutils.bean.EventMessage;

public class InputDialogActivity extends BaseLayoutActivity {

    /**
     * Values of the "type" extra. For any other value initView leaves the layout's own title,
     * filters and input type in place.
     */
    public static final int TYPE_NICKNAME = 0;
    public static final int TYPE_PHONE = 1;
    /**
     * Used as the request code in start and also as the result code in onViewClicked, so a caller
     * can match on either one.
     */
    public static final int REQUEST_CODE = 100;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.data)
    EditText mData;
    private int type;

    public static void start(Activity activity, int type, String oldData) {
        Intent intent = new Intent(activity, InputDialogActivity.class);
        activity.startActivityForResult(intent.putExtra("type", type).putExtra("oldData", oldData), REQUEST_CODE);
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // When the extra is missing, the nickname setup is used.
        type = getIntent().getIntExtra("type", TYPE_NICKNAME);
        if (type == TYPE_NICKNAME) {
            mTitle.setText("昵称");
            // Nicknames are capped at 10 characters; the phone branch below allows 11 digits.
            mData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mData.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == TYPE_PHONE) {
            mTitle.setText("电话号码");
            mData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            mData.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        String oldData = getIntent().getStringExtra("oldData");
        mData.setText(oldData);
    }


    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Because of the trim, a value of only spaces counts as empty. For a type that is neither
        // constant, the final else returns even empty text.
        String s = mData.getText().toString().trim();
        if (type == TYPE_NICKNAME && TextUtils.isEmpty(s)) {
            showMessage("昵称不能为空");
        } else if (type == TYPE_PHONE && TextUtils.isEmpty(s)) {
            showMessage("手机号不能为空");

        } else {
            setResult(REQUEST_CODE, new Intent().putExtra("type", type).putExtra("data", s));
            finish();
        }
    }
}
