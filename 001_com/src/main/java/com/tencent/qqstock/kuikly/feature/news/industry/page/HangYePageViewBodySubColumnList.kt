/*
 * Returns the page's subColumnList as an ObservableList item source; it is read from ctx on each
 * call rather than stored here.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem

@Suppress("RemoveRedundantQualifierName", "unused")
internal class HangYePageViewBodySubColumnList(
    private val ctx: HangYePageView,
) : () -> ObservableList<SubColumnInfoItem> {
    override fun invoke(): ObservableList<SubColumnInfoItem> {
        return ctx.subColumnList
    }
}
