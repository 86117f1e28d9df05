// Stand-in for the LiteAV SDK (the maker's): the SDK's global set-up, with the licence. The licence
// stand-in checks nothing with a server and makes no key: a licence set here is not taken, and the
// licence info says so.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String licenceUrl, String key) {
        TXLog.i("TXLiveBase", "licence not taken: no licence service");
    }

    public String getLicenceInfo(Context context) {
        return "no licence";
    }
}
