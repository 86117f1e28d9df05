// Stand-in for the Youtu common SDK's licence check (Youtu OCR SDK, not available): the licence can't
// be verified here, so the check always refuses.
package com.tencent.ytcommon.util;

import android.content.Context;

public class YTCommonInterface {

    /** Licence check: 0 means authorised; this stand-in always answers a failure code. */
    public static int initAuth(Context context, String licenseName, int mode) {
        return -1;
    }
}
