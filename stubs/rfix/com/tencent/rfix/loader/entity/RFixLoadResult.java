// Stand-in for the RFix hot-fix SDK's patch load result (com.tencent.rfix.loader.entity.RFixLoadResult): a
// RFixConstants.LoadResult code.
package com.tencent.rfix.loader.entity;

public class RFixLoadResult {
    public int result;

    @Override
    public String toString() {
        return "RFixLoadResult{result=" + result + "}";
    }
}
