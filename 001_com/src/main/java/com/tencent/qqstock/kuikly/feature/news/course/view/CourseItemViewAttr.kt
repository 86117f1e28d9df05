/*
 * Declares a course item's view attributes as observable delegates, starting from a default
 * CourseItemModel and isTabShow false.
 */
package com.tencent.qqstock.kuikly.feature.news.course.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class CourseItemViewAttr : QSBaseComposeAttr() {

    var courseItemModel: CourseItemModel by observable(CourseItemModel())
    var isTabShow: Boolean by observable(false)
}
