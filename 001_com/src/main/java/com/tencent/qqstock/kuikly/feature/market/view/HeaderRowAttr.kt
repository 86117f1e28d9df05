/*
 * Lays out the header as a horizontal row 10 below the content above it, with children aligned to
 * its bottom edge.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.DivAttr

internal val HeaderRowAttr: DivAttr.() -> Unit = {
    marginLeft(HsDaPanAnalyzeView.MARGIN_LEFT_RIGHT_VALUE)
    marginRight(HsDaPanAnalyzeView.MARGIN_LEFT_RIGHT_VALUE)
    width(pagerData.pageViewWidth - (HsDaPanAnalyzeView.MARGIN_LEFT_RIGHT_VALUE * 2))
    flexDirectionRow()
    marginTop(10f)
    alignItems(FlexAlign.FLEX_END) // 垂直底部对齐
}
