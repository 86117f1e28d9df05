/*
 * Holds IndexItemView's four display strings. The defaults are sample values until callers assign
 * real ones.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class IndexItemViewAttr: QSBaseComposeAttr() {
    var indexName: String = "上证指数"
    var curPrice: String = "3071.38"
    var priceChange: String = "+64.31"
    var pricePercent: String = "+2.14%"
}
