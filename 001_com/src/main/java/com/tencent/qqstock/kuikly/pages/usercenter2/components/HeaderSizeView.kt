/*
 * Gives a view the header's contentWidth as it stands and a height of navHeight passed through
 * scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HeaderSizeView(private val header: UserCenterLoginHeader) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            // Only the height is scaled here, because contentWidth is already the header's own
            // measure.
            height(header.scaleForDensity(header.navHeight))
            width(header.contentWidth)
        }
    }
}
