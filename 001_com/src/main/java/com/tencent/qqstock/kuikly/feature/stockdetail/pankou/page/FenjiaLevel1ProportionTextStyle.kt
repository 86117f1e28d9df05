/*
 * Renders item.proportion followed by a percent sign, at page-scaled size 13 in theme heavyGray,
 * matching the bid rate text except for the field read.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class FenjiaLevel1ProportionTextStyle(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // A proportion of 8 shows as 8%.
        attr.text("${item.proportion}%")
        attr.fontSize(page.scaleForView(13f))
        attr.color(page.theme.heavyGray)
    }
}
