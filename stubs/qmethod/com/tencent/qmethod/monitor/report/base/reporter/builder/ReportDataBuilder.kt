// Stand-in for QMethod's report builder (com.tencent.qmethod.monitor.report.base.reporter.builder.ReportDataBuilder):
// the common head of a report (kind, app, user, device, time); the caller adds Attributes and Body.
package com.tencent.qmethod.monitor.report.base.reporter.builder

import com.tencent.qmethod.monitor.report.base.meta.ReportBaseInfo
import org.json.JSONObject

object ReportDataBuilder {
    @JvmStatic
    fun makeParam(baseType: String, subType: String): JSONObject {
        val userMeta = ReportBaseInfo.userMeta
        return JSONObject().apply {
            put("base_type", baseType)
            put("sub_type", subType)
            put("app_id", userMeta.appId)
            put("app_key", userMeta.appKey)
            put("app_version", userMeta.appVersion)
            put("uuid", userMeta.uuid)
            put("uin", userMeta.uin)
            put("device_id", userMeta.getDeviceId())
            put("sdk_version", userMeta.sdkVersion)
            put("client_time", System.currentTimeMillis())
        }
    }
}
