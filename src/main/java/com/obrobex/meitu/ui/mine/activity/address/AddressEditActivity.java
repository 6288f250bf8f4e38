/*
 * Lets a user create a new delivery address or edit one passed in the launching intent, then sends
 * it to the server. onCreate reads the optional "DATA" extra into editedAddress, and when it is
 * present the form is prefilled and the title changed. The contact picker fills name and phone,
 * and the area picker fills the area, which is kept in a field because the area TextView is never
 * read back. The confirm click validates the form, builds a parameter map and calls
 * HttpManager.addEditAddress; on success it posts an event and closes the screen.
 */
package com.obrobex.meitu.ui.mine.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.blankj.utilcode.util.RegexUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.ContactPhoneUtils;
import com.obrobex.meitu.model.AddressBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.AreaPicker;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.CustomCheckBox;
import com.obrobex.meitu.view.CustomToolBar;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import java.util.HashMap;
import java.util.Map;

public class AddressEditActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.address)
    EditText mAddress;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.checkbox)
    CustomCheckBox mCheckbox;

    /**
     * Until the first confirm tap this holds the value that fillForm treats as "no postal code";
     * the confirm branch then overwrites it with whatever was typed into mCode, and that is what
     * gets sent as "code".
     */
    private String defaultCode = "000000";
    /**
     * Area text sent as "area_name", set by fillForm or the picker; this field, not the text shown
     * in mArea, is what the confirm check validates.
     */
    private String area;
    // 编辑的地址。如同为null，则为新增地址。
    private AddressBean.ListBean editedAddress;


    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressEditActivity.class));
    }

    /**
     * The bean is put as a Serializable extra under "DATA", the same key onCreate reads back.
     */
    public static void startEdit(Context context, AddressBean.ListBean bean) {
        context.startActivity(new Intent(context, AddressEditActivity.class)
                .putExtra("DATA", bean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);

        // A null here, as when launched through start, means a new address; any other value puts
        // the screen in edit mode and later supplies the "id" parameter.
        editedAddress = (AddressBean.ListBean) getIntent().getSerializableExtra("DATA");
        if (editedAddress == null) {
            mToolbar.setTitle("新增收货地址");
        } else {
            //编辑地址时，填充信息
            mToolbar.setTitle("编辑收货地址");

            fillForm(editedAddress);
        }
    }


    /**
     * 通过传递过来的AddressBean，填充表单数据。
     */
    private void fillForm(AddressBean.ListBean listBean) {
        mName.setText(listBean.getName());
        mPhone.setText(listBean.getPhone());
        area = listBean.getArea_name();
        mArea.setText(area);
        mAddress.setText(listBean.getDetailed_address());

        // A stored code equal to defaultCode is not copied into the field, so the field stays
        // empty in that case.
        if (!defaultCode.equals(listBean.getCode())) {
            mCode.setText(listBean.getCode());
        }
        // Only the value 1 marks the address as default; any other value leaves the checkbox
        // unselected.
        if (listBean.getDefault_address() == 1) {
            mCheckbox.setSelected(true);
        } else {
            mCheckbox.setSelected(false);
        }
    }


    @OnClick({R.id.choose, R.id.area, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose:
                // 选择联系人
                ContactPhoneUtils.instance.requestPhoneNumber(this);
                break;
            case R.id.area:
                // 选择区域
                new ConfirmDialog(this).show(new AreaPicker.AreaPickListener() {
                    @Override
                    public void onPicked(Province province, City city, County county) {
                        // When province and city share a name it is written once, e.g. province
                        // "A", city "A", county "B" gives "AB" rather than "AAB".
                        if (province.getAreaName().equals(city.getAreaName())) {
                            area = city.getAreaName() + county.getAreaName();
                        } else {
                            area = province.getAreaName()
                                    + city.getAreaName()
                                    + county.getAreaName();
                        }
                        mArea.setText(area);
                    }

                    @Override
                    public void onInitFailed() {
                        showToast("初始化数据失败");
                    }
                });
                break;
            case R.id.btn_confirm:
                // 校验数据，保存添加或者修改。
                String name = mName.getText().toString().trim();
                String phone = mPhone.getText().toString().trim();
                String address = mAddress.getText().toString().trim();
                defaultCode = mCode.getText().toString().trim();
                // The checks run in this order, and the first one that fails shows its message and
                // breaks out of the switch, so no request is sent; the postal code is not checked.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入收件人姓名");
                    break;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入收件人手机号码");
                    break;
                }
                // Beyond being non-empty, the phone must match RegexUtils' exact mobile-number
                // pattern.
                if (!RegexUtils.isMobileExact(phone)) {
                    showToast("请输入正确的手机号码");
                    break;
                }
                if (TextUtils.isEmpty(area)) {
                    showToast("请输入收件地区");
                    break;
                }
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入收件详细地址");
                    break;
                }

                final Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("phone", phone);
                map.put("area_name", area);
                map.put("detailed_address", address);
                map.put("code", defaultCode);
                // The "id" key is present only in edit mode, so the same call serves both adding
                // and updating.
                if (editedAddress != null) {
                    map.put("id", editedAddress.getId());
                }
                // The checkbox state maps to "1" or "0", matching the default_address test in
                // fillForm.
                map.put("default_address", mCheckbox.isSelected() ? "1" : "0");

                // The loading indicator shown here is hidden in finished(), not in success or
                // failed.
                showLoading();
                HttpManager.instance.addEditAddress(map, new ResultCallback<String>() {
                    @Override
                    public void success(String data, String msg, int code, Gson gson) {
                        if (editedAddress == null) {
                            showToast("新增成功");
                        } else {
                            showToast("修改成功");
                        }

                        // Screens listening for the print-order message are notified before this
                        // one closes.
                        postEvent(new EventMessage(AppConstants.instance.getPrintOrder()));
                        finish();
                    }

                    @Override
                    public void failed(String msg, int code) {
                        showToast(msg);
                    }

                    @Override
                    public void finished() {
                        dismissLoading();
                    }
                });

                break;
        }
    }

    @Override
    public void onEventMessage(EventMessage message) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted when either the request code or the result code matches the
        // contact picker's code; a null data intent leaves the fields unchanged.
        if (requestCode == ContactPhoneUtils.instance.getChoosePhoneNumberCode()
                || resultCode == ContactPhoneUtils.instance.getChoosePhoneNumberCode()) {
            //User has picked a contact.
            if (data != null) {
                // Element 0 is the contact name and element 1 the phone number, as assigned below.
                String[] info = ContactPhoneUtils.instance.extractNameAndPhone(this, data);
                mName.setText(info[0]);
                mPhone.setText(info[1]);
            }
        }
    }

}
