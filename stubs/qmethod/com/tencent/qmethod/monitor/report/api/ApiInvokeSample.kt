// Stand-in for QMethod's API-invoke sampling (com.tencent.qmethod.monitor.report.api.ApiInvokeSample): an API is
// sampled only once it has been enabled here.
package com.tencent.qmethod.monitor.report.api

import java.util.concurrent.ConcurrentHashMap

object ApiInvokeSample {
    private val enabled = ConcurrentHashMap.newKeySet<String>()

    @JvmStatic
    fun setApiSample(apiName: String, enable: Boolean) {
        if (enable) enabled.add(apiName) else enabled.remove(apiName)
    }

    @JvmStatic
    fun enableApiSample(apiName: String): Boolean = enabled.contains(apiName)
}
