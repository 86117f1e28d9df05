// Stand-in for the RFix hot-fix SDK's start-up (com.tencent.rfix.lib.RFixInitializer): makes the RFix instance for
// the application and registers the listener.
package com.tencent.rfix.lib;

import com.tencent.rfix.entry.RFixApplicationLike;

public class RFixInitializer {
    public static void initialize(RFixApplicationLike applicationLike, RFixParams params, RFixListener listener) {
        RFix.init(applicationLike.getApplication(), params).addListener(listener);
    }
}
