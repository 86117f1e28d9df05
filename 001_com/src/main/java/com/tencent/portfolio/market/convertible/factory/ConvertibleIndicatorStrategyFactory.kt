/*
 * Turns a list identifier into a new convertible-bond strategy for a board. The public entry maps
 * the listDna string to one of three private codes, and the private overload builds the matching
 * strategy class, so each call returns a fresh instance.
 */
package com.tencent.portfolio.market.convertible.factory

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy

/**
 * 用于创建可转债指标的定制化策略
 */
object ConvertibleIndicatorStrategyFactory {
    private const val BASE_INCREASE_CHANGE = 1 // 基础定制化
    private const val STOCK_DEBT_LINKAGE = 2 // 正股债联动
    private const val DOUBLE_LOW_ARBITRAGE = 3 // 双低/套利

    // listDna: priceRatio(默认涨幅，跌幅)  stockPriceRatio(正股涨幅)  doubleLow(双低)
    @JvmStatic
    fun createIndicatorStrategy(boardType: String, listDna: String?): AbstractIndicatorStrategy? {
        // A null listDna, or any string other than the three handled, returns null, so callers
        // must cope with having no strategy.
        listDna?.let {
            when (listDna) {
                "priceRatio" -> return createIndicatorStrategy(boardType, BASE_INCREASE_CHANGE)
                "stockPriceRatio" -> return createIndicatorStrategy(boardType, STOCK_DEBT_LINKAGE)
                "doubleLow" -> return createIndicatorStrategy(boardType, DOUBLE_LOW_ARBITRAGE)
                else -> return null
            }
        }
        return null
    }

    /**
     * Codes 1, 2 and 3 build the increase, stock-debt linkage and double-low strategies; any other
     * code yields null.
     */
    private fun createIndicatorStrategy(boardType: String, baseIndicator: Int): AbstractIndicatorStrategy? {
        return when (baseIndicator) {
            BASE_INCREASE_CHANGE -> BaseIncreaseStrategy(boardType)
            STOCK_DEBT_LINKAGE -> BaseStockDebtLinkageStrategy(boardType)
            DOUBLE_LOW_ARBITRAGE -> BaseDoubleLowArbitrageStrategy(boardType)
            else -> null
        }
    }
}
