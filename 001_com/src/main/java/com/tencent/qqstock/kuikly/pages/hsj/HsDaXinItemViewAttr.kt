/*
 * Holds the inputs for one item: the count, the label switch and the caption, which default to 0,
 * true and empty.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsDaXinItemViewAttr : QSBaseComposeAttr() {
    var newStockCount = 0
    var isStock = true
    var showStr = ""
}
