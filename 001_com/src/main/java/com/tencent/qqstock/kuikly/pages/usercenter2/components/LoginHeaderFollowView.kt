/*
 * Fills a DivView with the follow row: a horizontal strip holding a fixed one-line label followed
 * by the header's attenssNum count. Tapping anywhere in the row calls navigatetoFollowing on the
 * header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun DivView.followView(header: UserCenterLoginHeader) {
    attr {
        flexDirectionRow()
        alignItemsCenter()
        height(header.scaleLimitedGear3(24f))
    }
    // The click handler sits on the container rather than on either text, so tapping the label or
    // the count both navigate.
    event {
        click { header.navigatetoFollowing() }
    }
    addText {
        attr {
            marginLeft(header.scaleForDensity(4f))
            fontSize(header.scaleLimitedGear3(12f))
            marginRight(header.scaleForDensity(6f))
            color(header.fansTextColor)
            lines(1)
            text("关注")
        }
    }
    // The count is larger and bolder than the label and uses titleTextColor; its right margin
    // spaces it from whatever follows in the parent row.
    addText {
        attr {
            fontSize(header.scaleLimitedGear3(14f))
            marginRight(header.scaleForDensity(12f))
            fontWeight500()
            color(header.titleTextColor)
            lines(1)
            text(header.attenssNum)
        }
    }
}
