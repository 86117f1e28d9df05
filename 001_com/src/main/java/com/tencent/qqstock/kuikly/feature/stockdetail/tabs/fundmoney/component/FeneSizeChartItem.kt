/*
 * One chart entry: size, price and share values, date, split flag, and three zeroed two-float
 * points.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

class FeneSizeChartItem(
    val sizeValue: Double,
    val priceValue: Double,
    val shareValue: Double,
    val date: String,
    val split: Boolean
) {
    var sizePoint = floatArrayOf(0f, 0f)
    var pricePoint = floatArrayOf(0f, 0f)
    var sharePoint = floatArrayOf(0f, 0f)
}
