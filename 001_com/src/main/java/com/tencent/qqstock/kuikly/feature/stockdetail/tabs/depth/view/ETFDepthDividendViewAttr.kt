/*
 * Holds the dividend view's inputs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

class ETFDepthDividendViewAttr: QSBaseComposeAttr() {
    /**
     * Starts empty until assigned.
     */
    var stockId: String = ""
    /**
     * Null means no dividend data is present.
     */
    var dividend: EtfDepthTabModel.Dividend? = null
}
