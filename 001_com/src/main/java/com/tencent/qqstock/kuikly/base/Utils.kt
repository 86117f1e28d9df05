/*
 * Looks up BridgeModule through PagerManager, either by a given pager id or, for logging, by the
 * current page id. A log message is dropped when no pager is found.
 */
package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.manager.PagerManager

/**
 * 按页面取Bridge模块、向宿主写日志的工具
 */
object Utils {

    fun bridgeModule(pagerId: String): BridgeModule {
        return PagerManager.getPager(pagerId).acquireModule(BridgeModule.MODULE_NAME)
    }

    /**
     * 日志写到当前页面的宿主日志；没有页面时不写
     */
    fun logToNative(content: String) {
        val pager = PagerManager.findPager(BridgeManager.currentPageId) ?: return
        pager.acquireModule<BridgeModule>(BridgeModule.MODULE_NAME).log(content)
    }
}
