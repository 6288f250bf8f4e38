package com.obrobex.meitu.util.pay.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays with WeChat Pay. pay() sends the server's prepay parameters to WeChat; the answer comes
 * back through WXPayEntryActivity, which calls onResp on the current instance.
 */
public class WeixinPay {

    public interface WeixinListener {
        void onSuccess();

        void onError(int code);

        void onCancel();
    }

    private static WeixinPay current;

    private final IWXAPI api;
    private WeixinListener listener;

    private WeixinPay(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    public static WeixinPay getInstance(Context context, String appId) {
        if (current == null) {
            current = new WeixinPay(context, appId);
        }
        return current;
    }

    /** The instance a payment is running on, or null. */
    public static WeixinPay getInstance() {
        return current;
    }

    public static void release() {
        if (current != null) {
            current.api.detach();
            current.listener = null;
            current = null;
        }
    }

    /** payParam: JSON {appid, partnerid, prepayid, noncestr, timestamp, package, sign}. */
    public void pay(String payParam, WeixinListener listener) {
        this.listener = listener;
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(payParam);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            listener.onError(-3);
            return;
        }
        api.sendReq(req);
    }

    /** WeChat's answer: 0 paid, -2 cancelled, anything else an error. */
    public void onResp(int errCode) {
        if (listener == null) return;
        if (errCode == 0) {
            listener.onSuccess();
        } else if (errCode == -2) {
            listener.onCancel();
        } else {
            listener.onError(errCode);
        }
    }
}
