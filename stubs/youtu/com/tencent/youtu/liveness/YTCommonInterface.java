// Stand-in for the Youtu liveness SDK's licence check (Youtu face liveness SDK, not available): the
// licence can't be verified here, so the check always refuses.
package com.tencent.youtu.liveness;

public class YTCommonInterface {

    /** Licence check: 0 means authorised; this stand-in always answers a failure code. */
    public static int initAuthByAssets(String licenseAssetName, String packageName) {
        return -1;
    }
}
