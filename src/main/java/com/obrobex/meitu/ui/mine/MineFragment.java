/*
 * Shows the signed-in user's profile card and sends taps on its menu entries to other screens, to
 * sharing, to the about page or to logout. On display it first paints the session's cached
 * LoginBean, then asks the server for fresh user info and repaints with the reply. A failed
 * request leaves the cached values on screen. The same reload runs when an EventMessage with the
 * app's message-receive code arrives, which BindPhoneActivity posts after a phone change.
 * MineFragment_ViewBinding assigns the @BindView fields, and its listeners all forward to
 * onViewClicked, which tells the views apart by id.
 */
package com.obrobex.meitu.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RegexUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.net.ApiConfig;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.HelpActivity;
import com.obrobex.meitu.ui.login.LoginActivity;
import com.obrobex.meitu.ui.main.MainActivity;
import com.obrobex.meitu.ui.main.WebActivity;
import com.obrobex.meitu.ui.mine.activity.FeedbackActivity;
import com.obrobex.meitu.ui.mine.activity.MessageActivity;
import com.obrobex.meitu.ui.mine.activity.SecurityActivity;
import com.obrobex.meitu.ui.mine.activity.UserInfoActivity;
import com.obrobex.meitu.ui.mine.activity.address.AddressActivity;
import com.obrobex.meitu.ui.mine.activity.car.CarActivity;
import com.obrobex.meitu.ui.mine.activity.order.OrderActivity;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.AutoToolbar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.fragment.BaseFragment;

public class MineFragment extends BaseFragment {
    @BindView(R.id.icon)
    SimpleDraweeView mIcon;
    @BindView(R.id.nickname)
    TextView mNickname;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // titleBar(mToolbar) lets ImmersionBar offset the toolbar so it sits below the status bar
        // instead of under it.
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
        // Paints cached session data at once so the card is filled before the network reply from
        // initData arrives; when logged out the views keep their layout defaults.
        if (UserSession.instance.isLogin()) {
            showUserInfo(UserSession.instance.getLoginBean());
        }
    }

    @Override
    public void initData() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Both failed and finished are empty, so an error shows nothing and the card keeps
        // whatever it already displays.
        HttpManager.instance.getUserinfo(new ResultCallback<LoginBean>() {
            @Override
            public void success(LoginBean data, String message, int code, Gson gson) {
                showUserInfo(data);
            }

            @Override
            public void failed(String message, int code) {

            }

            @Override
            public void finished() {

            }
        });
    }

    /**
     * Null data leaves every view untouched. An empty birthday shows a "not set" placeholder, and
     * the phone is shown only when it passes the exact mobile-number check, so a blank number
     * shows the "not bound" placeholder instead.
     */
    private void showUserInfo(LoginBean data) {
        if (data != null) {
            if (TextUtils.isEmpty(data.getBirthday())) {
                mBirthday.setText("暂未设置生日");
            } else {
                mBirthday.setText(data.getBirthday());
            }
            if (RegexUtils.isMobileExact(data.getPhone())) {
                mPhone.setText(data.getPhone());
            } else {
                mPhone.setText("暂未绑定手机");
            }
            // SimpleDraweeView loads the avatar from this URI string itself, so no separate image
            // loading is needed here.
            mIcon.setImageURI(data.getImg());
            mNickname.setText(data.getNickname());
            // Sex code 1 selects the nan icon and 2 the nv icon; any other value leaves the icon
            // as it was before this call.
            if (data.getSex() == 1) {
                mSex.setImageResource(R.mipmap.nan);
            } else if (data.getSex() == 2) {
                mSex.setImageResource(R.mipmap.nv);
            }
        }
    }


    @Override
    public void initListener() {

    }


    /**
     * These ids must match the views wired in MineFragment_ViewBinding; a tap on any of them lands
     * here.
     */
    @OnClick({R.id.icon,R.id.help, R.id.msg, R.id.order, R.id.car, R.id.userinfo,R.id.address,R.id.share,R.id.account,R.id
            .feedback,R.id.aboutus,R.id.loginout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // icon falls through to userinfo, so tapping the avatar opens the same profile screen
            // as the user-info row.
            case R.id.icon:
            case R.id.userinfo://用户信息
                goActivity(UserInfoActivity.class);
                break;
            case R.id.address://地址管理
                goActivity(AddressActivity.class);
                break;
            case R.id.share://推荐给好友
                UMWeb web = new UMWeb(ApiConfig.instance.getBaseUrl() + "Meitu/fx/fx.html");
                web.setTitle("图美定制");
                web.setDescription("欢迎使用图美定制APP");
                // The share sheet offers only these five platforms. The link (on the configured
                // server) and texts do not depend on the logged-in user.
                new ShareAction(getActivity()).withText("图美定制")
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.SINA)
                        .open();
                break;
            case R.id.msg://消息中心
                goActivity(MessageActivity.class);
                break;
            case R.id.help://使用帮助
                goActivity(HelpActivity.class);
                break;
            case R.id.order://订单
                goActivity(OrderActivity.class);
                break;
            case R.id.car://购物车
                goActivity(CarActivity.class);
                break;
            case R.id.account://账号安全
                goActivity(SecurityActivity.class);
                break;
            case R.id.feedback://意见反馈
                goActivity(FeedbackActivity.class);
                break;
            case R.id.aboutus://关于我们
                // The about page URL is the configured base URL plus the configured about-us path,
                // shown in the in-app WebActivity.
                WebActivity.start(getActivity(), "关于我们", ApiConfig.instance.getBaseUrl() + ApiConfig.instance
                        .getAboutUsPath());
                break;
            case R.id.loginout:
                // Logout happens only inside the confirm callback; dismissing the dialog changes
                // nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.show("确定退出登录吗？", (dialog, which) -> {
                    // The cast assumes the fragment is hosted by MainActivity; any other host
                    // throws ClassCastException here. Its position is reset to 0 before the login
                    // screen opens.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.setPosition(0);
                    goActivity(LoginActivity.class);

                    // The push alias is the user id parsed as an int, so it must be read before
                    // clear() empties the session; a non-numeric id throws NumberFormatException
                    // and stops the remaining steps.
                    JPushInterface.deleteAlias(getActivity(),Integer.parseInt(UserSession.userId()));
                    UserSession.instance.clear();
                    activity.showToast("已退出登录");

                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results on to UMShareAPI so that shares returning from platform apps deliver
        // their callbacks to the share SDK.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEventMessage(EventMessage msg) {
        // Only the message-receive code triggers a reload; any other event is ignored.
        if (msg.what == AppConstants.instance.getMessageReceive()) {
            loadUserInfo();
        }
    }
}
