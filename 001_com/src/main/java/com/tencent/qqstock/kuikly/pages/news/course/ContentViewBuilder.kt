/*
 * Build step for the refresh content view that hands attribute setup to ContentViewAttrSetter,
 * which reads its state from the same page view.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 刷新内容视图构建器：通过 attr 绑定 loadingData 和 refreshText。
 */
class ContentViewBuilder(private val pageView: CoursePageView) : (TPRefreshContentView) -> Unit {
    override fun invoke(content: TPRefreshContentView) {
        content.attr(ContentViewAttrSetter(pageView))
    }
}
