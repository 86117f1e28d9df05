/*
 * Styles a divider 6 units tall, scaled for density, that stretches across its parent and takes
 * the theme background colour; FundTabDivContent applies it.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FundTabDivAttr(
    private val view: CSearchFundView
) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.alignSelfStretch()
        divAttr.height(view.scaleForDensity(6f))
        divAttr.backgroundColor(view.theme.background)
    }
}
