// Stand-in for the QMSP OAID SDK's VendorManager (the maker's): asks the phone maker's id service for the
// OAID. Plain: no vendor id service is reached here, so every request answers "not supported" with no id.
package com.tencent.qmsp.oaid2;

import android.content.Context;

public class VendorManager {

    public void getVendorInfo(Context context, IVendorCallback callback) {
        if (callback != null) {
            callback.onResult(false, "no vendor OAID service", "");
        }
    }
}
