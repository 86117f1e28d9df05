/*
 * Shows the item's proportion as a 13-point percentage label in the theme's heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class FenjiaLevel2ProportionTextAttr(private val item: FenjiaItemData, private val page: FenJiaDaDanPage):
    ((TextAttr) -> Unit) by fun TextAttr.() {
    /**
     * The value is printed as its string form with a percent sign appended; no rounding is done
     * here.
     */
    text("${item.proportion}%")
    fontSize(page.scaleForView(13f))
    color(page.theme.heavyGray)
}
