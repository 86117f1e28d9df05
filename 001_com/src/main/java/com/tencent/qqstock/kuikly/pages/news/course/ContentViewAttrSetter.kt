/*
 * Copies the page view's loading flag and refresh text into the refresh content view's attributes,
 * so the content shows the page view's values at the time it runs.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 刷新内容视图属性设置：将 loadingData 和 refreshText 绑定到刷新内容视图。
 */
class ContentViewAttrSetter(private val pageView: CoursePageView) : (TPRefreshContentViewAttr) -> Unit {
    override fun invoke(attr: TPRefreshContentViewAttr) {
        attr.isLoadingData = pageView.isLoadingData
        attr.refreshText = pageView.refreshText
    }
}
