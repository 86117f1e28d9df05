package com.tencent.qqstock.kuikly.pages.search

/**
 * True only when at least one hot stock is present. This gates the hot stocks section.
 */
internal class HasHotStocksCondition(private val page: CSearchPage) : Function0<Boolean> {
    override fun invoke(): Boolean = page.hotStocks.isNotEmpty()
}
