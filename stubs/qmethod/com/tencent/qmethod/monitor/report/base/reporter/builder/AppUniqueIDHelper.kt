// Stand-in for QMethod's install id (com.tencent.qmethod.monitor.report.base.reporter.builder.AppUniqueIDHelper): the
// id the app last gave, else one made for this install; kept in the monitor's storage.
package com.tencent.qmethod.monitor.report.base.reporter.builder

import com.tencent.qmethod.pandoraex.api.PandoraEx
import com.tencent.qmethod.pandoraex.api.PandoraExStorage
import java.util.UUID

class AppUniqueIDHelper {
    private var appUniqueID: String? = null

    @Synchronized
    fun updateLastAppUniqueID(id: String) {
        appUniqueID = id
        PandoraExStorage.a(PandoraEx.a(), KEY, id)
    }

    @Synchronized
    fun getAppUniqueID(): String {
        appUniqueID?.let { return it }
        val id = PandoraExStorage.a(PandoraEx.a(), KEY)?.takeIf { it.isNotEmpty() }
            ?: UUID.randomUUID().toString().also { PandoraExStorage.a(PandoraEx.a(), KEY, it) }
        appUniqueID = id
        return id
    }

    private companion object {
        const val KEY = "PMonitor_AppUniqueID"
    }
}
