/*
 * Hands back the HashSet held in NetworkCaptureHelper.d through an invoke call, with no filtering.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper

internal object ClipboardSet {

    internal operator fun invoke(): HashSet<String> {
        return NetworkCaptureHelper.d
    }
}
