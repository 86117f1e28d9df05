/*
 * Sets a TextView to show the item's source in white, with density-scaled font size and line
 * height.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class CourseSourceTextBlock(
    private val item: CourseItemModel,
    private val view: CoursePageView,
) : (TextView) -> Unit {
    override fun invoke(block: TextView) {
        block.attr {
            text(item.source)
            fontSize(view.scaleForDensity(12f))
            color(view.theme.white)
            lineHeight(view.scaleForDensity(17f))
            // Width is capped at a scaled 225 and the text is held to one line, so a long source
            // cannot grow wider or wrap.
            maxWidth(view.scaleForDensity(225f))
            lines(1)
        }
    }
}
