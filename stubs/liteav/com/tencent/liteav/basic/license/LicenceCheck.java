// Stand-in for the LiteAV SDK (the maker's): the licence check. No licence server stands behind it and
// no key is made: every check refuses (a nonzero result).
package com.tencent.liteav.basic.license;

import android.content.Context;

public class LicenceCheck {
    /** The result of a refused check. */
    public static final int RESULT_REFUSED = -1;

    private static final LicenceCheck INSTANCE = new LicenceCheck();

    public static LicenceCheck getInstance() {
        return INSTANCE;
    }

    public int checkLicence(Object licenceInfo, Context context) {
        return RESULT_REFUSED;
    }
}
