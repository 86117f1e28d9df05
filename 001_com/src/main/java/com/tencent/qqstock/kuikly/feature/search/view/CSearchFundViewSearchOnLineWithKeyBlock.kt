/*
 * Reports stock views for the fund view from offset 0 down to the page height, unless the selected
 * tag is titled "基金经理".
 */
package com.tencent.qqstock.kuikly.feature.search.view

internal class CSearchFundViewSearchOnLineWithKeyBlock(
    private val fundView: CSearchFundView
) : Function0<Unit> {
    override fun invoke() {
        if (fundView.attr.curItemConfig.title != "基金经理") {
            val tmpThis = fundView
            tmpThis.reportAddStockBrow(
                0f,
                tmpThis.pagerData.pageViewHeight
            )
        }
    }
}
