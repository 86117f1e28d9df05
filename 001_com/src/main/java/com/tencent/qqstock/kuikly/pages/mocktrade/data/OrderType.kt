package com.tencent.qqstock.kuikly.pages.mocktrade.data

/**
 * 订单类型枚举
 */
enum class OrderType(val value: Int) {
    /**
     * The values are matched against the numeric "type" code, and 1 is the default.
     */
    BUY(1),   // 买入
    SELL(2)   // 卖出
}
