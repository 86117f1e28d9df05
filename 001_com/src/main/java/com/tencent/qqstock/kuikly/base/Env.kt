package com.tencent.qqstock.kuikly.base

/**
 * Facts about the device the pages run on.
 */
object Env {
    /** Whether the device is a pad. The Android host reports its device type as "android", never as a pad. */
    val isPad: Boolean = false
}
