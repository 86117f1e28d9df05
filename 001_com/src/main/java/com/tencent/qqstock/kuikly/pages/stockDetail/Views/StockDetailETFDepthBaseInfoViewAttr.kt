/*
 * Carries the base-info view's input: four optional EtfDepthTabModel sections, null until
 * assigned, and a stock id string.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.stockDetail.tab.depth.data.EtfDepthTabModel

class StockDetailETFDepthBaseInfoViewAttr : QSBaseComposeAttr() {
    var info: EtfDepthTabModel.Info? = null
    var tradeInfo: EtfDepthTabModel.TradeInfo? = null
    var trackingIndex: EtfDepthTabModel.TradeIndex? = null
    var runningInterval: EtfDepthTabModel.RunningInterval? = null
    var stockId: String = ""
}
