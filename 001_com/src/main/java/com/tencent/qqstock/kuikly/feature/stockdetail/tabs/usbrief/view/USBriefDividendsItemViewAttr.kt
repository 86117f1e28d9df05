/*
 * Carries one row's data in an observable property, so the item view's text bindings that read
 * itemData can refresh when it is assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.USDividendsDistributionItemModel

class USBriefDividendsItemViewAttr : QSBaseComposeAttr() {
    /// 数据项
    var itemData: USDividendsDistributionItemModel? by observable(null)
}
