/*
 * Styles a row 45 units tall, scaled for density, that stretches across its parent on the
 * content-layer colour and lays its children out horizontally and centred.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FundTabRowAttr(
    private val view: CSearchFundView
) : Function1<DivAttr, Unit> {
    override fun invoke(rowAttr: DivAttr) {
        rowAttr.alignSelfStretch()
        rowAttr.height(view.scaleForDensity(45f))
        rowAttr.backgroundColor(view.theme.contentLayer)
        rowAttr.flexDirectionRow()
        rowAttr.allCenter()
    }
}
