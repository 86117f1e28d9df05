package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.GetPositionData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.OrderQueue

/**
 * 五档带N档组件Kuikly版本 Attr
 */
class Lv2PankouModuleViewAttr : QSBaseComposeAttr() {
    // 委托数据
    var positionData: GetPositionData? by observable(null)

    // 昨收价格
    var yesterdayPrice: Double? by observable(null)

    // 状态，初始为-1
    var status: Int by observable(-1)

    // 当前股票代码
    var stockCode: String by observable("")

    // 买方orderqueue
    var buyOrderQueue: OrderQueue? by observable(null)

    // 卖方orderqueue
    var sellOrderQueue: OrderQueue? by observable(null)

    // 买方选中顺位
    var selectedBuyPos: Int by observable(0)
    
    // 卖方选中顺位  
    var selectedSellPos: Int by observable(0)
    
    // 是否Level2会员
    var isLevel2Member: Boolean by observable(false)
    
    // 是否可以使用Level2功能
    var canUseLevel2: Boolean by observable(false)
    
    // 股票数据
    var stockData: BaseStockData? by observable(null)
    
    // 屏幕高度
    var screenHeight: Float by observable(0f)
}
