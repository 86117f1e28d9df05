/*
 * Supplies an attribute setup for the course page that deliberately leaves every attribute at its
 * default.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageViewAttr

internal object CoursePageAttrInit : (CoursePageViewAttr) -> Unit {
    override fun invoke(it: CoursePageViewAttr) {
        // 课堂不需要特殊配置
    }
}
