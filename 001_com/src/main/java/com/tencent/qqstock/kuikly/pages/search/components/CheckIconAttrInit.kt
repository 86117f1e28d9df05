/*
 * Styles the icon text used when the fund is not yet added: a centred glyph from the QQStockIcon
 * font at size 26, in the theme's primary colour.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class CheckIconAttrInit(private val view: SearchRelatedFundCellView): (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.text("\uE61E")
        attr.fontFamily("QQStockIcon")
        attr.fontSize(26f)
        attr.color(view.theme.primary)
    }
}
