/*
 * Per-ID getter for batchGetSpecific that pairs each ID with its task ID.
 */
package com.tencent.rdelivery.reshub.api

internal class IResHubExKtBatchGetSpecific1(
    private val resAndTaskIds: Map<String, Long>
) : (IResHub, String) -> IRes? {
    /**
     * batchGetSpecific passes only keys of this same map, so the lookup finds a value.
     */
    override fun invoke(hub: IResHub, id: String): IRes? = hub.getSpecific(id, resAndTaskIds[id]!!)
}
