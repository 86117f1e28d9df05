/*
 * Styles the small bordered box that holds the tag text; the card is used only for density
 * scaling.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.toColor

/** 沪深头部「沪深」标签容器属性（0.5 宽红边 + 圆角 + 内边距） */
internal class HsHeaderTagAttr(
    private val card: QSSafeAssetCardView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // The 0.5 border width is passed as is, not through scaleForDensity like the other lengths
        // here.
        attr.border(Border(0.5f, BorderStyle.SOLID, toColor("#E63535")))
        attr.borderRadius(card.scaleForDensity(2f))
        // The four insets alternate 1, 3, 1, 3, each scaled for density.
        attr.padding(
            card.scaleForDensity(1f),
            card.scaleForDensity(3f),
            card.scaleForDensity(1f),
            card.scaleForDensity(3f),
        )
        // A left margin of 4 separates the tag from the element before it in the row.
        attr.marginLeft(card.scaleForDensity(4f))
    }
}
