package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

/**
 * Returns a DivAttr builder; the background color follows the current theme.
 */
internal fun HKFlowView.contentStyle(): DivAttr.() -> Unit = {
    flexDirectionColumn()
    backgroundColor(theme.contentLayer)
    paddingLeft(dp(15f))
    paddingRight(dp(15f))
    paddingTop(dp(6f))
    paddingBottom(dp(20f))
}
