// Stand-in for ResHub's download step (com.tencent.rdelivery.reshub.processor.DownloadProcessor): downloads the file unless
// a patch made it or a matching file is already there; in a batch it first waits for its turn.
package com.tencent.rdelivery.reshub.processor

import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.downloadDelegate
import com.tencent.rdelivery.reshub.download.DownloadCallbackWrapper
import com.tencent.rdelivery.reshub.download.DownloadingTask
import com.tencent.rdelivery.reshub.download.DownloadingTaskManager
import java.io.File

class DownloadProcessor : AbsProcessor() {
    override val priority = DOWNLOAD_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig!!
        if (req.filePatchChecked || req.bigResPatchChecked || (File(config.downloadPath).isFile && config.isMd5Matched())) {
            chain.next(req)
            return
        }
        req.batchContext?.onPrepareDownload(req.resId)
        onProgress(5, req, null)
        val task = DownloadingTask(req.resId, config.downloadUrl)
        DownloadingTaskManager.taskStart(task)
        File(config.downloadPath).parentFile?.mkdirs()
        val step = this
        downloadDelegate.download(config.downloadUrl, config.downloadPath, DownloadCallbackWrapper(object : IRDownload.IDownloadCallback {
            private var started = false

            override fun onProgress(receivedSize: Long, totalSize: Long) {
                if (!started) {
                    started = true
                    step.onProgress(6, req, null)
                }
                if (totalSize > 0) req.callback?.onProgress(receivedSize.toFloat() / totalSize)
            }

            override fun onComplete(info: IRNetwork.ResultInfo) {
                task.finish()
                when {
                    task.isCancelled -> step.onComplete(false, FAIL_CANCELLED, req, chain, errorInfo(FAIL_CANCELLED, "cancelled"))
                    !info.isSuccess -> step.onComplete(false, FAIL_DOWNLOAD, req, chain, errorInfo(info.errorCode, info.errorMessage))
                    else -> {
                        step.onProgress(7, req, null)
                        chain.next(req)
                    }
                }
            }
        }, task))
    }
}
