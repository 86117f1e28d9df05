// Stand-in for the RFix hot-fix SDK (the maker's): decides whether Tinker may apply a received
// patch. With no patch engine here every patch is refused.
package com.tencent.rfix.lib.engine;

import android.content.Context;

import com.tencent.tinker.lib.listener.PatchListener;

public class TinkerPatchListener implements PatchListener {
    /** Refusal code: patching is not available. */
    public static final int RESULT_PATCH_DISABLED = -1;

    public TinkerPatchListener(Context context) {
    }

    @Override
    public int onPatchReceived(String path) {
        return RESULT_PATCH_DISABLED;
    }
}
