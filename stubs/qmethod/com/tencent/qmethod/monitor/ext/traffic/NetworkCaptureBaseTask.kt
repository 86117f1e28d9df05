// Stand-in for QMethod's network-capture check (com.tencent.qmethod.monitor.ext.traffic.NetworkCaptureBaseTask): one
// captured request. Its text fields are searched for the privacy values the monitors last handed out (device ids,
// OAID, SIM, Wi-Fi, cell, location, clipboard, installed apps); each value found is an issue and is masked in the copy
// that is reported. The same URL with the same kinds of issue is reported once per process.
package com.tencent.qmethod.monitor.ext.traffic

import org.json.JSONObject
import java.util.Collections

abstract class NetworkCaptureBaseTask(
    open val url: String,
    open val requestSource: String,
    open val requestTimeMills: Long,
    open val isAgreeBefore: Boolean,
    open val isBackground: Boolean
) {
    class SensitiveIssue(val sensitiveCategory: String, val field: String)

    open val stack: String = ""

    val sensitiveIssues = mutableListOf<SensitiveIssue>()

    /** The URL and kinds of issue, as filterSameQuestion compares them. */
    var uniqueString = ""
        private set

    abstract fun doRequestAnalyse()

    /** The request as reported (sensitive values masked). */
    abstract fun getOriginData(): JSONObject

    /** The URL issues are told apart by. */
    abstract fun getFeatureUrl(): String

    abstract fun isShareData(): Boolean

    /**
     * Searches each field of originDataJson for the sensitive values; sensitiveDataJson gets the same fields with each
     * value found replaced by its category.
     */
    protected fun checkRequestBodyJson(originDataJson: JSONObject, sensitiveDataJson: JSONObject) {
        val sensitiveSets = sensitiveSets()
        for (key in originDataJson.keys()) {
            var text = originDataJson.optString(key)
            for ((category, values) in sensitiveSets) {
                var found = false
                for (value in values) {
                    if (value.isNotBlank() && text.contains(value)) {
                        text = text.replace(value, "[$category]")
                        found = true
                    }
                }
                if (found) {
                    sensitiveIssues.add(SensitiveIssue(category, key))
                }
            }
            sensitiveDataJson.put(key, text)
        }
    }

    /** True when this URL was already reported with the same kinds of issue. */
    protected fun filterSameQuestion(): Boolean {
        uniqueString = getFeatureUrl() + "#" + sensitiveIssues.map { it.sensitiveCategory }.toSortedSet().joinToString(",")
        return !reportedQuestions.add(uniqueString)
    }

    private fun sensitiveSets(): List<Pair<String, Set<String>>> = listOf(
        "device_id" to DeviceIdentifierSet(),
        "oaid" to OaidSet(),
        "user" to UserSet(),
        "model" to ModelSet(),
        "sid" to SidSet(),
        "sim_serial" to SimSerialSet(),
        "network_operator" to NetworkOperatorSet(),
        "hardware_address" to HardwareAddressSet(),
        "wifi_ssid" to WifiSsidSet(),
        "wifi_bssid" to WifiBssidSet(),
        "scan_ssid" to ScanResultSsids(),
        "scan_bssid" to ScanResultBssids(),
        "cell_id" to CellIdSet(),
        "location" to LastLocationCoordinates(),
        "clipboard" to ClipboardSet(),
        "installed_app" to InstalledNonSystemApps().filter { AppInstallRuleFilter(it) }.toSet(),
        "broadcast_package" to BroadcastPackageSet().filter { AppInstallRuleFilter(it) }.toSet()
    )

    companion object {
        private val reportedQuestions: MutableSet<String> = Collections.synchronizedSet(HashSet())
    }
}
