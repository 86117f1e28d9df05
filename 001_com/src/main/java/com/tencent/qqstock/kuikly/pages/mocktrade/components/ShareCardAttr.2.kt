/*
 * Sizes the card container at 335 by 328 units, with a 26-unit top margin, all passed through
 * scaleForDensity, and centers its children horizontally.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareCardAttr(private val popupShare: PopupShare) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
            // Relative positioning gives any absolutely positioned child a box to place itself
            // against.
            attr.positionRelative()
            attr.width(popupShare.scaleForDensity(335F))
            attr.height(popupShare.scaleForDensity(328F))
            attr.marginTop(popupShare.scaleForDensity(26F))
            attr.alignItemsCenter()
    }
}
