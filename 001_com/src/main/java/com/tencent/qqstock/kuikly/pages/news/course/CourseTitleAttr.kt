/*
 * Styles the course title as bold (weight 600) white text showing item.title, with a 15f left
 * indent and a 4f bottom gap, both scaled by scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course title: text.
 */
internal class CourseTitleAttr(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.title)
        // Font size goes through scaleWithGear5, but line height goes through scaleLimitedGear5,
        // so check both helpers when changing how the title scales.
        attr.fontSize(pageView.scaleWithGear5(17f))
        attr.color(pageView.theme.white)
        attr.fontWeight600()
        attr.lineHeight(pageView.scaleLimitedGear5(24f))
        // The title is capped at two lines.
        attr.lines(2)
        attr.marginLeft(pageView.scaleForDensity(15f))
        attr.marginBottom(pageView.scaleForDensity(4f))
    }
}
