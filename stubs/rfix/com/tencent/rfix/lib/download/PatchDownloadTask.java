// Stand-in for the RFix hot-fix SDK's download task results (com.tencent.rfix.lib.download.PatchDownloadTask).
package com.tencent.rfix.lib.download;

public class PatchDownloadTask {
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_NO_SERVICE = -1;
}
