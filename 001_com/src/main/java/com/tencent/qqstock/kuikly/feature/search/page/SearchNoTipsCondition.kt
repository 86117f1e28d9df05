/*
 * Predicate that is true only while the page's stockSearNoTips flag is false.
 */
package com.tencent.qqstock.kuikly.feature.search.page

internal class SearchNoTipsCondition(private val page: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return !page.stockSearNoTips
    }
}
