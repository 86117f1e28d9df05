/*
 * True when the page's search key is null or has no characters.
 */
package com.tencent.qqstock.kuikly.feature.search.page

internal class CSearchPageSearchKeyEmpty(private val page: CSearchPage) : Function0<Boolean> {
    override fun invoke(): Boolean = page.searchKey.let { it == null || it.isNullOrEmpty() }
}
