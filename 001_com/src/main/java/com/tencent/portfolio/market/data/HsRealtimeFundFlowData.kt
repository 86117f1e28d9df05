/*
 * Serializable record of one date's three float inflows, zero by default, with matching display
 * labels.
 */
package com.tencent.portfolio.market.data

import java.io.Serializable

class HsRealtimeFundFlowData : Serializable {
    var date: String? = null
    var hgtFlowIn = 0f
    var sgtFlowIn = 0f
    var totalFlowIn = 0f
    var dateLabel = ""
    var hgtFlowInLabel = ""
    var sgtFlowInLabel = ""
    var totalFlowInLabel = ""
}
