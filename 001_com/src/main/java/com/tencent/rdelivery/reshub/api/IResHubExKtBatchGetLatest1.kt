/*
 * Per-ID getter for batchGetLatest that passes each ID to getLatest.
 */
package com.tencent.rdelivery.reshub.api

internal object IResHubExKtBatchGetLatest1 : (IResHub, String) -> IRes? {
    override fun invoke(hub: IResHub, id: String): IRes? = hub.getLatest(id)
}
