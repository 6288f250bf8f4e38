// Stand-in for the xldutils library's toast helper: shows a text toast on the main thread.
package com.xilada.xldutils.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Toast {

    private final Context context;

    private Toast(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Toast create(Context ctx) {
        return new Toast(ctx);
    }

    public void show(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }
}
