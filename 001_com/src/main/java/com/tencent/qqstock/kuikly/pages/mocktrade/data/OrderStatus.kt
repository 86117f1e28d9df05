/*
 * Order states, each keyed by the integer code parseOrder matches.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

/**
 * 订单状态枚举
 */
enum class OrderStatus(val value: Int) {
    INIT(0),
    OFFERED(1),
    MATCHED(2),
    WITHDRAW(3),
    SYS_WITHDRAW(4),
    FAIL(5)
}
