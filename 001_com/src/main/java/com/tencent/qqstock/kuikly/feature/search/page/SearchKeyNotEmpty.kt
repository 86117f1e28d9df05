/*
 * Gives null rather than false when the page's search key is itself null.
 */
package com.tencent.qqstock.kuikly.feature.search.page

/**
 * 搜索词是否非空
 */
class SearchKeyNotEmpty(private val page: CSearchPage) : () -> Boolean? {
    override fun invoke(): Boolean? = page.searchKey?.isNotEmpty()
}
