/*
 * Receives WeChat's result intents, hands payment results to the current WeixinPay payment, and
 * then closes. onCreate and onNewIntent both pass the intent to the SDK, which calls back onResp.
 */
package com.obrobex.meitu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.util.pay.weixin.WeixinPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay's callback screen: passes the payment result to WeixinPay and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.instance.getWxAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so that later getIntent calls see the new one when the
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Forwards only pay-type replies, and only while a WeixinPay instance exists. Any other
        // reply is dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && WeixinPay.getInstance() != null) {
            WeixinPay.getInstance().onResp(resp.errCode);
        }
        // Finishes on any response, paid or not, so this screen closes once WeChat answers.
        finish();
    }
}
