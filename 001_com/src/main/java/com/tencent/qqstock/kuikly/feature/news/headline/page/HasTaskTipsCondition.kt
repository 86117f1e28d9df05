/*
 * True only when the page has task info and its task tips are not blank.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

internal class HasTaskTipsCondition(
    private val pageView: YaoWenPageView,
) : () -> Boolean {
    override fun invoke(): Boolean = pageView.taskInfo != null && pageView.taskTips.isNotBlank()
}
