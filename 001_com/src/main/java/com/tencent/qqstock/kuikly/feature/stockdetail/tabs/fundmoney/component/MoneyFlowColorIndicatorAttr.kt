/*
 * Sets a color indicator's message label and takes its line color from the owner's theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class MoneyFlowColorIndicatorAttr(
    private val owner: MoneyFlowView
) : (ColorIndicatorAttr) -> Unit {
    override fun invoke(attr: ColorIndicatorAttr) {
        attr.message = "收盘价(元)"
        // The theme is read each time this runs, so the color matches the owner's theme at that
        // moment.
        attr.lineColor = owner.theme.primary
    }
}
