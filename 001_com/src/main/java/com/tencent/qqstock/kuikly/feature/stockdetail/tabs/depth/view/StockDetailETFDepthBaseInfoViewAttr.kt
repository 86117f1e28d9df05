/*
 * Holds the inputs of the ETF base info view: four optional sections of the depth tab model, each
 * null by default, plus the stock id.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

class StockDetailETFDepthBaseInfoViewAttr : QSBaseComposeAttr() {
    var info:EtfDepthTabModel.Info? = null
    var runningInterval:EtfDepthTabModel.RunningInterval? = null
    var trackingIndex:EtfDepthTabModel.TradeIndex? = null
    var tradeInfo:EtfDepthTabModel.TradeInfo? = null
    var stockId:String = ""
}
