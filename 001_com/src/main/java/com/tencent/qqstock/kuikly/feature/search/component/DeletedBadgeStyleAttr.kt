/*
 * Gives the delisted badge a small outlined frame: padding of 2 on the left and right and 1 on the
 * top and bottom, corners rounded by 2, and the badge centered on its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DeletedBadgeStyleAttr(private val view: SearchRelatedFundCellView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.paddingLeft(view.scaleForDensity(2f))
        it.paddingRight(view.scaleForDensity(2f))
        it.paddingTop(view.scaleForDensity(1f))
        it.paddingBottom(view.scaleForDensity(1f))
        it.alignSelfCenter()
        // Each padding and radius value is scaled through scaleForDensity, so for example the 2 of
        // left padding becomes whatever that function returns for 2.
        it.borderRadius(view.scaleForDensity(2f))
        // The 0.5 border width is passed as is, unlike the other lengths; its light gray is the
        // same color the badge text uses.
        it.border(
            Border(
                0.5f,
                BorderStyle.SOLID,
                view.theme.lightGray
            )
        )
    }
}
