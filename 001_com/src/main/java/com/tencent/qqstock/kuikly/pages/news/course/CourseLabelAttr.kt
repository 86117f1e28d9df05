/*
 * Styles the course label: it shows item.label in the theme's white, with text metrics scaled
 * through scaleLimitedGear3 and margins through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course label: text.
 */
internal class CourseLabelAttr(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.label)
        // The 14f size is larger than the 12f used by the source, time and count texts, while the
        // 17f line height is the same as theirs.
        attr.fontSize(pageView.scaleLimitedGear3(14f))
        attr.color(pageView.theme.white)
        attr.lineHeight(pageView.scaleLimitedGear3(17f))
        attr.marginLeft(pageView.scaleForDensity(5f))
        attr.marginBottom(pageView.scaleForDensity(2.5f))
    }
}
