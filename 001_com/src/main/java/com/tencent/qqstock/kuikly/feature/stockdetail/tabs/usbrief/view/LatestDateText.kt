/*
 * Adds a gray caption to a conditional view: the view's latest date followed by "更新" ("updated").
 * It is indented and offset by margins scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class LatestDateText(private val view: USBriefShortSellingView) : ((ConditionView) -> Unit) {
    override fun invoke(condition: ConditionView) {
        condition.addText {
            attr {
                // The date is read again each time the attributes are applied, and the suffix is
                // joined with no separator.
                text(view.getLatestDate() + "更新")
                // The font size goes through the capped gear-5 scaling, not plain density scaling.
                fontSize(view.scaleLimitedGear5(14f))
                color(view.theme.midGray)
                marginTop(view.scaleForDensity(8f))
                marginLeft(view.scaleForDensity(15f))
            }
        }
    }
}
