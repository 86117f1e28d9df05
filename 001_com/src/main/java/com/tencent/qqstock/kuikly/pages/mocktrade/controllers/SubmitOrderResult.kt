/*
 * Immutable result of an order submission: an Int status code, a Long time and the order's
 * OrderType.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

import com.tencent.qqstock.kuikly.pages.mocktrade.data.OrderType

data class SubmitOrderResult(
    val tradeStatus: Int,
    val tradeTime: Long,
    val orderType: OrderType
)
