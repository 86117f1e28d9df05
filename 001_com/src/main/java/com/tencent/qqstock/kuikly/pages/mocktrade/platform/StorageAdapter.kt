/*
 * Forwards key-value reads, writes and removals to the storage module that each call looks up on
 * the given pager by the name KuiklyStorageModule. Reads hand their value to the caller's callback
 * rather than returning it. Writes and removals return nothing, so callers get no confirmation
 * that they took effect.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.platform

import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.TPStorageModule

/**
 * 存储相关的平台适配
 *
 * 封装 TPStorageModule 的回调式 API，
 * 提供普通、全局共享、会话级（内存）三种存储的读写。
 */
object StorageAdapter {

    /**
     * The callback receives whatever the module yields, typed Any?, so callers must null-check and
     * cast it themselves.
     */
    fun get(pager: BasePager, key: String, callback: (Any?) -> Unit) {
        pager.acquireModule<TPStorageModule>("KuiklyStorageModule").getItem(key) { callback(it) }
    }

    fun set(pager: BasePager, key: String, value: Any) {
        pager.acquireModule<TPStorageModule>("KuiklyStorageModule").putItem(key, value)
    }

    fun remove(pager: BasePager, key: String) {
        pager.acquireModule<TPStorageModule>("KuiklyStorageModule").removeItem(key)
    }

    /**
     * This follows the same pattern as the plain methods but is routed to the module's global-item
     * calls.
     */
    fun getGlobal(pager: BasePager, key: String, callback: (Any?) -> Unit) {
        pager.acquireModule<TPStorageModule>("KuiklyStorageModule").getGlobalItem(key) { callback(it) }
    }

    fun setGlobal(pager: BasePager, key: String, value: Any) {
        pager.acquireModule<TPStorageModule>("KuiklyStorageModule").putGlobalItem(key, value)
    }

    fun removeGlobal(pager: BasePager, key: String) {
        pager.acquireModule<TPStorageModule>("KuiklyStorageModule").removeGlobalItem(key)
    }

    fun getSession(pager: BasePager, key: String, callback: (Any?) -> Unit) {
        pager.acquireModule<TPStorageModule>("KuiklyStorageModule").getMemoryItem(key) { callback(it) }
    }

    fun setSession(pager: BasePager, key: String, value: Any) {
        pager.acquireModule<TPStorageModule>("KuiklyStorageModule").putMemoryItem(key, value)
    }
}
