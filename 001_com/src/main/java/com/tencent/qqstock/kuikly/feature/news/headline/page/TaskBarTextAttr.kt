/*
 * Styles the task bar tip text with the page's taskTips, a fixed colour and a density-scaled font
 * size of 16.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class TaskBarTextAttr(
    private val pageView: YaoWenPageView,
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text(pageView.taskTips)
        attr.color(Color.e())
        val lines = 1
        // One line only, so a long tip cannot grow past the 40-unit row.
        attr.lines(lines)
        attr.fontSize(pageView.scaleIntForView(16))
    }
}
