/*
 * Holds the four preformatted strings the index card displays, each with a default.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class IndexItemViewAttr:QSBaseComposeAttr() {
    var indexName = "上证指数"
    var curPrice = "3071.38"
    var priceChange = "+64.31"
    var pricePercent = "+2.14%"
}
