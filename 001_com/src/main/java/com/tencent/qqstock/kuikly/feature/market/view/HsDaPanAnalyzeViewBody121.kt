/*
 * Gives the chart 12 units of horizontal margin on both sides.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import kotlin.Unit

internal object HsDaPanAnalyzeViewBody121 : (HsDaPanChartViewAttr) -> Unit by {
    it.marginLeft((12f))
    it.marginRight((12f))
}
