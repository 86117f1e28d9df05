/*
 * Styles the content container as a column on the theme's content-layer background, with
 * density-scaled padding of 15 on each side, 6 on top and 20 at the bottom.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun HKFlowView.contentStyle(): DivAttr.() -> Unit = {
    flexDirectionColumn()
    backgroundColor(theme.contentLayer)
    paddingLeft(scaleForDensity(15f))
    paddingRight(scaleForDensity(15f))
    paddingTop(scaleForDensity(6f))
    paddingBottom(scaleForDensity(20f))
}
