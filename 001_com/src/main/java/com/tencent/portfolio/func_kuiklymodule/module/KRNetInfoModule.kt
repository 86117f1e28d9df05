/*
 * Answers getCurrentConnectivity with a map whose "network_info" entry is the upper-cased type
 * name of the active connected network. The entry is "NONE" when no network is connected, and
 * "UNKNOWN" when there is no context or the lookup fails. The ConnectivityManager is fetched on
 * first use and cached. Other methods get no reply.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.content.Context
import android.net.ConnectivityManager

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor

import java.util.Locale

class KRNetInfoModule : KuiklyRenderBaseModule() {
    companion object {
        const val MODULE_NAME = "KuiklyBridgeNetInfoModule"
        const val CONNECTION_TYPE_UNKNOWN = "UNKNOWN"
        const val CONNECTION_TYPE_NONE = "NONE"
    }

    private var mConnectivityManager: ConnectivityManager? = null

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        return when (method) {
            "getCurrentConnectivity" -> {
                if (context != null) {
                    val result = hashMapOf("network_info" to getCurrentConnectionType())
                    callback?.invoke(result)
                } else {
                    val result = hashMapOf("network_info" to CONNECTION_TYPE_UNKNOWN)
                    callback?.invoke(result)
                }
            }
            else -> {}
        }
    }

    private fun getCurrentConnectionType(): String {
        // UNKNOWN remains when any exception is thrown below, or when a connected network has an
        // invalid type.
        var connectionType = CONNECTION_TYPE_UNKNOWN
        try {
            if (mConnectivityManager == null) {
                // Cached after the first lookup, so later calls skip getSystemService.
                mConnectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            }
            val activeNetInfo = NetworkMonitor.getActiveNetInfo(mConnectivityManager!!)
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                if (ConnectivityManager.isNetworkTypeValid(NetworkMonitor.getType(activeNetInfo))) {
                    // A connected network reporting "wifi" would yield "WIFI"; the case conversion
                    // uses the device's default locale.
                    connectionType = NetworkMonitor.getTypeName(activeNetInfo).uppercase(Locale.getDefault())
                }
            } else {
                connectionType = CONNECTION_TYPE_NONE
            }
        } catch (e: Exception) {
        }
        return connectionType
    }
}
