// Stand-in for ResHub's big-resource patch engine (com.tencent.rdelivery.reshub.patch.BigResPatchMerger): no patch engine
// is in this build, so every merge is refused and the whole resource is downloaded instead.
package com.tencent.rdelivery.reshub.patch

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.report.ErrorInfo

class BigResPatchMerger {
    fun merge(patchPath: String, targetPath: String, localConfig: ResConfig, remoteConfig: ResConfig): ErrorInfo? =
        noPatchEngine()
}

/** The answer of a merge with no patch engine. */
fun noPatchEngine() = ErrorInfo().apply {
    errorCode = ERROR_NO_PATCH_ENGINE
    extraMessage = "no patch engine"
}

const val ERROR_NO_PATCH_ENGINE = 4001
