// Stand-in for ResHub's step and callback helpers (com.tencent.rdelivery.reshub.util): a failing step ends its request;
// an exception in the host's callback is logged, not passed back into the loader.
package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.processor.AbsProcessor
import com.tencent.rdelivery.reshub.processor.FAIL_EXCEPTION
import com.tencent.rdelivery.reshub.processor.ProcessorChain
import com.tencent.rdelivery.reshub.report.ErrorInfo

/** Runs the step; an exception ends the request with [FAIL_EXCEPTION]. */
fun AbsProcessor.safeProceed(req: ResLoadRequest, chain: ProcessorChain) {
    try {
        proceed(req, chain)
    } catch (e: Exception) {
        LogDebug.d("ResHubProcessor", "${javaClass.simpleName} failed for ${req.resId}", e)
        onComplete(false, FAIL_EXCEPTION, req, chain, ErrorInfo().apply {
            errorCode = FAIL_EXCEPTION
            extraMessage = e.toString()
            exception = e
        })
    }
}

fun IResCallback.doUserCompleteCallback(isSuccess: Boolean, res: IRes?, error: IResLoadError) {
    try {
        onComplete(isSuccess, res, error)
    } catch (e: Exception) {
        LogDebug.d("ResHubCallback", "onComplete threw", e)
    }
}

fun IBatchCallback.doUserBatchCompleteCallback(
    isSuccess: Boolean,
    results: Map<String, IRes>,
    errors: Map<String, IResLoadError>
) {
    try {
        onBatchComplete(isSuccess, HashMap(results), HashMap(errors))
    } catch (e: Exception) {
        LogDebug.d("ResHubCallback", "onBatchComplete threw", e)
    }
}
