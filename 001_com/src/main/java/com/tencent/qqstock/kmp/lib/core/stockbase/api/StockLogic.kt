package com.tencent.qqstock.kmp.lib.core.stockbase.api

/**
 * Implementers supply only getStockTypeStr; every default method below derives from it.
 */
interface StockLogic {

    fun getStockType(stockCode: String) : StockType {
        return StockType.parseStockType(stockCode, getStockTypeStr(stockCode))
    }
    fun getStockTypeStr(stockCode: String) : String
    fun getStockType(stock: StockCode) : StockType {
        // fullCode is passed as stored, with no lowercasing.
        return getStockType(stock.fullCode)
    }

    // 根据 stockTypeStr 判断是否为 沪深 A 股
    fun isHsGpA(stock: StockCode): Boolean {
        // This checks the raw type string, not StockType, so any string starting with "GP-A"
        // counts.
        return getStockTypeStr(stock.fullCode).startsWith("GP-A")
    }

    // 根据 stockcode 判断是否为 沪深可转债
    fun isHsConvertibleBond(stock: StockCode): Boolean{
        return getStockType(stock) == StockType.HS_CONVERTIBLE_BOND
    }
    // 根据 stockcode 判断是否为 场内基金（ETF 或 LOF）
    fun isOnSiteFund(stock: StockCode) : Boolean{
        return getStockType(stock) == StockType.ETF_LOF
    }
    // 根据 stockcode 判断是否为 新三板
    fun isNq(stock: StockCode): Boolean{
        return getStockType(stock) == StockType.NQ
    }

    fun isBjStock(stock: StockCode): Boolean{
        return getStockType(stock) == StockType.BJ_STOCK
    }
}
