// Stand-in for ResHub's last step (com.tencent.rdelivery.reshub.processor.UpdateConfigProcessor): stores the loaded
// version's config as the resource's local one and ends the load.
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest

class UpdateConfigProcessor : AbsProcessor() {
    override val priority = UPDATE_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        req.hub.localRes.saveResConfig(req.resConfig!!)
        onComplete(true, 0, req, chain, null)
    }
}
