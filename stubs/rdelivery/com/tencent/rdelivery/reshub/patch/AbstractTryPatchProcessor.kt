// Stand-in for ResHub's patch step base (com.tencent.rdelivery.reshub.patch.AbstractTryPatchProcessor): when the local
// version has a patch to the remote one, the patch is downloaded and merged; whatever the outcome the chain goes on, and
// the later steps download the whole resource unless the merge went well.
package com.tencent.rdelivery.reshub.patch

import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.downloadDelegate
import com.tencent.rdelivery.reshub.model.DiffInfo
import com.tencent.rdelivery.reshub.processor.AbsProcessor
import com.tencent.rdelivery.reshub.processor.ProcessorChain
import com.tencent.rdelivery.reshub.report.ErrorInfo
import java.io.File

abstract class AbstractTryPatchProcessor(private val patchName: String, private val isBigRes: Boolean) : AbsProcessor() {

    abstract fun hasPatchInfo(remoteConfig: ResConfig): Boolean

    abstract fun getSuitableDiffInfo(remoteConfig: ResConfig, localConfig: ResConfig): DiffInfo?

    abstract fun getNewResTargetPath(req: ResLoadRequest): String

    abstract fun performPatchMerge(patchPath: String, targetPath: String, localConfig: ResConfig, remoteConfig: ResConfig): ErrorInfo?

    abstract fun afterPatchSuccess(req: ResLoadRequest)

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val remote = req.resConfig
        val local = req.localConfig
        val diff = if (remote != null && local != null && local.version != remote.version && hasPatchInfo(remote)) {
            getSuitableDiffInfo(remote, local)
        } else {
            null
        }
        if (remote == null || local == null || diff == null) {
            chain.next(req)
            return
        }
        onProgress(2, req, null)
        val patch = File(req.getResDir(), "$patchName${if (isBigRes) ".dir" else ""}.patch")
        patch.parentFile?.mkdirs()
        val step = this
        downloadDelegate.download(diff.url, patch.path, object : IRDownload.IDownloadCallback {
            override fun onProgress(receivedSize: Long, totalSize: Long) {}

            override fun onComplete(info: IRNetwork.ResultInfo) {
                step.onProgress(3, req, null)
                val error = if (info.isSuccess) {
                    performPatchMerge(patch.path, getNewResTargetPath(req), local, remote)
                } else {
                    ErrorInfo().apply { errorCode = info.errorCode; extraMessage = info.errorMessage ?: "" }
                }
                patch.delete()
                step.onProgress(4, req, error)
                if (error == null) afterPatchSuccess(req)
                chain.next(req)
            }
        })
    }
}
