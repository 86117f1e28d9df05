package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivEvent

/**
 * Tapping anywhere on the card opens the item's detail page with source "banner".
 */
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
