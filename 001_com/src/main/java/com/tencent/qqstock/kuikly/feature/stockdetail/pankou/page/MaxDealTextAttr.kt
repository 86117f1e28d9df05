/*
 * Shows the page's level-one maximum deal string in 13-unit text scaled for the view, so the label
 * is the same for every item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class MaxDealTextAttr(
    private val page: FenJiaDaDanPage,
) : Function1<TextAttr, Unit> {

    override fun invoke(p1: TextAttr) {
        p1.text(page.fenjiaLevel1MaxDealStr)
        p1.fontSize(page.scaleForView(13f))
        p1.color(Color.g())
    }
}
