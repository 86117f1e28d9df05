// Stand-in for the RFix hot-fix SDK's install result (com.tencent.rfix.lib.entity.RFixPatchResult).
package com.tencent.rfix.lib.entity;

public class RFixPatchResult {
    private final boolean success;

    public RFixPatchResult(boolean success) {
        this.success = success;
    }

    /** Whether the patch was installed (the callers' name). */
    public boolean a() {
        return success;
    }
}
