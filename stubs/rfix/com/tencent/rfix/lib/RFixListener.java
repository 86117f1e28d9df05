// Stand-in for the RFix hot-fix SDK's listener (com.tencent.rfix.lib.RFixListener).
package com.tencent.rfix.lib;

import com.tencent.rfix.lib.config.PatchConfig;
import com.tencent.rfix.lib.entity.RFixPatchResult;

public interface RFixListener {
    void onConfig(boolean success, int code, PatchConfig patchConfig);

    void onDownload(boolean success, int code, PatchConfig patchConfig, String filePath);

    void onInstall(boolean success, int code, RFixPatchResult patchResult);
}
