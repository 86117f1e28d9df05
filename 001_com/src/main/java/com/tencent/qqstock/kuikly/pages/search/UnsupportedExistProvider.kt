/*
 * Condition provider that returns page.isUnsupportedExist, read again on each call so it follows
 * the page's current flag.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class UnsupportedExistProvider(private val page: CSearchPage) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return page.isUnsupportedExist
    }
}
