// Stand-in for QMethod's remote settings (com.tencent.qmethod.monitor.config.ConfigManager): once the config service
// is up, it asks for the app's settings and the shared constitution; the service keeps what comes back, and
// ShiplyCore.getConfig reads it.
package com.tencent.qmethod.monitor.config

import com.tencent.qmethod.monitor.config.shiply.ShiplyCore
import com.tencent.qmethod.pandoraex.core.PLog

object ConfigManager {
    private const val TAG = "ConfigManager"

    @JvmStatic
    fun updateConstitutionConfig() {
        ShiplyCore.updateNetworkConfig({ configs ->
            PLog.a(TAG, "updateConstitutionConfig got ${configs.keys}")
        }, { reason ->
            PLog.c(TAG, "updateConstitutionConfig fail: $reason")
        })
    }
}
