/*
 * Sets a course banner's outer margin. Every value goes through the page's scaleForDensity, so the
 * spacing scales with screen density. The second and fourth arguments are both 15.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class CourseBannerMarginAttr(private val page: CoursePageView) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.margin(
            page.scaleForDensity(8f),
            page.scaleForDensity(15f),
            page.scaleForDensity(0f),
            page.scaleForDensity(15f),
        )
    }
}
