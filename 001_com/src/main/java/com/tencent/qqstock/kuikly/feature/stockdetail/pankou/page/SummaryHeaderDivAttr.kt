/*
 * Styles the summary header as a thin strip that stretches across its parent, filled with the
 * theme background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SummaryHeaderDivAttr(
    private val page: FenJiaDaDanPage
) : (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.DivAttr) {
        // The 6 goes through the page's scaleForDensity before use, so the final height depends on
        // that conversion.
        attr.height(page.scaleForDensity(6f))
        attr.alignSelfStretch()
        attr.backgroundColor(page.theme.background)
    }
}
