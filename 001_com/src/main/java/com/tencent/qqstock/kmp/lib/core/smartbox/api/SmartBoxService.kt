package com.tencent.qqstock.kmp.lib.core.smartbox.api

/**
 * SmartBox 服务接口
 *
 * 供需要查询股票类型等信息的调用方使用。
 */
interface SmartBoxService {

    /**
     * 查询股票类型。
     *
     * @param stockCode 股票代码（如 "sh600519"）
     * @return 查询结果，stockCode 为空时返回空字符串
     */
    fun getStockType(stockCode: String): String
}
