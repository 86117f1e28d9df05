/*
 * True when the page's searchKey is null or empty; a key of only spaces counts as non-empty.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchKeyEmptyCheck(private val ctx: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean = ctx.searchKey == null || ctx.searchKey!!.isEmpty()
}
