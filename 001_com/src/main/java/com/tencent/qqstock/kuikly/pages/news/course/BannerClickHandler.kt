/*
 * Click callback for one banner entry; it opens that item's detail through the page view and
 * passes "banner" as the source tag.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 轮播图条目点击事件。
 */
class BannerClickHandler(private val pageView: CoursePageView, private val item: CourseItemModel) : (ClickParams) -> Unit {
    override fun invoke(click: ClickParams) {
        pageView.goNewsDetail(item, "banner")
    }
}
