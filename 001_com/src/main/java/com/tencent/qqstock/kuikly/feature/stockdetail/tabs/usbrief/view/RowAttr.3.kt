/*
 * Sets the header row to horizontal, vertically centered, with children at both ends, raw 15 side
 * padding and a 16 top margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal val RowAttr: DivAttr.() -> Unit = {
    flexDirectionRow()
    alignItemsCenter()
    justifyContentSpaceBetween()
    paddingLeft(15f)
    paddingRight(15f)
    marginTop(16f)
    paddingTop(5f)
    paddingBottom(5f)
}
