/*
 * Implements SmartBoxService by rejecting an empty stock code with a warning log and otherwise
 * forwarding it to the bridge adapter, so callers always get a non-null String.
 */
package com.tencent.qqstock.kmp.lib.core.smartbox.internal

import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.core.native_.bridge.SmartBoxBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.smartbox.api.SmartBoxService

/**
 * SmartBoxService 默认实现
 *
 * 通过 [SmartBoxBridgeAdapter] 委托查询，职责：
 * 1. 入参校验（stockCode 为空时记录日志并返回空字符串）
 * 2. 委托调用 bridgeAdapter.query()
 */
internal class SmartBoxServiceImpl(
    private val bridgeAdapter: SmartBoxBridgeAdapter,
    private val logService: LogService
) : SmartBoxService {

    companion object {
        private const val TAG = "SmartBoxService"
    }

    override fun getStockType(stockCode: String): String {
        // Only an exactly empty string is rejected; a blank code such as " " still reaches the
        // bridge.
        if (stockCode.isEmpty()) {
            logService.warn(TAG, "getStockType: stockCode is empty")
            return ""
        }

        // A null answer from the bridge also becomes an empty string.
        return bridgeAdapter.query(stockCode) ?: ""
    }
}
