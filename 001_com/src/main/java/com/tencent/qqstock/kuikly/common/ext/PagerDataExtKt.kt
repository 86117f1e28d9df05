package com.tencent.qqstock.kuikly.common.ext

import com.tencent.kuikly.core.pager.PageData

val PageData.isAppOnMac: Boolean
    get() = params.optBoolean("isiOSAppOnMac", false)

/**
 * Defaults to false when the host does not pass the flag.
 */
val PageData.isAppOniPad: Boolean
    get() = params.optBoolean("isiOSAppOniPad", false)

/**
 * Falls back to the page's own density when the host gives no override.
 */
val PageData.modifiedDensity: Float
    get() = params.optDouble("modifiedDensity", density.toDouble()).toFloat()
