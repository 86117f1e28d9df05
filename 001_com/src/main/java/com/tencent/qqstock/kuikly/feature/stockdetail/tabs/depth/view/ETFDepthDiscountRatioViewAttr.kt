/*
 * Holds the inputs for the discount-ratio view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

class ETFDepthDiscountRatioViewAttr: QSBaseComposeAttr() {
    /**
     * Null means no default data is supplied.
     */
    var defaultData: EtfDepthTabModel.DiscountRatioData? = null
    /**
     * Both strings start empty until assigned.
     */
    var stockCode: String = ""
    var stockName: String = ""
}
