/*
 * True for any label other than the empty string, so a label made only of spaces still passes.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 标签非空条件。
 */
internal class LabelNotEmpty(private val item: CourseItemModel) : () -> Boolean {
    override fun invoke(): Boolean = item.label != ""
}
