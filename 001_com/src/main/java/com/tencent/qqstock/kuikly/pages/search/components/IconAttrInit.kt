/*
 * Styles the icon shown once the fund is added: the same centred size-26 QQStockIcon layout as
 * CheckIconAttrInit, but a different glyph in the theme's lightGray at 0.4 alpha.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class IconAttrInit(private val view: SearchRelatedFundCellView): (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.text("\uE63F")
        attr.fontFamily("QQStockIcon")
        attr.fontSize(26f)
        attr.color(withAlpha(view.theme.lightGray, 0.4))
    }
}
