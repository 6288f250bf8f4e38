// Stand-in for the WeChat Open SDK's IWXAPI implementation: no WeChat app; a request goes straight back to the app's
// <package>.wxapi.WXPayEntryActivity, whose handleIntent answers errCode (user cancelled unless a test sets it).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXApiImpl implements IWXAPI {
    /** The answered pay result; only test code may change it. */
    public static int errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private Context context;
    private String appId;

    WXApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return context != null;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (context == null || req == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        String pkg = context.getPackageName();
        Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                .putExtras(bundle).putExtra("_wxapi_appid", appId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Only pay commands are answered, and always with the static errCode, while the SDK reads
        // the result that WeChat sent back and handles other command types too.
        if (intent == null || handler == null
                || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = intent.getStringExtra("_wxapi_payreq_prepayid");
        resp.extData = intent.getStringExtra("_wxapi_payreq_extdata");
        handler.onResp(resp);
        return true;
    }

    @Override
    public void detach() {
        context = null;
    }
}
