// Stand-in for the QMSP OAID SDK's IVendorCallback (the maker's): the result of an OAID request.
package com.tencent.qmsp.oaid2;

public interface IVendorCallback {
    void onResult(boolean isSupport, String errMsg, String oaid);
}
