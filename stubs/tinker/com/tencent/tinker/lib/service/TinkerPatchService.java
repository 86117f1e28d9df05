// Stand-in for Tinker (hot-patch SDK): the patch service's intent extras.
package com.tencent.tinker.lib.service;

import android.content.Intent;

public class TinkerPatchService {
    public static final String RESULT_CLASS_EXTRA = "patch_result_class";

    /** The result service class named in the patch intent, or null. */
    public static String getPatchResultExtra(Intent intent) {
        return intent == null ? null : intent.getStringExtra(RESULT_CLASS_EXTRA);
    }
}
