/*
 * Styles a summary header DivView by applying SummaryHeaderDivAttr for the same page, which holds
 * all of its styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

internal class SummaryHeaderDiv(
    private val page: FenJiaDaDanPage
) : (com.tencent.kuikly.core.views.DivView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.views.DivView) {
        view.attr(SummaryHeaderDivAttr(page))
    }
}
