/*
 * Styles the fund tab's content container as a column that fills the remaining space and stretches
 * across, coloured from the page theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivAttr

internal class FundContentLayerAttr(private val page: BaseFundTabPage) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flex(1f)
        it.alignSelfStretch()
        it.flexDirectionColumn()
        it.backgroundColor(page.theme.contentLayer)
    }
}
