/*
 * Holds the chart items, high and low bounds for share, size and price, and showShare.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

class FeneSizeChartData {
    var items: List<FeneSizeChartItem> = emptyList()
    var shareHigh = 0.0
    var shareLow = 0.0
    var sizeHigh = 0.0
    var sizeLow = 0.0
    var priceHigh = 0.0
    var priceLow = 0.0
    var showShare = true
}
