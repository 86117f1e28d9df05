/*
 * Returns delegate-queue data with an Int status; the data may be null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BuySellOrderResp

interface GetDelegateQueueCallback {
    fun onDelegateQueueReturn(success: Int, data: BuySellOrderResp?)
}
