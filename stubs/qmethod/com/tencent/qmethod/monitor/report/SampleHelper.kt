// Stand-in for QMethod's report sampling (com.tencent.qmethod.monitor.report.SampleHelper): each combination of
// scene, module, API and strategy is reported at its sample rate (1.0 unless set); nothing is sent to a server.
package com.tencent.qmethod.monitor.report

import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

object SampleHelper {
    private val rates = ConcurrentHashMap<String, Double>()

    private fun key(scene: String?, module: String, apiName: String, strategy: String?) =
        "$scene#$module#$apiName#$strategy"

    @JvmStatic
    fun setSampleRate(scene: String?, module: String, apiName: String, strategy: String?, rate: Double) {
        rates[key(scene, module, apiName, strategy)] = rate
    }

    @JvmStatic
    fun canReport(scene: String?, module: String, apiName: String, strategy: String?): Boolean {
        val rate = rates[key(scene, module, apiName, strategy)] ?: 1.0
        return Random.nextDouble() < rate
    }
}
