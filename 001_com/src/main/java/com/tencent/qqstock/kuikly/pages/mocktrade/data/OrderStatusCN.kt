/*
 * Maps each OrderStatus to a Chinese display label, with several states sharing one label.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

/**
 * 订单状态中文映射
 */
object OrderStatusCN {
    const val INIT = "交易中"
    const val OFFERED = "交易中"
    const val MATCHED = "全部成交"
    const val WITHDRAW = "全部撤单"
    const val SYS_WITHDRAW = "未成交"
    const val FAIL = "未成交"

    /**
     * The when is exhaustive over OrderStatus, so a new constant needs a branch here.
     */
    fun getStatusCN(status: OrderStatus): String = when (status) {
        OrderStatus.INIT, OrderStatus.OFFERED -> INIT
        OrderStatus.MATCHED -> MATCHED
        OrderStatus.WITHDRAW -> WITHDRAW
        OrderStatus.SYS_WITHDRAW, OrderStatus.FAIL -> SYS_WITHDRAW
    }
}
