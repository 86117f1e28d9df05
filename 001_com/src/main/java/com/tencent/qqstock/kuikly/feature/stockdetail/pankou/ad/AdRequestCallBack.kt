package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.ad

/**
 * Listener of the ad requests: told of the answers to the requests whose ad types it matches.
 */
interface AdRequestCallBack {
    fun matchTypes(requestTypes: List<String>): Boolean

    fun onResponse(data: AdResponseJson?)

    fun onFailed(connectionError: Int, requestError: Int, msgStr: String)
}
