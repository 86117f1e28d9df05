package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.OrderQueue

/**
 * 委托队列卡片可变属性
 */
class Lv2DelegateQueueCardViewAttr : QSBaseComposeAttr() {
    /** 是否为买盘 */
    var isBuy: Boolean by observable(true)
    /** 队列数据 */
    var orderQueue: OrderQueue? by observable(null)
    /** 状态 */
    var status: Int by observable(-1)
    /** 昨收价 */
    var yesterdayPrice: Double? by observable(null)
    /** 股票代码 */
    var stockCode: String by observable("")
}
