// Stand-in for ResHub's running loads (com.tencent.rdelivery.reshub.core.GlobalLoadingTask): a request for a resource that
// is already loading waits for that run; when the run ends every waiting request gets the result.
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.processor.FAIL_FETCH
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.util.doUserCompleteCallback

object GlobalLoadingTask {
    private val running = HashMap<String, MutableList<ResLoadRequest>>()

    /** Registers the request; false when another run of the same key is going, which the request now waits for. */
    @Synchronized
    fun start(req: ResLoadRequest): Boolean {
        val waiting = running[req.key]
        if (waiting != null) {
            waiting.add(req)
            return false
        }
        running[req.key] = mutableListOf(req)
        return true
    }

    fun completeFetchRequest(req: ResLoadRequest, config: ResConfig?) {
        val info = if (config == null) ErrorInfo().apply { errorCode = FAIL_FETCH; extraMessage = req.fetchError } else null
        complete(req, config != null, config, ResLoadError(if (config == null) FAIL_FETCH else 0, info))
    }

    fun completeLoadRequest(req: ResLoadRequest, isSuccess: Boolean, code: Int, info: ErrorInfo?) {
        complete(req, isSuccess, if (isSuccess) req.resConfig else null, ResLoadError(if (isSuccess) 0 else code, info))
    }

    private fun complete(req: ResLoadRequest, isSuccess: Boolean, config: ResConfig?, error: ResLoadError) {
        val waiting = synchronized(this) { running.remove(req.key) } ?: listOf(req)
        waiting.forEach {
            it.callback?.doUserCompleteCallback(isSuccess, config, error)
            it.batchContext?.onFinish(it.resId)
        }
    }
}
