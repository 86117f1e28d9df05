package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.fontSizeOf
import com.tencent.qqstock.kuikly.base.screen.sizeOf
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * Builds the update-date label, indented 15 and spaced 8 below, scaled per screen.
 */
internal class LatestDateText(private val view: USBriefShortSellingView) : ((ConditionView) -> Unit) {
    override fun invoke(condition: ConditionView) {
        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                // The 更新 suffix is always appended, so an empty latestDate would show the suffix
                // alone.
                text(view.latestDate + "更新")
                fontSize(fontSizeOf(view, 14f))
                color(view.theme.midGray)
                marginTop(sizeOf(view, 8f))
                marginLeft(sizeOf(view, 15f))
            }
        }
    }
}
