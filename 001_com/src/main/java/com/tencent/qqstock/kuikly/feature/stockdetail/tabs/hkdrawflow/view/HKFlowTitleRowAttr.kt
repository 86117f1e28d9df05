/*
 * Lays out the title row horizontally and aligns its children to the bottom, so texts of different
 * sizes share a bottom edge.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr

internal object HKFlowTitleRowAttr : (DivAttr) -> Unit {
  override fun invoke(attr: DivAttr) {
    attr.flexDirectionRow()
    attr.alignItemsFlexEnd()
  }
}
