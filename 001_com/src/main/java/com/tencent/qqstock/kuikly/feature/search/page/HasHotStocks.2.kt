/*
 * Reports whether the page currently holds any hot stocks.
 */
package com.tencent.qqstock.kuikly.feature.search.page

/**
 * 判断是否有热门股票
 */
internal class HasHotStocks(
    private val page: CSearchPage
) : () -> Boolean {
    override fun invoke(): Boolean = page.hotStocks.isNotEmpty()
}
