// Stand-in for the RFix hot-fix SDK's constants (com.tencent.rfix.loader.utils.RFixConstants).
package com.tencent.rfix.loader.utils;

public class RFixConstants {
    public static class LoadResult {
        public static final int LOAD_RESULT_SUCCESS = 0;
        public static final int LOAD_RESULT_PROCESS_DISABLE = -1;
    }
}
