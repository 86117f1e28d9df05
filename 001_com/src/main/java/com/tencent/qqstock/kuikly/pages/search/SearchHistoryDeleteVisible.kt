/*
 * Visibility predicate that is true only while the page's historyDeletingState flag is false.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchHistoryDeleteVisible(private val ctx: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean = !ctx.historyDeletingState
}
