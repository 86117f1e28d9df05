// Stand-in for the QIMEI device-id SDK (the maker's): where an OAID provider hands its result.
package com.tencent.qimei.openid;

public interface OaidCallback {
    void callbackOaid(boolean supported, String aaid, String oaid, boolean limited);
}
