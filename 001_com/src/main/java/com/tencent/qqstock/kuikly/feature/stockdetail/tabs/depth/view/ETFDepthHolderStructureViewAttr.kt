package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

class ETFDepthHolderStructureViewAttr : QSBaseComposeAttr() {
    /**
     * Null until a model is assigned; readers must handle the absent case.
     */
    var model: EtfDepthTabModel? = null
    /**
     * Defaults to empty rather than null, so callers need no null check.
     */
    var stockCode = ""
    /**
     * Title of the section; null keeps the title row empty.
     */
    var tabTitle: String? = null
}
