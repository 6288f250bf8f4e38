/*
 * Login screen offering phone-and-password login plus WeChat, QQ and Weibo login through
 * UMShareAPI. Once the phone field holds 11 characters that pass the mobile check, it fetches that
 * user's avatar. Both login paths end in onLoginSuccess, which stores the session, registers the
 * push alias, posts a message event and closes the screen. The activity is its own UMAuthListener,
 * so platform login moves through onStart, then onComplete, onError or onCancel.
 */
package com.obrobex.meitu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RegexUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import java.util.Map;

/**
 * Implementing UMAuthListener lets getPlatformInfo pass this activity as the callback.
 */
public class LoginActivity extends BaseActivity implements UMAuthListener {
    @BindView(R.id.icon)
    SimpleDraweeView mIcon;
    @BindView(R.id.phone)
    EditText         mPhone;
    @BindView(R.id.password)
    EditText         mPsd;

    /**
     * Obtained in onCreate and released in onDestroy.
     */
    private UMShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //三方登录
        shareApi = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // This config setting is applied before any third-party login is started.
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .init();
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each time the text becomes a valid 11-character number
                // a new avatar request goes out.
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content) && content.length() == 11 && RegexUtils
                        .isMobileExact(content)) {
                    HttpManager.instance.getUserImg(content, new ResultCallback<String>() {
                        @Override
                        public void success(String s, String msg, int code, Gson gson) {
                            // The returned string is used directly as the image URI; a failure
                            // leaves the current icon as it is.
                            mIcon.setImageURI(s);
                        }

                        @Override
                        public void failed(String error, int errCode) {

                        }

                        @Override
                        public void finished() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage msg) {
        // Closes the login screen when the make-order event arrives.
        if (msg.what == AppConstants.instance.getMakeOrder()) {
            finish();
        }
    }

    @OnClick({R.id.btn_forget, R.id.btn_regist, R.id.btn_login, R.id.weixin, R.id.qq, R.id.weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget:
                //忘记密码
                goActivity(ForgetActivity.class);
                break;
            case R.id.btn_regist:
                //注册
                goActivity(VerifyPhoneActivity.class);
                break;
            case R.id.btn_login:
                //登录
                String phone = mPhone.getText().toString().trim();
                // As in the phone field, whitespace is trimmed before any checks.
                String psd = mPsd.getText().toString().trim();
                // Checks run in order, and break stops at the first failure without sending a
                // request.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    break;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    showToast("请输入正确的手机号");
                    break;
                }

                if (TextUtils.isEmpty(psd)) {
                    showToast("请输入登录密码");
                    break;
                }
                if (psd.length() < 6) {
                    showToast("请输入6-20位登录密码");
                    break;
                }
                // Dismissed in finished.
                showLoading("登录中...");
                HttpManager.instance.phoneLogin(phone, psd, new ResultCallback<LoginBean>() {
                    @Override
                    public void success(LoginBean o, String msg, int code, Gson gson) {
                        onLoginSuccess(o);
                    }

                    @Override
                    public void failed(String error, int errCode) {
                        showToast(error);
                    }

                    @Override
                    public void finished() {
                        dismissLoading();
                    }
                });
                break;
            case R.id.weixin:
                // 微信登录
                shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.qq:
                //qq登录
                shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, this);
                break;
            case R.id.weibo:
                //微博登录
                shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, this);
                break;
        }
    }

    /**
     * Shared by phone and third-party login: it clears the session first so that saving the new
     * bean comes after, not before, the clear.
     */
    private void onLoginSuccess(LoginBean bean) {
        UserSession.instance.clear();
        UserSession.instance.saveLoginBean(bean);
        showToast("登录成功");
        // The id must parse as an int, or parseInt throws; the same id is used as both the
        // sequence number and the alias.
        JPushInterface.setAlias(LoginActivity.this, Integer.parseInt(bean.getId()), bean.getId());
        // Broadcasts the message-receive event before this screen finishes.
        postEvent(new EventMessage(AppConstants.instance.getMessageReceive()));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        // The result is forwarded to UMShareAPI so a platform login that returns through an
        // activity result can reach the listener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // The indicator is hidden by onError, by onCancel, or when otherLogin finishes after
        // onComplete.
        showLoading("登录中...");
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        String nickname = map.get("name");
        String icon = map.get("iconurl");
        //1:男, 2:女
        int sex = "男".equals(map.get("gender")) ? 1 : 2;
        String openid;
        // QQ and Weibo send the user id under "uid"; every other platform, here WeChat, uses
        // "openid".
        if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.SINA) {
            openid = map.get("uid");
        } else {
            openid = map.get("openid");
        }
        // Missing keys in the map give null values, which are passed on unchanged.
        HttpManager.instance.otherLogin(nickname, icon, openid, sex, new ResultCallback<LoginBean>
                () {
            @Override
            public void success(LoginBean o, String msg, int code, Gson gson) {
                onLoginSuccess(o);
            }

            @Override
            public void failed(String error, int errCode) {
                showToast(error);
            }

            @Override
            public void finished() {
                dismissLoading();
            }
        });
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // Shows a generic error and hides the loading indicator shown in onStart.
        showToast("发生未知错误，请稍后再试");
        dismissLoading();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        // Cancelling only hides the loading indicator, with no message.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the super call, then cleared.
        shareApi.release();
        shareApi = null;
    }
}
