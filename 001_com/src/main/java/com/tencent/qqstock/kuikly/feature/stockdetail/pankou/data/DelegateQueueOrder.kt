/*
 * Pairs a symbol's buy and sell order queues. Its validity check is the innermost link of the
 * chain run by the data and response wrappers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

// 报价队列Order
data class DelegateQueueOrder(
    val symbol: String? = null,
    val status: Int = 0,
    val buyPosition: String? = null, // 买一档位置
    val sellPosition: String? = null, // 卖一档位置
    val buyOrderQueue: OrderQueue? = null,
    val sellOrderQueue: OrderQueue? = null
) {
    fun buyQueueValid(): Boolean {
        return buyOrderQueue != null && buyOrderQueue.valid()
    }

    fun sellQueueValid(): Boolean {
        return sellOrderQueue != null && sellOrderQueue.valid()
    }

    /**
     * Both sides are required, so one null or invalid queue makes the whole order invalid.
     */
    fun valid(): Boolean {
        return buyQueueValid() && sellQueueValid()
    }
}
