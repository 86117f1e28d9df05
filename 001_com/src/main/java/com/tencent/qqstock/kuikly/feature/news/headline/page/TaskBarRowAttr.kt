/*
 * Styles the task bar's rounded row: 16-unit side padding, 40-unit height, centred children and a
 * translucent gray-blue background, with all lengths density-scaled.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class TaskBarRowAttr(
    private val pageView: YaoWenPageView,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.paddingLeft(pageView.scaleIntForDensity(16))
        attr.paddingRight(pageView.scaleIntForDensity(16))
        // Caps the row at 375 scaled units, so on wide screens it stays centred instead of
        // spanning the bar.
        attr.maxWidth(pageView.scaleIntForDensity(375))
        attr.height(pageView.scaleIntForDensity(40))
        attr.allCenter()
        attr.borderRadius(pageView.scaleIntForDensity(4))
        // Alpha 0.8 leaves the row 80 percent opaque.
        attr.backgroundColor(Color(78, 85, 102, 0.8f))
    }
}
