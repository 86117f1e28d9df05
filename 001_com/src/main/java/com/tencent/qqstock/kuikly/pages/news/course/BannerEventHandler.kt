/*
 * Event setup for one banner entry that registers a click handler for the same page view and item.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.BannerClickHandler
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView


/**
 * 轮播图条目事件：绑定点击。
 */
class BannerEventHandler(private val pageView: CoursePageView, private val item: CourseItemModel) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        // A new handler is built on each call and holds this item, so each banner's click opens
        // its own detail.
        event.click(BannerClickHandler(pageView, item))
    }
}
