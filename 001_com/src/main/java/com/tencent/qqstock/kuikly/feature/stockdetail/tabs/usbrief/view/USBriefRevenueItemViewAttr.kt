package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.USRevenueItemModel

/**
 * 营收项View的Attr
 */
class USBriefRevenueItemViewAttr : QSBaseComposeAttr() {

    /** 营收项数据 */
    var itemData: USRevenueItemModel? by observable(null)
}
