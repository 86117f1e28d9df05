/*
 * One day's chart point, holding its bar value, price and date, plus the layout computed for them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

class MoneyFlowChartItem(

    val candleValue: Double, // 柱状区域表示的数据

    val priceValue: Double, // 曲线区域表示的数据

    val date: String, // 日期

) {

    /**
     * Laid out as x, y, width, height; stays zero until the chart computes it.
     */
    var candleRect: FloatArray = floatArrayOf(0f, 0f, 0f, 0f)

    var pricePoint: FloatArray = floatArrayOf(0f, 0f) // Point  x,y

}
