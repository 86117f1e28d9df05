/*
 * Click callback for a course item that opens the item's news detail through the page, passing
 * "banner" as the source.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class BannerClickHandler(private val ctx: CoursePageView, private val item: CourseItemModel) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.goNewsDetail(item, "banner")
    }
}
