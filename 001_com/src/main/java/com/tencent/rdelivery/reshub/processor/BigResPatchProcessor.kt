/*
 * Fills in the AbstractTryPatchProcessor hooks for big resources: the remote config must carry
 * patch data, the diff is chosen by the local version, the merge writes into the unzipped resource
 * directory, and success is flagged on the request.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.findBigResDiffInfo
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.getUnZipResDir
import com.tencent.rdelivery.reshub.model.DiffInfo
import com.tencent.rdelivery.reshub.patch.AbstractTryPatchProcessor
import com.tencent.rdelivery.reshub.patch.BigResPatchMerger
import com.tencent.rdelivery.reshub.report.ErrorInfo

class BigResPatchProcessor : AbstractTryPatchProcessor("BigRes", true) {

    override fun hasPatchInfo(remoteConfig: ResConfig): Boolean {
        // Both fields are required, so a config with only one of them counts as having no patch.
        return remoteConfig.bigResPatchInfo != null && remoteConfig.bigResDiffInfo != null
    }

    override fun getSuitableDiffInfo(remoteConfig: ResConfig, localConfig: ResConfig): DiffInfo? {
        // The nullable result allows for a remote config with no diff from the local version.
        return remoteConfig.findBigResDiffInfo(localConfig.version)
    }

    override fun getNewResTargetPath(req: ResLoadRequest): String {
        return req.getUnZipResDir()
    }

    override fun performPatchMerge(patchPath: String, targetPath: String, localConfig: ResConfig, remoteConfig: ResConfig): ErrorInfo? {
        // A new merger is built on each call, and its ErrorInfo is returned unchanged.
        return BigResPatchMerger().merge(patchPath, targetPath, localConfig, remoteConfig)
    }

    override fun afterPatchSuccess(req: ResLoadRequest) {
        req.bigResPatchChecked = true
    }

    override val priority: Int = 500
}
