package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

/**
 * UI模板类型
 */
enum class TipsUIType {
    /**
     * Entry names are what name and valueOf use, so renaming one changes those strings.
     */
    NORMAL,        // 普通股票
    INDEX,         // 指数
    US,            // 美股
    KCB,           // 科创板
    FUND_PRICE,    // 基金（价格）
    FUND_NAV,      // 基金（净值）
    HB
}
