package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.ad

import com.tencent.kuikly.core.pager.IPager

/**
 * Stand-in for the ad service the pages ask for ads: it keeps the listeners, and as no ad service
 * is reachable here, every request is answered to the listeners of its types as failed.
 */
class AdRequestManager private constructor() {

    private val callBacks = ArrayList<AdRequestCallBack>()

    fun addCallBack(callBack: AdRequestCallBack) {
        callBacks.add(callBack)
    }

    fun removeCallBack(callBack: AdRequestCallBack) {
        callBacks.remove(callBack)
    }

    fun request(adTypes: List<String>, pager: IPager) {
        callBacks.filter { it.matchTypes(adTypes) }.forEach {
            it.onFailed(ERROR_NO_SERVICE, ERROR_NO_SERVICE, "no ad service")
        }
    }

    companion object {
        private const val ERROR_NO_SERVICE = -1

        private val instance = AdRequestManager()

        fun getInstance(): AdRequestManager = instance
    }
}
