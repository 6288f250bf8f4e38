package com.obrobex.meitu.util.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string with Alipay. The SDK call blocks, so it runs on a worker thread; the
 * listener is told the outcome on the main thread.
 */
public class AlipayPay {

    public interface AlipayListener {
        void onSuccess();

        void onWaiting();

        void onError(int code);

        void onCancel();
    }

    private final Activity activity;
    private final String orderInfo;
    private final AlipayListener listener;

    public AlipayPay(Activity activity, String orderInfo, AlipayListener listener) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    public void pay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result == null ? null : result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        report(status);
                    }
                });
            }
        }).start();
    }

    // 9000 paid; 8000 processing / 6004 result unknown: wait for the server; 6001 cancelled.
    private void report(String status) {
        if ("9000".equals(status)) {
            listener.onSuccess();
        } else if ("8000".equals(status) || "6004".equals(status)) {
            listener.onWaiting();
        } else if ("6001".equals(status)) {
            listener.onCancel();
        } else {
            int code;
            try {
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = -1;
            }
            listener.onError(code);
        }
    }
}
