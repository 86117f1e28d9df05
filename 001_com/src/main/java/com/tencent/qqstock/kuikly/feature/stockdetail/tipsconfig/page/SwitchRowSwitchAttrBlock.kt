package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.SwitchAttr

/**
 * Sets a switch's on state from the page's stored value for the field, gives it a fixed on colour,
 * and takes its off colour from the page theme, which picks one of two values.
 */
internal class SwitchRowSwitchAttrBlock(
    private val page: QSStockDetailTipsConfigPage,
    private val fieldName: String,
) : (SwitchAttr) -> Unit {
    override fun invoke(p1: SwitchAttr) {
        val attr = p1
        attr.isOn(page.switchOnByField(fieldName))
        attr.onColor(Color(4283226468L))
        attr.unOnColor(
            page.theme.color(
                4293519850L,
                4280692288L
            )
        )
    }
}
