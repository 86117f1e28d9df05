package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.ad

import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.AdBean

/**
 * Stand-in for the ad service's feedback reports: no ad service is reachable here, so reports go
 * nowhere.
 */
object AdReporter {
    fun batchReport(ads: List<AdBean>, pager: IPager) {
    }
}
