/*
 * On a tap, calls ctx.goNewsDetail with the card's item and the source string "banner";
 * SliderPageVif attaches one of these to each slider card.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class CourseCardEvent(
    private val ctx: CoursePageView,
    private val item: CourseItemModel,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            ctx.goNewsDetail(item,"banner")
        }
    }
}
