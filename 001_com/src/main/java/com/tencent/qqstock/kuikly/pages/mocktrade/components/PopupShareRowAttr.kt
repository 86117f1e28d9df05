/*
 * Lays children out in a row centered on both axes, with a top padding of 26 passed through
 * scaleForDensity on the share popup.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Centered row with top padding.
 */
internal class PopupShareRowAttr(
    private val share: PopupShare,
) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionRow()
        divAttr.alignItemsCenter()
        divAttr.justifyContentCenter()
        divAttr.paddingTop(share.scaleForDensity(26f))
    }
}
