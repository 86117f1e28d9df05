/*
 * Response wrapper that is valid only when data is non-null and valid.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

data class BuySellOrderResp(val data: BuySellOrderData? = null) {
    fun valid(): Boolean {
        return data != null && data.valid()
    }
}
