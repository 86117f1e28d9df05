package com.tencent.qqstock.kmp.lib.core.stockbase.internal

import com.tencent.qqstock.kmp.lib.core.di.inject.api.KoinComponent
import com.tencent.qqstock.kmp.lib.core.di.inject.api.inject
import com.tencent.qqstock.kmp.lib.core.smartbox.api.SmartBoxService
import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockLogic

/**
 * StockLogic 实现
 *
 * 使用 KoinComponent + by inject() 延迟注入 SmartBoxService，
 * 证券类型查询委托给 SmartBoxService。
 */
class StockLogicImpl : KoinComponent, StockLogic {

    /** 延迟注入 SmartBoxService */
    private val smartBoxService: SmartBoxService by inject()

    /**
     * 传入证券代码，返回证券类型
     *
     * 代码为空时返回空字符串。
     *
     * @param stockCode 证券代码（如 "600519"、"00700"）
     * @return 证券类型字符串
     */
    override fun getStockTypeStr(stockCode: String): String {
        // An empty code short-circuits to an empty string, so the injected SmartBoxService is
        // never resolved or queried for it.
        return if (stockCode.isEmpty()) {
            ""
        } else {
            // The lazy inject resolves SmartBoxService on this first non-empty call, so the Koin
            // binding must exist by then.
            smartBoxService.getStockType(stockCode)
        }
    }
}
