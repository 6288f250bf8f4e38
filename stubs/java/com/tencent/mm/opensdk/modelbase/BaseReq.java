// Stand-in for the WeChat Open SDK's BaseReq (com.tencent.mm.opensdk.modelbase): a request carried to the WeChat side in a Bundle.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
    }
}
