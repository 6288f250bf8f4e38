// Stand-in for UMeng Share's UMImage (com.umeng.socialize.media): an image from a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final Context context;
    final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
