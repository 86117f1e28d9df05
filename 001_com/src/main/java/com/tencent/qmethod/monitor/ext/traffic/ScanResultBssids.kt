/*
 * Collects the BSSID of each entry in NetworkMonitor's last scan results. A null list gives an
 * empty set.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor

internal object ScanResultBssids {

    internal operator fun invoke(): Set<String> {
        val set = mutableSetOf<String>()
        NetworkMonitor.lastScanResults?.forEach {
            set.add(it.BSSID)
        }
        return set
    }
}
