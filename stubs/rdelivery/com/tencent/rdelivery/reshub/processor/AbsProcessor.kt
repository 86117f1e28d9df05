// Stand-in for ResHub's processing step base (com.tencent.rdelivery.reshub.processor.AbsProcessor): one step of a load
// request's chain; steps run in order of priority (lower first), each hands on with chain.next or ends the request.
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IResStatusCallback
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo

/** The step a failed load ended in (the load error's code). */
const val FAIL_FETCH = 201
const val FAIL_CONFIG = 202
const val FAIL_DOWNLOAD = 204
const val FAIL_DECRYPT = 206
const val FAIL_UNZIP = 207
const val FAIL_CANCELLED = 208
const val FAIL_EXCEPTION = 299

abstract class AbsProcessor : Comparable<AbsProcessor> {
    abstract val priority: Int

    abstract fun proceed(req: ResLoadRequest, chain: ProcessorChain)

    override fun compareTo(other: AbsProcessor): Int = priority.compareTo(other.priority)

    /** Ends the request as failed in this step, with no further detail. */
    fun unexpectedEnd(chain: ProcessorChain, req: ResLoadRequest, code: Int) {
        onComplete(false, code, req, chain, null)
    }

    /** Ends the chain and hands the result to the request's callbacks. */
    fun onComplete(isSuccess: Boolean, code: Int, req: ResLoadRequest, chain: ProcessorChain, errorInfo: ErrorInfo?) {
        chain.end()
        GlobalLoadingTask.completeLoadRequest(req, isSuccess, code, errorInfo)
    }

    /** Tells a status callback the load's new status (see STATUS_DESCRIPTION). */
    fun onProgress(status: Int, req: ResLoadRequest, errorInfo: ErrorInfo?) {
        if (errorInfo != null && !errorInfo.isResLoadSuccess) {
            LogDebug.info("ResHubProcessor", "${req.resId} status $status: $errorInfo")
        }
        (req.callback as? IResStatusCallback)?.onStatusChanged(status)
    }

    protected fun errorInfo(code: Int, message: String?) = ErrorInfo().apply {
        errorCode = code
        extraMessage = message ?: ""
    }
}
