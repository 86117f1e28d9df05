/*
 * Sizes the popup root to the page view width from pagerData and to 550 scaled units, the height
 * that the overlay image and footer also use.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PopupShareRootAttr(private val share: PopupShare) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(share.pagerData.pageViewWidth)
        attr.height(share.scaleForDensity( 550f))
    }
}
