/*
 * Holds the observable date text, currency text and triangle-visibility flag for the revenue
 * header, so that assigning any of them updates whatever reads it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class USBriefRevenueHeaderViewAttr: QSBaseComposeAttr() {

    /** 日期文本 */
    var dateText: String by observable("")

    /** 币种文本 */
    var currency: String by observable("")

    /** 是否显示下拉三角 */
    var showTriangle: Boolean by observable(true)
}
