/*
 * Styles a bar that stretches across its parent and is 45 density-scaled units tall. It uses the
 * theme's content-layer colour and lays out its children in a centred row.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchFundFoldBarAttr(
    private val ctx: CSearchFundView
): ((DivAttr) -> Unit) {
    override fun invoke(it:DivAttr) {
        it.alignSelfStretch()
        it.height(ctx.scaleForDensity(45f))
        it.backgroundColor(ctx.theme.contentLayer)
        it.flexDirectionRow()
        it.allCenter()
    }
}
