/*
 * On success the call carries non-null FenJia detail data; on failure it carries only an error
 * code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenJiaDetailData

interface GetFenJiaCallback {
    fun onFenJiaDataReturnSuccess(fenJiaDetailData : FenJiaDetailData)
    fun onFenJiaDataReturnFailed(errcode: Int)
}
