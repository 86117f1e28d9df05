/*
 * Returns the page's showNoSearchStockCorrectLayout flag unchanged, reading it again on each call.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class ShowNoSearchLayoutCondition(private val page: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean = page.showNoSearchStockCorrectLayout
}
