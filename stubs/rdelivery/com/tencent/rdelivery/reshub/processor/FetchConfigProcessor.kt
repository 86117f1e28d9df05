// Stand-in for ResHub's config step (com.tencent.rdelivery.reshub.processor.FetchConfigProcessor): a plain load hands out
// a usable local copy at once; otherwise the resource's config is pulled as the remote-config item of its id.
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.fetch.toResConfig
import com.tencent.rdelivery.reshub.util.ThreadUtil

class FetchConfigProcessor : AbsProcessor() {
    override val priority = FETCH_CONFIG_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val local = req.hub.localRes.getLatestResConfig(req.resId)
        req.localConfig = local
        if (req.mode == ResLoadRequest.Mode.LOAD && local != null && req.hub.usable(local)) {
            req.resConfig = local
            onComplete(true, 0, req, chain, null)
            return
        }
        onProgress(0, req, null)
        req.hub.rDelivery.requestMultiRemoteData(listOf(req.resId), object : MultiKeysReqResultListener {
            override fun onSuccess(datas: List<RDeliveryData>?) {
                val config = datas?.firstOrNull { it.key == req.resId }?.toResConfig()
                when {
                    config == null -> req.fetchError = "bad res config"
                    req.mode == ResLoadRequest.Mode.SPECIFIC && config.taskId != req.taskId ->
                        req.fetchError = "task ${req.taskId} not delivered"
                    else -> {
                        req.resConfig = config
                        req.batchContext?.onFetchedConfig(req.resId, config)
                    }
                }
                goOn(req, chain)
            }

            override fun onFail(reason: String) {
                req.fetchError = reason
                goOn(req, chain)
            }
        })
    }

    /** The next steps may wait (batch downloads), so they leave the config thread. */
    private fun goOn(req: ResLoadRequest, chain: ProcessorChain) =
        ThreadUtil.runInThread("ResHubLoad-${req.resId}") { chain.next(req) }
}
