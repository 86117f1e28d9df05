// Stand-in for ResHub's config analysis step (com.tencent.rdelivery.reshub.processor.ConfigAnalyzeProcessor): a load with
// no usable config fails here; the file's place is set; a local copy of the same version ends the load.
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest
import java.io.File

class ConfigAnalyzeProcessor : AbsProcessor() {
    override val priority = CONFIG_ANALYZE_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig
        if (config == null) {
            val info = errorInfo(FAIL_FETCH, req.fetchError)
            onProgress(1, req, info)
            onComplete(false, FAIL_FETCH, req, chain, info)
            return
        }
        onProgress(1, req, null)
        if (config.downloadUrl.isEmpty() || config.disabled) {
            onComplete(false, FAIL_CONFIG, req, chain, errorInfo(FAIL_CONFIG, "no usable download for ${req.resId}"))
            return
        }
        val name = config.downloadUrl.substringBefore('?').substringAfterLast('/').ifEmpty { "res" }
        config.downloadPath = File(req.getResDir(), name).absolutePath
        val local = req.localConfig
        if (local != null && local.version == config.version && local.taskId == config.taskId && req.hub.usable(local)) {
            req.resConfig = local
            onComplete(true, 0, req, chain, null)
            return
        }
        chain.next(req)
    }
}
