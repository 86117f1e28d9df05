package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

/**
 * Hairline divider 0.5 tall, inset 15 on both sides.
 */
class DividerAttrInit(private val view: SearchRelatedFundCellView): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(0.5f)
        attr.marginLeft(15f)
        attr.marginRight(15f)
        attr.backgroundColor(view.theme.lightDivider)
    }

}
