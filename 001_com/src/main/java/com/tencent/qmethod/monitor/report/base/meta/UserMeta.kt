/*
 * Holds the user, app and SDK identity fields attached to reports, with "unknown" or empty
 * defaults until initByConfig copies values from PMonitor's properties and config. When the
 * version or uuid property is still "unknown", it reads a value through AppVersionHelper from the
 * configured context instead. Each instance owns its own AppUniqueIDHelper, which getDeviceId
 * reads and initByConfig seeds with the previously stored unique ID.
 */
package com.tencent.qmethod.monitor.report.base.meta

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.base.PMonitorInitParam
import com.tencent.qmethod.monitor.base.util.AppVersionHelper
import com.tencent.qmethod.monitor.report.base.reporter.builder.AppUniqueIDHelper

data class UserMeta(
        var uin: String = "unknown",
        var uuid: String = "unknown",
        var appKey: String = "",
        var appId: String = "",
        var appVersion: String = "unknown",
        var sdkVersion: String = "0.9.26-rc3.4"
) {

    private val appUniqueIDHelper = AppUniqueIDHelper()

    fun initByConfig() {
        uin = PMonitor.getAppProperty(PMonitorInitParam.Property.APP_USER_ID)
        appId = PMonitor.config.appId
        appKey = PMonitor.config.appKey
        appVersion = PMonitor.getAppProperty(PMonitorInitParam.Property.APP_VERSION)
        uuid = PMonitor.getAppProperty(PMonitorInitParam.Property.APP_RDM_UUID)
        // The fallback runs only on the exact string "unknown", so an empty property value is kept
        // as is.
        if ("unknown" == appVersion) {
            appVersion = AppVersionHelper.checkAndGetAppVersion(PMonitor.config.context)
        }
        if ("unknown" == uuid) {
            uuid = AppVersionHelper.checkAndGetUuid(PMonitor.config.context)
        }
        // 初始化AppUniqueID相关值
        val lastAppUniqueID = PMonitor.getAppProperty(PMonitorInitParam.Property.APP_UNIQUE_ID)
        // Blank or "unknown" stored IDs are skipped, leaving the helper's own state untouched.
        if ("unknown" != lastAppUniqueID && lastAppUniqueID.isNotBlank()) {
            appUniqueIDHelper.updateLastAppUniqueID(lastAppUniqueID)
        }
    }

    fun getDeviceId(): String {
        return appUniqueIDHelper.getAppUniqueID()
    }
}
