/*
 * Holds the three values that HsDaXinItemView reads. The defaults show the isStock-true label, a
 * count of 0 and an empty second line.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsDaXinItemViewAttr: QSBaseComposeAttr() {
    var newStockCount: Int = 0
    var isStock: Boolean = true
    var showStr: String = ""
}
