/*
 * A horizontal, centered row style that takes flex weight 1 of the remaining space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal val WeightedRowAttr: DivAttr.() -> Unit = {
    flexDirectionRow()
    alignItemsCenter()
    flex(1f)
}
