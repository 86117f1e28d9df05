/*
 * Click handler for a course banner div: each click opens the news detail for the bound item and
 * passes "banner" as the source.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

class CourseBannerClickStyle(
    private val page: CoursePageView,
    private val item: CourseItemModel
) : Function1<DivEvent, Unit> {
    override fun invoke(divEvent: DivEvent) {
        divEvent.click {
            page.goNewsDetail(item, "banner")
        }
    }
}
