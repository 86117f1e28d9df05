/*
 * Attribute holder carrying a list of TenHolderItem entries plus a stock id string.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

class ETFDepthHolderViewAttr : QSBaseComposeAttr() {
    /**
     * Starts as an empty list and, being a var, can be reassigned.
     */
    var list =  ArrayList<EtfDepthTabModel.TenHolder.TenHolderItem>()
    var stockId = ""
}
