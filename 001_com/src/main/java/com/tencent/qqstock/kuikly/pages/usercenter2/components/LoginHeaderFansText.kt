/*
 * Returns a TextView setup that shows the fixed one-line fans label in the header's fansTextColor.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal fun fansText(header: UserCenterLoginHeader): TextView.() -> Unit = {
    attr {
        // Margins go through scaleForDensity while the font size goes through scaleLimitedGear3,
        // so spacing and text scale by different helpers.
        marginLeft(header.scaleForDensity(12f))
        fontSize(header.scaleLimitedGear3(12f))
        marginRight(header.scaleForDensity(6f))
        color(header.fansTextColor)
        lines(1)
        text("粉丝")
    }
}
