// Stand-in for ResHub's load request (com.tencent.rdelivery.reshub.core.ResLoadRequest): one resource load as it runs
// through the processor chain, with the fetched config, the local one and what the steps found.
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.ResConfig
import java.io.File

class ResLoadRequest(
    val resId: String,
    val appInfo: AppInfo,
    val hub: ResHubCenter.Hub,
    val mode: Mode,
    val callback: IResCallback?,
    val batchContext: BatchContext? = null,
    val validateResFile: Boolean = true,
    val taskId: Long = 0
) {
    enum class Mode { LOAD, LATEST, SPECIFIC, PRELOAD, FETCH }

    var resConfig: ResConfig? = null
    var localConfig: ResConfig? = null
    /** Why fetching the config failed, when it did. */
    var fetchError: String = ""
    var filePatchChecked = false
    var bigResPatchChecked = false

    /** Requests for the same resource, mode and task share one run. */
    val key: String
        get() = "${appInfo.appId()}|${appInfo.env()}|$resId|$mode|$taskId"

    /** The folder of the fetched version's files. */
    fun getResDir(): File {
        val env = appInfo.env().ifEmpty { "default" }
        return File(appContext.filesDir, "reshub/${appInfo.appId()}/$env/$resId/${resConfig?.version ?: 0}")
    }
}

/** The callers' form of [isRequestUnzipAllowed]. */
fun ResLoadRequest.isRequestUnzipAllowed(): Boolean = isRequestUnzipAllowed(this)
