package com.tencent.qqstock.kuikly.common.quote.model

/**
 * 股票行情数据模型
 *
 * 字段均为字符串，保留原始格式。
 */
data class StockQuote(
    // ==================== 基础字段 ====================
    /** 股票代码 */
    val code: String = "",
    
    /** 股票名称 */
    val name: String = "",
    
    /** 股票类型 */
    val stockType: String = "",
    
    // ==================== 价格字段 ====================
    /** 最新价 */
    val latestPrice: String = "",
    
    /** 昨收 */
    val yesterdayClose: String = "",
    
    /** 今开 */
    val openPrice: String = "",
    
    /** 涨跌额 */
    val changeAmount: String = "",
    
    /** 涨跌幅 */
    val changePercent: String = "",
    
    /** 最高价 */
    val highestPrice: String = "",
    
    /** 最低价 */
    val lowestPrice: String = "",
    
    /** 分时价格 */
    val prevMinutePrice: String = "",
    
    // ==================== 成交字段 ====================
    /** 成交量 */
    val volume: String = "",
    
    /** 成交额 */
    val amount: String = "",
    
    /** 换手率 */
    val turnoverRate: String = "",
    
    /** 市盈率 */
    val peRatio: String = "",
    
    /** 交易状态 */
    val tradeState: String = "",
    
    /** 振幅 */
    val swingDay: String = "",
    
    /** 流通市值 */
    val circulationMC: String = "",
    
    /** 总市值 */
    val totalMC: String = "",
    
    /** 市净率 */
    val pbRatio: String = "",
    
    /** 涨停价 */
    val limitUpPrice: String = "",
    
    /** 跌停价 */
    val limitDownPrice: String = "",
    
    /** 量比 */
    val volumeRatio: String = "",
    
    /** 均价 */
    val avgPrice: String = "",
    
    /** 动态市盈率 */
    val dynamicPE: String = "",
    
    /** 静态市盈率 */
    val staticPE: String = "",
    
    /** BETA系数 */
    val betaCoefficient: String = "",
    
    /** 市盈率TTM */
    val peTTM: String = "",

    /** 年内最高 */
    val yearHigh: String = "",

    /** 年内最低 */
    val yearLow: String = "",

    /** 年初至今 */
    val sinceYear: String = "",

    /** 近5日 */
    val fiveDay: String = "",

    /** 近20日 */
    val twentyDay: String = "",

    /** 总股本 */
    val totalEquity: String = "",

    /** 流通股本 */
    val tradableEquity: String = "",

    /** 股息率 */
    val dividendYield: String = "",

    /** 股息 */
    val dividends: String = "",

    /** 摊薄市值 */
    val dilutedMC: String = "",

    /** 摊薄股本 */
    val dilutedShareCapital: String = "",

    /** 溢价率 */
    val premiumRate: String = "",

    // ==================== 其他字段 ====================
    /** 币种 */
    val currency: String = "",
    
    /** 时间戳 */
    val timestamp: String = "",

    /** 每手股数 */
    val stockCountPerShou: String = "",
    /** 盘后状态标识 */
    val panHouState: String = "",
    /** 千级价格 */
    val thousandLevelPrice: String = "",
    /** 千级成交量 */
    val thousandLevelVol: String = "",
    /** 周涨幅 */
    val weekRate: String = "",

    /** 委比 */
    val weibi: String = "",

    /** 每股收益 */
    val profitPerOne: String = "",

    /** 市净率 */
    val pbRatioJing: String = ""
) {
    /** 判断是否有效数据 */
    val isValid: Boolean
        get() = latestPrice.isNotEmpty()
}
