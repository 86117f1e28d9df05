/*
 * Styles the save button as a flexible, rounded, 44-unit-tall box that centres its label; its
 * colour depends on the page's canSave flag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class SaveButtonAttr(
    private val page: QSStockDetailTipsConfigPage
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex(1.0f)
        attr.height(page.scaleForDensity(44.0f))
        // When canSave is true the button uses the theme's primary colour; otherwise it uses the
        // icon2 colour at 0.4 alpha, which gives it a faded look.
        val bgColor = if (page.canSave) {
            page.theme.primary
        } else {
            withAlpha(page.theme.icon2, 0.4)
        }
        attr.backgroundColor(bgColor)
        attr.borderRadius(page.scaleForDensity(4.0f))
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
