package com.tencent.qqstock.kuikly.pages.mocktrade.data

/**
 * Maps the single-letter state code to an enum; value is what is compared against.
 */
enum class StockState(val value: String) {
    NORMAL("0"),    // 正常
    DELISTED("D"),  // 退市
    SUSPENSION("S"), // 暂停上市
    SUSPENDED("Z"),  // 停牌
    UNLIST("U"),    // 未上市
    UNISSUED("I"),  // 未发行
    PURCHASE("P")   // 申购
}
