/*
 * Per-ID getter for batchGet that passes each ID to the hub's get.
 */
package com.tencent.rdelivery.reshub.api

internal object IResHubExKtBatchGet1 : (IResHub, String) -> IRes? {
    override fun invoke(hub: IResHub, id: String): IRes? = hub.get(id)
}
