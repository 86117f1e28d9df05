package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Outlined pill: thin light-gray border, small rounded corners, and tight padding around the text.
 */
internal class DeletedBadgeStyleAttr(private val view: SearchRelatedFundCellView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.paddingLeft(scaleForDensity(view, 2f))
        it.paddingRight(scaleForDensity(view, 2f))
        it.paddingTop(scaleForDensity(view, 1f))
        it.paddingBottom(scaleForDensity(view, 1f))
        // Centers the badge vertically in the row even when neighbours are taller.
        it.alignSelfCenter()
        it.borderRadius(scaleForDensity(view, 2f))
        // Border width stays a raw 0.5 and is not passed through density scaling like the other
        // sizes.
        it.border(
            Border(
                0.5f,
                BorderStyle.SOLID,
                view.theme.lightGray
            )
        )
    }
}
