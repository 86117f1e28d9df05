/*
 * Returns newsList size compared to zero; positive means the list has entries.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

/** 新闻列表条件：返回列表长度与 0 的比较结果。 */
internal class HasNewsCondition(private val ctx: HangYePageView) : () -> Any {
    override fun invoke(): Any = ctx.newsList.size.compareTo(0)
}
