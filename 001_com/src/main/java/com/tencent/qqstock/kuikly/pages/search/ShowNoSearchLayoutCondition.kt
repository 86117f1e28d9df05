package com.tencent.qqstock.kuikly.pages.search

/**
 * Reads the page flag each time it is evaluated.
 */
internal class ShowNoSearchLayoutCondition(private val page: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean = page.showNoSearchStockCorrectLayout
}
