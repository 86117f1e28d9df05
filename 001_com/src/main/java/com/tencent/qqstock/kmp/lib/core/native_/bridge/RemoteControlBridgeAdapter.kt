/*
 * Returns a nullable nested string config map and a non-null flag set.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

interface RemoteControlBridgeAdapter {
    fun getRemoteConfig(): Map<String, Map<String, List<String>>>?
    fun getEnabledFlags(): Set<String>
}
