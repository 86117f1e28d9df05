/*
 * Lays children out horizontally, centered on both axes, for CostRowEnd.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal fun DivAttr.CostRowEndAttr() {
    flexDirectionRow()
    alignItemsCenter()
    justifyContentCenter()
}
