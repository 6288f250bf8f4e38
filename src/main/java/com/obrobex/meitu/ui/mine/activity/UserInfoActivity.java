/*
 * Shows the user's profile and lets each row be edited. loadUserInfo fetches the profile and
 * bindUserInfo fills the five bound views. Every edit ends in updateField, whether it comes from a
 * dialog here or from a result returned by another screen; updateField sends one field name and
 * value, then on success reloads the profile and posts a message event. An avatar change first
 * uploads the picked image and saves the returned URL as the img field. ButterKnife.bind must run
 * before loadUserInfo, since its callback writes into the bound views.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.blankj.utilcode.util.RegexUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.main.InputDialogActivity;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.OSSManager;
import com.obrobex.meitu.util.PhoneUtils;
import com.obrobex.meitu.util.response.ResultCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.activitys.SelectPhotoDialog;
import com.xilada.xldutils.bean.EventMessage;

public class UserInfoActivity extends BaseActivity {
  @BindView(R.id.icon)
  SimpleDraweeView mIcon;
  @BindView(R.id.name)
  TextView mName;
  @BindView(R.id.sex)
  TextView mSex;
  @BindView(R.id.day)
  TextView mDay;
  @BindView(R.id.phone)
  TextView mPhone;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_info);
    ButterKnife.bind(this);
    loadUserInfo();
  }

  /**
   * The loading dialog closes in finished(), whatever the outcome. A failed load leaves the views
   * as they were and shows no message.
   */
  public void loadUserInfo() {
    showLoading();
    HttpManager.INSTANCE
      .getUserinfo(
        new ResultCallback<LoginBean>() {
          @Override
          public void success(LoginBean data, String msg, int code, Gson gson) {
            bindUserInfo(data);
          }

          @Override
          public void failed(String error, int code) {}

          @Override
          public void finished() {
            dismissLoading();
          }
        }
      );
  }

  @Override
  public void onEventMessage(EventMessage msg) {}

  /**
   * Name and phone are edited on other screens and come back through onActivityResult. Sex and
   * birthday are picked in dialogs here and saved at once.
   */
  @OnClick({
    R.id.icon,
    R.id.layout_name,
    R.id.layout_sex,
    R.id.layout_day,
    R.id.layout_phone
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.layout_name:
        InputDialogActivity.start(
          this,
          InputDialogActivity.TYPE_NICKNAME,
          mName.getText().toString().trim()
        );
        break;
      case R.id.layout_phone:
        BindPhoneActivity.start(this);
        break;
      case R.id.icon:
        // Request code 789 is matched again in onActivityResult to start the upload.
        startActivityForResult(new Intent(this, SelectPhotoDialog.class), 789);
        break;
      case R.id.layout_sex:
        new ConfirmDialog(this).show(
          new OnClickListener() {
            @Override
            public void onClick(View v) {
              // The saved codes 1 and 2 are the same ones bindUserInfo maps back to labels. A tap
              // on any other view saves nothing.
              if (v.getId() == R.id.nan) {
                updateField("sex", "1");
              } else if (v.getId() == R.id.nv) {
                updateField("sex", "2");
              }
            }
          }
        );
        break;
      case R.id.layout_day:
        new ConfirmDialog(this).showDatePicker(
          new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
              // The three strings are joined with hyphens exactly as the picker returns them, with
              // no padding or checking here.
              updateField("birthday", year + "-" + month + "-" + day);
            }
          }
        );
        break;
    }
  }

  /**
   * On success it reloads the whole profile rather than patching one view, so the screen shows
   * what the server returned. It also posts an event built from the message-receive constant.
   */
  public void updateField(String fieldName, String value) {
    showLoading();
    HttpManager.INSTANCE
      .editUserinfo(
        fieldName,
        value,
        new ResultCallback<String>() {
          @Override
          public void success(String data, String msg, int code, Gson gson) {
            loadUserInfo();
            BaseActivity.postEvent(new EventMessage(AppConstants.INSTANCE.getMessageReceive()));
          }

          @Override
          public void failed(String error, int code) {
            showToast(error);
          }

          @Override
          public void finished() {
            dismissLoading();
          }
        }
      );
  }

  /**
   * A sex code other than 1 or 2 leaves the old text in place instead of clearing it. So does a
   * phone that fails the exact mobile-number check.
   */
  private void bindUserInfo(LoginBean userData) {
    mIcon.setImageURI(userData.getImg());
    mName.setText(userData.getNickname());
    if (userData.getSex() == 1) {
      mSex.setText("男");
    } else if (userData.getSex() == 2) {
      mSex.setText("女");
    }
    mDay.setText(userData.getBirthday());
    if (RegexUtils.isMobileExact(userData.getPhone())) {
      mPhone.setText(PhoneUtils.instance.formatPhone(userData.getPhone()));
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A match on either the request code or the result code is accepted. Both branches ignore a
    // null data Intent.
    if ((requestCode == 789 || resultCode == 789) && data != null) {
      // A photo was picked: upload it, then save its URL as the avatar
      String path = data.getStringExtra("PATH");
      showLoading("图片上传中...");
      new OSSManager(this)
        .uploadSingle(
          path,
          new OSSManager.UploadCallBack() {
            @Override
            public void onFileUploaded(String url) {
              // The upload dialog is closed before updateField opens its own loading state.
              dismissLoading();
              updateField("img", url);
            }

            @Override
            public void onFailed(String error) {
              dismissLoading();
              showToast(error);
            }
          }
        );
    } else if ((requestCode == InputDialogActivity.REQUEST_CODE || resultCode == InputDialogActivity.REQUEST_CODE) && data != null) {
      // A missing type extra counts as a nickname. A type that is neither nickname nor phone saves
      // nothing.
      int type = data.getIntExtra("type", InputDialogActivity.TYPE_NICKNAME);
      String result = data.getStringExtra("data");
      if (type == InputDialogActivity.TYPE_NICKNAME) {
        updateField("nickname", result);
      } else if (type == InputDialogActivity.TYPE_PHONE) {
        updateField("phone", result);
      }
    }
  }
}
