/*
 * Immutable snapshot whose fields are mostly nullable, so the check methods below report which
 * parts were actually filled.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

data class OrderQueue(val orderList: List<Int>? = null, val position: Int = 0, val price: Double? = null, val totalVolume: Double? = null, val bigOrderVolume: Long? = null, val bigOrderMinVolume: Long? = null, val posTurnover: Double? = null, val allPosTurnover: Double? = null, val avgVolume: Double? = null, val orderCount: Int = 0) {
    /**
     * A null list and an empty list both count as invalid.
     */
    fun orderListValid() = !orderList.isNullOrEmpty()
    /**
     * Checks only price and totalVolume, so the other nullable fields may still be null.
     */
    fun orderSummaryValid() = price != null && totalVolume != null
    /**
     * True only when the list holds entries and both summary fields are set.
     */
    fun valid() = orderListValid() && orderSummaryValid()
}
