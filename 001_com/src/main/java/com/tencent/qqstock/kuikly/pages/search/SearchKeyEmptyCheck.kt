package com.tencent.qqstock.kuikly.pages.search

internal class SearchKeyEmptyCheck(private val ctx: CSearchPage) : () -> Boolean {
    /**
     * Treats both a null key and a zero-length key as empty.
     */
    override fun invoke(): Boolean = ctx.searchKey == null || ctx.searchKey!!.isEmpty()
}
