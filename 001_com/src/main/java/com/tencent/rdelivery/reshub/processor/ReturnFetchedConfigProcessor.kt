/*
 * Ends the config-fetch chain by handing the fetched config, or null, to GlobalLoadingTask. It
 * then clears the chain so no further processor runs. A missing config is reported as progress 1
 * with error code 1004 before null is delivered.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * 结束拉取的责任链
 */
class ReturnFetchedConfigProcessor : AbsProcessor() {

    override val priority = RETURN_CONFIG_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig
        if (config == null) {
            reportFetchError(req)
            finishFetch(req, null, chain)
            return
        }
        onProgress(1, req, null)
        // localPath is blanked so the returned config carries no local file path.
        config.localPath = ""
        finishFetch(req, config, chain)
    }

    private fun finishFetch(request: ResLoadRequest, config: ResConfig?, chain: ProcessorChain) {
        GlobalLoadingTask.completeFetchRequest(request, config)
        // Clearing the chain makes any stray next call a no-op.
        chain.end()
    }

    private fun reportFetchError(request: ResLoadRequest) {
        val info = ErrorInfo().apply {
            errorCode = 1004
        }
        onProgress(1, request, info)
    }

}
