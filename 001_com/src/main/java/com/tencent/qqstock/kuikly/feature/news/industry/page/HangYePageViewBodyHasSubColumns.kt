/*
 * Predicate that is true only when the page's subColumnList holds at least one item; an empty list
 * gives false.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

@Suppress("RemoveRedundantQualifierName", "unused")
internal class HangYePageViewBodyHasSubColumns(
    private val ctx: HangYePageView,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.subColumnList.size > 0
    }
}
