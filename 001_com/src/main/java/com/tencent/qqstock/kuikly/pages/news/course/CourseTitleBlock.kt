/*
 * Sets a TextView's attributes to show the course title in white at weight 600. Font size and line
 * height are scaled through the gear-5 helpers, and the left and bottom margins through
 * scaleLimitedGear3.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class CourseTitleBlock(
    private val item: CourseItemModel,
    private val view: CoursePageView,
) : (TextView) -> Unit {
    override fun invoke(block: TextView) {
        block.attr {
            text(item.title)
            fontSize(view.scaleLimitedGear5(17f))
            color(view.theme.white)
            fontWeight600()
            lineHeight(view.scaleWithGear5(24f))
            // At most two lines are shown, so the text height stays within two scaled 24-unit line
            // heights.
            lines(2)
            marginLeft(view.scaleLimitedGear3(15f))
            marginBottom(view.scaleLimitedGear3(4f))
        }
    }
}
