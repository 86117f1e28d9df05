/*
 * Hands back the LinkedHashSet held in NetworkCaptureHelper.a through an invoke call, with no
 * filtering.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper

internal object BroadcastPackageSet {

    internal operator fun invoke(): LinkedHashSet<String> {
        return NetworkCaptureHelper.a
    }
}
