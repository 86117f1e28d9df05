/*
 * Declares exception reporting with an optional message and optional string extras.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

interface BuglyBridgeAdapter {
    fun reportException(throwable: Throwable, message: String?, extras: Map<String, String>?)
}
