/*
 * Passes download progress straight to the wrapped callback; on completion it first drops the task
 * from DownloadingTaskManager's shared list, then forwards the result.
 */
package com.tencent.rdelivery.reshub.download

import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork

class DownloadCallbackWrapper(
        private val callback: IRDownload.IDownloadCallback,
        private val task: DownloadingTask
) : IRDownload.IDownloadCallback {

    override fun onProgress(receivedSize: Long, totalSize: Long) {
        callback.onProgress(receivedSize, totalSize)
    }

    override fun onComplete(info: IRNetwork.ResultInfo) {
        // Removal comes first, so cancelResTasks no longer finds this task while the caller's
        // onComplete runs.
        DownloadingTaskManager.taskComplete(task)
        callback.onComplete(info)
    }
}
