/*
 * Holds the header row's three settings, which body() reads. Both icons stay hidden unless they
 * are switched on.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class StockDetailTabTitleViewAttr : QSBaseComposeAttr() {

    /** 标题文本 */
    var title: String = ""

    /** 是否显示右侧箭头（→图标），默认不显示 */
    var showArrow: Boolean = false

    /** 是否显示 info 图标（ⓘ图标），默认不显示 */
    var showInfo: Boolean = false

}
