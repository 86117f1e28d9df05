package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.USRevenueListModel

/**
 * 营收列表View的Attr
 */
class USBriefRevenueListViewAttr: QSBaseComposeAttr() {
    /** 营收列表数据 */
    var revenueList: List<USRevenueListModel?>? by observable(null)
}
