// Stand-in for the QIMEI device-id SDK (the maker's): one vendor's way of reading the OAID.
package com.tencent.qimei.openid;

import android.content.Context;

public interface OaidProvider {
    void init(Context context, OaidCallback callback);

    boolean isSupported();

    void fetchOaid();

    void stop();

    void release();
}
