// Stand-in for ResHub's file patch step (com.tencent.rdelivery.reshub.processor.TryPatchProcessor), which the host
// injects: a delivered file patch ("diff" of the config) from the local version is tried; with no patch engine here the
// merge is refused and the whole file is downloaded.
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.model.DiffInfo
import com.tencent.rdelivery.reshub.patch.AbstractTryPatchProcessor
import com.tencent.rdelivery.reshub.patch.noPatchEngine
import com.tencent.rdelivery.reshub.report.ErrorInfo

class TryPatchProcessor : AbstractTryPatchProcessor("File", false) {
    override val priority: Int = TRY_PATCH_PRI

    override fun hasPatchInfo(remoteConfig: ResConfig): Boolean = !remoteConfig.diffInfo.isNullOrEmpty()

    override fun getSuitableDiffInfo(remoteConfig: ResConfig, localConfig: ResConfig): DiffInfo? =
        remoteConfig.diffInfo?.firstOrNull { it.fromVersion == localConfig.version }

    override fun getNewResTargetPath(req: ResLoadRequest): String = req.resConfig!!.downloadPath

    override fun performPatchMerge(patchPath: String, targetPath: String, localConfig: ResConfig, remoteConfig: ResConfig): ErrorInfo? =
        noPatchEngine()

    override fun afterPatchSuccess(req: ResLoadRequest) {
        req.filePatchChecked = true
    }
}
