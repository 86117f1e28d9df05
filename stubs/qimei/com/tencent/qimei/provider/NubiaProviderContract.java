// Stand-in for the QIMEI device-id SDK (the maker's): address of the Nubia phones' identity provider.
package com.tencent.qimei.provider;

import android.net.Uri;

public class NubiaProviderContract {
    public static final Uri CONTENT_URI = Uri.parse("content://cn.nubia.identity/identity");
}
