// Stand-in for the QIMEI device-id SDK (the maker's): the client of the system's open-id (OAID)
// service. This host has no such service: nothing is supported and no id is found.
package com.tencent.qimei.oaid;

import android.content.Context;

public class OpenIdClient {

    private static final OpenIdClient INSTANCE = new OpenIdClient();

    public final String aaidKey = "AAID";
    public final String oaidKey = "OAID";

    public static OpenIdClient getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(Context context, boolean refresh) {
        return false;
    }

    public String queryId(Context context, String key) {
        return null;
    }
}
