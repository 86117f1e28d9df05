/*
 * Exposes three reporting calls to Kuikly pages: custom-event tracking through the boss report
 * component, exception reporting through CrashReport, and event reporting through BeaconReport.
 * call dispatches by method name and returns Unit for the three it handles, passing any other name
 * to the base module. Both event paths parse params into JSON and copy every key except "event"
 * and "realTimeReport" as a string property. They then add network type, carrier name and a fixed
 * datasource of "kuikly", and post the actual send to TPThreadService. No state is kept between
 * calls.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.example.libinterfacemodule.MDMG
import com.tencent.appconfig.PConfigurationCore
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.beacon.event.open.EventType
import com.tencent.foundation.thread.TPThreadService
import com.tencent.foundation.utility.QLog
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.pushsdk.util.NetworkUtil
import java.util.Properties

class KRTPReportModule : KuiklyRenderBaseModule() {
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when (method) {
            METHOD_REPORT_EXCEPTION -> { reportException(params) }

            METHOD_TRACK_CUSTOM_EVENT -> { trackCustomEvent(params) }

            METHOD_REPORT_BEACON -> { reportBeacon(params) }

            else -> { return super.call(method, params, callback) }
        }
        return Unit
    }

    /**
     * Drops the call when "event" is missing or empty, since optString returns "" in both cases.
     * Example: {"event":"e1","id":5,"realTimeReport":true} sends e1 with id="5" plus the three
     * added properties, in real-time mode.
     */
    private fun trackCustomEvent(params: String?) {
        QLog.d(MODULE_NAME, "mta上报: ${params}")
        val json = params.toJSONObjectSafely()
        val properties = Properties()
        val event = json.optString("event")
        if (event == "") {
            return
        }

        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key != "event" && key != "realTimeReport") {
                val value = json.optString(key)
                properties[key] = value
            }
        }
        // These keys are set after the copy loop, so they overwrite any same-named keys sent from
        // the page.
        val networkType = NetworkUtil.getNetworkType(context)
        properties["networkType"] = networkType
        properties["carrierName"] = NetworkUtil.getCarrierName(PConfigurationCore.sApplicationContext)
        properties["datasource"] = "kuikly"
        val realTimeReport = json.optBoolean("realTimeReport")
        // The posted task captures event, properties and realTimeReport; nothing here touches them
        // after posting.
        TPThreadService.getInst().post {
            MDMG.getBossReportComponent()
                .reportEvent(event, properties, realTimeReport)

        }
    }

    /**
     * Sends one exception record per call. A missing page becomes "DefaultPage" and a missing
     * exception text is shown as "--", so {"exception":"x"} yields page "DefaultPage" with a
     * message containing "exception: x" and the current network type.
     */
    private fun reportException(params: String?) {
        QLog.d(MODULE_NAME, "bugly上报: ${params}")
        val json = params.toJSONObjectSafely()
        val networkType = NetworkUtil.getNetworkType(context)
        var page = json.optString("page")
        var defaultPage = "DefaultPage"
        if (page == "") {
            page = defaultPage
        }
        val exception = json.optString("exception")
        val str = "Kuikly异常 page: $page exception: ${ if (exception == "") "--" else exception } networkType: $networkType"

        com.tencent.feedback.eup.CrashReport.postException(
            8,
            page,
            str,
            null,
            null
        )
    }

    /**
     * Uses the same filtering and added keys as trackCustomEvent, but builds a String map for
     * BeaconEvent. realTimeReport is false when absent and chooses EventType.REALTIME over NORMAL.
     */
    private fun reportBeacon(params: String?) {
        QLog.d(MODULE_NAME, "灯塔上报: ${params}")
        val json = params.toJSONObjectSafely()
        val properties = mutableMapOf<String, String>()
        val event = json.optString("event")
        if (event == "") {
            return
        }

        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key != "event" && key != "realTimeReport") {
                val value = json.optString(key)
                properties[key] = value
            }
        }
        val networkType = NetworkUtil.getNetworkType(context)
        properties["networkType"] = networkType
        val carrierName = NetworkUtil.getCarrierName(PConfigurationCore.sApplicationContext)
        properties["carrierName"] = carrierName
        properties["datasource"] = "kuikly"

        val realTimeReport = json.optBoolean("realTimeReport")
        TPThreadService.getInst().post {
            val beaconEvent = BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withType(if (realTimeReport) EventType.REALTIME else EventType.NORMAL)
                .withCode(event)
                .withParams(properties)
                .build()
            BeaconReport.getInstance().report(beaconEvent)

        }
    }

    /**
     * MODULE_NAME is the module's registration name, and the METHOD_ values are the strings that
     * call matches against.
     */
    companion object {
        const val MODULE_NAME = "KuiklyBridgeReportModule"
        const val METHOD_REPORT_EXCEPTION = "reportException"
        const val METHOD_TRACK_CUSTOM_EVENT = "trackCustomEvent"
        const val METHOD_REPORT_BEACON = "reportBeacon"
    }
}
