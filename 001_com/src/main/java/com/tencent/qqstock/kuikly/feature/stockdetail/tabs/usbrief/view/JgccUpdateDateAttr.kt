/*
 * Builds the update-date label from the holder's gudong.jgcc data, at a base size of 12 scaled by
 * scaleLimitedGear5, in lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class JgccUpdateDateAttr(
    private val view: USBriefStockHolderView,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // If gudong or jgcc is null, date is also null, and it takes the same placeholder branch
        // as an empty string. Any other value, such as "X", is shown as "X 更新".
        val jgcc = view.attr.gudong?.jgcc
        val date = jgcc?.date
        // Shows a placeholder when no holding date is available
        val updateText = if (date.isNullOrEmpty()) {
            "-- 更新"
        } else {
            "$date 更新"
        }

        attr.text(updateText)
        attr.fontSize(view.scaleLimitedGear5(12f))
        attr.color(view.theme.lightGray)
    }
}
