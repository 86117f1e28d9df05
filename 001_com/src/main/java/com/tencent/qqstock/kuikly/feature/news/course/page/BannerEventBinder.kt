/*
 * Banner event setup: registers a BannerClickHandler bound to this page and item, so a click opens
 * that item's detail.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class BannerEventBinder(private val ctx: CoursePageView, private val item: CourseItemModel) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(BannerClickHandler(ctx = ctx, item = item))
    }
}
