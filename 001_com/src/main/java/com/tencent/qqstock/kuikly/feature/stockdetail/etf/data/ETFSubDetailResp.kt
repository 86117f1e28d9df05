/*
 * Serializable response holding a numeric code, message text and optional sub-detail data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.data

import kotlinx.serialization.Serializable

@Serializable
class ETFSubDetailResp {
    var code = 0
    var msg: String = ""
    var data: ETFSubDetailData? = null
}
