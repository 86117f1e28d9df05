/*
 * Wraps one optional queue order, valid only when present and itself valid.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

data class BuySellOrderData(val order : DelegateQueueOrder? = null) {
    fun valid(): Boolean {
        return order != null && order.valid()
    }
}
