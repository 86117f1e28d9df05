/*
 * Sets the refresh view's height to 50, passed through the page view's density scaling so the pull
 * area follows the screen.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 下拉刷新组件属性：设置刷新视图总高度。
 */
class RefreshHeightAttr(private val pageView: CoursePageView) : (RefreshAttr) -> Unit {
    override fun invoke(attr: RefreshAttr) {
        attr.height(pageView.scaleForDensity(50f))
    }
}
