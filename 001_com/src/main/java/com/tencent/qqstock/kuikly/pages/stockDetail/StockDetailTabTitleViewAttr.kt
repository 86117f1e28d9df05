/*
 * Title text and flags for the two optional icons, both off by default.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class StockDetailTabTitleViewAttr : QSBaseComposeAttr() {
    var title: String = ""
    var showArrow: Boolean = false
    var showInfo: Boolean = false
}
