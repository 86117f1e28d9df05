/*
 * Immutable record of diff, fee and maxBuy, with type fixed to fund_insufficient.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

/**
 * 资金不足信息
 */
data class FundInsufficientInfo(
    val diff: String,
    val fee: String,
    val maxBuy: Int
) {
    val type: String = "fund_insufficient"
}
