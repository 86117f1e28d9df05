/*
 * Sizes a summary container: stretched across its parent's cross axis, 168 density-scaled units
 * tall, on the theme's content layer color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class Level1SummaryAttr(
    private val page: FenJiaDaDanPage,
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.height(page.scaleForDensity(168f))
        attr.backgroundColor(page.theme.contentLayer)
    }
}
