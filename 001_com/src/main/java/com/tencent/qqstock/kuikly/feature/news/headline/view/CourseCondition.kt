/*
 * Reports whether the context's item is a course, delegating to isCourse.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class CourseCondition(private val ctx: VideoItemView) : () -> Boolean {

    override fun invoke(): Boolean {
        return ctx.isCourse()
    }
}
