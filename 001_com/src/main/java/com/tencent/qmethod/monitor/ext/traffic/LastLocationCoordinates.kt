/*
 * Gives the last known latitude and longitude as strings, but only when NetworkCapture.strictMode
 * is on. Otherwise, or with no location, it returns an empty set.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.monitor.LocationMonitor

internal object LastLocationCoordinates {
    internal operator fun invoke(): Set<String> {
        return if (!NetworkCapture.strictMode) {
            mutableSetOf()
        } else LocationMonitor.lastLocation?.takeIf {
            // A latitude of exactly 0.0 counts as no fix, even with a nonzero longitude.
            LocationMonitor.getLatitude(it) != 0.0
        }?.let {
            mutableSetOf(LocationMonitor.getLatitude(it).toString(),
                    LocationMonitor.getLongitude(it).toString())
        } ?: mutableSetOf()
    }
}
