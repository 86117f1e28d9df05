/*
 * Label-row visibility test that returns true whenever the item's label is not empty, read again
 * on each call.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

// 特殊的icon样式
internal class HasLabelCondition(private val item: CourseItemModel) : () -> Boolean {
    override fun invoke(): Boolean {
        return item.label != ""
    }
}
