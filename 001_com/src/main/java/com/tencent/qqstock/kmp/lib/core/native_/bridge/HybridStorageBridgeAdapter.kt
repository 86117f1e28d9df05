/*
 * String key-value get and put, where values may be null.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

interface HybridStorageBridgeAdapter {
    fun getValue(key: String): String?
    fun putValue(key: String, value: String?)
}
