// Stand-in for ResHub's thread helper (com.tencent.rdelivery.reshub.util.ThreadUtil).
package com.tencent.rdelivery.reshub.util

object ThreadUtil {
    /** Runs the block on a new thread of that name. */
    @JvmStatic
    fun runInThread(name: String, block: () -> Unit) {
        Thread(block, name).start()
    }
}
