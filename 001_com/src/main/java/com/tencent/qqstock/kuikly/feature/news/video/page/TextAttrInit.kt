/*
 * Styles the task tip text: the page's tip string on a single line with a density-scaled font
 * size.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class TextAttrInit(
    private val page: VideoPageView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text(page.taskTips)
        it.color(Color.e())
        // Longer tips are cut to one line.
        it.lines(1)
        it.fontSize(page.scaleIntForView(16))
    }
}
