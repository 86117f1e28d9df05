// Stand-in for ResHub's running download (com.tencent.rdelivery.reshub.download.DownloadingTask). The download interface
// cannot stop a transfer; a cancelled task's result is dropped and its request fails.
package com.tencent.rdelivery.reshub.download

class DownloadingTask(val resId: String, val url: String) {
    @Volatile
    var isCancelled = false
        private set
    @Volatile
    private var finished = false

    /** False when the download has already ended. */
    fun cancel(): Boolean {
        if (finished) return false
        isCancelled = true
        return true
    }

    fun finish() {
        finished = true
    }
}
