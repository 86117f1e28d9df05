package com.tencent.qqstock.kuikly.pages.search

/**
 * Condition source that reads page.isUnsupportedExist() afresh on every call.
 */
internal class UnsupportedExistProvider(private val page: CSearchPage) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return page.isUnsupportedExist()
    }
}
