/*
 * Lays the row out horizontally with its children centered on both axes. It pushes the content
 * down with a 29-unit top padding, passed through scaleForDensity like every other size here.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RankItemRowAttr(private val popupShare: PopupShare) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
            attr.flexDirectionRow()
            attr.alignItemsCenter()
            attr.justifyContentCenter()
            attr.paddingTop(popupShare.scaleForDensity(29F))
    }
}
