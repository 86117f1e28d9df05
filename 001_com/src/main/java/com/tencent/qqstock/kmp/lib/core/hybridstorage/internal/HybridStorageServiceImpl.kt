/*
 * Implements the storage interface by passing each set and get to the bridge adapter in
 * NativeBridgeHolder and reporting any exception to BuglyService. The adapter is looked up on
 * every call, so it must be in the holder before the first access.
 */
package com.tencent.qqstock.kmp.lib.core.hybridstorage.internal

import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.core.hybridstorage.api.HybridStorageService
import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.core.native_.NativeBridgeHolder
import com.tencent.qqstock.kmp.lib.core.native_.bridge.HybridStorageBridgeAdapter

/**
 * 混合存储服务实现
 */
class HybridStorageServiceImpl(
    private val buglyService: BuglyService,
    private val logService: LogService
) : HybridStorageService {
    
    /**
     * 获取 HybridStorage 桥接适配器
     */
    private fun getBridgeAdapter(): HybridStorageBridgeAdapter {
        return NativeBridgeHolder.hybridStorageBridgeAdapter 
            ?: throw IllegalStateException("HybridStorageBridgeAdapter not initialized")
    }
    
    override fun set(key: String, value: String) {
        try {
            getBridgeAdapter().putValue(key, value)
        } catch (e: Exception) {
            buglyService.reportException(e, "HybridStorageService.set")
            // Writes report the failure and then rethrow it, so callers still see it.
            throw e
        }
    }
    
    override fun get(key: String): String? {
        return try {
            getBridgeAdapter().getValue(key)
        } catch (e: Exception) {
            buglyService.reportException(e, "HybridStorageService.get")
            // Reads never throw, so null can mean a missing key or a failed bridge call, including
            // an adapter that is not yet set.
            null
        }
    }
}
