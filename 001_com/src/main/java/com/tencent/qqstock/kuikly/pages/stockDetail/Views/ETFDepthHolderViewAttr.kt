/*
 * Attribute data for a compose view: a list of holder items and a stock id, both starting empty.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.stockDetail.tab.depth.data.EtfDepthTabModel

class ETFDepthHolderViewAttr : QSBaseComposeAttr() {
    /**
     * Each instance gets its own new list.
     */
    var list = arrayListOf<EtfDepthTabModel.TenHolder.TenHolderItem>()
    var stockId = ""
}
