/*
 * Sizes the asset board container to the full page width, with density-scaled top and bottom
 * padding and a background from Color.e().
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetBoardAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(home.pagerData.pageViewWidth)
        attr.paddingTop(home.scaleForDensity(10f))
        attr.paddingBottom(home.scaleForDensity(6f))
        attr.backgroundColor(Color.e())
    }
}
