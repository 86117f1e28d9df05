/*
 * Serializable record of one date's float ratio, zero by default, and its label.
 */
package com.tencent.portfolio.market.data

import java.io.Serializable

class HsRealtimeUpsRatioData : Serializable {
    var date: String? = null
    var ratio = 0f
    var dateLabel = ""
}
